/*
 * Map-side actor that can report the model entity it displays.
 */
package com.quavolia.pixelpirates.screens.map.actors;

public interface MapEntity {
	ModelEntity getModel();
}
