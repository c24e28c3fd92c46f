/*
 * Builds and advances one game's world: the constructor generates the map, countries, cities,
 * player, gangs and pirates from a GameSetup, and eachTurn then moves everything forward by one
 * turn. Each turn ticks the player, re-routes and moves pirates and drops dead ones, checks for
 * game over, ticks countries and cities, charges per-turn upgrade costs, and tops up the quest
 * list. gameOverResult and userContinued together decide whether eachTurn still does anything,
 * through isGameOver. One Random taken from the setup drives generation, pirate targeting and
 * quest creation.
 */
package com.quavolia.pixelpirates.gamemodel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.quavolia.gamecore.util.GameCoreColor;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.city.CityGenerator;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.country.CountryGenerator;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapGenerator;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.player.AssetQuest;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.player.PirateGenerator;
import com.quavolia.pixelpirates.gamemodel.player.PirateQuest;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.PlayerGenerator;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.player.QuestRandomUtils;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
import com.quavolia.pixelpirates.gamemodel.upgrades.Upgrade;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.gamemodel.utils.HexUtils;
import com.quavolia.pixelpirates.gamemodel.validation.GameMapCreationValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class GameModel implements Serializable {

    /**
     * Values for gameOverResult; WIN is the only result that isGameOver lets play continue past,
     * once setUserContinued has been called.
     */
    public static final int IN_PROGRESS = 0;
    public static final int NO_MONEY = 1;
    public static final int TIME_OVER = 2;
    public static final int DEAD = 3;
    public static final int WIN = 4;
    private static final long serialVersionUID = 1L;
    /**
     * Generated once before the retry loop, so every country, city and player attempt reuses this
     * same map.
     */
    private final GameMap gameMap;
    private final int index;
    private List<Country> countries;
    private List<City> cities;
    private Player player;
    /**
     * eachTurn adds one before anything else. With validation the 100 warm-up turns bring this to 0;
     * otherwise getTurn stays negative until play begins.
     */
    private int turn = -100;
    private ArrayList<Pirate> pirates;
    private int maxQuests;
    private List<Quest> quests = Lists.newArrayList();
    private int gameLengthDivider;
    private Map<AssetType, Boolean> noteOptions = Maps.newHashMap();
    private List<City> citiesWithUpgrades;
    private boolean gameStarted;
    private boolean menuScreen;
    private boolean playerInfoOpened;
    private List<Integer> quantities = Lists.newArrayList(1, 2, 5);
    private int minimumPurchaseQuantity = 1;
    private int gameOverResult = IN_PROGRESS;
    private boolean userContinued = false;
    private List<Gang> gangs = Lists.newArrayList();
    private Date startDate;
    /**
     * A new random UUID for each model, independent of the setup and of the map.
     */
    private String id = UUID.randomUUID().toString();
    private GameSetup gameSetup;
    /**
     * Held once because GameSetup.getRandom builds a new Random on every call; keeping this
     * instance makes all generation and turn logic draw from one sequence.
     */
    private Random random;

    public GameModel(final int index, final GameSetup gameSetup, ProgressBar progressBar, boolean validation) {

        this.index = index;
        this.gameSetup = gameSetup;
        this.random = gameSetup.getRandom();
        this.gameLengthDivider = gameSetup.getGameLengthDivider();

        this.startDate = new Date();

        // GameSetup.equals compares only the length divider and the sandbox flag, so any
        // non-sandbox setup with the short divider counts as Blitz here, whatever its map or
        // pirate settings.
        boolean isBlitzBob = gameSetup.equals(GameSetup.getBlitz()) && gameSetup.getPlayerType().equals(PlayerType.BOB);
        gangs.add(new Gang("Yellow", new GameCoreColor(Color.valueOf("#fbf236")), 1, 3, isBlitzBob ? 1 : 0));
        gangs.add(new Gang("Green", new GameCoreColor(Color.valueOf("#6abe30")), 4, 6, 0));
        gangs.add(new Gang("Red", new GameCoreColor(Color.valueOf("#ac3232")), 7, 8, 0));
        gangs.add(new Gang("Black", new GameCoreColor(Color.valueOf("#1c1c1c")), 9, 10, -1));

        // Sandbox starts as an already-won game that the user has continued, so
        // checkGameOverConditions is skipped and only a later NO_MONEY can end it.
        if (gameSetup.isSandbox()) {
            gameOverResult = WIN;
            setUserContinued();
        }

        // Side length in tiles; the setup's map value (50, 75 or 100) is scaled by the constant.
        final int size = gameSetup.getGameMap() * Constants.MAP_SIZE_MULTIPLER;

        this.gameMap = new GameMapGenerator(random, size, size).generate();

        boolean mapValid = false;
        // Retries country, city and player generation until one attempt finishes without
        // GameMapCreationValidationException; a failed attempt is logged and everything is
        // generated again.
        do {
            try {
                // A fresh set on each attempt, shared by the country and city generators, so a
                // failed attempt leaves nothing behind.
                Set<GameMapTile> validMapTiles = Sets.newHashSet();
                CountryGenerator countryGenerator = new CountryGenerator(random, this.gameMap, (size * size) / 250, validMapTiles);
                countries = countryGenerator.generate();
                if (progressBar != null) progressBar.setValue(1);
                CityGenerator cityGenerator = new CityGenerator(gameSetup, random, this.gameMap, countries, this.gangs, validMapTiles);
                cities = cityGenerator.generate(validation);
                if (progressBar != null) progressBar.setValue(2);
                PlayerGenerator playerGenerator = new PlayerGenerator(random, gameSetup.getPlayerType(), this.gameMap, countries, cities, validation);
                player = playerGenerator.generateNearPoorestCity(true).generate();
                if (progressBar != null) progressBar.setValue(3);
                mapValid = true;
            } catch (GameMapCreationValidationException e) {
                e.printStackTrace();
            }
        } while (!mapValid);

        pirates = Lists.newArrayList();
        // Tiles per pirate: LOW 1000, NORMAL 500, and HIGH or any other value 250; for a side of
        // 200 tiles at NORMAL, 40000 / 500 gives 80 pirates.
        int pirateDensity;
        switch (gameSetup.getGamePirates()) {
            case GameSetup.GAME_PIRATES_LOW:
                pirateDensity = 1000;
                break;
            case GameSetup.GAME_PIRATES_NORMAL:
                pirateDensity = 500;
                break;
            case GameSetup.GAME_PIRATES_HIGH:
            default:
                pirateDensity = 250;
        }
        for (int i = 0; i < (size * size) / pirateDensity; i++) {
            Gdx.app.log("GameModel", "Generating pirate " + i);
            PirateGenerator pirateGenerator = new PirateGenerator(random, this.gameMap, this.countries, this.cities, this.player, gangs, validation);
            Pirate p = pirateGenerator.generatePirate();
            pirates.add(p);
        }

        if (progressBar != null) progressBar.setValue(4);

        // Marks coastal sea tiles only after every pirate is placed, as the last map change before
        // the quest limit is set.
        for (GameMapTile tile : this.gameMap.getCoastalSeaTiles()) {
            tile.setCoastalSeaTile();
        }

        // Integer division runs first, so for a side of 200 tiles the base is 40000 / 500 = 80
        // before the multiplier; below 500 tiles of area the limit is 0 and no quests are created.
        this.maxQuests = (size * size / 500) * Constants.QUEST_MULTIPLIER;

        // The 100 warm-up turns run before gameStarted is set, so pirates, cities and quests are
        // already in motion when play begins.
        if (validation) {
            for (int i = 0; i < 100; i++) {
                eachTurn();
            }
        }

        gameStarted = true;

        if (progressBar != null) progressBar.setValue(5);

    }

    /**
     * Recreates an empty list if the field is null, so callers never receive null.
     */
    public List<Gang> getGangs() {
        if (gangs == null) {
            gangs = Lists.newArrayList();
        }
        return gangs;
    }

    /**
     * Clears the map's cache and queues every tile for refresh, for a model that has just been
     * restored.
     */
    public void onLoad() {
        gameMap.resetCache();
        gameMap.addAllTilesToRefresh();
    }

    public GameMap getGameMap() {
        return gameMap;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public int getIndex() {
        return index;
    }

    public List<City> getCities() {
        return cities;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Once the game is over this does nothing, not even advancing the turn counter.
     */
    public void eachTurn() {

        if (!isGameOver()) {
            turn++;

            player.eachTurn();
            player.setNotOverlapping();

            // Dead pirates are collected and removed after the loop, because removing them while
            // iterating over pirates would throw ConcurrentModificationException.
            List<Player> toRemove = Lists.newArrayList();
            for (Pirate pirate : pirates) {
                if (pirate.needsNewRoute(menuScreen)) {
                    // Returns null when no city passes getTargetCityForPirate's filter; the pirate
                    // is then only logged and still takes its turn.
                    City city = getTargetCityForPirate(pirate);
                    if (city != null) {
                        List<GameMapTile> adjTiles = this.gameMap.getAdjacentTravelTiles(city.getTile().getX(), city.getTile().getY());
                        try {
                            // Picks a random travel tile next to the target city; a
                            // ValidationException from routing is swallowed so one pirate cannot
                            // stop the turn.
                            pirate.setRouteTo(this.gameMap, adjTiles.get(random.nextInt(adjTiles.size())));
                        } catch (ValidationException e) {
                        }
                    } else {
                        Gdx.app.log("Pirate Route finding", "Could not find city");
                    }
                }
                if (!pirate.isAlive()) {
                    pirate.refreshTiles(this.gameMap);
                    toRemove.add(pirate);
                } else {
                    pirate.eachTurn(this, this.player, this.gameMap);
                }
            }

            this.pirates.removeAll(toRemove);

            // Runs after pirates move and before city upkeep, so a NO_MONEY set below can still
            // override the result chosen here.
            checkGameOverConditions();

            for (Country country : countries) {
                country.eachTurn();
            }
            for (City city : getCities()) {
                city.eachTurn(this);
                try {
                    // Every active pay-per-turn upgrade is charged through addMoneyForced; a
                    // NoMoneyValidationException stops charging that city's remaining upgrades,
                    // but the remaining cities still tick.
                    for (Upgrade upgrade : city.getUpgrades()) {
                        if (upgrade.isActive() && upgrade.isPayPerTurn()) {
                            getPlayer().addMoneyForced(-upgrade.getPrice());
                        }
                    }
                } catch (NoMoneyValidationException e) {
                    // Set even after the user continued past a WIN, and since it is not WIN,
                    // isGameOver then returns true.
                    gameOverResult = NO_MONEY;
                }
            }

            refreshQuests();

        }

    }

    /**
     * Skipped once the user has continued. Checks run in order, so death beats reaching the target
     * money, which beats running out of turns; time is over once getTurn exceeds getMaxTurns.
     */
    public void checkGameOverConditions() {
        if (!hasUserContinuedYet()) {
            if (!player.isAlive()) {
                gameOverResult = DEAD;
            } else if (player.getMoney() >= getGameSetup().getPlayerType().getTargetMoney(gameSetup)) {
                gameOverResult = WIN;
            } else if (!canAddHighScore()) {
                gameOverResult = TIME_OVER;
            }
        }
    }

    public void setMenuScreen() {
        menuScreen = true;
    }

    /**
     * Ticks and prunes the current quests, then creates new ones until maxQuests is reached.
     */
    private void refreshQuests() {
        if (player.getQuest() != null) {
            player.getQuest().eachTurn();
        }
        Iterator<Quest> i = quests.iterator();
        while (i.hasNext()) {
            Quest q = i.next();
            // The player's own quest was already ticked above, so it is skipped here to avoid
            // ticking it twice in one turn.
            if (!q.equals(player.getQuest())) {
                q.eachTurn();
            }
            // An unavailable quest is unlinked from its tile, and for a treasure quest from its
            // chest tile, before being dropped through the iterator.
            if (!q.isAvailable()) {
                q.getTile().setQuest(null);
                i.remove();
                if (q instanceof TreasureQuest) {
                    TreasureQuest tQuest = (TreasureQuest) q;
                    tQuest.getTreasureChestTile().setTreasureChest(null);
                }
            }
        }

        // Each pass draws a quest kind; a pass that adds nothing, or throws ValidationException,
        // just draws again.
        while (quests.size() < maxQuests && this.cities.size() > 0) {
            try {
                float questChance = random.nextFloat();
                // A draw up to 0.3 makes an asset quest, up to 0.6 a treasure quest, and the rest
                // a pirate quest, about 30%, 30% and 40%.
                if (questChance <= .3f) {
                    final City city = this.cities.get(random.nextInt(this.cities.size()));
                    // The quest tile is a random travel tile within 4 of a random city, never the
                    // city's own tile.
                    List<GameMapTile> potentialTiles = this.gameMap.getAdjacentTravelTiles(city.getTile(), 4);
                    potentialTiles.remove(city.getTile());
                    Collections.shuffle(potentialTiles);
                    GameMapTile tile = potentialTiles.get(0);
                    AssetQuest assetQuest = new AssetQuest(tile, city, player, new QuestRandomUtils(random));
                    quests.add(assetQuest);
                    Gdx.app.log("Asset Quest created", tile.toString());
                } else if (questChance <= .6f) {
                    final City city = this.cities.get(random.nextInt(this.cities.size()));
                    List<GameMapTile> potentialTiles = this.gameMap.getAdjacentTravelTiles(city.getTile(), 4);
                    potentialTiles.remove(city.getTile());
                    Collections.shuffle(potentialTiles);
                    GameMapTile questTile = potentialTiles.get(0);
                    GameMapTile treasureTile = null;
                    List<GameMapTile> tiles = this.gameMap.getAllGameMapTravelTiles();
                    Collections.shuffle(tiles);
                    for (GameMapTile tile : tiles) {
                        // The treasure goes on the first shuffled travel tile at least 50 away
                        // from the quest tile; if none is that far, no quest is made this pass.
                        if (this.gameMap.getDistance(questTile, tile) >= 50) {
                            treasureTile = tile;
                            break;
                        }
                    }
                    if (treasureTile != null) {
                        try {
                            List<GameMapTile> route = HexUtils.findRoute(this.gameMap, questTile, treasureTile, false);
                            TreasureQuest assetQuest = new TreasureQuest(route, questTile, treasureTile, city, this, this.gameMap, new QuestRandomUtils(random));
                            quests.add(assetQuest);
                            Gdx.app.log("Treasure Quest created", questTile.toString());
                        } catch (ValidationException e) {
                            Gdx.app.log("Can't find route for TreasureQuest", "Try again next turn");
                        }
                    }
                } else if (questChance <= 1f) {
                    // Only a pirate with an empty route and no existing PirateQuest qualifies; the
                    // created flag stops the search after the first quest.
                    List<Pirate> shuffledPirates = Lists.newArrayList(this.pirates);
                    Collections.shuffle(shuffledPirates);

                    boolean created = false;
                    for (Pirate p : shuffledPirates) {
                        if (!created && p.getRoute().isEmpty()) {
                            boolean questAlreadyExists = false;
                            for (Quest q : getQuests()) {
                                if (q instanceof PirateQuest) {
                                    PirateQuest pirateQuest = (PirateQuest) q;
                                    if (pirateQuest.getPirate().equals(p)) {
                                        questAlreadyExists = true;
                                    }
                                }
                            }
                            if (questAlreadyExists) {
                                continue;
                            }
                            List<GameMapTile> pirateAdjTiles = this.gameMap.getAdjacentTravelTiles(p.getTile());
                            for (GameMapTile pirateAdjTile : pirateAdjTiles) {
                                City city = pirateAdjTile.getCity();
                                // The pirate must be beside a city whose gang differs from its
                                // own.
                                if (!created && city != null && !city.getGangName().equals(p.getGangName())) {
                                    for (GameMapTile potentialTile : this.gameMap.getAdjacentTravelTiles(pirateAdjTile, 3)) {
                                        // Takes only tiles exactly 3 from the tile beside the
                                        // city, rather than the closer tiles the range also
                                        // returns.
                                        if (!created && this.gameMap.getDistance(potentialTile, pirateAdjTile) == 3) {
                                            try {
                                                PirateQuest pirateQuest = new PirateQuest(p, potentialTile, city, player, new QuestRandomUtils(random));
                                                quests.add(pirateQuest);
                                                created = true;
                                                Gdx.app.log("Pirate Quest created", potentialTile.toString());
                                            } catch (ValidationException e) {
                                                Gdx.app.log("Pirate Quest already exists", "continue");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (ValidationException e) {
                Gdx.app.log("Quest already exists", "try again");
            }
        }
    }

    /**
     * Returns null when no city passes the filter.
     */
    private City getTargetCityForPirate(final Pirate pirate) {
        List<City> citiesShuffled = Lists.newArrayList(cities);
        Collections.shuffle(citiesShuffled);
        // Nearby cities only; half of the time restricted to the pirate's own gang
        citiesShuffled = Lists.newArrayList(Collections2.filter(citiesShuffled, new Predicate<City>() {
            public boolean apply(City input) {
                boolean stickToGang = random.nextInt(2) == 0;
                String cityGang = input.getGangName();
                String pirateGang = pirate.getGangName();
                // Keeps cities closer than 40. A fresh coin flip per city makes about half of them
                // also require the pirate's gang. Lists.newArrayList walks the filtered view once,
                // so each city is tested once.
                return gameMap.getDistance(pirate.getTile(), input.getTile()) < 40 && !(stickToGang && !cityGang.equals(pirateGang));
            }
        }));
        City result = null;
        // Starts with the first shuffled city; any later city with security above 1 replaces it.
        // The result is the last such city, or the first city if none has security above 1.
        for (City city : citiesShuffled) {
            if (result == null || city.getSecurity() > 1) {
                result = city;
            }
        }
        return result;
    }

    public int getTurn() {
        return turn;
    }

    public List<Pirate> getPirates() {
        return pirates;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isGameInProgress() {
        return gameOverResult == IN_PROGRESS;
    }

    public boolean isGameOver() {
        // True when the result is not IN_PROGRESS and either the user has not continued or the
        // result is not WIN.
        return (!isGameInProgress() && !hasUserContinuedYet()) || (!isGameInProgress() && gameOverResult != WIN);
    }

    public int getGameOverResult() {
        return gameOverResult;
    }

    public boolean isGameStarted() {
        return gameStarted;
    }

    public void addPirate() {
        // Unlike the constructor, this always passes true for the generator's validation flag.
        this.pirates.add(new PirateGenerator(random, this, this.gangs, true).generatePirate());
    }

    public int getGameLengthDivider() {
        return gameLengthDivider;
    }

    public int getMaxTurns() {
        // The divider shortens the base length: GAME_LENGTH_SHORT (4) gives a quarter of
        // BASE_GAME_LENGTH_TURNS, GAME_LENGTH_LONG (1) all of it.
        return Math.round(Constants.BASE_GAME_LENGTH_TURNS / gameLengthDivider);
    }

    public List<Quest> getQuests() {
        return quests;
    }

    /**
     * Keeps cities with at least one active upgrade.
     */
    public void refreshCachedCitiesWithUpgrades() {
        this.citiesWithUpgrades = Lists.newArrayList(Collections2.filter(getCities(), new Predicate<City>() {
            public boolean apply(City input) {
                boolean result = false;
                for (Upgrade upgrade : input.getUpgrades()) {
                    if (upgrade.isActive()) {
                        result = true;
                        break;
                    }
                }
                return result;
            }
        }));
    }

    /**
     * Built only when null; after upgrades change, callers must call
     * refreshCachedCitiesWithUpgrades or they get the old list.
     */
    public List<City> getCachedCitiesWithUpgrades() {
        if (citiesWithUpgrades == null) {
            refreshCachedCitiesWithUpgrades();
        }
        return this.citiesWithUpgrades;
    }

    public void setNoteOption(AssetType drugType, boolean noteOption) {
        this.noteOptions.put(drugType, noteOption);
    }

    public boolean getNoteOption(AssetType drugType) {
        Boolean noteOption = this.noteOptions.get(drugType);
        // An asset type with no stored option counts as true.
        return noteOption == null ? true : noteOption;
    }

    public boolean isMenuScreen() {
        return menuScreen;
    }

    public GameSetup getGameSetup() {
        return gameSetup;
    }

    /**
     * Also decides TIME_OVER: false once the turn passes getMaxTurns.
     */
    public boolean canAddHighScore() {
        return getTurn() <= getMaxTurns();
    }

    public String getId() {
        return id;
    }

    public int getMinimumPurchaseQuantity() {
        return minimumPurchaseQuantity;
    }

    /**
     * Cycles 1, 2, 5 and back to 1; a value not in the list gives index -1 and so moves to 1.
     */
    public void toggleMinimumPurchaseQuantity() {
        if (this.quantities.indexOf(this.minimumPurchaseQuantity) == this.quantities.size() - 1) {
            this.minimumPurchaseQuantity = this.quantities.get(0);
        } else {
            this.minimumPurchaseQuantity = this.quantities.get(this.quantities.indexOf(this.minimumPurchaseQuantity) + 1);
        }
    }

    public void setUserContinued() {
        userContinued = true;
    }

    public boolean hasUserContinuedYet() {
        return userContinued;
    }

    public void setPlayerInfoOpened() {
        playerInfoOpened = true;
    }

    public boolean getPlayerInfoOpened() {
        return playerInfoOpened;
    }

}
