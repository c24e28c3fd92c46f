/*
 * Places cities on the coastal land tiles of each country and fills each new city with its stats,
 * gang, upgrades, tradeable assets, special buildings and two ships. generate filters each
 * country's coastal tiles for reachability, then makes a number of random attempts and creates a
 * city whenever the picked tile is free, clear and far enough from every city made so far. Created
 * cities are collected in one list that spans all countries. findEmptyCityTile searches outward
 * from a city for a spare land tile where a factory, hotel, mine, crime or hospital marker is set.
 */
package com.quavolia.pixelpirates.gamemodel.city;

import com.badlogic.gdx.Gdx;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.player.ShipGenerator;
import com.quavolia.pixelpirates.gamemodel.upgrades.CityCompassUpgrade;
import com.quavolia.pixelpirates.gamemodel.upgrades.CityHouseUpgrade;
import com.quavolia.pixelpirates.gamemodel.upgrades.CityInformerUpgrade;
import com.quavolia.pixelpirates.gamemodel.upgrades.Upgrade;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.utils.HexUtils;
import com.quavolia.pixelpirates.gamemodel.utils.NameUtils;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CityGenerator {

	private GameSetup gameSetup;
	private Random random;
	private GameMap gameMap;
	private List<Country> countries;
	private List<Gang> gangs;
	/**
	 * Tiles that route checks treat as valid; they serve both as the targets of route searches and
	 * as the set passed to canVisitEdges.
	 */
	private Set<GameMapTile> validMapTiles;

	/**
	 * Accumulates every city created by generate across all countries; the distance check and the
	 * returned result both use it.
	 */
	private List<City> citiesToAdd;

	public CityGenerator(
			GameSetup gameSetup,
			Random random,
			GameMap gameMap,
			List<Country> countries,
			List<Gang> gangs,
			Set<GameMapTile> validMapTiles) {

		this.gameSetup = gameSetup;
		this.random = random;
		this.gameMap = gameMap;
		this.countries = countries;
		this.gangs = gangs;
		this.validMapTiles = validMapTiles;

		citiesToAdd = Lists.newArrayList();
	}

	/**
	 * When validation is false every coastal tile is accepted without any route or edge check;
	 * when true, tiles that fail the checks cannot hold a city.
	 */
	public List<City> generate(boolean validation) {

		for (Country country : countries) {

			List<GameMapTile> allCostalTiles = gameMap
					.getCoastalLandTiles(country);

			// CHECK POSSIBLE TO TRAVEL TO/FROM TILES
			Gdx.app.log("allCostalTiles size", allCostalTiles.size() + "");
			// A country with no accepted coastal tiles gets no cities at all.
			List<GameMapTile> validCoastalTiles = Lists.newArrayList();
			for (GameMapTile tile : allCostalTiles) {
				// Does not check if valid travel route is through same country,
				// may not be able to get to city from travel tile
				boolean add = false;

				// After one tile is accepted, a later tile needs only a non-empty route from its
				// first adjacent travel tile to the valid tiles; a ValidationException from
				// findRoute leaves the tile out.
				if (validCoastalTiles.size() > 0) {
					long startTime = System.currentTimeMillis();
					try {
						if (!validation || HexUtils.findRoute(gameMap, // GAME
																		// MAP
								gameMap.getFirstAdjacentTravelTile(tile), // START
																			// TILE
								validMapTiles, // OTHER VALID TILES
								true, // ALLOW TRAVERSE DIFFERENT COUNTRIES
								validMapTiles).size() > 0) { // CONSIDERED VALID
																// TILES
							// VALID TRAVEL ROUTE CAN BE FOUND
							Gdx.app.log(
									"valid tile route found",
									(System.currentTimeMillis() - startTime)
											+ "");
							add = true;
						}
					} catch (ValidationException e) {
						// NO VALID TRAVEL ROUTE CAN BE FOUND (OFF MAP)
						Gdx.app.log(
								"invalid tile found",
								(System.currentTimeMillis() - startTime) + "");
					}
				} else {
					// The first tile accepted for a country must pass canVisitEdges instead of the
					// route search.
					if (add
							|| (!validation || gameMap.canVisitEdges(tile, validMapTiles))) {
						// VALID TRAVEL ROUTE CAN BE FOUND
						Gdx.app.log("valid tile can visit edges", tile
								.toString());
						add = true;
					}
				}

				if (add) {
					validCoastalTiles.add(tile);
				}

			}
			Gdx.app.log("validCoastalTiles size", validCoastalTiles.size() + "");

			// TODO CHECK LAND TILES CAN BE TO SEA TILES IN SAME COUNTRY

			if (validCoastalTiles.size() > 0) {

				// Roughly one attempt per five accepted tiles, plus one: 12 tiles give 12 / 5 + 1
				// = 3 attempts. An attempt can fail, so a country may end up with fewer cities
				// than attempts.
				int citiesToAttempt = (validCoastalTiles.size() / 5) + 1;
				Gdx.app.log("Generating Cities", citiesToAttempt + "");
				for (int i = 0; i < citiesToAttempt; i++) {

					// Each attempt reshuffles the whole list and takes the first tile, so the same
					// tile can be picked more than once.
					Collections.shuffle(validCoastalTiles);
					GameMapTile newCityTile = validCoastalTiles.get(0);

					// A tile already holding a city is skipped here because each new city is set
					// on its tile before the next attempt; this case logs nothing.
					if (newCityTile.getCity() == null
							&& newCityTile.isIconClear()) {

						// check no cities that close already
						boolean tooClose = false;
						// The check covers cities from earlier countries too, so cities sit at
						// least 5 apart across borders.
						for (City city : citiesToAdd) {
							if (gameMap.getDistance(newCityTile, city.getTile()) < 5) {
								tooClose = true;
							}
						}

						if (!tooClose) {

							int baseStars = newCityTile.getCountry()
									.getBaseStars();
							// When several gangs match the country's base stars, the last one in
							// the list wins; if none match, the city gets a null gang.
							Gang matchingGang = null;
							for (Gang gang : gangs) {
								if (gang.matchesCity(baseStars)) {
									matchingGang = gang;
								}
							}

							int wealth = AssetUtils
									.cleanStat(AssetUtils
											.randomStatVariance(random)
											+ baseStars);

							int security = AssetUtils
									.cleanStat(AssetUtils
											.randomStatVariance(random)
											+ baseStars);

							// CREATE CITY
							City newCity = new City(NameUtils.generateCityName(random),
									matchingGang, newCityTile, wealth, security);

							// ASSIGN NEW CITY TO NEW CITY TILE
							newCityTile.setCity(newCity);

							// GENERATE UPGRADES
							List<Upgrade> upgrades = Lists.newArrayList();
							upgrades.add(new CityHouseUpgrade(newCity, gameMap));
							upgrades.add(new CityCompassUpgrade(newCity));
							upgrades.add(new CityInformerUpgrade(newCity));

							newCity.setUpgrades(upgrades);

							// GENERATE CITY DRUGS
							int baseLevelForDrugs = AssetUtils
									.cleanStat(AssetUtils
											.randomVariance(random, 3, 5.0F)
											+ baseStars);
							List<AssetType> allDrugTypes = AssetType
									.getAssetsForLevel(baseLevelForDrugs);
							Collections.shuffle(allDrugTypes);

							// Yields 3, 4 or 5 assets, further capped below by how many types
							// exist for the rolled level.
							int numDrugs = random.nextInt(3) + 3;

							List<CityAsset> cityDrugs = Lists.newArrayList();
							for (int j = 0; j < numDrugs
									&& j < allDrugTypes.size(); j++) {
								CityAsset cityDrug = new CityAsset(newCity,
										random,
										allDrugTypes.get(j),
										new CityAssetPriceShiftRandomUtils(
												random));
								cityDrugs.add(cityDrug);

								CityAssetType cityDrugType = cityDrug
										.getPossibleCityAssetType();
								AssetType drugType = cityDrug.getType();

								// Each asset that is supplied or consumed for certain types marks
								// one spare tile near the city; if findEmptyCityTile finds none,
								// no marker is placed.
								if (cityDrugType == CityAssetType.SUPPLIER
										&& (drugType == AssetType.PHONES
										|| drugType == AssetType.TRAINERS)) {
									GameMapTile factoryTile = findEmptyCityTile(newCity);
									if (factoryTile != null) factoryTile.setFactory();
								}

								// add hotels and mines
								if (cityDrugType == CityAssetType.SUPPLIER
										&& drugType == AssetType.TOURISTS) {
									GameMapTile factoryTile = findEmptyCityTile(newCity);
									if (factoryTile != null) factoryTile.setHotel();
								}

								if (cityDrugType == CityAssetType.SUPPLIER
										&& drugType == AssetType.SILVER) {
									GameMapTile factoryTile = findEmptyCityTile(newCity);
									if (factoryTile != null) factoryTile.setSilverMine();
								}

								if (cityDrugType == CityAssetType.SUPPLIER
										&& drugType == AssetType.GOLD) {
									GameMapTile factoryTile = findEmptyCityTile(newCity);
									if (factoryTile != null) factoryTile.setGoldMine();
								}

								// add crimes
								if (cityDrugType == CityAssetType.CONSUMER
										&& (drugType == AssetType.KNIVES || drugType == AssetType.GUNS)) {
									GameMapTile factoryTile = findEmptyCityTile(newCity);
									if (factoryTile != null) factoryTile.setCrime();
								}

								// organ influx - add hospitals
								if (cityDrugType == CityAssetType.CONSUMER
										&& drugType == AssetType.ORGANS) {
									GameMapTile factoryTile = findEmptyCityTile(newCity);
									if (factoryTile != null) factoryTile.setHospital();
								}

								// organ outflux - add hospitals
								if (cityDrugType == CityAssetType.SUPPLIER
										&& drugType == AssetType.ORGANS) {
									GameMapTile factoryTile = findEmptyCityTile(newCity);
									if (factoryTile != null) factoryTile.setHospital();
								}

							}

							// order by base stars level if no random prices
							if (!gameSetup.getRandomPrices()) {
								// Collections.sort is stable, so assets with equal base stars
								// levels keep the shuffled order.
								Collections.sort(cityDrugs,
										new Comparator<CityAsset>() {
											@Override
											public int compare(CityAsset d1,
													CityAsset d2) {
												return Integer.compare(d1
														.getType()
														.getBaseStarsLevel(),
														d2.getType()
																.getBaseStarsLevel());
											}
										});
							}

							newCity.setCityDrugs(cityDrugs);

							System.out.println(newCity);
							// Adding here makes this city count in the distance check for all
							// later attempts, including other countries.
							citiesToAdd.add(newCity);

							// SPAWN RANDOM SHIPS AT NEW CITY

							ShipGenerator sg = new ShipGenerator(random, newCity);
							newCity.addRandomShip(sg.generate());
							newCity.addRandomShip(sg.generate());

						} else {
							// Logged only when the tile was too close to another city.
							Gdx.app.log(getClass().getSimpleName(), "City " + i + " tile NOT FOUND");
						}
					}
				}
			}
		}
		Gdx.app.log(getClass().getSimpleName(), "Cities generated " + citiesToAdd.size());
		// Returns the generator's own list, so a second call to generate appends to the cities of
		// the first.
		return citiesToAdd;
	}

	/**
	 * Returns a random land tile of the city's country that is clear and not directly adjacent to
	 * the city. The search radius grows until at least one candidate exists, or gives null once it
	 * holds the whole country without one.
	 */
	private GameMapTile findEmptyCityTile(final City city) {

		// The largest distance from the city to any tile of its country caps how far the search
		// may grow.
		int countryRadius = 0;
		for (GameMapTile tile : gameMap.getCountryTiles(city.getCountry())) {
			countryRadius = Math.max(countryRadius, gameMap.getDistance(city.getTile(), tile));
		}
		List<GameMapTile> tiles;
		int depth = 1;
		do {
			// The first search uses depth 2, since ring 1 is excluded anyway. With a country
			// radius of 4, depths 2, 3 and 4 are tried before giving up.
			depth++;
			tiles = Lists.newArrayList(Collections2.filter(
					gameMap.getAdjacentLandClearTiles(city.getCountry(),
							city.getTile(), depth), new Predicate<GameMapTile>() {
						@Override
						public boolean apply(GameMapTile input) {
							// Tiles directly next to the city are never chosen.
							return gameMap.getDistance(city.getTile(), input) != 1;
						}

					}));

			Collections.shuffle(tiles);

		} while (tiles.size() == 0 && depth < countryRadius);

		// Null when no depth up to the country radius gave a candidate, or when a radius of 2 or
		// less allowed only the single depth-2 try and it found none.
		return tiles.isEmpty() ? null : tiles.get(0);
	}

}
