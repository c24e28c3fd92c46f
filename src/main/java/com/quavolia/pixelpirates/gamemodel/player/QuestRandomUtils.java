/*
 * Wraps one Random to draw the random values quests need: lifetimes, quantities, deposit and
 * reward fractions, and an asset type from a city's stock.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;

import java.util.List;
import java.util.Random;

public class QuestRandomUtils {

	private Random random;

	public QuestRandomUtils(Random r) {
		this.random = r;
	}

	/**
	 * Ranges: available life 0 to 199, active life 150 to 449 and quantity 5 to 29. The fractions
	 * below give a deposit from 0.1 to under 0.3, an asset reward from 0.75 to under 2.75 and a
	 * pirate reward from 0.5 to under 1.5.
	 */
	public int getRandomAvailableLife() {
		return random.nextInt(200);
	}

	public int getRandomActiveLife() {
		return random.nextInt(300) + 150;
	}

	public int getRandomQuantity() {
		return random.nextInt(25) + 5;
	}

	public float getDespositFraction() {
		return 0.1f + (random.nextFloat() * 0.2f);
	}

	public float getAssetRewardFraction() {
		return 0.75f + (random.nextFloat() * 2f);
	}

	public float getPirateRewardFraction() {
		return 0.5f + (random.nextFloat() * 1);
	}

	public AssetType getRandomDrugType(City city) {
		List<AssetType> types = Lists.newArrayList();
		for (Tradeable t : city.getTradeables()) {
			types.add(t.getType());
		}
		// nextInt throws if the city has no tradeables, since its bound must be positive.
		return types.get(random.nextInt(types.size()));
	}

	/**
	 * @param route
	 * @return a life between 0.75 and 2.25 times the route length
	 */
	public int getRandomTreasureActiveLife(List<GameMapTile> route) {
		// The int cast truncates the product toward zero.
		return (int) (((random.nextFloat() * 1.5f) + 0.75f) * route.size() * Constants.TREASURE_ROUTE_SIZE_MULTIPLIER);
	}

	public Random getRandom() {
		return this.random;
	}

}
