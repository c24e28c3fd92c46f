package com.quavolia.gamecore.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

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
	 * Sizes the label to its preferred size, within the max width, then positions it.
	 */
	public void setPositionAndResize(float x, float y, int align) {
		if (maxWidth > 0 && getPrefWidth() > maxWidth) {
			setFontScale(getFontScaleX() * maxWidth / getPrefWidth());
		}
		setSize(getPrefWidth(), getPrefHeight());
		setPosition(x, y, align);
	}
}
