/*
 * Shows a notification tile for an AssetQuest. The tile holds the quest city's name, an icon taken
 * from the quest type's texture, and a "current/target" progress line. The constructor builds the
 * fixed parts and then calls refresh(), which only rewrites and re-centres the progress text.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.player.AssetQuest;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class AssetQuestNotification extends Notification implements QuestNotification {

	private AssetQuest quest;
	private Label progressText;

	public AssetQuestNotification(Assets assets, MapScreen mapScreen, NotificationGroup noteGroup, AssetQuest quest) {
		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), noteGroup);
		
		this.quest = quest;
		
		setColor(Assets.BROWN_COLOR);
		
		// Spaces become line breaks, so a city name of several words stacks one word per line.
		GameCoreLabel title = new GameCoreLabel(quest.getCity().getName().replace(" ", "\n"), assets.getSkin());
		// Uses white text on a dark tile colour and black otherwise, keeping the title readable on
		// the brown background.
		title.setColor(Assets.isColorDark(getColor()) ? Color.WHITE : Color.BLACK);
		title.setTouchable(Touchable.disabled);
		title.setHeight(title.getPrefHeight());
		title.setMaxWidth(getWidth() - 16);
		title.setPosition(getWidth() / 2,getHeight() - 8,Align.top);
		addActor(title);
		
		GameCoreActor sprite = new GameCoreActor(80, 80, assets.getSprite(quest.getType().getTexture()));
		sprite.setTouchable(Touchable.disabled);
		sprite.setPosition(getWidth() / 2, 56, Align.bottom);
		addActor(sprite);
		
		// The "T" text is only a placeholder; refresh() at the end of the constructor replaces it.
		progressText = new Label("T", assets.getSkin());
		progressText.setFontScale(Assets.SMALL_TEXT_SCALE);
		addActor(progressText);
		
		refresh();
	}


	@Override
	public Quest getQuest() {
		return quest;
	}


	@Override
	public void refresh() {
		// For example, 3 of 10 shows "3/10". The size is then reset to the preferred size so the
		// bottom-centre alignment uses the new text's width.
		progressText.setText(quest.getCurrentProgress() + "/" + quest.getTargetProgress());
		progressText.setSize(progressText.getPrefWidth(), progressText.getPrefHeight());
		progressText.setPosition(getWidth() / 2, 10, Align.bottom);
	}
}
