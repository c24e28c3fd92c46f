/*
 * Checks two player rules, with mocks in place of the map and cities. A pirate's tradeable stock
 * adds up its offsets, and player generation sorts the start cities by security, rising for BOB
 * and falling for the other types.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.gamemodel.validation.GameMapCreationValidationException;

import org.junit.Test;

import java.util.List;
import java.util.Random;

public class PlayerRulesTest {

	@Test
	public void goodsSoldToAPirateAddToHisStock() {
		Player pirate = new Player(mock(GameMapTile.class), PlayerType.ED, new Random(1), new AssetInventory(),
				new Ship(Constants.START_SHIP));
		Tradeable gold = pirate.getTradeable(AssetType.GOLD);

		// An offset of 3 and then -1 leaves 3 - 1 = 2.
		gold.offsetQuantity(3);
		gold.offsetQuantity(-1);

		assertEquals(2, pirate.getTradeable(AssetType.GOLD).getQuantity());
	}

	@Test
	public void startCitiesAreOrderedBySecurityUpForBobAndDownForTheOthers() {
		assertEquals(Lists.newArrayList(2, 5, 8), startCitySecurities(PlayerType.BOB));
		assertEquals(Lists.newArrayList(8, 5, 2), startCitySecurities(PlayerType.ED));
	}

	private List<Integer> startCitySecurities(PlayerType type) {
		// Gdx.app is replaced by a mock and is not restored afterwards.
		Gdx.app = mock(Application.class);
		// The cities start as 5, 2, 8, so a sort in either direction changes their order.
		List<City> cities = Lists.newArrayList(city(5), city(2), city(8));
		try {
			// the map has no sea, so no start tile is found once the cities are ordered
			new PlayerGenerator(new Random(1), type, mock(GameMap.class), null, cities, false).generateNearPoorestCity(true).generate();
			// Reaching this line means generate returned, which the mocked map should not allow.
			fail();
		} catch (GameMapCreationValidationException expected) {
		}
		List<Integer> securities = Lists.newArrayList();
		// The list is read after the failure, so it shows the order in which the generator left
		// it.
		for (City city : cities) {
			securities.add(city.getSecurity());
		}
		return securities;
	}

	private static City city(int security) {
		City city = mock(City.class);
		// Only getSecurity is stubbed; any other call on the mock returns a default value.
		when(city.getSecurity()).thenReturn(security);
		return city;
	}
}
