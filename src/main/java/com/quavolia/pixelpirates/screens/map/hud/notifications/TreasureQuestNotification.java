/*
 * Builds a yellow treasure-quest notification for the map HUD. It shows a centred icon, a
 * direction label along the top and a label for the days the quest has been active along the
 * bottom. None of these children is touchable, so touches reach the notification itself. The
 * constructor adds the children and then calls refresh, which rewrites the days text from the
 * quest's active turns and re-anchors both labels. The direction text is worked out once, from the
 * map screen, at construction.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class TreasureQuestNotification extends Notification implements QuestNotification {

	private TreasureQuest quest;
	private GameCoreLabel directionText;
	private GameCoreLabel progressText;

	public TreasureQuestNotification(Assets assets, MapScreen mapScreen, NotificationGroup group,
									 TreasureQuest quest) {

		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), group);
		this.quest = quest;

		setColor(Assets.YELLOW);

		// Centred horizontally: with a notification width of 200, the 120-wide icon sits at x =
		// 200/2 - 120/2 = 40, and 56 up from the bottom.
		GameCoreActor icon = new GameCoreActor(120, 120, assets.getSprite(TextureEnum.CAPACITY_ICON));
		icon.setTouchable(Touchable.disabled);
		icon.setPosition(getWidth() / 2 - icon.getWidth() / 2, 56);
		addActor(icon);

		directionText = new GameCoreLabel(quest.getDirection(mapScreen), assets.getSkin());
		directionText.setFontScale(0.6f);
		directionText.setColor(Color.BLACK);
		directionText.setTouchable(Touchable.disabled);
		addActor(directionText);

		progressText = new GameCoreLabel("T", assets.getSkin());
		progressText.setFontScale(0.6f);
		progressText.setColor(Color.BLACK);
		progressText.setTouchable(Touchable.disabled);
		addActor(progressText);

		refresh();
	}

	@Override
	public Quest getQuest() {
		return quest;
	}

	@Override
	public void refresh() {

		// Positioned after setText, so the label's bottom centre lands at (half width, 10) for
		// whatever length the new days string has.
		progressText.setText(AssetUtils.renderDurationDays(quest.getActiveTurns()));
		progressText.setPositionAndResize(getWidth() / 2, 10, Align.bottom);

		// The label is moved but never re-texted, so it keeps the string quest.getDirection
		// returned when the notification was built.
		directionText.setPositionAndResize(getWidth() / 2, getHeight() - 10, Align.top);
	}
}
