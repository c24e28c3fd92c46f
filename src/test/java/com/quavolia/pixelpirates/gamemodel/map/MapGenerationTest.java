/*
 * Checks map, country and city generation against a mocked Gdx.app and headless file access. The
 * before method swaps these two in, and the after method puts back whatever was there before. The
 * tests check that depth searches match hex distances, that a route search records only real
 * tiles, and that repeated country generation keeps each country on the map. They also check that
 * city placement ends when a country has no room.
 */
package com.quavolia.pixelpirates.gamemodel.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.city.CityGenerator;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.country.CountryGenerator;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.utils.HexUtils;
import com.quavolia.pixelpirates.gamemodel.validation.GameMapCreationValidationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class MapGenerationTest {

	private Application app;
	private Files files;

	@Before
	public void gdx() {
		// The previous values are kept so restore can put them back after each test.
		app = Gdx.app;
		files = Gdx.files;
		Gdx.app = mock(Application.class);
		// the city and country names are read from the class path
		Gdx.files = new HeadlessFiles();
	}

	@After
	public void restore() {
		Gdx.app = app;
		Gdx.files = files;
	}

	@Test
	public void depthSearchesReachEveryTileWithinTheDepth() {
		// Neighbours come in random order, so a tile is often first reached by a longer path.
		for (int run = 0; run < 20; run++) {
			// Each run uses a new unseeded map, so a failure may not repeat on the next run of the
			// suite.
			GameMap map = new GameMapGenerator(new Random(), 20, 20).generate();
			GameMapTile centre = map.getMapTile(12, 10);
			Set<GameMapTile> within = Sets.newHashSet();
			for (GameMapTile tile : map.getAllGameMapTiles()) {
				// The expected set is every tile within hex distance 4 of the centre, the centre
				// itself included at distance 0.
				if (map.getDistance(centre, tile) <= 4) {
					within.add(tile);
				}
			}
			// an all-sea map, so every tile is also a travel tile
			assertEquals(within, Sets.newHashSet(map.getAdjacentTiles(centre, 4)));
			assertEquals(within, Sets.newHashSet(map.getAdjacentTravelTiles(centre, 4)));
		}
	}

	@Test
	public void routeSearchCollectsOnlyTiles() throws Exception {
		GameMap map = new GameMapGenerator(new Random(), 10, 10).generate();
		Set<GameMapTile> visited = Sets.newHashSet();

		// Only the visited set passed in is checked afterwards, not the route the search returns.
		HexUtils.findRoute(map, map.getMapTile(6, 4), Sets.newHashSet(map.getMapTile(6, 7)), false, visited);

		assertTrue(visited.contains(map.getMapTile(6, 4)));
		assertFalse(visited.contains(null));
	}

	@Test
	public void aRepeatedLayoutHoldsOnlyItsOwnCountries() {
		GameMap map = new GameMapGenerator(new Random(), 20, 20).generate();
		CountryGenerator generator = new CountryGenerator(new Random(), map, 3, Sets.<GameMapTile>newHashSet());
		List<Country> countries = null;
		// The loop calls generate at least twice on the same generator, so a second layout is
		// built over the first. A failed call sets countries back to null, which forces another
		// try.
		for (int call = 0; call < 2 || countries == null; call++) {
			try {
				countries = generator.generate();
			} catch (GameMapCreationValidationException e) {
				countries = null;
			}
		}
		for (Country country : countries) {
			assertFalse(map.getCountryTiles(country).isEmpty());
		}
	}

	/**
	 * The timeout stops a site search that keeps looking for land that is not there.
	 */
	@Test(timeout = 20000)
	public void citySitesGiveUpWhenTheCountryHasNoRoom() {
		// A one-tile country has no land beyond the city's neighbours for a factory, mine, hotel,
		// crime site or hospital.
		for (int seed = 0; seed < 30; seed++) {
			// Seeding makes each of the 30 maps repeatable, so a failing seed can be run again.
			Random random = new Random(seed);
			GameMap map = new GameMapGenerator(random, 10, 10).generate();
			Country island = new Country(random, "Island", 5, 5);
			map.getMapTile(6, 4).setCountry(island, 1);

			List<City> cities = new CityGenerator(GameSetup.getBlitz(), random, map, Lists.newArrayList(island),
					Lists.<Gang>newArrayList(), Sets.<GameMapTile>newHashSet()).generate(false);

			// Even with no room for its sites, the island still gets exactly its one city.
			assertEquals(1, cities.size());
		}
	}
}
