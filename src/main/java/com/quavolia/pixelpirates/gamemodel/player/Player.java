/*
 * Holds one player's game state: current and previous tile, planned route, ship, money, stealth,
 * cargo inventory, sentence, quest and battle. eachTurn moves the player one tile along the route,
 * counts down the sentence, pays out a finished quest and ages the cooldown counters that
 * canOpenQuest and canBattle read. Trading runs through an in-progress AssetDeal that
 * startNewAssetDeal opens and completeDeal settles. Strength, capacity and weapons add the
 * PlayerType's bonuses to the ship type's values, and spending goes through addMoney, which
 * refuses any change that would leave a balance of zero or less.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.utils.HexUtils;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.map.actors.ModelEntity;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Represents the player
 *
 */
public class Player implements Serializable, PlayerShipI, TradeableParent, ModelEntity {

	private static final long serialVersionUID = 1L;

	private Ship ship;

	private int sentence;

	private int remainingSentence;

	private GameMapTile tile;

	private GameMapTile previousTile;

	List<GameMapTile> route = Lists.newArrayList();

	private AssetInventory assetInventory;

	private AssetDeal inProgressAssetDeal;

	private float money;

	private int stealth;

	private final Random random;

	private Battle battle;

	private int turnsSinceLastQuest;

	private int turnsSinceLastBattle;

	private int turnsSinceLastCity;

	private float drugsBought;

	private float drugsSold;

	private Quest quest;

	private PlayerType type;

	/**
	 * The tile is set through setTile, so previousTile starts out null until the first move.
	 */
	Player(GameMapTile tile, PlayerType type, Random random, AssetInventory drugInventory, Ship ship) {
		this.random = random;
		this.assetInventory = drugInventory;
		this.ship = ship;
		this.money = type.getMoneyStart();
		this.stealth = type.getStealthStart();
		this.setTile(tile);
		this.type = type;
	}

	public boolean hasRoute() {
		return getRoute().size() != 0;
	}

	public boolean isAlive() {
		return getStrength() > 0;
	}

	public void addStealth(int i) {
		this.stealth += i;
	}

	public int getStealth() {
		return stealth;
	}

	@Override
	public GameMapTile getTile() {
		return tile;
	}

	public GameMapTile getPreviousTile() {
		return previousTile;
	}

	/**
	 * Replaces the current route with a newly found one, then asks the map to redraw it; if the
	 * search throws, the old route is kept.
	 */
	public void setRouteTo(GameMap gameMap, GameMapTile targetTile) throws ValidationException {
		route = HexUtils.findRoute(gameMap, getTile(), targetTile, true);
		gameMap.refreshPlayerRoute(this);
	}

	/**
	 * Moves exactly one tile per turn: the head of the route becomes the current tile and is
	 * dropped, so a route of 3 tiles takes 3 turns.
	 */
	public void eachTurn() {
		if (route.size() > 0) {
			setTile(route.get(0));
			route.remove(0);
		}
		if (remainingSentence > 0) {
			remainingSentence--;
		}

		checkQuestProgress();
		// These counters only grow here; setOverlapping, resetTurnsSinceCity and
		// resetTurnsSinceQuest set them back to zero.
		turnsSinceLastBattle++;
		turnsSinceLastQuest++;
		turnsSinceLastCity++;
	}

	private boolean isQuestComplete() {
		return quest != null && quest.isCompleted();
	}

	/**
	 * Pays a quest once, with rewardRan guarding against repeats; a completed but unsuccessful
	 * quest gets no reward and is not flagged.
	 */
	private void checkQuestProgress() {
		if (isQuestComplete() && !quest.rewardRan()) {
			if (quest.wasSuccessful()) {
				quest.onReward();
				quest.setRewardRan();
			}
		}
	}

	public List<GameMapTile> getRoute() {
		return route;
	}

	/**
	 * Keeps the tile being left as previousTile before moving.
	 */
	private void setTile(GameMapTile tile) {
		previousTile = this.tile;
		this.tile = tile;
	}

	public int getDrugAmountWithDeal(AssetType type) {
		return getDrugAmount(type) + getDrugAmountOnlyDeal(type);
	}

	public int getDrugAmount(AssetType type) {
		return assetInventory.getAssetQuantity(type);
	}

	public void startNewAssetDeal() {
		this.inProgressAssetDeal = new AssetDeal(this, new AssetInventory());
	}

	public AssetDeal getInProgressAssetDeal() {
		return inProgressAssetDeal;
	}

