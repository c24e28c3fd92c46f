/*
 * Builds the ordinary hex tile through the parent constructor and also keeps a reference to the
 * tile's City.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class CityGameMapTileActor extends GameMapTileActor {
	
	private final City city;

	public CityGameMapTileActor(Assets assets, GameMapTile gameMapTile) {
		super(assets, gameMapTile);
		this.city = gameMapTile.getCity();
	}

}
