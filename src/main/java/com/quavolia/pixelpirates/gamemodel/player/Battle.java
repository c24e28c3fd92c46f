/*
 * Resolves a fight between the player and one pirate, one turn at a time. The constructor turns
 * the two weapon counts into a fixed success bonus. Each battleTurn call processes the player's
 * action and then the pirate's. Each action rolls for success, and a successful attack damages the
 * other side. The turn pair is recorded in battleTurns. The battleOver flag is shared by both
 * calls in a turn; once set, it stops the end-of-battle step from running again.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;

import java.io.Serializable;
import java.util.List;

public class Battle implements Serializable {
	
	/**
	 * Action codes passed to battleTurn and stored in BattleTurnShip.
	 */
	public static final int ATTACK = 0;
	public static final int RETREAT = 1;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Pairs the player's and the pirate's outcome for one call to battleTurn.
	 */
	public class BattleTurn implements Serializable {
		
		private static final long serialVersionUID = 1L;

		private final BattleTurnShip playerShipTurn; 
		private final BattleTurnShip pirateShipTurn;
		
		private BattleTurn(BattleTurnShip playerShipTurn, BattleTurnShip pirateShipTurn) {
			this.playerShipTurn = playerShipTurn;
			this.pirateShipTurn = pirateShipTurn;
		}

		/**
		 * @return the playerShipTurn
		 */
		public BattleTurnShip getPlayerShipTurn() {
			return playerShipTurn;
		}

		/**
		 * @return the pirateShipTurn
		 */
		public BattleTurnShip getPirateShipTurn() {
			return pirateShipTurn;
		}
	}
	
	public class BattleTurnShip implements Serializable {
		
		private static final long serialVersionUID = 1L;

		/**
		 * Selects which Constants override applies in wasSuccessful.
		 */
		private boolean isPlayer;
		private final int action; 
		private final boolean success;
		
		private BattleTurnShip(boolean isPlayer, int playerAction, boolean success) {
			this.isPlayer = isPlayer;
			this.action = playerAction;
			this.success = success;
		}

		/**
		 * @return the action
		 */
		public int getAction() {
			return action;
		}

		/**
		 * @return the success, unless overridden by the constants for this side
		 */
		public boolean wasSuccessful() {
			// A non-null Boolean in Constants replaces the rolled result. processAction reads this
			// method, so an override also decides damage and retreat.
			if (isPlayer && Constants.PLAYER_BATTLE_TURN_SUCCESS != null) {
				return Constants.PLAYER_BATTLE_TURN_SUCCESS;
			}
			else if (!isPlayer && Constants.PIRATE_BATTLE_TURN_SUCCESS != null) {
				return Constants.PIRATE_BATTLE_TURN_SUCCESS;
			}
			return success;
		}

		/**
		 * @return the isPlayer
		 */
		public boolean isPlayer() {
			return isPlayer;
		}
	}
	
	private GameModel gameModel;
	private List<BattleTurn> battleTurns;
	private Player player;
	private Pirate pirate;
	private BattleRandomUtils random;
	private boolean battleOver;
	private float playerWeaponAdvantagePercentage;
	
	public Battle(GameModel gameModel, Player player, Pirate pirate, BattleRandomUtils random) {
		this.gameModel = gameModel;
		this.battleTurns = Lists.newArrayList();
		this.player = player;
		this.pirate = pirate;
		this.random = random;
		
		int playerWeapons = player.getWeapons();
		int pirateWeapons = pirate.getWeapons();
		setPlayerWeaponAdvantagePercentage(playerWeapons, pirateWeapons);
	}

	/**
	 * Example: 8 player weapons against 4 gives fraction 0.5 and advantage 5, so the percentage is
	 * 0.1. The player then succeeds 60% of the time and the pirate 40%. With 10 against 1, the
	 * advantage is 9 and is clamped to 5. The result therefore always lies in [-0.1, 0.1]. Equal
	 * counts, including both zero, give 0.
	 */
	private void setPlayerWeaponAdvantagePercentage(int playerWeapons, int pirateWeapons) {
		float playerWeaponAdvantage;
		if (playerWeapons > pirateWeapons) {
			float fraction = (float) pirateWeapons / playerWeapons;
			playerWeaponAdvantage = (1 - fraction) * 10;
		}
		else if (pirateWeapons > playerWeapons) {
			float fraction = (float) playerWeapons / pirateWeapons;
			playerWeaponAdvantage = (1 - fraction) * -10;
		}
		else {
			/* Equal weapons */
			playerWeaponAdvantage = 0;
		}
		if (playerWeaponAdvantage < -5) {
			playerWeaponAdvantage = -5;
		}
		else if (playerWeaponAdvantage > 5) {
			playerWeaponAdvantage = 5;
		}
		playerWeaponAdvantagePercentage = playerWeaponAdvantage / 50;
	}
	
	public BattleTurn battleTurn(int playerAction, int pirateAction) {
		
		// The player's action is processed first, so its damage lands before the pirate's action
		// is evaluated in the same turn. The pirate receives the negated advantage.
		BattleTurn battleTurn = new BattleTurn(
				processAction(player, playerAction, pirateAction, playerWeaponAdvantagePercentage, pirate),
				processAction(pirate, pirateAction, playerAction, -playerWeaponAdvantagePercentage, player));
		battleTurns.add(battleTurn);
		
		return battleTurn;
	}

	/**
	 * @return the player
	 */
	public Player getPlayer() {
		return player;
	}

	/**
	 * @return the pirate
	 */
	public Pirate getPirate() {
		return pirate;
	}

	private BattleTurnShip processAction(Player actionPlayer, int action, int otherAction,
			float actionShipWeaponAdvantagePercentage, Player otherPlayer) {
		
		// Base chance is one half, shifted by the side's advantage; the roll below succeeds when
		// the random fraction falls under it.
		float chanceOfSuccessPercentage = 0.5f + actionShipWeaponAdvantagePercentage;
		boolean succeeded = chanceOfSuccessPercentage == 0 ? false : 
			chanceOfSuccessPercentage == 1 ? true : random.getSuccessFraction() < chanceOfSuccessPercentage;
		
		// Side is decided by equality with the battle's player, which picks the matching Constants
		// override.
		BattleTurnShip battleTurnShip = new BattleTurnShip(actionPlayer.equals(player), action, succeeded);
		// Uses wasSuccessful, not the raw roll, so Constants overrides take effect here.
		if (battleTurnShip.wasSuccessful() && battleTurnShip.getAction() == ATTACK) {
			int damageAmount = random.getDamageAmount();
			otherPlayer.damage(damageAmount);
		}
		
		// && binds tighter than ||. The battle ends on a successful retreat, or when either side
		// has zero strength whatever the action. It ends once, so a sunk pirate is replaced once.
		if (!battleOver && (battleTurnShip.getAction() == RETREAT && battleTurnShip.wasSuccessful() || actionPlayer.getStrength() == 0
				|| otherPlayer.getStrength() == 0)) {
			battleOver  = true;
			// Only a dead pirate triggers a replacement; a player loss or a retreat adds no new
			// pirate.
			if (!pirate.isAlive()) {
				gameModel.addPirate();
			}
		}
		
		return battleTurnShip;
	}

	/**
	 * @return the battleOver
	 */
	public boolean isBattleOver() {
		return battleOver;
	}
	
	public boolean hasPlayerWon() {
		// A successful retreat ends the battle without a win, because the pirate is still alive.
		return isBattleOver() && player.isAlive() && !pirate.isAlive();
	}

	/**
	 * @return the battleTurns
	 */
	public List<BattleTurn> getBattleTurns() {
		// Returns the live list, so callers see turns added later.
		return battleTurns;
	}

	/**
	 * @return the playerWeaponAdvantagePercentage
	 */
	protected float getPlayerWeaponAdvantage() {
		return playerWeaponAdvantagePercentage;
	}
}
