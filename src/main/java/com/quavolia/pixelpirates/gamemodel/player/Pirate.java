/*
 * A computer-controlled Player with an optional gang. It marks danger tiles around its position on
 * the map and flags an overlap when the player stands on one of them. eachTurn counts down the
 * idle wait while the route is empty, then refreshes the danger tiles, then checks overlap.
 * setRouteTo starts a new random wait after each route, and needsNewRoute holds off a new route
 * until that wait runs out.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.badlogic.gdx.graphics.Color;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.hud.notifications.ReputationChangeNotification;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Pirate extends Player {

	private static final long serialVersionUID = 1L;
	private Gang gang;
	/**
	 * Tiles this pirate last marked as danger, kept so they can be unmarked when it moves or dies.
	 */
	private List<GameMapTile> adjTiles;
	private int turnsToStayStillAfterRoute = 0;
	
	Pirate(GameMapTile currentTile, PlayerType playerType, Gang gang, Random random, AssetInventory drugInventory, Ship ship) {
		super(currentTile, playerType, random, drugInventory, ship);
		this.gang = gang;
		adjTiles = Lists.newArrayList();
	}
	
	public boolean needsNewRoute(boolean menuScreen) {
		// On the menu screen the idle wait is ignored, so a pirate gets a new route as soon as its
		// route is empty.
		return getRoute().isEmpty() && (turnsToStayStillAfterRoute <= 0 || menuScreen);
	}
	
	public void eachTurn(GameModel gameModel, Player player, GameMap gameMap) {
		super.eachTurn();
		if (getRoute().isEmpty()) {
			// Counts down only while idle; it can go negative, which needsNewRoute treats as
			// expired.
			turnsToStayStillAfterRoute--;
		}
		refreshTiles(gameMap);
		// An overlap is flagged only if the player can battle, has no remaining sentence, and the
		// game has started.
		if (isPlayerOverlapping(player) && player.canBattle() && player.getRemainingSentence() == 0 && gameModel.isGameStarted()) {
			player.setOverlapping(gameModel, this);
		}
		
	}

	public void refreshTiles(GameMap gameMap) {
		List<GameMapTile> newDangerTiles = Lists.newArrayList();
		if (isAlive()) {
			// With gang reputation exactly 1, only the pirate's own tile is marked, not its
			// neighbours.
			if (getGangRep() != 1) {
				newDangerTiles = gameMap.getAdjacentTravelTiles(getTile().getX(), getTile().getY());
			}
			newDangerTiles.add(getTile());
		}
		else {
			// A dead pirate gets an empty set, so every tile it marked is cleared below.
			newDangerTiles = new ArrayList<GameMapTile>();
		}
		// Tiles no longer covered are unmarked first; the new set is marked afterwards. Tiles
		// already in a given state are skipped.
		for (GameMapTile tile : adjTiles) {
			if (!newDangerTiles.contains(tile) && tile.isDanger()) {
				tile.setDanger(false, getGangColor());
			}
		}
		adjTiles.clear();
		adjTiles.addAll(newDangerTiles);
		for (GameMapTile tile : adjTiles) {
			if (!tile.isDanger()) {
				tile.setDanger(true, getGangColor());
			}
		}
	}
	
	@Override
	public void setRouteTo(GameMap gameMap, GameMapTile targetTile) throws ValidationException {
		super.setRouteTo(gameMap, targetTile);
		// After each new route the pirate idles for 0 to 249 turns once the route ends.
		this.turnsToStayStillAfterRoute = getRandom().nextInt(250);
	}
	
	private boolean isPlayerOverlapping(Player player) {
		return adjTiles.contains(player.getTile());
	}
	
	public int getGangRep() {
		// Without a gang: reputation 0, the alert colour, and the name "No".
		return gang == null ? 0 : gang.getReputation();
	}
	
	public Color getGangColor() {
		return gang == null ? Assets.ALERT_COLOR : gang.getColor();
	}
	
	public String getGangName() {
		return gang == null ? "No" : gang.getName();
	}
	
	
	public void processReputation(int repDelta, Assets assets, MapScreen mapScreen) {
		if (gang != null) {
			int prev = gang.getReputation();
			gang.addReputation(repDelta);
			int next = gang.getReputation();
			// A notification is shown only when the reputation value actually changed, so a delta
			// that leaves it unchanged shows nothing.
			if (prev != next) {
				ReputationChangeNotification reputationNotification = new ReputationChangeNotification(assets, mapScreen, gang, mapScreen.getMapHud().getNoteGroup());
				mapScreen.getMapHud().getNoteGroup().addNotification(reputationNotification);
			}
		}
	}
}
