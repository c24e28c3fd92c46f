/*
 * A serialisable gang record with a fixed name, colour and base-star range, plus a reputation that
 * changes over play. matchesCity tests a city's base stars against the range, and addReputation
 * keeps reputation clamped.
 */
package com.quavolia.pixelpirates.gamemodel.gangs;

import com.badlogic.gdx.graphics.Color;
import com.quavolia.gamecore.util.GameCoreColor;

import java.io.Serializable;

public class Gang implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private final String name;
	private final GameCoreColor color;
	private final int baseStarsMin;
	private final int baseStarsMax;
	
	private int reputation;  // -1 to 1
	
	public Gang(String name, GameCoreColor color, int baseStarsMin, int baseStarsMax, int reputation) {
		this.name =  name;
		this.color = color;
		this.baseStarsMin = baseStarsMin;
		this.baseStarsMax = baseStarsMax;
		this.reputation = reputation;
	}

	public String getName() {
		return name;
	}

	public Color getColor() {
		return color.toColor();
	}
	
	public int getReputation() {
		return reputation;
	}
	

	/**
	 * After clamping, only -1, 0 or 1 remain: 0 plus 5 gives 1, and 1 minus 3 gives -1.
	 */
	public void addReputation(int amount) {
		reputation += amount;
		reputation = Math.max(-1, reputation);
		reputation = Math.min(1, reputation);
	}
	
	/**
	 * Both bounds are inclusive: with a min of 2 and a max of 4, cities with 2, 3 or 4 stars
	 * match.
	 */
	public boolean matchesCity(int baseStars) {
		if (baseStars >= baseStarsMin && baseStars <= baseStarsMax) {
			return true;
		} 
		return false;
	}

}
