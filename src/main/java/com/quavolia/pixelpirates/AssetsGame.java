/*
 * Game entry that extends the core game with a 2560 by 1440 base size, platform utilities and
 * analytics. create opens the menu. Starting a new game builds and validates a model, keeps it in
 * a static field and switches to the map screen. Saving writes the model under its index, adds a
 * leaderboard entry when the model allows it, and tells an open map screen to show its autosave
 * notice. Every screen change is logged to analytics by class name.
 */
package com.quavolia.pixelpirates;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.quavolia.gamecore.GameCoreGame;
import com.quavolia.gamecore.actors.GameCoreAssets;
import com.quavolia.gamecore.thirdparty.Analytics;
import com.quavolia.gamecore.thirdparty.FacebookLinkProvider;
import com.quavolia.gamecore.thirdparty.PlatformUtils;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.gamemodel.utils.Leaderboard;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.menu.MenuScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.io.IOException;

public class AssetsGame extends GameCoreGame {

	public static final String PRODUCT_PURCHASE_ID = "unlock";
	private PlatformUtils platformUtils;
	private static GameModel gameModel;

	public AssetsGame(String version, FacebookLinkProvider facebookPageProvider, Analytics analytics,
			PlatformUtils platformUtils) {
		super(2560, 1440, facebookPageProvider, analytics);
		this.platformUtils = platformUtils;
		// The version text is "v" plus the version, a space and the improvements note; for version
		// 1.2 it starts "v1.2 ".
		Constants.versionAndImprovements = "v"+version + " " + Constants.improvements;

	}

	@Override
	public void create() {
		super.create();

		setMenuScreen(false);

	}

	public void newGame(int index, GameSetup gameSetup) {
		// No progress bar is shown and the map is validated.
		GameModel gameModel = generateGameModel(index, gameSetup, null, true);

		setGameScreen(gameModel);

	}

	public GameModel generateGameModel(final int index, GameSetup gameSetup, ProgressBar progressBar,
			boolean validation) {
		return new GameModel(index, gameSetup, progressBar, validation);

	}

	private void showMenuScreen(boolean quickLoad) {

		MenuScreen menuScreen = new MenuScreen(getAssets(), this, getViewport(), quickLoad);
		menuScreen.refresh();
		setScreen(menuScreen);
	}

	private void showMapScreen() {
		MapScreen mapScreen = new MapScreen(getAssets(), this, getViewport());
		setScreen(mapScreen);

	}

	@Override
	protected GameCoreAssets createGameCoreAssets() {
		return new Assets();
	}

	@Override
	public Assets getAssets() {
		GameCoreAssets assets = super.getAssets();
		// Returns null when the core game holds assets of another type; createGameCoreAssets makes
		// them Assets.
		return assets instanceof Assets ? (Assets) assets : null;
	}

	public static GameModel getGameModel() {
		return gameModel;
	}

	public void setGameScreen(GameModel gameModel) {
		// The static model is set before onLoad runs and before the map screen is built, so
		// getGameModel returns the new model during map setup.
		AssetsGame.gameModel = gameModel;
		AssetsGame.gameModel.onLoad();
		showMapScreen();

	}

	public void setMenuScreen(boolean quickLoad) {
		showMenuScreen(quickLoad);

	}

	@Override
	public Object loadGame(String fileName) throws ClassNotFoundException, IOException {
		return super.loadGame(fileName);

	}

	public void saveGame(GameModel gameModel) {

		// The save name is the model's index as text; for example, index 3 saves under "3".
		saveGame(gameModel, String.valueOf(gameModel.getIndex()));

		if (gameModel.canAddHighScore()) {
			getAssets().getLeaderboard().checkAndAddEntry(new Leaderboard.LeaderboardEntry(gameModel));
			getAssets().saveLeaderboard();
		}
		if (getScreen() instanceof MapScreen) {
			MapScreen mapScreen = (MapScreen) getScreen();
			mapScreen.showAutoSave();
		}

	}

	@Override
	public void dispose() {
		// Platform resources such as billing are released before the core game disposes itself.
		platformUtils.dispose();
		super.dispose();
	}

	public PlatformUtils getPlatformUtils() {
		return platformUtils;
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
		getAnalytics().logScreen(screen.getClass().getSimpleName());
	}

}
