/*
 * Scatters country seeds over a GameMap and grows each seed into a blob of land with a randomised
 * depth-first flood fill. generate first clears every tile, then tries `countries` random seed
 * positions, giving the Random-driven stats and name to each new country through generateCountry.
 * The growth itself is done by generateCountryTile. The whole layout is rejected with a validation
 * exception if a route check from a fixed tile fails; otherwise the created countries are
 * returned.
 */
package com.quavolia.pixelpirates.gamemodel.country;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.utils.NameUtils;
import com.quavolia.pixelpirates.gamemodel.validation.GameMapCreationValidationException;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class CountryGenerator {
	private Random random;
	private GameMap gameMap;
	private int countries;
	private Set<GameMapTile> validMapTiles;
	private List<Country> countriesToAdd;
	
	public CountryGenerator(Random random, GameMap gameMap, int countries, Set<GameMapTile> validMapTiles) {
		this.random = random;
		this.gameMap = gameMap;
		this.countries = countries;
		this.validMapTiles = validMapTiles;
		countriesToAdd = Lists.newArrayList();
	}

	/**
	 * All tiles and the country list are cleared first, so any country layout from an earlier call
	 * is discarded before new seeds are placed.
	 */
	public List<Country> generate() throws GameMapCreationValidationException {
		for (GameMapTile[] tileRow : gameMap.getGameMapTiles()) {
			for (GameMapTile tile : tileRow) {
				if (tile != null) {
					tile.clear();
				}
			}
		}
		countriesToAdd = Lists.newArrayList();
		
		for (int i = 0; i < countries; i++) {
			int randomX;
			int randomY;
			int size;
			
			Country country;
			
			// Retries until it hits a non-null cell, so the map must hold at least one tile or
			// this never ends.
			do {
				randomX = random.nextInt(gameMap.getArrayWidth());
				randomY = random.nextInt(gameMap.getArrayHeight());
				// Size is 2 to 7 inclusive; it is redrawn on each retry, so only the last draw
				// counts.
				size = random.nextInt(6) + 2;
			} while (gameMap.getMapTile(randomX,  randomY) == null);
			// A seed landing on land that is already owned makes no country, so the result can
			// hold fewer than `countries` entries.
			if (gameMap.getMapTile(randomX,  randomY).getCountry() == null) {
				country = generateCountry(random, size, randomX, randomY);
				countriesToAdd.add(country);
			}
		}
		
		// The start tile is (height / 2, height * 0.75) as x, y; for a height of 20 that is (10,
		// 15).
		if (!gameMap.canVisitEdges(gameMap.getMapTile(gameMap.getArrayHeight() / 2, (int) (gameMap.getArrayHeight() * 0.75F)), validMapTiles)) {
			throw new GameMapCreationValidationException();
		}
		
		return countriesToAdd;
	}
	
	private Country generateCountry(Random random, float size, int startX, int startY) throws GameMapCreationValidationException {
		// Base stars cycle 1 to 10 by how many countries were made so far: the first gets 1, the
		// tenth 10, the eleventh 1 again.
		int base = (countriesToAdd.size() % 10) + 1;
		int punishment = AssetUtils.cleanStat(AssetUtils.randomStatVariance(random) + base);
		
		Country country = new Country(random, NameUtils.generateCountryName(random), base, punishment);
		
		// grow the country outwards from the start tile
		GameMapTile tile = gameMap.getMapTile(startX, startY);
		generateCountryTile(country, tile, size);
		
		return country;
	}
	
	/**
	 * Recursion stops at a missing tile, an owned tile or a used-up size. Each step costs at least
	 * 0.1, so depth is bounded by size / 0.1, and earlier branches claim tiles that later ones
	 * then cannot take.
	 */
	private void generateCountryTile(Country country, GameMapTile tile, float size) {
		if (tile != null && tile.getCountry() == null && size > 0) {
			
			// The second argument is the remaining size divided by 3: a seed of size 6 passes 2,
			// and tiles further out pass less.
			tile.setCountry(country, size / 3);
			
			// About one owned tile in ten also gets a tree.
			if (random.nextInt(10) == 0) {
				tile.setTree();
			}
			
			List<GameMapTile> tiles = gameMap.getAdjacentTiles(tile.getX(), tile.getY());
			
			for (GameMapTile adjTile : tiles) {
				// The step cost lies in [0.1, 1.0), so a seed of size 7 reaches at least 7 steps
				// out along any unblocked path.
				float offset = 0.1F + ((random.nextFloat() * 0.9F));
				generateCountryTile(country, adjTile, size - offset);
			}
			
		} else {
			return;
		}
	}

}
