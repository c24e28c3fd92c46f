/*
 * Tile announcing that one tradeable's price in one place is high or low, coloured by the asset's
 * type. It records the asset's price shift when created and asks to be deleted once a new shift
 * starts or the player turns off notes for that type. Touching it opens a dialog that can delete
 * it.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.city.CityAsset;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class PriceNotification extends Notification {

	private CityAsset cityDrug;
	private int startTurn;
	private int shiftStartTurn;
	private MapScreen mapScreen;
	private boolean up;

	public PriceNotification(Assets assets, CityAsset cityDrug, NotificationGroup group, MapScreen mapScreen) {
		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), group);
		// Snapshot compared in shouldDelete(); a different shift start means this tile is out of
		// date.
		this.shiftStartTurn = cityDrug.getCurrentShiftStartTurn();
		this.startTurn = AssetsGame.getGameModel().getTurn();
		this.mapScreen = mapScreen;
		Color backColor = cityDrug.getType().getColor();
		setColor(backColor);
		this.cityDrug = cityDrug;
		// Decided once. The group creates this tile only when high or low holds, so false here
		// means LOW.
		up = cityDrug.showPriceHighNotification(AssetsGame.getGameModel());

		// Spaces become line breaks, so each word of the name gets its own line.
		GameCoreLabel country = new GameCoreLabel(cityDrug.getTradeableParent().getName().replace(" ", "\n"), assets.getSkin());
		// Text is white on dark backgrounds and black otherwise.
		country.setColor(Assets.isColorDark(backColor) ? Color.WHITE : Color.BLACK);
		country.setTouchable(Touchable.disabled);
		country.setHeight(country.getPrefHeight());
		country.setMaxWidth(getWidth() - 16);
		country.setPosition(getWidth() / 2, getHeight() - 8, Align.top);
		addActor(country);

		GameCoreActor item = new GameCoreActor(100, 100, assets.getSprite(cityDrug.getType().getTexture()));
		item.setTouchable(Touchable.disabled);
		item.setPosition(getWidth() / 4 - item.getWidth() / 2, 0);
		addActor(item);

		GameCoreLabel label = new GameCoreLabel(up ? "HIGH" : "LOW", assets.getSkin());
		label.setFontScale(.6f);
		label.setColor(Assets.isColorDark(backColor) ? Color.WHITE : Color.BLACK);
		label.setTouchable(Touchable.disabled);
		// The caption sits at three quarters of the width, level with the middle of the item icon
		// placed at one quarter.
		label.setPositionAndResize(getWidth() / 4 * 3, item.getHeight() / 2, Align.center);
		addActor(label);
	}

	@Override
	public void notificationOnTouch() {
		MyDialog dialog = new MyDialog(AssetUtils.renderDate(AssetsGame.getGameModel(), startTurn) + " - " + cityDrug.getTradeableParent().getName(),
			assets.getWindowStyle(assets)) {
			@Override
			public void result(Object obj) {
				super.result(obj);

				// Both the Delete button and ENTER send true and remove the tile; Close only hides
				// the dialog.
				if (obj == Boolean.TRUE) {
					group.removeNotification(PriceNotification.this);
				}
			}
		};

		dialog.addLabelText(assets, "The price of " + cityDrug.getType().getName() + " in " + cityDrug.getTradeableParent().getName() + " is expected to " + (up ? "stay high" : "go low") + " for a while.");
		dialog.button("Delete", true); // sends "true" as the result
		dialog.button("Close", false); // sends "false" as the result
		dialog.key(Keys.ENTER, true); // sends "true" when the ENTER key is pressed
		dialog.show(mapScreen);
	}

	@Override
	public boolean shouldDelete() {
		return !AssetsGame.getGameModel().getNoteOption(cityDrug.getType()) || cityDrug.getCurrentShiftStartTurn() != shiftStartTurn;
	}

	@Override
	public void onDelete() {
	}

}
