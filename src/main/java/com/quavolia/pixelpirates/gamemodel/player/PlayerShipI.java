/*
 * Ship statistics a player exposes: capacity, weapons, and current and maximum strength.
 */
package com.quavolia.pixelpirates.gamemodel.player;

public interface PlayerShipI {
	public int getCapacity();

	public int getWeapons();

	public int getStrength();

	public int getMaxStrength();
}
