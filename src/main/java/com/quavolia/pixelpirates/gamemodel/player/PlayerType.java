/*
 * Lists the playable characters. Each has a texture, flat bonuses to ship strength, capacity and
 * weapons, a starting stealth and starting money, a display name, and money targets for the blitz,
 * standard and marathon setups. The constants also form an unlock chain from BOB up to SUIT, read
 * forwards through getPlayerTypeToUnlock and backwards through getPlayerTypeUnlockedBy. Static
 * helpers pick a random type or report the largest bonus of each kind across all types.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.google.common.base.Optional;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Random;

public enum PlayerType implements Serializable {

	// @formatter:off
	SUIT("6", TextureEnum.PLAYER6, Optional.<PlayerType> absent(), 9, 9, 9, 3, 5000, "Trevor", 4000000, 6000000, 10000000),
	CRACK("5", TextureEnum.PLAYER5, Optional.of(SUIT), 0, 9, 3, 3, 4000, "Jade", 2000000, 4000000, 8000000), 
	BLONDE("4",TextureEnum.PLAYER4, Optional.of(CRACK), 5, 5, 5, 3, 3000, "Shaz", 1000000, 2500000, 4000000), 
	HOOD("3",TextureEnum.PLAYER3, Optional.of(BLONDE), 3, 3, 3, 2, 3000, "Billy", 250000, 600000, 2000000), 
	ED("2",TextureEnum.PLAYER2, Optional.of(HOOD), 0, 2, 3, 2, 2000, "Eddie", 75000, 200000, 500000), 
	BOB("1",TextureEnum.PLAYER1, Optional.of(ED), 2, 0, 2, 1, 2000, "Gary", 25000, 50000, 250000); // @formatter:on

	private String id;

	private final TextureEnum texture;

	private final Optional<PlayerType> unlockPlayerType;

	private final int strengthBonus;

	private final int capacityBonus;

	private final int weaponsBonus;

	private final int stealthStart;

	private final int moneyStart;

	private final String name;

	private int targetMoneyBlitz;

	private int targetMoneyStandard;

	private final int targetMoneyMarathon;

	private PlayerType(String id, TextureEnum texture, Optional<PlayerType> unlockPlayerType, int strengthBonus,
			int capacityBonus, int weaponsBonus, int stealthStart, int moneyStart, String name, int targetMoneyBlitz,
			int targetMoneyStandard, int targetMoneyMarathon) {
		this.id = id;
		this.texture = texture;
		this.unlockPlayerType = unlockPlayerType;
		this.strengthBonus = strengthBonus;
		this.capacityBonus = capacityBonus;
		this.weaponsBonus = weaponsBonus;
		this.stealthStart = stealthStart;
		this.moneyStart = moneyStart;
		this.name = name;
		this.targetMoneyBlitz = targetMoneyBlitz;
		this.targetMoneyStandard = targetMoneyStandard;
		this.targetMoneyMarathon = targetMoneyMarathon;
	}

	public String getId() {
		return id;
	}

	public TextureEnum getTexture() {
		return texture;
	}

	public int getStrengthBonus() {
		return strengthBonus;
	}

	public int getCapacityBonus() {
		return capacityBonus;
	}

	public int getWeaponsBonus() {
		return weaponsBonus;
	}

	public int getStealthStart() {
		return stealthStart;
	}

	public int getMoneyStart() {
		return moneyStart;
	}

	/**
	 * Uses a fresh, unseeded Random on each call rather than the game's Random, so the pick cannot
	 * be reproduced from a game seed.
	 */
	public static PlayerType getRandomPlayer() {
		Random random = new Random();
		return PlayerType.values()[random.nextInt(PlayerType.values().length)];
	}

	public String getName() {
		return name;
	}

	/**
	 * @param gameSetup
	 * @return the target money for the given game setup, or 0 if it is none of
	 *         the known setups
	 */
	public int getTargetMoney(GameSetup gameSetup) {
		return gameSetup.equals(GameSetup.getBlitz()) ? targetMoneyBlitz
				: gameSetup.equals(GameSetup.getStandard()) ? targetMoneyStandard
						: gameSetup.equals(GameSetup.getMarathon()) ? targetMoneyMarathon : 0;
	}

	public Optional<PlayerType> getPlayerTypeToUnlock() {
		return this.unlockPlayerType;
	}

	/**
	 * Reverse lookup over all constants: ED returns BOB, SUIT returns CRACK, and BOB, which no
	 * type unlocks, returns absent.
	 */
	public Optional<PlayerType> getPlayerTypeUnlockedBy() {
		for (PlayerType type : PlayerType.values()) {
			if (type.getPlayerTypeToUnlock().isPresent() && type.getPlayerTypeToUnlock().get().equals(this)) {
				return Optional.of(type);
			}
		}
		return Optional.<PlayerType> absent();
	}

	/**
	 * Largest strength bonus across all constants, 9 with the current table; the capacity and
	 * weapons versions below work the same way.
	 */
	public static int getMaxStrengthBonus() {
		Ordering<PlayerType> o = new Ordering<PlayerType>() {

			@Override
			public int compare(PlayerType left, PlayerType right) {
				return Ints.compare(left.getStrengthBonus(), right.getStrengthBonus());
			}
		};
		return o.max(Arrays.asList(PlayerType.values())).getStrengthBonus();
	}

	public static int getMaxCapacityBonus() {
		Ordering<PlayerType> o = new Ordering<PlayerType>() {

			@Override
			public int compare(PlayerType left, PlayerType right) {
				return Ints.compare(left.getCapacityBonus(), right.getCapacityBonus());
			}
		};
		return o.max(Arrays.asList(PlayerType.values())).getCapacityBonus();
	}

	public static int getMaxWeaponsBonus() {
		Ordering<PlayerType> o = new Ordering<PlayerType>() {

			@Override
			public int compare(PlayerType left, PlayerType right) {
				return Ints.compare(left.getWeaponsBonus(), right.getWeaponsBonus());
			}
		};
		return o.max(Arrays.asList(PlayerType.values())).getWeaponsBonus();
	}
}
