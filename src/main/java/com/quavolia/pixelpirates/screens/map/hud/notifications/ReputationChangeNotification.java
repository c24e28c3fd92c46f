/*
 * Tile in a gang's colour announcing that gang's new reputation: the gang name at the top, the
 * word became in the middle and the rendered reputation at the bottom. Touching it runs the base
 * touch behaviour and then opens the gangs info popup.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class ReputationChangeNotification extends Notification {

	public ReputationChangeNotification(Assets assets, final MapScreen mapScreen, Gang gang, NotificationGroup group) {
		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), group);

		setColor(gang.getColor());

		GameCoreLabel gangText = new GameCoreLabel(gang.getName(), assets.getSkin());
		gangText.setMaxWidth(getWidth());
		gangText.setPosition(getWidth() / 2, getHeight() - 16, Align.top);
		gangText.setTouchable(Touchable.disabled);
		// Text is white on a dark gang colour and black otherwise; the same test is repeated for
		// each label.
		gangText.setColor(Assets.isColorDark(getColor()) ? Color.WHITE : Color.BLACK);
		addActor(gangText);

		GameCoreLabel becameText = new GameCoreLabel("became", assets.getSkin());
		becameText.setFontScale(.7f);
		becameText.setPositionAndResize((getWidth() / 2), getHeight() / 2, Align.center);
		becameText.setTouchable(Touchable.disabled);
		becameText.setColor(Assets.isColorDark(getColor()) ? Color.WHITE : Color.BLACK);
		addActor(becameText);

		GameCoreLabel repText = new GameCoreLabel(AssetUtils.renderGangReputation(gang.getReputation()), assets.getSkin());
		repText.setFontScale(.8f);
		repText.setPositionAndResize((getWidth() / 2), 16, Align.bottom);
		repText.setTouchable(Touchable.disabled);
		repText.setColor(Assets.isColorDark(getColor()) ? Color.WHITE : Color.BLACK);
		addActor(repText);
	}

	@Override
	protected void notificationOnTouch() {
		super.notificationOnTouch();
		// Uses the mapScreen field inherited from Notification, since this class keeps no copy of
		// its own.
		mapScreen.showInfoPopupGangs();
	}

}
