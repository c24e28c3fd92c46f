/*
 * Non-touchable group wrapping one sprite of the player's texture at a given size. Width and
 * height report that sprite's size rather than the group's own bounds. The tile actor link is only
 * stored here, for callers to set and read.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.OnOffVisibleActor;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class PlayerActor extends GameCoreGroup implements OnOffVisibleActor {

	private GameCoreActor playerActor;
	private Player player;
	private GameMapTileActor tileActor;
	private float lastDelta;
	private final Assets assets;

	public PlayerActor(Assets assets, Player player, float playerWidth, float playerHeight) {
		this.assets = assets;
		this.player = player;
		this.playerActor = new GameCoreActor(playerWidth, playerHeight, assets.getSprite(player.getTexture()));
		// The origin is at the sprite's centre, so rotation and scaling pivot on its middle.
		playerActor.setOrigin(playerActor.getWidth() / 2f, playerActor.getHeight() / 2f);
		addActor(playerActor);
		setTouchable(Touchable.disabled);
	}

	public void setTileActor(GameMapTileActor tileActor) {
		this.tileActor = tileActor;
	}

	public GameMapTileActor getTileActor() {
		return tileActor;
	}

	@Override
	public void onVisible() {

	}

	@Override
	public void onNotVisible() {

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// getStage() is dereferenced here, so act may only run while the actor is on a stage.
		getStage().getBatch().begin();
		getStage().getBatch().end();
	}

	@Override
	public void refresh() {

	}

	public float getLastDelta() {
		return lastDelta;
	}

	@Override
	public float getHeight() {
		return playerActor.getHeight();
	}

	@Override
	public float getWidth() {
		return playerActor.getWidth();
	}

}