	/**
	 * Zero when no deal is open, so getDrugAmountWithDeal falls back to the stored amount.
	 */
	public int getDrugAmountOnlyDeal(AssetType type) {
		return inProgressAssetDeal == null ? 0 : inProgressAssetDeal.getDrug(type);
	}

	/**
	 * Needs a deal opened by startNewAssetDeal. A deal is rejected only when it has both zero
	 * value and no goods; the settlement itself happens in AssetDealResult.
	 */
	public AssetDealResult completeDeal(GameModel gameModel, TradeableParent city) throws ValidationException {
		if (getInProgressAssetDeal().getDealValue(gameModel, city) == 0
				&& getInProgressAssetDeal().getDrugInventory().getTotalAssetsAmount() == 0) {
			throw new ValidationException("You must first buy or sell some goods");
		}
		return new AssetDealResult(gameModel, city, this, getRandom());
	}

	public float getMoney() {
		return money;
	}

	public Ship getShip() {
		return ship;
	}

	public int getTotalDrugAmount() {
		return assetInventory.getTotalAssetsAmount();
	}

	public AssetInventory getAssetInventory() {
		return assetInventory;
	}

	/**
	 * Applies the change first and throws afterwards if the balance is zero or below, so the new
	 * balance is kept even when the exception fires; addMoney checks before changing anything.
	 */
	public void addMoneyForced(float i) throws NoMoneyValidationException {
		money += i;
		if (money <= 0) {
			throw new NoMoneyValidationException();
		}
	}

	public void addMoney(float i) throws NoMoneyValidationException {
		if ((money + i) <= 0) {
			throw new NoMoneyValidationException();
		}
		money += i;
	}

	/**
	 * Every call, including the zero sentence set by payBribe, restarts the countdown and clears
	 * the contents of the open deal.
	 */
	public void setSentence(int sentence) {
		this.sentence = sentence;
		this.remainingSentence = sentence;
		if (inProgressAssetDeal != null) {
			inProgressAssetDeal.clear();
		}
	}

	public int getSentence() {
		return sentence;
	}

	public int getRemainingSentence() {
		return remainingSentence;
	}

	/**
	 * addMoney throws before setSentence runs, so a bribe the player cannot afford leaves the
	 * sentence in place.
	 */
	public void payBribe(AssetDealResult result) throws NoMoneyValidationException {
		float bribeAmount = result.getBribeAmount();
		addMoney(-bribeAmount);
		setSentence(0);
	}

	/**
	 * Price of moving from the current level to the next: level 3 costs 15000. Levels outside 1 to
	 * 9 fall through to 0.
	 */
	public int getStealthUpgradePrice() {
		float f = 0;
		switch (stealth) {
			// @formatter:off
			case 1 : f = 2000; break;
			case 2 : f = 6000; break;
			case 3 : f = 15000; break;
			case 4 : f = 40000; break;
			case 5 : f = 100000; break;
			case 6 : f = 250000; break;
			case 7 : f = 500000; break;
			case 8 : f = 1000000; break;
			case 9 : f = 2000000; break;
			// @formatter:on
		}
		return (int) f;
	}

	public boolean canUpgradeStealth() {
		return stealth != 10;
	}

	/**
	 * The price for the current level is charged before the increment, so an upgrade the player
	 * cannot afford leaves stealth unchanged.
	 */
	public void upgradeStealth() throws ValidationException {
		if (!canUpgradeStealth()) {
			throw new ValidationException("Cannot Upgrade Stealth", "You are already at Level 10, the maximum.");
		}
		addMoney(-getStealthUpgradePrice());
		stealth++;
	}

	/**
	 * Each point of stealth below the city's security takes off 0.2, and the result is clamped to
	 * between 0.2 and 1. Stealth 2 against security 5 gives 1 - 0.6 = 0.4; equal or higher stealth
	 * gives 1.
	 */
	public float getChanceOfSuccess(City city) {
		float chanceOfSuccess = 1;
		int playerStealth = this.getStealth();
		int cityStealth = city.getSecurity();

		int difference = playerStealth - cityStealth;

		if (difference < 0) {
			chanceOfSuccess += difference * 0.2f;
		}

		return (float) Math.max(Math.min(chanceOfSuccess, 1), 0.2);
	}

	public Random getRandom() {
		return random;
	}

	/**
	 * Opens a battle against the pirate. If the pirate has no route, the player's route is cleared
	 * too, and the battle counter restarts, so canBattle is false for the next two turns.
	 */
	public void setOverlapping(GameModel gameModel, Pirate pirate) {
		battle = new Battle(gameModel, this, pirate, new BattleRandomUtils(random));
		if (!pirate.hasRoute()) {
			route.clear();
		}
		turnsSinceLastBattle = 0;
	}

