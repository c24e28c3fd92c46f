/*
 * Base for quests that sit on a map tile and are tied to a city; subclasses supply progress,
 * completion, success, deposit and reward. Player.setQuest calls accept after charging the
 * deposit. Player.checkQuestProgress calls onReward once the quest is completed and successful,
 * then calls setRewardRan so the reward is not paid again.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.map.actors.ModelEntity;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.io.Serializable;

/**
 * Quests are given to the player to complete.
 *
 */
public abstract class Quest implements Serializable, ModelEntity {

	private static final long serialVersionUID = 1L;

	private boolean moneyPaid;

	private boolean notified;

	private GameMapTile tile;

	private City city;

	private boolean accepted;

	/**
	 * Claims the tile for this quest and throws when the tile already holds one, so a tile carries
	 * at most one quest at a time.
	 */
	public Quest(GameMapTile tile, City city, QuestRandomUtils utils) throws ValidationException {
		this.tile = tile;
		this.city = city;

		if (tile.getQuest() != null) {
			throw new ValidationException("Quest already exists at tile");
		}
		tile.setQuest(this);
	}

	public void eachTurn() {
	}

	public abstract boolean isAvailable();

	public abstract boolean isActive();

	public abstract int getCurrentProgress();

	public abstract int getTargetProgress();

	public abstract boolean isCompleted();

	public abstract void addProgress(int i);

	public abstract TextureEnum getQuestTexture();

	public abstract String getRewardString();

	public abstract boolean wasSuccessful();

	public abstract int getDeposit();

	public City getCity() {
		return city;
	}

	public void accept() {
		accepted = true;
	}

	public boolean isAccepted() {
		return accepted;
	}

	@Override
	public GameMapTile getTile() {
		return tile;
	}

	/**
	 * Sets the moneyPaid flag that rewardRan reads.
	 */
	public void setRewardRan() {
		this.moneyPaid = true;
	}

	public boolean rewardRan() {
		return moneyPaid;
	}

	public void setNotified() {
		this.notified = true;
	}

	public boolean isNotified() {
		return notified;
	}

	public abstract void onReward();

}
