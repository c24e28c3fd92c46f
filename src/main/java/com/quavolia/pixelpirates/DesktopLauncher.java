/*
 * Opens the game in a 1280 by 720 desktop window. createGame is public so tests can build the same
 * game, which uses desktop analytics, no store, and opens page links as their URL in a browser.
 */
package com.quavolia.pixelpirates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.quavolia.gamecore.thirdparty.DesktopAnalytics;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Pirates");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(createGame(), config);
	}

	public static AssetsGame createGame() {
		return new AssetsGame(BuildConfig.VERSION_NAME, (facebookPageId, facebookPageUrl) -> Gdx.net.openURI(facebookPageUrl),
				new DesktopAnalytics(), new DesktopUtils());
	}
}
