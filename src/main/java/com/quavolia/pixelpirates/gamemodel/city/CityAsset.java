package com.quavolia.pixelpirates.gamemodel.city;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.upgrades.CityInformerUpgrade;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * Represents an drug that can be traded.
 * It keeps record of a historical price of a particular drug type.
 * 
 * It is managed by the {@link City} so it can be reached easily through that class alone.
 * That class contains all the {@link CityAsset}.
 * This gives the {@link City} access control
 *  and trading control.
 * 
 * @see CityAssetPriceShiftRandomUtils to see how price much prices change / are set.
 * @see City to see how the drugs are assigned
 * 
 * This class takes a lot of its <b> random generating </b> values from the {@link CityAssetPriceShiftRandomUtils} class
 *
 */
public class CityAsset implements Serializable, Tradeable {

	private static final long serialVersionUID = 1L;

	/**
	 * Share of assets whose type comes from the city's stars. The rest are NORMAL.
	 */
	static final float CHANCE_OF_SETTING = 0.75f;

	private CityAssetType cityAssetType;
	private CityAssetPriceShift currentShift = null;

	private City city;
	private Random random;
	private final AssetType assetType;
	private CityAssetPriceShiftRandomUtils randomUtils;
	private List<Float> prices;

	private class CityAssetPriceShift implements Serializable {

		private static final long serialVersionUID = 1L;

		private boolean notified;
		private int startTurn;
		private float startPriceFactor;
		private final float priceFactorTarget;
		private final int turnsToTarget;
		private final int turnsAfterTarget;
		private int quantity;

		CityAssetPriceShift (City city, AssetType drugType, int startTurn, float startPriceFactor, float priceFactorTarget,
				int turnsToTarget, int turnsAfterTarget) {
			this.startTurn = startTurn;
			this.startPriceFactor = startPriceFactor;
			this.priceFactorTarget = priceFactorTarget;
			this.turnsToTarget = turnsToTarget;
			this.turnsAfterTarget = turnsAfterTarget;
			// Stock for the shift is drawn in 0..max-1 from the city's max quantity. The outer
			// asset's randomUtils must already be set.
			this.quantity = randomUtils.getDrugQuantity(city, drugType);
		}

		int getQuantity () {
			return quantity;
		}

		float getPriceFactor (int turn) {
			float priceFactor;

			// if past the destination, then return the destination price...
			if (startTurn + turnsToTarget < turn) {
				priceFactor = priceFactorTarget;
			} else {
				int turnsIntoShift = turn - startTurn;
				// Linear interpolation. For example, start 1.0, target 2.0, 10 turns, 5 turns in
				// gives 1.5. turnsToTarget is at least 10, so there is no division by zero.
				float fractionIntoShift = (float) turnsIntoShift / (float) turnsToTarget;
				float factorDiff = priceFactorTarget - startPriceFactor;
				priceFactor = startPriceFactor + (factorDiff * fractionIntoShift);
			}
			return priceFactor;
		}

		boolean isActive (int currentTurn) {
			// With turnsAfterTarget 0, a shift starting at turn 5 with 10 turns is active through
			// turn 14.
			return startTurn + turnsToTarget + turnsAfterTarget > currentTurn;
		}

		public void offsetQuantity (int amount) {
			quantity += amount;
		}

	}

	public CityAsset (City city, Random random, AssetType drugType, CityAssetPriceShiftRandomUtils randomUtils) {
		this.city = city;
		this.random = random;
		this.assetType = drugType;
		this.randomUtils = randomUtils;
		prices = Lists.newArrayList();

		setCityAssetType();
	}

	private void setCityAssetType () {
		// nextFloat is in [0,1), so about 75% of assets take the city-derived type.
		if (random.nextFloat() <= CHANCE_OF_SETTING) this.cityAssetType = getPossibleCityAssetType();
		else this.cityAssetType = CityAssetType.NORMAL;
	}

