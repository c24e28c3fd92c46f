/*
 * Returns no ship one time in four; otherwise it returns a new Ship of a uniformly chosen
 * ShipType.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.quavolia.pixelpirates.gamemodel.city.City;

import java.util.Random;

public class ShipGenerator {
	protected Random random;
	
	public ShipGenerator(Random rand, City city){
		this.random = rand;
	}
	
	public Ship generate(){
		return random.nextInt(4) == 0 ? null : new Ship(ShipType.values()[random.nextInt(ShipType.values().length)]);
	}
}
