package com.quavolia.gamecore.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.quavolia.gamecore.GameCoreGame;

/**
 * A label that can be kept within a maximum width, by shrinking its font scale.
 */
public class GameCoreLabel extends Label {

	private float maxWidth;

	public GameCoreLabel(CharSequence text, Skin skin) {
		super(text, skin);
	}

	public void setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
	}

	/**
	 * Sizes the label to its preferred size, within the max width, then positions it. A wrapping
	 * label takes the max width, or else the room up to the world's right edge.
	 */
	public void setPositionAndResize(float x, float y, int align) {
		if (getWrap()) {
			setWidth(maxWidth > 0 ? maxWidth : GameCoreGame.getWidth() - x);
		} else if (maxWidth > 0 && getPrefWidth() > maxWidth) {
			setFontScale(getFontScaleX() * maxWidth / getPrefWidth());
		}
		setSize(getWrap() ? getWidth() : getPrefWidth(), getPrefHeight());
		setPosition(x, y, align);
	}
}
