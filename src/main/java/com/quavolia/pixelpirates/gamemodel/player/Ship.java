/*
 * Keeps one ship's changeable state on top of its fixed ShipType. Strength starts at the type's
 * value and can be overwritten, and weapons add a per-ship upgrade count to the type's base.
 * Capacity, price and maximum strength come straight from the type.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import java.io.Serializable;

public class Ship implements Serializable, PlayerShipI {
	private static final long serialVersionUID = 1L;
	
	private ShipType type;
	private int strength;
	private int weapons;

	public Ship(ShipType type) {
		this.type = type;
		this.strength = type.getStrength();
	}

	public int getCapacity() {
		return type.getCapacity();
	}

	public ShipType getShipType() {
		return type;
	}

	public int getStrength() {
		return strength;
	}

	public void upgradeWeapons() {
		weapons++;
	}

	/**
	 * Adds this ship's upgrade count to the type's base, so a PIRATE_SPEEDBOAT (base 20) upgraded
	 * twice reports 22.
	 */
	public int getWeapons() {
		return type.getWeapons() + weapons;
	}

	public void setStrength(int strength) {
		this.strength = strength;
	}

	public float getPrice() {
		return type.getPrice();
	}

	@Override
	public int getMaxStrength() {
		return getShipType().getStrength();
	}
}
