/*
 * Refuses a purchase in a city when an active quest asks for that asset to be delivered there,
 * naming the city and asset in both the title and the body.
 */
package com.quavolia.pixelpirates.gamemodel.validation;

import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.city.City;

public class QuestSameCityBuyValidationException extends ValidationException {
	private static final long serialVersionUID = 1L;

	public QuestSameCityBuyValidationException(City city, AssetType pattern) {
		super(city.getName() + " refuses to sell " + pattern, "You have an active Quest to deliver " + pattern + " to " + city.getName() + "!\n\nThey want more, not less.");
	}

}
