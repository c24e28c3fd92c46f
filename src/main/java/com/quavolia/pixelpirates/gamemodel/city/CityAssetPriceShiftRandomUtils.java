package com.quavolia.pixelpirates.gamemodel.city;

import com.quavolia.pixelpirates.gamemodel.assets.AssetType;

import java.io.Serializable;
import java.util.Random;

/**
 * Used by the {@link CityAsset} class to get the {@link CityAsset} <b> price </b>
 * information
 *
 */
class CityAssetPriceShiftRandomUtils implements Serializable {

	private static final long serialVersionUID = 1L;
	private Random random;

	CityAssetPriceShiftRandomUtils (Random random) {
		this.random = random;
	}

	/**
	 * random choice whether the drug price moves up
	 * 
	 * @return
	 */
	boolean shouldMovePriceUp () {
		// Equal chance of up and down.
		return random.nextInt(2) == 0;
	}

	/**
	 * a way to get a random price fact, that is if priceFactor is 1.5 then there is a
	 * possible of getting a number between {1 , 2.5}
	 * 
	 * note minimum price is 1!
	 * 
	 * @param priceFactor
	 * @return
	 */
	float getRandomPriceFactor (float priceFactor) {
		// The upper end is exclusive: the result is in [1, 1 + priceFactor).
		return 1f + random.nextFloat() * priceFactor;
	}

	/**
	 * Never below 10, so the interpolation in CityAssetPriceShift never divides by zero.
	 */
	int getPriceTurnLength () {
		// get turn length randomly between 10 and 199 and return it...
		return random.nextInt(190) + 10;
	}

	int getDrugQuantity (City city, AssetType drugType) {
		// The bound is at least 1, so nextInt does not throw. The max itself is never drawn.
		int quantity = random.nextInt(city.getMaxDrugQuantity(drugType));
		return quantity;
	}

}
