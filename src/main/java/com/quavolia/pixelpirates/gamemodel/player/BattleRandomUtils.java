/*
 * Wraps a Random to supply battle rolls: a success fraction in [0, 1) and a damage amount of 4 or
 * 5.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import java.io.Serializable;
import java.util.Random;

public class BattleRandomUtils implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Random random;

	public BattleRandomUtils(Random random) {
		this.random = random;
	}

	public float getSuccessFraction() {
		return random.nextFloat();
	}

	public int getDamageAmount() {
		// nextInt(2) yields 0 or 1, giving damage 4 or 5.
		return random.nextInt(2) + 4;
	}

}