	/**
	 * This will return the {@link CityAssetType} defined by this.
	 * 
	 * @see CityAssetType
	 * @return the type chosen when this asset was created.
	 */
	public CityAssetType getCityAssetType () {
		return cityAssetType;
	}

	@Override
	public City getTradeableParent () {
		return city;
	}

	/**
	 * Checks whether or not to show the low price note to the player.
	 * 
	 * @param gameModel
	 * @return
	 */
	public boolean showPriceLowNotification (GameModel gameModel) {

		// check whether or not to show low or high price notes on the screen...
		boolean showNote = gameModel.getNoteOption(assetType)
				&& city.hasActiveUpgrade(CityInformerUpgrade.class) && !currentShift.notified
				// checks both the current price and the target price of the shift...
				&& currentShift.getPriceFactor(gameModel.getTurn()) <= Constants.PRICE_LOW_FACTOR
				&& currentShift.priceFactorTarget <= Constants.PRICE_LOW_FACTOR;

		return showNote;
	}

	/**
	 * Checks whether or not to show the high price note to the player.
	 * 
	 * @param gameModel
	 * @return
	 */
	public boolean showPriceHighNotification (GameModel gameModel) {

		// check whether or not to show low or high price notes on the screen...
		boolean showNote = gameModel.getNoteOption(assetType)
				&& city.hasActiveUpgrade(CityInformerUpgrade.class) && !currentShift.notified
				// checks both the current price and the target price of the shift...
				&& currentShift.getPriceFactor(gameModel.getTurn()) >= Constants.PRICE_HIGH_FACTOR
				&& currentShift.priceFactorTarget >= Constants.PRICE_HIGH_FACTOR;

		return showNote;
	}

	/**
	 * registers the price so next iteration it won't be added to the notifications
	 * that the player can see
	 */
	public void registerNotification () {
		// The flag lives on the shift, so each new shift can notify once again.
		currentShift.notified = true;
	}

	public boolean isNotificationRegistered () {
		return currentShift.notified;
	}

	public int getCurrentShiftStartTurn () {
		return currentShift.startTurn;
	}

	public void unregisterNotification () {
		currentShift.notified = false;
	}

	private void refreshPrice (int turn) {
		// Before the first shift, nothing is recorded, so the first turn adds no price.
		if (currentShift != null) {
			float newPrice = currentShift.getPriceFactor(turn);
			prices.add(newPrice);
			// constant for the list / price size...
			final int PRICE_SIZE_CONST = 20;
			// Keeps only the latest 20 factors, dropping the oldest.
			if (prices.size() > PRICE_SIZE_CONST) {
				prices.remove(0);
			}
		}
	}

	public void eachTurn (City city, GameModel gameModel) {
		int turn = gameModel.getTurn();

		if (currentShift != null && currentShift.isActive(turn)) {
			refreshPrice(turn);
		} else {
			// The price is recorded before the new shift starts, so the new shift begins from the
			// last recorded factor and prices move on without a jump.
			refreshPrice(turn);
			newShift(gameModel, city, turn);
		}
	}

	private void newShift (GameModel gameModel, City city, int turn) {
		int startTurn = turn;
		float startPriceFactor = getPriceFactor(gameModel);
		float priceFactorTarget = getRandomDrugPrice(gameModel);
		int turnsToTarget = randomUtils.getPriceTurnLength();
		// With 0 turns after target, a new shift starts as soon as the target is reached.
		int turnsAfterTarget = 0;

		currentShift = new CityAssetPriceShift(city, assetType, startTurn, startPriceFactor, priceFactorTarget,
				turnsToTarget, turnsAfterTarget);
	}

