/*
 * Alert-coloured tile tracking the game goal: the setup's name at the top, the target balance in
 * the middle and the time remaining at the bottom. refresh() recomputes the countdown from the
 * turns left. The tile asks for deletion once the game is no longer in progress, which also stops
 * NotificationGroup from adding it.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class ProgressNotification extends Notification {
	private MapScreen screen;
	private GameModel gameModel;
	private GameCoreLabel progressText;

	public ProgressNotification(Assets assets, MapScreen screen, NotificationGroup group) {
		super(assets, screen, assets.getSprite(TextureEnum.HINT), group);
		this.screen = screen;
		setColor(Assets.ALERT_COLOR);
		gameModel = AssetsGame.getGameModel();

		GameCoreLabel type = new GameCoreLabel(gameModel.getGameSetup().getName(), assets.getSkin());
		type.setTouchable(Touchable.disabled);
		type.setFontScale(.75f);
		type.setMaxWidth(getWidth() - 32);
		type.setPositionAndResize(getWidth() / 2, getHeight() - 16, Align.top);
		addActor(type);

		GameCoreLabel target = new GameCoreLabel(AssetUtils.renderMoney(gameModel.getGameSetup().getPlayerType().getTargetMoney(gameModel.getGameSetup())), assets.getSkin());
		target.setTouchable(Touchable.disabled);
		target.setMaxWidth(getWidth() - 32);
		target.setPositionAndResize(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(target);

		// Placeholder text; the refresh() call just below replaces it with the countdown and
		// positions it.
		progressText = new GameCoreLabel("T", assets.getSkin());
		progressText.setTouchable(Touchable.disabled);
		progressText.setFontScale(.75f);
		addActor(progressText);
		refresh();
	}

	@Override
	public void notificationOnTouch() {
		String targetMoney = AssetUtils.renderMoney(gameModel.getPlayer().getPlayerType().getTargetMoney(gameModel.getGameSetup()));
		// Turns left is maxTurns minus the current turn; for example, 100 and 40 give 60 turns to
		// render.
		String duration = AssetUtils.renderDuration(gameModel.getMaxTurns() - gameModel.getTurn());
		screen.showNoteDialog(duration + " left to reach " + targetMoney, "You have " + duration + " left to reach your target balance of " + targetMoney
			+ " and pay back your local violent loan shark.\n\nReaching a balance of " + targetMoney + " at any point in the next " + duration
			+ " will win the game and unlock another Pirate all the way up to Trevor!");
	}

	@Override
	public boolean shouldDelete() {
		return (!gameModel.isGameInProgress());
	}

	@Override
	public void refresh() {
		// Shows the same turns-left figure as the dialog, in short form, and re-measures and
		// bottom-centres it on each refresh.
		progressText.setText(AssetUtils.renderShortDuration(gameModel.getMaxTurns() - gameModel.getTurn()));
		progressText.setMaxWidth(getWidth() - 32);
		progressText.setPositionAndResize(getWidth() / 2, 16, Align.bottom);
	}
}
