/*
 * Defines the fixed catalogue of ship kinds. Each kind carries whether it can be bought, a level,
 * a price factor, capacity, strength, base weapons, a smoke amount, a texture, and offsets for
 * drawing the player and the smoke. Price is the factor times one shared constant. The static
 * maxima add the player-type bonuses to the values of the largest warship or freighter. Fresh
 * lists of message lines are built for sinking, being sunk and passing.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.google.common.collect.Lists;
import com.quavolia.gamecore.util.Point;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.io.Serializable;
import java.util.List;

public enum ShipType implements Serializable {

    // @formatter:off
	ROWING_BOAT(false, 2, 1.0f, 5, 5, 5, 0, TextureEnum.ROWING_BOAT, new Point(0.0f, 0.0f), new Point(0.0f, 0.0f)),
	/**
	 * Constructor arguments in order are buyable, level, priceFactor, capacity, strength, weapons,
	 * smoke, texture, playerOffset and smokeOffset. For example, SAIL_BOAT has level 4, price
	 * factor 4.0, capacity 10 and strength 5.
	 */
	SAIL_BOAT(false, 4, 4.0f, 10, 5, 5, 0, TextureEnum.SAIL_BOAT, new Point(0.15f, 0.0f), new Point(0.0f, 0.0f)),
	PIRATE_SPEEDBOAT(false, 4, 4.0f, 5, 10, 20, 3, TextureEnum.SPEED_BOAT, new Point(-0.15f, 0.0f), new Point(-0.3f, 0.0f)),
	/**
	 * Both warships share the LARGE_WARSHIP texture and offsets, so they look the same on screen.
	 * Only their numbers differ.
	 */
	SMALL_WARSHIP(true, 6, 10.0f, 10, 25, 35, 8, TextureEnum.LARGE_WARSHIP, new Point(0.0f, 0.1f), new Point(-0.35f, 0.0f)),
	LARGE_WARSHIP(true, 8, 40.0f, 15, 40, 40, 16, TextureEnum.LARGE_WARSHIP, new Point(0.0f, 0.1f), new Point(-0.35f, 0.0f)),
	/**
	 * Both freighters likewise share one texture and offsets but differ in level, price, capacity,
	 * strength, weapons and smoke.
	 */
	SMALL_FREIGHTER(true, 6, 15.0f, 20, 25, 20, 20, TextureEnum.LARGE_FREIGHTER, new Point(0.0f, 0.0f), new Point(-0.225f, 0.275f)),
	LARGE_FREIGHTER(true, 8, 35.0f, 30, 30, 30, 32, TextureEnum.LARGE_FREIGHTER, new Point(0.0f, 0.0f), new Point(-0.225f, 0.275f)),
    ;
    // @formatter:on

	private final boolean buyable;
	private final int level;
	private final float priceFactor;
	private final int capacity;
	private final int strength;
	private final int weapons;
	private final int smoke;
	private final TextureEnum tex;
	private final Point playerOffset;
	private final Point smokeOffset;

	private ShipType(boolean buyable, int level, float priceFactor, int capacity, int strength, int weapons, int smoke, TextureEnum tex,
			Point playerOffset, Point smokeOffset){
		this.buyable = buyable;
		this.level = level;
		this.priceFactor = priceFactor;
		this.capacity = capacity;
		this.strength = strength;
		this.weapons = weapons;
		this.smoke = smoke;
		this.tex = tex;
		this.playerOffset = playerOffset;
		this.smokeOffset = smokeOffset;
	}

	public TextureEnum getTexture(){
		return tex;
	}

	public int getCapacity(){
		return capacity;
	}

	public int getStrength(){
		return strength;
	}

	public int getWeapons(){
		return weapons;
	}

	/**
	 * Price scales linearly with priceFactor, so a LARGE_WARSHIP (40.0) costs forty times a
	 * ROWING_BOAT (1.0) at the same constant.
	 */
	public float getPrice(){
		return priceFactor * Constants.SHIP_PRICE_FACTOR;
	}

	public int getSmoke() {
		return smoke;
	}

	public Point getPlayerOffset() {
		return playerOffset;
	}

	public Point getSmokeOffset() {
		return smokeOffset;
	}

	public int getLevel() {
		return level;
	}

	public boolean isBuyable() {
		return buyable;
	}

	/**
	 * Takes the base from LARGE_WARSHIP rather than scanning all values. The result holds as a
	 * maximum only while that type keeps the highest strength in the table (40 now).
	 */
	public static int getMaxStrength(){
		return LARGE_WARSHIP.getStrength() + PlayerType.getMaxStrengthBonus();
	}

	/**
	 * LARGE_FREIGHTER currently has the largest capacity (30), so it supplies the base here.
	 */
	public static int getMaxCapacity(){
		return LARGE_FREIGHTER.getCapacity() + PlayerType.getMaxCapacityBonus();
	}

	/**
	 * LARGE_WARSHIP's 40 weapons is the highest base in the table, ahead of SMALL_WARSHIP's 35.
	 */
	public static int getMaxWeapons(){
		return LARGE_WARSHIP.getWeapons() + PlayerType.getMaxWeaponsBonus();
	}

	/**
	 * Each call builds a new mutable ArrayList, so a caller can shuffle or remove entries without
	 * affecting later calls.
	 */
	public static List<String> getSinkMessages(){
		return Lists.newArrayList("Game over!", "Thanks for the entertainment", "You dead.");
	}

	public static List<String> getSunkMessages(){
		return Lists.newArrayList("See you in Pixel hell!", "Arggghhhh!", "No! My beautiful boat", "I should have learnt to swim.");
	}

    public static List<String> getPassingMessages() {
        return Lists.newArrayList("Nice ship, I used to play in the bath with one just like it!"
                , "What are you looking at?"
                , "Is that even a boat!?"
                , "No one ever tells you pirateering is hard work at college."
                , "Isn't it past your bed time?"
                , "Ah, you spent all your money on micro transactions as well?"
                , "You don't have a spare parrot do you?"
                , "I heard Big Politics Inc is a great game made by a great developer, just saying..."
                , "I heard FL Racing Manager is a great game made by a great developer, just saying...");
    }
}
