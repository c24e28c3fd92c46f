package com.quavolia.gamecore.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.List;

/**
 * Loads the game's texture atlas, musics and sounds in one asset manager, and hands out sprites
 * and preferences.
 */
public abstract class GameCoreAssets {

	private static final String ATLAS_PATH = "images/game.atlas";
	private static final String PREFERENCES_NAME = "com.quavolia.gamecore";

	private final AssetManager manager = new AssetManager();
	private TextureAtlas atlas;
	private Preferences preferences;

	public abstract void load();

	/**
	 * Queues the atlas, the musics and the sounds, waits until all are loaded, then runs setup.
	 */
	protected void loadAssets(List<String> musics, List<String> sounds) {
		manager.load(ATLAS_PATH, TextureAtlas.class);
		for (String music : musics) {
			manager.load(music, Music.class);
		}
		for (String sound : sounds) {
			manager.load(sound, Sound.class);
		}
		manager.finishLoading();
		setup();
	}

	protected void setup() {
		atlas = manager.get(ATLAS_PATH, TextureAtlas.class);
	}

	/**
	 * A new sprite of the atlas region on every call, so callers may tint it.
	 */
	public Sprite getSprite(String regionName) {
		return atlas.createSprite(regionName);
	}

	public Preferences getPreferences() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences(PREFERENCES_NAME);
		}
		return preferences;
	}

	public AssetManager getManager() {
		return manager;
	}

	public String getAtlasPath() {
		return ATLAS_PATH;
	}

	/**
	 * True when white text reads better than black on this colour.
	 */
	public static boolean isColorDark(Color color) {
		return 0.299f * color.r + 0.587f * color.g + 0.114f * color.b < 0.5f;
	}
}
