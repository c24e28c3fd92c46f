/*
 * Picks a starting sea tile and builds a new Player there with an empty inventory and the starting
 * ship. Cities are ordered by security when generateNearPoorestCity(true) was set, and shuffled
 * otherwise. For each city in that order, the shuffled sea tiles are collected as candidates; with
 * validation on, only tiles near the city from which the map edges can be reached qualify. The
 * first qualifying candidate wins, so earlier cities take priority.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.badlogic.gdx.Gdx;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.gamemodel.validation.GameMapCreationValidationException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Generate a new player
 *
 */
public class PlayerGenerator {

	protected boolean generateNearCity;

	protected Random random;

	private PlayerType playerType;

	protected GameMap gameMap;

	protected List<Country> countries;

	protected List<City> cities;

	protected boolean validation;

	public PlayerGenerator(Random random, PlayerType playerType, GameMap gameMap, List<Country> countries,
			List<City> cities, boolean validation) {
		this.random = random;
		this.playerType = playerType;
		this.gameMap = gameMap;
		this.countries = countries;
		this.cities = cities;
		this.validation = validation;
	}

	public PlayerGenerator generateNearPoorestCity(boolean generateNearCity) {
		this.generateNearCity = generateNearCity;
		return this;
	}

	/**
	 * @throws GameMapCreationValidationException
	 */
	public Player generate() throws GameMapCreationValidationException {
		GameMapTile startTile = null;

		if (generateNearCity) {
			// Orders the cities by their security level
			Comparator<City> comp = new Comparator<City>() {
				@Override
				public int compare(City c1, City c2) {
					int security1 = c1.getSecurity();
					int security2 = c2.getSecurity();
					// BOB sorts cities by ascending security and every other type by descending
					// security, so BOB tries the least secure city first.
					return (playerType.equals(PlayerType.BOB) ? 1 : -1) * Integer.compare(security1, security2);
				}
			};

			// Sorts the caller's list in place.
			Collections.sort(cities, comp);
		}
		else {
			// Shuffle the array so its random
			Collections.shuffle(cities, random);
		}

		List<GameMapTile> seaTiles = gameMap.getSeaTiles();
		List<GameMapTile> potentialStartPositions = Lists.newArrayList();

		Collections.shuffle(seaTiles, random);

		// A tile near several cities is added once for each of them, and without validation every
		// sea tile is added once per city.
		for (City city : cities) {

			Gdx.app.log(getClass().getSimpleName(), "Trying city to place " + (generateNearCity ? "player" : "pirate"));

			for (GameMapTile tile : seaTiles) {
				// If validation is enabled, only tiles closer than 5 to the city are candidates
				if (!(validation && gameMap.getDistance(tile, city.getTile()) >= 5)) {
					potentialStartPositions.add(tile);
				}
			}
		}

		Gdx.app.log(getClass().getSimpleName(), "Found " + potentialStartPositions.size() + " potential start positions");

		for (GameMapTile potentialStartTile : potentialStartPositions) {
			Gdx.app.log(getClass().getSimpleName(),
					"Trying tile + " + potentialStartTile + " to place " + (generateNearCity ? "player" : "pirate"));
			// Skips candidates from which the map edges cannot be reached; without validation the
			// first candidate is taken.
			if (validation && !gameMap.canVisitEdges(potentialStartTile)) {
				continue;
			}
			startTile = potentialStartTile;
			break;
		}

		// Reached when no city had a qualifying sea tile, or when there are no cities or no sea
		// tiles.
		if (startTile == null) {
			throw new GameMapCreationValidationException();
		}

		Player player = new Player(startTile, playerType, random, new AssetInventory(), new Ship(Constants.START_SHIP));

		return player;
	}

}
