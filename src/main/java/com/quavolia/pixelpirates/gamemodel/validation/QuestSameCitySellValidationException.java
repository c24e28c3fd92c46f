/*
 * Reports how many units of a sold asset did not count towards quest progress because they had
 * been bought from the same city.
 */
package com.quavolia.pixelpirates.gamemodel.validation;

import com.quavolia.pixelpirates.gamemodel.assets.AssetType;

public class QuestSameCitySellValidationException extends ValidationException {
	private static final long serialVersionUID = 1L;

	public QuestSameCitySellValidationException(AssetType drugType, int lostProgress) {
		super(lostProgress + " " + drugType.getName() + " rejected for Quest", "" + lostProgress + " of the " + drugType.getName() + " sold in your most recent trade also were bought from this City, the City has therefore not accepted them to count towards your current Quest progress.");
	}

}