	public void setNotOverlapping() {
		battle = null;
	}

	public Battle getBattle() {
		return battle;
	}

	public boolean isOverlapping() {
		return battle != null;
	}

	/**
	 * Charges getRepairCost, then restores the ship to its type's full strength.
	 */
	public void repairShip() throws NoMoneyValidationException {
		addMoney(-getRepairCost());
		ship.setStrength(ship.getShipType().getStrength());
	}

	public void buyShip(Ship ship) throws NoMoneyValidationException {
		addMoney(-ship.getPrice());
		this.ship = ship;
	}

	public TextureEnum getTexture() {
		return type.getTexture();
	}

	@Override
	public int getMaxStrength() {
		return this.ship.getShipType().getStrength() + type.getStrengthBonus();
	}

	@Override
	public int getStrength() {
		return this.ship.getStrength() + type.getStrengthBonus();
	}

	/**
	 * Charges 75% of the ship type's price, scaled by the fraction of strength that is missing:
	 * max 100, strength 40 and price 1000 give 0.6 × 1000 × 0.75 = 450.
	 */
	public int getRepairCost() {
		float fractionOfStrength = (float) (getMaxStrength() - getStrength()) / getMaxStrength();
		int repairCost = Math.round(this.ship.getShipType().getPrice() * fractionOfStrength * 0.75f);
		return repairCost;
	}

	public boolean canRepair() {
		return getStrength() < getMaxStrength();
	}

	public PlayerType getPlayerType() {
		return this.type;
	}

	@Override
	public int getCapacity() {
		return this.getShip().getShipType().getCapacity() + this.getPlayerType().getCapacityBonus();
	}

	@Override
	public int getWeapons() {
		return this.getShip().getShipType().getWeapons() + this.getPlayerType().getWeaponsBonus();
	}

	/**
	 * Ship strength is floored at minus the type's strength bonus, so getStrength bottoms out at 0
	 * and isAlive turns false. With bonus 2, ship strength 5 and damage 10, the ship ends at -2
	 * and total strength at 0.
	 */
	public void damage(int damage) {
		int strength = Math.max(this.ship.getStrength() - damage, 0 - getPlayerType().getStrengthBonus());
		this.ship.setStrength(strength);
	}

	/**
	 * Subtracts both the goods held and the goods in the open deal from capacity; the in-progress
	 * deal is dereferenced, so one must have been started.
	 */
	public int getSpareCapacity() {
		return getCapacity()
				- (this.inProgressAssetDeal.getDrugInventory().getTotalAssetsAmount() + this.getTotalDrugAmount());
	}

	public void resetTurnsSinceCity() {
		this.turnsSinceLastCity = 0;
	}

	public void resetTurnsSinceQuest() {
		this.turnsSinceLastQuest = 0;
	}

	public boolean canOpenQuest() {
		return turnsSinceLastQuest >= 2;
	}

	/**
	 * Needs at least two turns since the last battle and three since the last city.
	 */
	public boolean canBattle() {
		return turnsSinceLastBattle >= 2 && turnsSinceLastCity >= 3;
	}

	public float getDrugsBought() {
		return drugsBought;
	}

	public float getDrugsSold() {
		return drugsSold;
	}

	public void addDrugsBought(float i) {
		drugsBought += i;
	}

	public void addDrugsSold(float i) {
		drugsSold += i;
	}

	public void clearQuest() {
		this.quest = null;
	}

	/**
	 * The deposit is charged first, so a quest the player cannot afford is neither accepted nor
	 * stored.
	 */
	public void setQuest(Quest quest) throws NoMoneyValidationException {
		addMoney(-quest.getDeposit());
		quest.accept();
		this.quest = quest;
	}

	public Quest getQuest() {
		return quest;
	}

	/**
	 * Builds one PlayerTradeable for each asset type present in the inventory map.
	 */
	@Override
	public List<Tradeable> getTradeables() {
		List<Tradeable> results = Lists.newArrayList();
		for (Map.Entry<AssetType, Integer> entry : assetInventory.getAssetMapEntries().entrySet()) {
			results.add(getTradeable(entry.getKey()));
		}
		return results;
	}

	@Override
	public Tradeable getTradeable(AssetType type) {
		return new PlayerTradeable(this, type, getAssetInventory().getAssetQuantity(type));
	}

	@Override
	public boolean shouldRemoveFromMap() {
		return !isAlive();
	}
}
