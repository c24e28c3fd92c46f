/*
 * Shows a full-screen intro story over the map: a panel holding the date, a story text built from
 * the player's debt target and the game length, and a tap prompt. Actions queued in the
 * constructor fade the three labels in one after another and start the seagull sound. A tap queues
 * the end action, which slides the labels off to the left and fades the panel out. Once the fade
 * finishes, act lowers the seagull volume frame by frame and the panel then removes itself. For
 * one setup and player type, the tutorial popup opens at the point where the fade finishes.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.TutorialPopup;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class GameStory extends GameCoreActorGroup {
	/**
	 * Set when the panel's fade-out finishes; act reads it each frame to lower the seagull volume.
	 */
	protected boolean fadeSeagulls;
	private float seagullVolume = 0.5f;
	private Assets assets;
	private GameModel gameModel;
	private RunnableAction remove;
	private RunnableAction end;

	public GameStory(final Assets assets, final MapScreen mapScreen, final GameModel gameModel) {
		super(AssetsGame.getWidth(), AssetsGame.getHeight(), assets.getSprite(TextureEnum.SQUARE));
		this.assets = assets;
		this.gameModel = gameModel;
		final GameCoreLabel date = new GameCoreLabel(AssetUtils.renderDateLong(gameModel, 0), assets.getSkin());
		date.setTouchable(Touchable.disabled);
		date.setFontScale(2f);
		// The date's bottom edge sits 400 above the screen centre; the story and the prompt are
		// each placed 80 below the previous label's y.
		date.setPositionAndResize(getWidth() / 2, 400 + getHeight() / 2, Align.bottom);
		this.addActor(date);
		Player player = gameModel.getPlayer();
		final GameCoreLabel story = new GameCoreLabel(
				"During your childhood and teenage years you spend most of your time and all of your families money playing stupid Real-Time-Waiting and Pay-To-Win mobile games.  You are " + AssetUtils.renderMoney(player.getPlayerType().getTargetMoney(gameModel.getGameSetup()))
						+ " in debt.\n\nYour local violent loan shark has bailed you out, generously giving you "+AssetUtils.renderDuration(gameModel.getMaxTurns())+" to pay back the money.\n\n"
								+ "You accept there's no way you can make this money on the right side of the law.  You use your last few dollars to cobble enough money together to buy a rowing boat...",
				assets.getSkin());
		story.setTouchable(Touchable.disabled);
		story.setWidth(AssetsGame.getWidth() - 500);
		story.setWrap(true);
		story.setFontScale(1f);
		// This is read after the width and wrap are set, because a wrapped label's preferred
		// height depends on its width; Align.top then hangs the text block below the date.
		story.setHeight(story.getPrefHeight());
		story.setPosition(getWidth() / 2, date.getY() - 80, Align.top);
		this.addActor(story);
		
		final GameCoreLabel touch = new GameCoreLabel("<Tap anywhere to continue>", assets.getSkin());
		touch.setTouchable(Touchable.disabled);
		touch.setFontScale(0.8f);
		touch.setPositionAndResize(getWidth() / 2, story.getY() - 80, Align.top);
		this.addActor(touch);

		RunnableAction seagullsStart = new RunnableAction();
		seagullsStart.setRunnable(new Runnable() {

			@Override
			public void run() {
				assets.playSeagulls();
			}

		});
		final RunnableAction seagullsFade = new RunnableAction();
		seagullsFade.setRunnable(new Runnable() {

			@Override
			public void run() {
				fadeSeagulls = true;
				// The tutorial opens only for the blitz setup played as BOB, right after the
				// panel's fade finishes.
				if (gameModel.getGameSetup().equals(GameSetup.getBlitz()) && gameModel.getPlayer().getPlayerType().equals(PlayerType.BOB)) {
					mapScreen.showTutorial(TutorialPopup.getTutorialPopup(assets, mapScreen));
				}
			}

		});


		final RunnableAction allowTouch = new RunnableAction();
		allowTouch.setRunnable(new Runnable() {

			@Override
			public void run() {
				GameStory.this.setTouchable(Touchable.disabled);
			}

		});
		// remove and end are kept as fields so that act and onTouch can queue them later.
		this.remove = new RunnableAction();
		remove.setRunnable(new Runnable() {

			@Override
			public void run() {
				GameStory.this.remove();
			}

		});
		this.end = new RunnableAction();
		end.setRunnable(new Runnable() {

			@Override
			public void run() {
				// The panel fades over 2 s and then seagullsFade starts the volume fade;
				// allowTouch runs 1 s in, in parallel with the fade.
				GameStory.this.addAction(Actions.parallel(Actions.sequence(Actions.delay(1f), allowTouch), Actions.sequence(Actions.fadeOut(2), seagullsFade)));
				// Each label moves one screen width to the left in 1 s: the prompt first, the
				// story 0.2 s later and the date 0.4 s later.
				touch.addAction(Actions.sequence(Actions.delay(0), Actions.moveBy(-AssetsGame.getWidth(), 0, 1f, Interpolation.circleIn)));
				story.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveBy(-AssetsGame.getWidth(), 0, 1f, Interpolation.circleIn)));
				date.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveBy(-AssetsGame.getWidth(), 0, 1f, Interpolation.circleIn)));
			}

		});

		// Staggered fade-ins: the date from 0 to 2 s, the story from 2 to 4 s and the prompt from
		// 4 to 6 s; fadeOut(0) hides each label before it fades in.
		date.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(2f), Actions.delay(10f)));
		story.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(2f), Actions.fadeIn(2f)));
		// seagullsStart comes first in the prompt's sequence, so the sound begins as soon as the
		// actions start running.
		touch.addAction(Actions.sequence(seagullsStart, Actions.fadeOut(0), Actions.delay(4f), Actions.fadeIn(2f)));
		this.setColor(Color.BLACK);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Volume drops 0.002 per frame, so from 0.5 the fade takes about 250 frames, roughly 4 s
		// at 60 fps; float rounding can take the last step just below 0, which is set as 0. After
		// that the field resets to 0.5 and the panel is removed.
		if (fadeSeagulls) {
			if (seagullVolume > 0) {
				seagullVolume -= 0.002f;
				assets.setSeagullsVolume(Math.max(seagullVolume, 0));
			} else {
				seagullVolume = 0.5f;
				fadeSeagulls = false;
				this.addAction(remove);
			}
		}
	}

	@Override
	public void onTouch() {
		// Each tap queues the end sequence on the panel.
		this.addAction(end);
	}

}
