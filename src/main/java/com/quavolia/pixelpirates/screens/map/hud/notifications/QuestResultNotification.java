/*
 * Brown tile reporting a finished quest as complete or failed; the outcome is fixed when the tile
 * is created. Touching it opens a dialog with the reward or the failure message, where Delete
 * removes the tile and Close or ENTER keep it.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class QuestResultNotification extends Notification {
	private NotificationGroup noteGroup;
	private Quest quest;
	private Assets assets;
	private MapScreen mapScreen;
	private Label text;
	private boolean success;

	public QuestResultNotification(Assets assets, NotificationGroup noteGroup, final MapScreen mapScreen, Quest quest, boolean success) {
		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), noteGroup);
		setColor(Assets.BROWN_COLOR);
		this.assets = assets;
		this.mapScreen = mapScreen;
		this.noteGroup = noteGroup;
		this.quest = quest;
		this.success = success;

		text = new Label("T", assets.getSkin());
		text.setTouchable(Touchable.disabled);
		text.setFontScale(.75f);
		addActor(text);

		refresh();
	}

	@Override
	public void refresh() {
		text.setText(success ? "Quest\nComplete" : "Quest\nFailure");
		// Sized to its preferred size before placing, so the bottom-centre alignment at y 10 uses
		// the real text height.
		text.setSize(text.getPrefWidth(), text.getPrefHeight());
		text.setPosition(getWidth() / 2, 10, Align.bottom);
	}

	@Override
	protected void notificationOnTouch() {
		String title;
		if (success) {
			title = "Quest Completed";
		} else {
			title = "Quest Failed";
		}
		// The reward text is read from the quest only on success.
		String s = success ? "Quest was successfully completed, you have been rewarded " + quest.getRewardString() + "." : "Your time remaining to complete the quest has expired and you have failed to receive your reward.";

		MyDialog dialog = new MyDialog(title, assets.getWindowStyle(assets)) {
			@Override
			public void result(Object obj) {
				super.result(obj);

				// Close and ENTER send true and keep the tile; only Delete, which sends false,
				// removes it.
				if (obj != Boolean.TRUE) {
					noteGroup.removeNotification(QuestResultNotification.this);
				}
			}
		};

		dialog.addLabelText(assets, s);
		dialog.button("Close", true); // sends "true" as the result
		dialog.button("Delete", false); // sends "false" as the result
		dialog.key(Keys.ENTER, true); // sends "true" when the ENTER key is pressed
		dialog.show(mapScreen);
	}
}
