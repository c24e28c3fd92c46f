/*
 * A quest to sink one specific pirate. It is offered while that pirate is alive and has no route,
 * and counts as successful once the pirate is dead. It ends, either way, as soon as the pirate
 * starts moving along a route. The reward is a fraction of the pirate's ship type price, paid to
 * the player; no deposit is taken.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class PirateQuest extends Quest {

	private static final long serialVersionUID = 1L;
	private int progress;
	private Pirate pirate;
	private Player player;
	private float reward;

	public PirateQuest(Pirate pirate, GameMapTile tile, City city, Player player, QuestRandomUtils utils) throws ValidationException {
		super(tile, city, utils);
		this.pirate = pirate;
		this.player = player;
		// Stored as a float and truncated by the int cast in getReward; for example, a fraction of
		// 0.5 on a ship price of 999 gives 499.5, paid as 499.
		this.reward = utils.getPirateRewardFraction() * pirate.getShip().getShipType().getPrice();
	}

	@Override
	public boolean shouldRemoveFromMap() {
		// This is the exact opposite of isAvailable: the quest leaves the map as soon as it stops
		// being offered.
		return !pirate.isAlive() || !pirate.getRoute().isEmpty();
	}
	
	@Override
	public TextureEnum getQuestTexture() {
		return TextureEnum.SQUARE;
	}

	@Override
	public void addProgress(int progress) {
		this.progress += progress;
	}

	@Override
	public int getTargetProgress() {
		return 1;
	}

	@Override
	public int getCurrentProgress() {
		return progress;
	}

	@Override
	public int getDeposit() {
		return 0;
	}

	public int getReward() {
		return (int) reward;
	}

	public Pirate getPirate() {
		return pirate;
	}

	@Override
	public boolean isAvailable() {
		return pirate.isAlive() && pirate.getRoute().isEmpty();
	}

	@Override
	public boolean isActive() {
		return isAccepted();
	}

	@Override
	public boolean isCompleted() {
		// Completion means the pirate died or moved off; wasSuccessful tells which.
		return wasSuccessful() || !pirate.getRoute().isEmpty();
	}

	@Override
	public boolean wasSuccessful() {
		return !pirate.isAlive();
	}

	@Override
	public String getRewardString() {
		return AssetUtils.renderMoney(getReward());
	}

	@Override
	public void onReward() {
		try {
			// A NoMoneyValidationException is printed and not rethrown.
			player.addMoney(getReward());
		} catch (NoMoneyValidationException e) {
			e.printStackTrace();
		}
	}

}
