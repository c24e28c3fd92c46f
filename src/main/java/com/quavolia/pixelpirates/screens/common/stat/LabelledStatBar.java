/*
 * Extends StatBar with a small white caption and passes the same assets, size, maximum and icon
 * texture up unchanged.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class LabelledStatBar extends StatBar
{
	private Label title;

	public LabelledStatBar(Assets assets, int size, String label, int maxValue, TextureEnum iconTex)
	{
		super(assets, size, maxValue, iconTex);
		title = new Label(label, assets.getSkin());
		title.setFontScale(0.6f);
		title.setColor(Color.WHITE);
		title.setSize(title.getPrefWidth(), title.getPrefHeight());
		// The label is left-aligned, so its left edge sits at x = 112 and its vertical middle sits
		// at half the bar's height.
		title.setPosition(16 * 7, getHeight() / 2, Align.left);
		addActor(title);

	}

	public void setTitleColor(Color c)
	{
		title.setColor(c);
	}
}
