/*
 * Ship actor for a player that links the on-screen ship to its Player model, so the matcher
 * processor can pair the two. The move checks compare the tile the actor currently shows with the
 * player's model tile. tryShowingPassingMessage now and then shows a random passing line in a
 * speech bubble, only for ships other than the game's own player.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.OnOffVisibleActor;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.Ship;
import com.quavolia.pixelpirates.gamemodel.player.ShipType;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class PlayerShipActor extends ShipActor implements MapEntity, OnOffVisibleActor {

	private final Player player;
	private Label shipType;
	/**
	 * Turn of the last passing bubble; it starts at 0, so the first bubble can come at turn 21 at
	 * the earliest.
	 */
	private int lastPassingMessageTurn;

	public PlayerShipActor(Assets assets, Player pirate, float pirateWidth, float pirateHeight, Actor shipTexture) {
		this(assets, pirate, pirate.getShip(), pirateWidth, pirateHeight, shipTexture);
	}

	public PlayerShipActor(Assets assets, Player pirate, Ship ship, float pirateWidth, float pirateHeight, Actor shipTexture) {
		super(assets, pirate, ship, pirateWidth, pirateHeight, shipTexture);
		this.player = pirate;
		shipType = new Label(ship.getShipType().toString(), assets.getSkin());
		shipType.setFontScale(0.5f);
		shipType.setColor(Color.GRAY);
		shipType.setWidth(shipType.getPrefWidth());
		shipType.setPosition(getWidth() / 2, 40, Align.center);
		shipType.setTouchable(Touchable.disabled);
	}

	@Override
	public Player getPlayer() {
		return this.player;
	}

	public boolean shouldPirateMove() {
		return getUITile() != null ? getUITile().equals(player.getTile()) : false;
	}

	public boolean shouldPlayerMove() {
		// A null UI tile means the actor shows no tile, so the ship does not move; otherwise it
		// moves only once the actor has reached the model tile and a route remains.
		if (getUITile() != null) {
			boolean actorAtTile = getUITile().equals(player.getTile());
			return actorAtTile && !getPlayer().getRoute().isEmpty();
		}
		return false;
	}

	public boolean isAtPlayerTile() {
		return getUITile() != null ? getUITile().equals(player.getTile()) : false;
	}

	@Override
	public ModelEntity getModel() {
		return getPlayer();
	}
	
	public void tryShowingPassingMessage(){
		int turn = AssetsGame.getGameModel().getTurn();
		// This needs another player's ship, more than 20 turns since the last bubble, a non-empty
		// route and a 1-in-10 roll; with the last bubble at turn 30, the next can come at turn 51
		// at the earliest.
		if (!player.equals(AssetsGame.getGameModel().getPlayer()) && turn - lastPassingMessageTurn > 20 && !player.getRoute().isEmpty() && player.getRandom().nextInt(10) == 0) {
			lastPassingMessageTurn = turn;
			List<String> msgs = ShipType.getPassingMessages();
			// The index is drawn from the player's own random source, in the range 0 to size minus
			// 1.
			this.showSpeechBubble(msgs.get(player.getRandom().nextInt(msgs.size())));
		}
	}

}
