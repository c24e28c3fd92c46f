/*
 * Puts the same 0.6-scaled white caption as the bar variant on a StatValue and tags the result as
 * a StatActor.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class LabelledStatValue extends StatValue implements StatActor
{
	private Label title;

	public LabelledStatValue(Assets assets, int size, String label, TextureEnum iconTex)
	{
		super(assets, size, iconTex);
		title = new Label(label, assets.getSkin());
		title.setFontScale(0.6f);
		title.setColor(Color.WHITE);
		// Label's preferred size already includes the 0.6 font scale, so the left alignment below
		// works from the scaled text.
		title.setSize(title.getPrefWidth(), title.getPrefHeight());
		title.setPosition(16 * 7, getHeight() / 2, Align.left);
		addActor(title);

	}

	public void setTitleColor(Color c)
	{
		title.setColor(c);
	}

	@Override
	public void refresh()
	{
		// Only defers to StatValue; the title is never updated here.
		super.refresh();
	}
}
