package com.quavolia.gamecore.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group drawn over a touchable background button. The colour is the background's, so tinting
 * the group does not fade its other children, and the group's size follows the background's.
 */
public class GameCoreActorGroup extends Group implements Refreshable {

	private final GameCoreActorButton sprite;

	public GameCoreActorGroup(float width, float height, Sprite sprite) {
		setTransform(false);
		this.sprite = new GameCoreActorButton(width, height, sprite) {
			@Override
			public void onTouch() {
				GameCoreActorGroup.this.onTouch();
			}

			@Override
			protected void sizeChanged() {
				GameCoreActorGroup.this.setSize(getWidth(), getHeight());
			}
		};
		addActor(this.sprite);
	}

	public GameCoreActorButton getSprite() {
		return sprite;
	}

	@Override
	public Color getColor() {
		return sprite.getColor();
	}

	@Override
	public void setColor(Color color) {
		sprite.setColor(color);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		sprite.setColor(r, g, b, a);
	}

	/**
	 * Called when the background is touched; does nothing by default.
	 */
	public void onTouch() {

	}

	@Override
	public void refresh() {

	}
}
