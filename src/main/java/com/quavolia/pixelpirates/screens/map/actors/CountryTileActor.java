/*
 * Draws a non-touchable plate in a country's colour at 75% opacity, with the country's name on it
 * at half opacity.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.gamecore.actors.OnOffVisibleActor;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class CountryTileActor extends GameCoreActorGroup implements OnOffVisibleActor {

	public CountryTileActor(Assets assets, Country country) {
		super(100, 100, assets.getSprite(TextureEnum.SQUARE));
		setTouchable(Touchable.disabled);
		setColor(country.getColor());
		getColor().a = 0.75f;
		GameCoreLabel countryName = new GameCoreLabel(country.getName(), assets.getSkin());
		countryName.setFontScale(1);
		// The text is white on a dark country colour and black otherwise, so the name stays
		// readable against the plate.
		countryName.setColor(Assets.isColorDark(country.getColor()) ? Color.WHITE : Color.BLACK);
		countryName.getColor().a = 0.5f;
		// The label takes its preferred size at font scale 1, and the plate size set below is
		// derived from that size.
		countryName.setWidth(countryName.getPrefWidth());
		countryName.setHeight(countryName.getPrefHeight());
		this.addActor(countryName);
		// The plate is the label's size plus 40 in each dimension, so it grows with longer country
		// names.
		this.getSprite().setWidth(countryName.getWidth() + 40);
		this.getSprite().setHeight(countryName.getHeight() + 40);
		countryName.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
	}

	@Override
	public void onVisible() {
		
	}

	@Override
	public void onNotVisible() {
		
	}

}
