/*
 * Sprite-backed actor that turns a short press into a click. The listener records where the press
 * began, and on release calls onTouch only if the finger moved less than 50 units horizontally and
 * touching is enabled. Subclasses override onTouch, and setCanTouch turns clicks off or on without
 * removing the listener.
 */
package com.quavolia.gamecore.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class GameCoreActorButton extends GameCoreActor {

	private boolean canTouch = true;

	public GameCoreActorButton(float width, float height, Sprite sprite) {
		super(width, height, sprite);
		init();
	}

	public GameCoreActorButton(Sprite sprite) {
		this(300, 100, sprite);
	}

	private void init() {
		addListener(new InputListener() {
			private float touchDownX;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touchDownX = x;
				// Returning true claims the press, so this listener receives the matching touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// only a touch that did not drag too far counts as a click
				if (Math.abs(x - touchDownX) < 50f && canTouch()) {
					onTouch();
				}
				Gdx.app.log(getClass().getName(), "onTouch()");
			}
		});
	}

	public void setCanTouch(boolean b) {
		canTouch = b;
	}

	private boolean canTouch() {
		return canTouch;
	}

	public void onTouch() {

	}

}
