/*
 * Quest tile for a pirate quest: a brown tile showing the target pirate's ship and a WANTED
 * caption. Its touch behaviour comes from the anonymous subclass that NotificationGroup builds.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.player.PirateQuest;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.actors.PlayerShipActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class PirateQuestNotification extends Notification implements QuestNotification {
	private PirateQuest quest;
	private GameCoreLabel progressText;

	public PirateQuestNotification(Assets assets, final MapScreen mapScreen, NotificationGroup group, PirateQuest pirateQuest) {
		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), group);
		this.quest = pirateQuest;

		setColor(Assets.BROWN_COLOR);
		// The icon is 120x120, centred across the tile at y 56, and ignores touches so the tile
		// underneath receives them.
		PlayerShipActor icon = new PlayerShipActor(assets, quest.getPirate(), 120, 120, null);
		icon.setTouchable(Touchable.disabled);
		icon.setPosition(getWidth() / 2 - icon.getWidth() / 2, 56);
		addActor(icon);

		progressText = new GameCoreLabel("WANTED", assets.getSkin());
		progressText.setFontScale(.6f);
		progressText.setTouchable(Touchable.disabled);
		addActor(progressText);
		// Places the caption now; each later refresh re-centres it at the bottom.
		refresh();
	}

	/**
	 * Lets NotificationGroup compare this tile's quest with the player's current one and drop the
	 * tile when they differ.
	 */
	@Override
	public Quest getQuest() {
		return quest;
	}

	@Override
	public void refresh() {
		progressText.setPositionAndResize(getWidth() / 2, 10, Align.bottom);
	}
}
