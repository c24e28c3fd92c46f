/*
 * Model object placed on a map tile that can ask for removal.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;

public interface ModelEntity {
	GameMapTile getTile();

	boolean shouldRemoveFromMap();
}
