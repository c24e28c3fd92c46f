/*
 * Holds a country's name, base star rating, punishment value and a random colour. It is
 * serialisable, so the colour is stored as a GameCoreColor and turned into a libGDX Color on each
 * getColor call.
 */
package com.quavolia.pixelpirates.gamemodel.country;

import com.badlogic.gdx.graphics.Color;
import com.quavolia.gamecore.util.GameCoreColor;
import com.quavolia.pixelpirates.gamemodel.city.City;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class Country implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int baseStars;
	private final int punishment;
	private final GameCoreColor color;
	private final String name;

	public Country(Random random, String name, int baseStars, int punishment) {
		this.baseStars = baseStars;
		this.punishment = punishment;
		// Three draws from the shared Random give red, green and blue in [0, 1) with full alpha,
		// so the order in which countries are built shifts every later random value.
		color = new GameCoreColor(new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 1));
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Color getColor() {
		return color.toColor();
	}

	public int getPunishment() {
		return punishment;
	}

	public int getBaseStars() {
		return baseStars;
	}

	@Override
	public String toString() {
		return "Country: " + name + " baseStars: " + baseStars;
	}

	public void eachTurn() {
		return;
	}

	public static int numberOfCities(List<City> cities, Country country) {
		int amount = 0;
		for (City c : cities) {
			// Country does not override equals, so this counts only cities on tiles owned by this
			// same instance.
			if (c.getTile().getCountry().equals(country)) {
				amount++;
			}
		}
		return amount;
	}
}
