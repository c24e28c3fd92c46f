/*
 * Builds a new Pirate from the shared Random. The steps run in order: choose a start tile from
 * shuffled sea tiles; pick a random gang, if any, and a random ship type; then fill the cargo one
 * unit at a time from up to three suitable asset types until its base value reaches a random
 * limit. The player and the gang list come from the constructor, either taken from a GameModel or
 * passed in directly.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.badlogic.gdx.Gdx;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.utils.HexUtils;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PirateGenerator extends PlayerGenerator {

	private Player player;
	private final List<Gang> gangs;

	public PirateGenerator(Random random, GameModel gameModel, List<Gang> gangs, boolean validation) {
		this(random, gameModel.getGameMap(), gameModel.getCountries(), gameModel.getCities(), gameModel.getPlayer(), gangs, validation);
	}
	
	public PirateGenerator(Random random, GameMap gameMap, List<Country> countries, List<City> cities,
			Player player, List<Gang> gangs, boolean validation) {
		super(random, PlayerType.getRandomPlayer(), gameMap, countries, cities, validation);
		this.player = player;
		this.gangs = gangs;
	}

	public Pirate generatePirate() {
		
		Gdx.app.log(getClass().getSimpleName(), "Starting pirate generation");
		int found = 0;
		GameMapTile startTile = null;
		List<GameMapTile> seaTiles = gameMap.getSeaTiles();
		Collections.shuffle(seaTiles, random);
		// Tiles are tried in shuffled order and the first acceptable one wins. With validation on,
		// the route to the player must be longer than 2 tiles. Tiles whose route lookup throws are
		// logged and skipped.
		for (int seaIndex = 0; seaIndex < seaTiles.size() && found == 0; seaIndex++) {
			GameMapTile tile = seaTiles.get(seaIndex);
			try {
				if (!validation || HexUtils.findRoute(gameMap, tile, player.getTile(), true).size() > 2) {
					startTile = tile;
					break;
				}
			} catch (ValidationException e) {
				e.printStackTrace();
				Gdx.app.log("GameModel", "Could not find route " + tile.toString() + " to " +  player.getTile().toString());
			}
		}
		
		if (startTile == null) {
			// Reached when every sea tile failed the check or the sea tile list was empty.
			throw new RuntimeException("Could not find start position for Pirate");
		}
		
		Gang gang = null;
		if (gangs.size() > 0) {
			gang = gangs.get(random.nextInt(gangs.size()));
		}
		ShipType shipType = ShipType.values()[random.nextInt(ShipType.values().length)];
		Pirate pirate = new Pirate(startTile, PlayerType.getRandomPlayer(), gang, random, new AssetInventory(), new Ship(shipType));
		
		// The squared random value skews limits toward the low end; the range is [0.25, 0.25 + 3 ×
		// ship price). Example: r = 0.5 with ship price 1000 gives 0.25 + 0.25 × 3000 = 750.25.
		float assetValueLimit = (float) (0.25 + Math.pow(random.nextFloat(), 2) * 3 * pirate.getShip().getPrice());
		Gdx.app.log(getClass().getSimpleName(), "Ship " + pirate.getShip().getShipType().toString() + " Ship price: " + pirate.getShip().getPrice()
				+ " Target cargo value: " + assetValueLimit);
		
		List<AssetType> possibleAssetTypes = Lists.newArrayList();
		AssetType[] types = AssetType.values();
		List<AssetType> typesList = Lists.newArrayList(types);
		Collections.shuffle(typesList, random);
		for (AssetType type : typesList) {
			// A type qualifies when one unit is cheaper than the limit and a full hold is worth
			// more than it, so the limit is reachable within capacity. At most the first three
			// qualifying types in shuffled order are kept.
			if (possibleAssetTypes.size() < 3 && type.getBasePrice() < assetValueLimit && type.getBasePrice() * pirate.getCapacity() > assetValueLimit) {
				possibleAssetTypes.add(type);
			}
		}
		// If no type qualifies, the pirate sails with empty cargo.
		if (possibleAssetTypes.size() > 0) {
			while (pirate.getAssetInventory().getBasePriceValue() < assetValueLimit) {
				AssetType type = possibleAssetTypes.get(random.nextInt(possibleAssetTypes.size()));
				pirate.getAssetInventory().addAsset(type, pirate, 1);
			}
		}
		Gdx.app.log(getClass().getSimpleName(), "Populated pirate cargo " + pirate.getAssetInventory());
		return pirate;
	}
}
