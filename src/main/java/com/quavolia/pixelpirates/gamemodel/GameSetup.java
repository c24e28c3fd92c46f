/*
 * Holds the settings a GameModel is generated from: length divider, pirate density level, map
 * size, price variance, sandbox flag and player type. The preset methods (Blitz, Standard,
 * Marathon, Sandbox) first reset the shared defaults through init and then set the player type,
 * length divider and sandbox flag. Equality looks only at the divider and the sandbox flag, and
 * getName, getDescription, isGameSetupUnlockable and getUnlockableName all identify the preset
 * through that equality. A customised map size or pirate level therefore still counts as the
 * preset it started from.
 */
package com.quavolia.pixelpirates.gamemodel;

import com.quavolia.pixelpirates.gamemodel.player.PlayerType;

import java.io.Serializable;
import java.util.Objects;
import java.util.Random;

public class GameSetup implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Divisors of the base game length used by GameModel.getMaxTurns, so a larger value means a
     * shorter game.
     */
    public static final int GAME_LENGTH_SHORT = 4;
    public static final int GAME_LENGTH_STANDARD = 2;
    public static final int GAME_LENGTH_LONG = 1;

    /**
     * Multiplied by Constants.MAP_SIZE_MULTIPLER in GameModel to get the map's side length.
     */
    public static final int GAME_MAP_TINY = 50;
    public static final int GAME_MAP_SMALL = 75;
    public static final int GAME_MAP_STANDARD = 100;

    /**
     * Levels that GameModel maps to one pirate per 1000, 500 or 250 tiles.
     */
    public static final int GAME_PIRATES_LOW = 0;
    public static final int GAME_PIRATES_NORMAL = 1;
    public static final int GAME_PIRATES_HIGH = 2;

    public static final float GAME_PRICE_VARIANCE_LOW = 0.5f;
    public static final float GAME_PRICE_VARIANCE_STANDARD = 1.0f;
    public static final float GAME_PRICE_VARIANCE_HIGH = 2.0f;

    /**
     * A new setup starts as Blitz.
     */
    public GameSetup() {
        setBlitz();
    }

    private int gameLengthDivider;
    private int gamePirates;
    private int gameMap;
    private float gamePriceVariance;
    private boolean sandbox;
    private boolean randomPrices;
    private int seed;
    private PlayerType playerType;

    public void setBlitz() {
        init();
        setPlayerType(PlayerType.BOB);
        setGameLengthDivider(GAME_LENGTH_SHORT);
        setSandbox(false);
    }

    public void setStandard() {
        init();
        setPlayerType(PlayerType.BOB);
        setGameLengthDivider(GAME_LENGTH_STANDARD);
        setSandbox(false);
    }

    public void setMarathon() {
        init();
        setPlayerType(PlayerType.BOB);
        setGameLengthDivider(GAME_LENGTH_LONG);
        setSandbox(false);
    }

    public void setSandbox() {
        init();
        setPlayerType(PlayerType.BOB);
        setGameLengthDivider(GAME_LENGTH_STANDARD);
        setSandbox(true);
    }

    /**
     * Resets map size, pirate level, price variance and random prices, so switching presets leaves
     * no custom values behind.
     */
    private void init() {
        setGamePirates(GAME_PIRATES_NORMAL);
        setGameMap(GAME_MAP_STANDARD);
        setGamePriceVariance(GAME_PRICE_VARIANCE_STANDARD);
        setRandomPrices(false);
    }

    public void setRandomPrices(boolean randomPrices) {
        this.randomPrices = randomPrices;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    /**
     * Returns a new Random on every call.
     */
    public Random getRandom() {
        return new Random();
    }

    public int getGameLengthDivider() {
        return gameLengthDivider;
    }

    public void setGameLengthDivider(int gameLengthDivider) {
        this.gameLengthDivider = gameLengthDivider;
    }

    public int getGamePirates() {
        return gamePirates;
    }

    public void setGamePirates(int gamePirates) {
        this.gamePirates = gamePirates;
    }

    public float getGamePriceVariance() {
        return gamePriceVariance;
    }

    public void setGamePriceVariance(float variance) {
        this.gamePriceVariance = variance;
    }

    public boolean getRandomPrices() {
        return randomPrices;
    }

    public int getSeed() {
        return seed;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    /**
     * Only the length divider and the sandbox flag take part; Standard and Sandbox share divider 2
     * and differ only by the flag.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof GameSetup) {
            GameSetup gs = (GameSetup) o;
            if (getGameLengthDivider() == gs.getGameLengthDivider() && isSandbox() == gs.isSandbox()) {
                equal = true;
            }
        }
        return equal;
    }

    /**
     * Hashes the same two fields as equals, so equal setups hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getGameLengthDivider(), isSandbox());
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }

    public static GameSetup getBlitz() {
        GameSetup setup = new GameSetup();
        setup.setBlitz();
        return setup;
    }

    public static GameSetup getStandard() {
        GameSetup setup = new GameSetup();
        setup.setStandard();
        return setup;
    }

    public static GameSetup getMarathon() {
        GameSetup setup = new GameSetup();
        setup.setMarathon();
        return setup;
    }

    public static GameSetup getSandbox() {
        GameSetup setup = new GameSetup();
        setup.setSandbox();
        return setup;
    }

    public int getGameMap() {
        return gameMap;
    }

    public void setGameMap(int gameMap) {
        this.gameMap = gameMap;
    }

    public String getName() {
        // Any setup matching none of the three timed presets is named Sandbox; for example a
        // non-sandbox setup with divider 3.
        return getBlitz().equals(this) ? "Blitz" : (getStandard().equals(this) ? "Standard" : (getMarathon().equals(this) ? "Marathon" : "Sandbox"));
    }

    public String getDescription() {
        return getBlitz().equals(this) ? "\"" + getName() + " is a 20 year high paced rush, little time to buy upgrades.\""
                : (getStandard().equals(this) ? "\"" + getName() + " is a 40 year tactical game with more time to upgrade.\""
                : (getMarathon().equals(this) ? "\"" + getName() + " is a 80 year methodical game, planning and upgrades essential.\""
                : "\"" + getName() + " lets you play under no time limit with a custom setup.\""));
    }

    /**
     * True only for setups equal to Blitz, Standard or Marathon.
     */
    public boolean isGameSetupUnlockable() {
        return getBlitz().equals(this) || getStandard().equals(this) || getMarathon().equals(this);
    }

    public String getUnlockableName() {
        return getBlitz().equals(this) ? "A" : (getStandard().equals(this) ? "B" : (getMarathon().equals(this) ? "C" : "D"));
    }

}
