/*
 * A quest whose target is a quantity of one randomly chosen asset type; progress toward that
 * quantity is added from outside through addProgress. All parameters are drawn from
 * QuestRandomUtils in the constructor. eachTurn spends one of two turn budgets depending on
 * whether the quest has been accepted, and the status checks read those budgets. Deposit and
 * reward are both fractions of the quantity's total base price.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class AssetQuest extends Quest {

	private static final long serialVersionUID = 1L;
	/**
	 * Running total from addProgress; it is never capped, so it can exceed quantity.
	 */
	private int progress = 0;
	private City city;
	private Player player;
	private AssetType drugType;
	private int quantity;
	/**
	 * Fraction of quantity times base price that getDeposit charges.
	 */
	private float despositFraction;
	private float rewardFraction;
	/**
	 * Turns left to accept the quest; only counts down before acceptance.
	 */
	private int availableTurns;
	/**
	 * Turns left to finish after acceptance; only counts down once accepted.
	 */
	private int activeTurns;

	public AssetQuest(GameMapTile tile, City city, Player player, QuestRandomUtils utils) throws ValidationException {
		super(tile, city, utils);
		this.city = city;
		this.player = player;
		drugType = utils.getRandomDrugType(city);
		quantity = utils.getRandomQuantity();
		despositFraction = utils.getDespositFraction();
		rewardFraction = utils.getAssetRewardFraction();
		availableTurns = utils.getRandomAvailableLife();
		activeTurns = utils.getRandomActiveLife();
	}

	@Override
	public void eachTurn() {
		if (isAccepted()) {
			// Counters are never floored, so they can go negative; the checks below test > 0 or <=
			// 0 rather than == 0.
			activeTurns--;
		} else {
			availableTurns--;
		}
	}

	/* (non-Javadoc)
	 * @see com.quavolia.pixelpirates.gamemodel.player.Quest#addProgress(int)
	 */
	@Override
	public void addProgress(int progress) {
		this.progress += progress;
	}

	/* (non-Javadoc)
	 * @see com.quavolia.pixelpirates.gamemodel.player.Quest#getTargetProgress()
	 */
	@Override
	public int getTargetProgress() {
		return quantity;
	}

	/* (non-Javadoc)
	 * @see com.quavolia.pixelpirates.gamemodel.player.Quest#getCurrentProgress()
	 */
	@Override
	public int getCurrentProgress() {
		return progress;
	}

	/* (non-Javadoc)
	 * @see com.quavolia.pixelpirates.gamemodel.player.Quest#getQuestTexture()
	 */
	@Override
	public TextureEnum getQuestTexture() {
		return drugType.getTexture();
	}

	/* (non-Javadoc)
	 * @see com.quavolia.pixelpirates.gamemodel.player.Quest#getDeposit()
	 */
	@Override
	public int getDeposit() {
		// Example: fraction 0.2, quantity 10, base price 50 gives round(100.0) = 100.
		return Math.round(despositFraction * quantity * drugType.getBasePrice());
	}

	public int getReward() {
		return Math.round(rewardFraction * quantity * drugType.getBasePrice());
	}

	/**
	 * @return the quantity
	 */
	public int getQuantity() {
		return quantity;
	}

	/**
	 * @return the drugType
	 */
	public AssetType getType() {
		return drugType;
	}

	/* (non-Javadoc)
	 * @see com.quavolia.pixelpirates.gamemodel.player.Quest#isCompleted()
	 */
	@Override
	public boolean isCompleted() {
		// True when time runs out as well as on success, so a completed quest is not necessarily
		// successful; wasSuccessful tells the two apart.
		return noActiveTurns() || wasSuccessful();
	}

	@Override
	public boolean shouldRemoveFromMap() {
		// The quest leaves the map once it is accepted or once availableTurns reaches zero.
		return !isAvailable();
	}

	@Override
	public boolean isAvailable() {
		return !isAccepted() && availableTurns > 0;
	}

	@Override
	public boolean isActive() {
		return isAccepted() && activeTurns > 0;
	}

	@Override
	public boolean wasSuccessful() {
		return getCurrentProgress() >= getTargetProgress();
	}

	public int getActiveTurns() {
		return activeTurns;
	}

	private boolean noActiveTurns() {
		return activeTurns <= 0;
	}

	protected int getAvailableTurns() {
		return availableTurns;
	}

	@Override
	public String getRewardString() {
		return AssetUtils.renderMoney(getReward());
	}

	@Override
	public void onReward() {
		try {
			// A NoMoneyValidationException is printed and not rethrown, so the caller sees no
			// failure.
			player.addMoney(getReward());
		} catch (NoMoneyValidationException e) {
			e.printStackTrace();
		}
	}

}
