/*
 * Sets up the libGDX game. The constructor stores the world size and analytics in static fields,
 * so any code can read them through the static getters. create then builds a fit viewport of that
 * size, loads the assets the subclass makes, and starts analytics. A save game is Java-serialized
 * into a memory buffer and written whole to a local file, and loading reads that file back the
 * same way. dispose releases the base game, the current screen and the asset manager.
 */
package com.quavolia.gamecore;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quavolia.gamecore.actors.GameCoreAssets;
import com.quavolia.gamecore.thirdparty.Analytics;
import com.quavolia.gamecore.thirdparty.FacebookLinkProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The game: one viewport of the virtual world size for every screen, the assets, the platform
 * hooks and the save games under savegames/.
 */
public abstract class GameCoreGame extends Game {

	/**
	 * These are static, so building a second game replaces the size and analytics for every
	 * caller; the constructor sets them before create reads them.
	 */
	private static int width;
	private static int height;
	private static Analytics analytics;

	private final FacebookLinkProvider facebookLinkProvider;
	private Viewport viewport;
	private GameCoreAssets assets;

	/**
	 * Touches no Gdx.*, so the game can be built before libGDX starts.
	 */
	public GameCoreGame(int width, int height, FacebookLinkProvider facebookLinkProvider, Analytics analytics) {
		GameCoreGame.width = width;
		GameCoreGame.height = height;
		GameCoreGame.analytics = analytics;
		this.facebookLinkProvider = facebookLinkProvider;
	}

	@Override
	public void create() {
		viewport = new FitViewport(width, height);
		assets = createGameCoreAssets();
		assets.load();
		// Catching BACK stops Android from closing the app on the back key, so screens can handle
		// the key instead.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		analytics.analyticsInit();
	}

	protected abstract GameCoreAssets createGameCoreAssets();

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	public static Analytics getAnalytics() {
		return analytics;
	}

	public FacebookLinkProvider getFacebookLinkProvider() {
		return facebookLinkProvider;
	}

	public Viewport getViewport() {
		return viewport;
	}

	public GameCoreAssets getAssets() {
		return assets;
	}

	/**
	 * Writes the object to savegames/name.txt, replacing what was there.
	 */
	public void saveGame(Object object, String name) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// Closing flushes the object stream into the byte buffer before the bytes are taken
			// from it.
			out.close();
			// false overwrites the slot file instead of appending, so each save fully replaces the
			// last.
			saveFile(name).writeBytes(bytes.toByteArray(), false);
		} catch (IOException e) {
			// A failed write is only logged, and the caller gets no sign of it.
			Gdx.app.error("SAVE", "Could not save " + name, e);
		}
	}

	/**
	 * The object saved under this name, or null when nothing is.
	 */
	public Object loadGame(String name) throws ClassNotFoundException, IOException {
		FileHandle file = saveFile(name);
		if (!file.exists()) {
			return null;
		}
		// The whole file is read into memory first. Content that is not a serialized object stream
		// fails at the stream header with an IOException, not a null result.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(file.readBytes()))) {
			return in.readObject();
		}
	}

	private FileHandle saveFile(String name) {
		// For example, the name "2" maps to savegames/2.txt in local storage.
		return Gdx.files.local("savegames/" + name + ".txt");
	}

	@Override
	public void dispose() {
		super.dispose();
		if (getScreen() != null) {
			getScreen().dispose();
		}
		// Disposing the manager frees the atlas, musics and sounds it loaded.
		assets.getManager().dispose();
	}
}
