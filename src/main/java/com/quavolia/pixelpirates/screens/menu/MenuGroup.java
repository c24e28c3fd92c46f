/*
 * Assembles the main menu: a logo, a spike sprite that starts hidden, a social page button with a
 * caption, four save slot buttons, sound and music toggles saved to preferences, a version label
 * and a leaderboard button. The constructor places every actor at its resting position.
 * animateLogo and animateButtons then add action sequences that move actors away and bring them
 * back after staggered delays, so these calls replay the entrance without changing the final
 * layout. refresh forwards to each save slot button, and the width and height reported are the
 * full game size.
 */
package com.quavolia.pixelpirates.screens.menu;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actions.TypingAction;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorButton;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.screens.common.GameButtonOnOff;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class MenuGroup extends GameCoreGroup {

	private Assets assets;
	
	private GameCoreActor logo, spike;
	private GameCoreActorButton fb;
	private Label versionNumber;
	private GameCoreLabel fbText;
	
	private GameButtonOnOff soundButton, musicButton;
	
	/**
	 * Keeps the save slot buttons after construction so that refresh and animateButtons can reach
	 * them.
	 */
	private List<SaveGameButton> saveGameButtons = Lists.newArrayList();
	
	private GameTextButton leaderboard;
	
	/**
	 * Reports the full game size instead of the bounds of the children, so anything that measures
	 * this group sees the whole screen.
	 */
	@Override
	public float getWidth() {
		return AssetsGame.getWidth();
	}
	
	@Override
	public float getHeight() {
		return AssetsGame.getHeight();
	}
	
	public MenuGroup(final Assets assets, final MenuScreen menuScreen) {
		this.assets = assets;
		
		Sprite s = assets.getSprite(TextureEnum.LOGO);
		// Sprites are drawn at 8 times their pixel size; the logo is centred horizontally, with
		// its top 30 px below the top of the screen.
		logo = new GameCoreActor(s.getWidth() * 8, s.getHeight() * 8, s);
		logo.setPosition(AssetsGame.getWidth() / 2 - logo.getWidth() / 2, AssetsGame.getHeight() - logo.getHeight() - 30);
		addActor(logo);
		
		Sprite s2 = assets.getSprite(TextureEnum.SPIKE);
		spike = new GameCoreActor(s2.getWidth() * 8, s2.getHeight() * 8, s2);	
		// fadeOut(0) makes the spike invisible at once; only the looping action in animateLogo
		// fades it in.
		spike.addAction(Actions.fadeOut(0));
		addActor(spike);
		
		
		fb = new GameCoreActorButton(200, 200, assets.getSprite(TextureEnum.FB)) {
			@Override
			public void onTouch() {
				super.onTouch();
				menuScreen.getAssetsGame().getFacebookLinkProvider().openFacebookPage("fb://page/000000000000000", "https://social.example/example-page/");
			}
		};
		fb.setPosition(AssetsGame.getWidth() / 2 + 400, AssetsGame.getHeight() - fb.getHeight() - 100);
		this.addActor(fb);
		
		fbText = new GameCoreLabel("Follow Pixel Pirates on\nFacebook for the latest\nupdates and news", assets.getSkin());
		fbText.setFontScale(0.7f);
		// The caption's top-left corner sits 48 px right of the button and 16 px above the
		// button's top edge.
		fbText.setPosition(fb.getX() + fb.getWidth() + 48, fb.getY() + fb.getHeight() + 16, Align.topLeft);
		this.addActor(fbText);
		
		
		// Slots are numbered 1 to 4 and all sit at y 220; each x is (button width + 100) × i + 30,
		// so each slot starts one button width plus a 100 px gap after the one before it.
		for(int i = 0; i < 4; i++) {				
			SaveGameButton button = new SaveGameButton(assets, menuScreen, i + 1);
			saveGameButtons.add(button);
			
			button.setPosition((button.getWidth() + 100) * i + 30, 220);
			addActor(button);
		}
		
		
		
		// The starting state comes from the "sound" preference, on when the key is absent. Each
		// touch stores isOn() after the base onTouch has run and flushes, so the setting is
		// written out at once.
		soundButton = new GameButtonOnOff(assets, "Sound", assets.getPreferences().getBoolean("sound", true)) {
			@Override
			public void onTouch() {
				super.onTouch();
				assets.getPreferences().putBoolean("sound", isOn());
				assets.getPreferences().flush();
			}
		};
		// The sound toggle sits to the left of the logo, offset by 1.25 of its own width; music is
		// placed directly to its left.
		soundButton.setPosition(logo.getX() - soundButton.getWidth() * 1.25f, AssetsGame.getHeight() - soundButton.getHeight() * 2);
		addActor(soundButton);
		
		
		musicButton = new GameButtonOnOff(assets, "Music", assets.getPreferences().getBoolean("music", true)) {
			@Override
			public void onTouch() {
				super.onTouch();
				assets.getPreferences().putBoolean("music", isOn());
				assets.getPreferences().flush();
				// Besides saving the setting, the music toggle starts or pauses playback right
				// away.
				if(isOn()) assets.playMusic();
				else assets.pauseMusic();
			}
		};
		musicButton.setPosition(soundButton.getX() - musicButton.getWidth(), AssetsGame.getHeight() - musicButton.getHeight() * 2);
		addActor(musicButton);

		
		versionNumber = new Label(Constants.versionAndImprovements, assets.getSkin());
		versionNumber.setPosition(20, AssetsGame.getHeight() - versionNumber.getHeight());
		addActor(versionNumber);
		
		
		leaderboard = new GameTextButton(assets, "Leaderboard", 500, 150) {
			@Override
			public void onTouch() {
				super.onTouch();
				
				menuScreen.showLeaderboard();
			}
		};
		leaderboard.setPosition(30, 30, Align.bottomLeft);
		this.addActor(leaderboard);
		

		// Runs each save slot button's own refresh once during construction.
		refresh();
	}

	public void animateLogo() {
		// The spike loop is wrapped in a RunnableAction so its target positions are read from the
		// logo only at the end of the logo's sequence, after the logo has fallen back to rest.
		RunnableAction animateSpike = new RunnableAction();
		animateSpike.setRunnable(new Runnable() {
			@Override
			public void run() {
				float totalMoveTime = 0.5f;
				float fadeTime = 0.25f;
				// move has no duration, so the spike jumps to the start point. In parallel it
				// fades in over 0.25 s while gliding 376 px right and 16 px down over 0.5 s, and a
				// branch waiting 0.25 s then fades it out over 0.25 s. Each cycle then pauses 4 s
				// and repeats forever.
				Action move = Actions.moveTo(logo.getX() + -16, logo.getY() + logo.getHeight() - 440);
				Action fadeIn = Actions.parallel(Actions.fadeIn(fadeTime), Actions.moveTo(logo.getX() + 360, logo.getY() + logo.getHeight() - 456, totalMoveTime));
				Action fadeOutAndMove = Actions.sequence(Actions.delay(totalMoveTime - fadeTime), Actions.fadeOut(fadeTime));
				spike.addAction(Actions.forever(Actions.sequence(
							 Actions.parallel(move, fadeIn, fadeOutAndMove),
							 Actions.delay(4)
							)
				));
			}
		});
		
		
		// Each actor jumps up 430 px at once, waits, and falls back the same distance over 1 s
		// with a bounce, so it ends where the constructor placed it.
		int logoYMove = 430;
		logo.addAction(Actions.sequence(Actions.moveBy(0, logoYMove),
										Actions.delay(2.5f),
										Actions.moveBy(0, -logoYMove, 1f, Interpolation.bounceOut),
										animateSpike
										));
		musicButton.addAction(Actions.sequence(Actions.moveBy(0, logoYMove),
												Actions.delay(3f),
												Actions.moveBy(0, -logoYMove, 1f, Interpolation.bounceOut)
												));
		soundButton.addAction(Actions.sequence(Actions.moveBy(0, logoYMove),
												Actions.delay(3f),
												Actions.moveBy(0, -logoYMove, 1f, Interpolation.bounceOut)
												));
		versionNumber.addAction(Actions.sequence(Actions.moveBy(0, logoYMove),
												Actions.delay(3.5f),
												Actions.moveBy(0, -logoYMove, 1f, Interpolation.bounceOut)
												));
		fb.addAction(Actions.sequence(Actions.moveBy(0, logoYMove),
												Actions.delay(3.5f),
												Actions.moveBy(0, -logoYMove, 1f, Interpolation.bounceOut)
												));
		// The typing time grows with the text length, at length / 50 seconds; for example, 60
		// characters type out in 1.2 s. The text is read here, before the next line empties the
		// label.
		fbText.addAction(Actions.sequence(Actions.delay(3.5f),
												new TypingAction(fbText, fbText.getText().toString(), fbText.getText().length / 50f)
												));
		fbText.setText(""); // clearing so the typing action can really have something to do on first entry
		// The leaderboard button is hidden at once, then fades in over 1 s after a 5 s wait.
		leaderboard.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(5f), Actions.fadeIn(1f)));
	}
	
	@Override
	public void refresh() {
		for(SaveGameButton button : saveGameButtons) {
			button.refresh();
		}
	}

	public void animateButtons() {
		for(SaveGameButton button : saveGameButtons) {
			// Each slot drops 1200 px at once, then after 3.5 s slides back up over 0.25 s to its
			// constructor position.
			button.addAction(Actions.sequence(Actions.moveBy(0, -1200), Actions.delay(3.5f), Actions.moveBy(0, 1200, 0.25f)));
		}
	}
}
