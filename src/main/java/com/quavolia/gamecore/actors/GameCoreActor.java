package com.quavolia.gamecore.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws a sprite's region, tinted by the actor's own colour. The sprite itself is
 * never changed, so one sprite can back several actors.
 */
public class GameCoreActor extends Actor {

	private final Sprite sprite;

	public GameCoreActor(float width, float height, Sprite sprite) {
		this.sprite = sprite;
		setSize(width, height);
	}

	public GameCoreActor(Sprite sprite) {
		this(sprite.getWidth(), sprite.getHeight(), sprite);
	}

	public Sprite getSprite() {
		return sprite;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}
}