	/**
	 * Gives the latest price factor; with none recorded yet, the current shift's factor, or a random
	 * one before the first shift.
	 * 
	 * @param gameModel
	 * @return
	 */
	protected float getPriceFactor (GameModel gameModel) {
		float priceFactor;
		if (prices.size() == 0) {
			// With no history and no shift this draws a fresh random factor, which only the first
			// shift takes as its start. Once a shift exists, its factor is the price until the next
			// turn records one.
			priceFactor = currentShift != null ? currentShift.getPriceFactor(gameModel.getTurn()) : getRandomDrugPrice(gameModel);
		} else {
			priceFactor = prices.get(prices.size() - 1);
		}

		return priceFactor;
	}

	@Override
	public float getPrice (GameModel gameModel) {
		float priceOfGoodHere = getPriceFactor(gameModel) * assetType.getBasePrice();
		return priceOfGoodHere;
	}

	@Override
	public int getQuantity () {

		// A gang reputation of exactly -1, or no shift yet, means nothing is for sale.
		return city.getGangRep() != -1 && currentShift != null ? currentShift.getQuantity() : 0;
	}

	/**
	 * Gives a random price factor, adjusted by the {@link CityAssetType} of this asset.
	 * 
	 * @param gameModel
	 * @return
	 */
	private float getRandomDrugPrice (GameModel gameModel) {
		boolean up = randomUtils.shouldMovePriceUp();

		float priceFactor;
		float randomPriceFactor = randomUtils
				.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance());
		// With variance 1.5, up gives [1, 2.5) and down gives (0.4, 1].
		if (up) priceFactor = 1f * randomPriceFactor;
		else priceFactor = 1f / randomPriceFactor;

		// and modify price based on its type
		if (this.getCityAssetType() == CityAssetType.CONSUMER) {
			// CONSUMER raises and SUPPLIER lowers by 1.25. For example, 2.0 becomes 2.5 or 1.6.
			// NORMAL stays as drawn.
			priceFactor *= 1.25f;
		} else {
			if (this.getCityAssetType() == CityAssetType.SUPPLIER) {
				priceFactor /= 1.25f;
			}
		}

		return priceFactor;
	}

	@Override
	public AssetType getType () {
		return assetType;
	}

	@Override
	public String toString () {
		return assetType.getName() + " " + getQuantity();
	}

	@Override
	public void offsetQuantity (int amount) {
		// Requires a current shift. The amount is added unchecked, so negative amounts reduce
		// stock with no floor here.
		currentShift.offsetQuantity(amount);
	}

	/**
	 * Decides from the city's wealth or security and the drug's base stars level
	 * whether the city is a {@link CityAssetType#CONSUMER} or a {@link CityAssetType#SUPPLIER}
	 * of this drug.
	 * 
	 * @return {@link CityAssetType#NORMAL} when there is no rule for that drug, else the type given by the rule.
	 */
	public CityAssetType getPossibleCityAssetType () {
		CityAssetType cityAssetType = CityAssetType.NORMAL;
		int wealth = city.getWealth();
		int security = city.getSecurity();
		int drugLevel = assetType.getBaseStarsLevel();

		// Wealth-based drugs compare wealth and security-based drugs compare security with the
		// drug's base stars. Drugs not listed stay NORMAL.
		switch (assetType) {
			case BICYCLES:
				if (wealth <= drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case TRAINERS:
				if (wealth <= drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case PHONES:
				if (wealth <= drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case KNIVES:
				if (security > drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case GUNS:
				if (security > drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case ORGANS:
				if (wealth > drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case SILVER:
				if (wealth > drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case GOLD:
				if (wealth > drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case MEDICINE:
				if (security > drugLevel)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			case TOURISTS:
				// One lower than the other wealth rules. With base level 3, wealth 2 is CONSUMER
				// and wealth 3 is SUPPLIER.
				if (wealth <= drugLevel - 1)
					cityAssetType = CityAssetType.CONSUMER;
				else
					cityAssetType = CityAssetType.SUPPLIER;
				break;
			default:
				break;
		}

		return cityAssetType;
	}
}
