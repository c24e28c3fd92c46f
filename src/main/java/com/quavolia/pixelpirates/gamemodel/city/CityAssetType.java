package com.quavolia.pixelpirates.gamemodel.city;

/**
 * Not all cities trade in all drugs the same way.
 * 
 *  It is described by this class. Whether or not it buys a drugs, sells it or none of those.
 * 
 * In the Model a asset type can be {@link #SUPPLIER} or {@link #CONSUMER} 
 * or nothing for {@link #NORMAL}.
 *
 */
public enum CityAssetType {
	/**
	 * Picked once per CityAsset at creation and then scales its random price factors.
	 */
	NORMAL, SUPPLIER, CONSUMER
}
