/*
 * Supplies the game's sounds, fonts, widget styles, particle effects and saved settings, building
 * on the loading and atlas lookup in GameCoreAssets. load() hands the base class two path lists,
 * one for audio loaded as Music and one for audio loaded as Sound, and each play method fetches
 * its clip from the asset manager under the same type it was registered with. Widget styles are
 * built fresh on every call from atlas regions cut into nine patches, scaled by 8 and tinted.
 * Sound and music switches, hint visibility and unlocked player types are read from and flushed to
 * preferences. The leaderboard is deserialized from a local file on first request, cached, and
 * written back by saveLeaderboard.
 */
package com.quavolia.pixelpirates.ui.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreAssets;
import com.quavolia.gamecore.actors.ParticleEffectActor;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.gamemodel.utils.Leaderboard;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.common.SpeechBubble;
import com.quavolia.pixelpirates.screens.map.hud.notifications.Hint;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Every style getter creates new style, patch and drawable objects per call, so callers may mutate
 * what they get without affecting other widgets; only the font, the default skin and the
 * leaderboard are cached.
 */
public class Assets extends GameCoreAssets {

	//Sound files
	private static final String MUSIC = "sound/menu.mp3";
	/**
	 * Each path is a key into the asset manager, and whether it is loaded as Music or Sound is
	 * fixed by the lists in load(); a get call that asks for the other type will not find it.
	 */
	private static final String SEAGULLS = "sound/seagulls.mp3";
	private static final String SOUND_BUTTON = "sound/button.mp3";
	private static final String COIN = "sound/coin.mp3";
	private static final String CANNON = "sound/cannon.wav";
	private static final String IMPACT = "sound/impact.mp3";
	private static final String SINK = "sound/sink.mp3";
	private static final String PURCHASE = "sound/purchase.mp3";
	private static final String DENIED = "sound/denied.mp3";
	private static final String POP = "sound/pop.wav";
	private static final String SWORD = "sound/sword.wav";
	private static final String MESSAGE = "sound/message.wav";
	private static final String SIREN = "sound/siren.mp3";
	private static final String PRISON = "sound/prison.mp3";

	//Game colors
	public static final float SMALL_TEXT_SCALE = 0.75f;

	/**
	 * These colors are public mutable objects shared by every caller; the style methods wrap them
	 * in new Color(...) before lerp because lerp changes the receiver in place.
	 */
	public static final Color LIGHT_PINK_COLOR = Color.valueOf("#eec39a");
	public static final Color SEA_COLOR = Color.valueOf("#014b60");
	public static final Color ALERT_COLOR = Color.valueOf("#ac3232");
	public static final Color BROWN_COLOR = Color.valueOf("#8f563b");
	public static final Color ORANGE = Color.valueOf("#df7126");
	public static final Color YELLOW = Color.valueOf("#fbf236");

	//Color presets
	public static final Color COASTAL_COLOR = new Color(SEA_COLOR).lerp(Color.YELLOW, 0.05f);
	public static final Color GAME_BUTTON_COLOR = new Color(0.32156864f, 0.54509807f, 0.78039217f, 1.0f);
	public static final Color STAT_LABEL_COLOR = new Color(0.75f, 0.75f, 0.75f, 1.0f);
	public static final Color NEGATIVE_MONEY_COLOR = Color.valueOf("#ff7c7c");
	public static final Color INNER_BACKGROUND_WHITE = new Color(1.0f, 1.0f, 1.0f, 0.2f);
	public static final Color INNER_BACKGROUND_BLACK = new Color(0, 0, 0, 0.6f);

	public static final Color DANGER = new Color(1, 0.2f, 0.2f, 1);
	public static final Color SAFETY = new Color(0.2f, 1f, 0.2f, 1);

	/**
	 * Created on the first getFont call and then reused by the skin and by every style getter.
	 */
	private BitmapFont font;
	private BitmapFont selectFont;
	/**
	 * Holds the DEFAULT atlas sprite that the cached font was built from.
	 */
	private Sprite sprite;
	private SelectBox.SelectBoxStyle selectBoxStyle;
	/**
	 * Stays null until setup() runs, so getSkin returns null before that point.
	 */
	private Skin skin = null;
	/**
	 * Cache filled by getLeaderboard; saveLeaderboard serializes whatever this field holds.
	 */
	private Leaderboard leaderboard;

	public Assets(){
		super();
	}

	@Override
	public void load() {

		// Clips in this list are loaded as Music so their play methods can check isPlaying and
		// skip a retrigger; the Sound list holds short effects that may overlap, each play getting
		// its own instance id.
		List<String> musics = Lists.newArrayList(MUSIC, SEAGULLS, SOUND_BUTTON, CANNON, IMPACT, SINK, POP, SIREN, PRISON);
		List<String> sounds = Lists.newArrayList(COIN, PURCHASE, DENIED, MESSAGE, SWORD);
		super.loadAssets(musics, sounds);
	}

	public ProgressBar getProgressBar(int rangeStart, int rangeEnd, int stepSize){

		ProgressBar.ProgressBarStyle myProgressBarStyle = getProgressBarStyle();
		ProgressBar myProgressBar = new ProgressBar(rangeStart, rangeEnd, stepSize, false, myProgressBarStyle);
		// Height is set twice, so the bar ends up 800 wide and 40 high, matching the 40 minimum
		// height of both drawables in the style.
		myProgressBar.setSize(800 , 80 );
		myProgressBar.setHeight(40);
		// Value changes animate over 0.2 seconds rather than jumping.
		myProgressBar.setAnimateDuration(0.2f);

		return myProgressBar;
	}

	/**
	 * Only background and knobBefore are set, so the bar draws as a translucent white track with
	 * an orange fill from the minimum up to the current value and no separate knob.
	 */
	private ProgressBar.ProgressBarStyle getProgressBarStyle() {
		ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();

		Sprite backgroundSprite = getSprite(TextureEnum.SQUARE);
		backgroundSprite.setColor(INNER_BACKGROUND_WHITE);
		SpriteDrawable background = new SpriteDrawable(backgroundSprite);
		background.setMinHeight(40);
		style.background = background;

		Sprite knobSprite = getSprite(TextureEnum.SQUARE);
		knobSprite.setColor(ORANGE);
		SpriteDrawable knobBefore = new SpriteDrawable(knobSprite);
		knobBefore.setMinHeight(40);
		style.knobBefore = knobBefore;

		return style;
	}

	/**
	 * Resolves the enum to its short path, the key the base class looks the sprite up by.
	 */
	public Sprite getSprite(TextureEnum texture) {
		return super.getSprite(texture.getShortPath());
	}

	/**
	 * A hint that has never been stored reads as true; the preference key is the hint's id.
	 */
	public boolean getHintPreference(Hint hint) {
		return getPreferences().getBoolean(hint.getId(), true);
	}

	public void putHintPreference(Hint hint, boolean visited) {
		getPreferences().putBoolean(hint.getId(), visited);
		// Flushing here writes the change to storage at once instead of waiting for a later flush.
		getPreferences().flush();
	}

	public void playMusic(){
		// Music is on unless the "music" preference has been stored as false; the 0.6 volume is
		// applied before playback starts.
		if(getPreferences().getBoolean("music", true)) {
			getManager().get(MUSIC, Music.class).setVolume(0.6f);
			getManager().get(MUSIC, Music.class).play();
		}
	}

	public void playButton(){
		Music sound = getManager().get(SOUND_BUTTON, Music.class);
		// Because the click is a Music clip, a second press while the first is still playing is
		// silent rather than restarting it.
		if(getPreferences().getBoolean("sound", true) && !sound.isPlaying()) {
			sound.play();
		}
	}

	public void playPurchase(){
		Sound sound = getManager().get(PURCHASE, Sound.class);
		if(getPreferences().getBoolean("sound", true)) {
			// Sound.play returns the id of the new instance, and the volume change applies to that
			// instance only, so overlapping plays of the same sound each get 0.5.
			long id = sound.play();
			sound.setVolume(id, 0.5f);
		}
	}

	public void playCoin(){
		Sound sound = getManager().get(COIN, Sound.class);
		if(getPreferences().getBoolean("sound", true)) {
			long id = sound.play();
			sound.setVolume(id, 0.5f);
		}
	}

	public void playDenied(){
		Sound sound = getManager().get(DENIED, Sound.class);
		if(getPreferences().getBoolean("sound", true)) {
			long id = sound.play();
			sound.setVolume(id, 0.5f);
		}
	}

	public void playMessage(){
		Sound sound = getManager().get(MESSAGE, Sound.class);
		if(getPreferences().getBoolean("sound", true)) {
			long id = sound.play();
			sound.setVolume(id, 0.5f);
		}
	}

	public void playSword(){
		Sound sound = getManager().get(SWORD, Sound.class);
		if(getPreferences().getBoolean("sound", true)) {
			long id = sound.play();
			// Quieter than the other Sound effects, at 0.3.
			sound.setVolume(id, 0.3f);
		}
	}

	public void playCannon(){
		Music sound = getManager().get(CANNON, Music.class);
		if(getPreferences().getBoolean("sound", true) && !sound.isPlaying()) {
			// Volume is set right after play and applies to the whole Music clip, not to one
			// instance.
			sound.play();
			sound.setVolume(0.5f);
		}
	}

	public void playImpact(){
		Music sound = getManager().get(IMPACT, Music.class);
		if(getPreferences().getBoolean("sound", true) && !sound.isPlaying()) {
			sound.play();
			sound.setVolume(0.5f);
		}
	}

	public void playSink(){
		Music sound = getManager().get(SINK, Music.class);
		if(getPreferences().getBoolean("sound", true) && !sound.isPlaying()) {
			sound.play();
			sound.setVolume(0.3f);
		}
	}

	public void playPop(){
		Music sound = getManager().get(POP, Music.class);
		if(getPreferences().getBoolean("sound", true) && !sound.isPlaying()) {
			sound.play();
			sound.setVolume(0.5f);
		}
	}

	public void playSiren(){
		Music sound = getManager().get(SIREN, Music.class);
		if(getPreferences().getBoolean("sound", true) && !sound.isPlaying()) {
			sound.play();
			sound.setVolume(0.5f);
		}
	}

	public void playPrison(){
		Music sound = getManager().get(PRISON, Music.class);
		if(getPreferences().getBoolean("sound", true) && !sound.isPlaying()) {
			sound.play();
			sound.setVolume(0.5f);
		}
	}

	public void playSeagulls(){
		// Seagulls follow the music switch, not the sound switch; setSeagullsVolume checks the
		// same preference again before changing volume.
		if(getPreferences().getBoolean("music", true)) {
			setSeagullsVolume(0.5f);
			getManager().get(SEAGULLS, Music.class).play();
		}
	}

	public void setSeagullsVolume(float volume){
		if(getPreferences().getBoolean("music", true)) {
			getManager().get(SEAGULLS, Music.class).setVolume(volume);
		}
	}

	public void pauseMusic(){
		// Pauses without consulting preferences, so it works whether or not music was enabled.
		getManager().get(MUSIC, Music.class).pause();
	}

	@Override
	protected void setup() {
		// super.setup() runs first; getFont then fetches the DEFAULT sprite through getSprite, so
		// it depends on the base setup being finished.
		super.setup();

		skin = new Skin();
		// Both the font and a label style using it are registered under "default", so widgets
		// created with this skin and no style name pick them up.
		skin.add("default", getFont(this), BitmapFont.class);

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = getFont(this);
		skin.add("default", labelStyle, Label.LabelStyle.class);
	}

	/**
	 * Returns true only when a new unlock was written; it returns false when the setup cannot
	 * unlock, the type has nothing to unlock, or the next type is already unlocked.
	 */
	public boolean unlockNextPlayer(GameSetup gameSetup, PlayerType playerType) {
		Optional<PlayerType> optionalPlayerType = playerType.getPlayerTypeToUnlock();
		boolean hasUnlocked = false;
		if(gameSetup.isGameSetupUnlockable() && optionalPlayerType.isPresent() && !isPlayerUnlocked(gameSetup, optionalPlayerType.get())) {
			PlayerType unlockedType = optionalPlayerType.get();
			// The key is the setup's unlockable name followed directly by the type id, for example
			// name "campaign" and id 3 give "campaign3", the same key isPlayerUnlocked reads.
			getPreferences().putBoolean(gameSetup.getUnlockableName() + unlockedType.getId(), true);
			getPreferences().flush();
			hasUnlocked = true;
		}

		return hasUnlocked;
	}

	public boolean isPlayerUnlocked(GameSetup gameSetup, PlayerType playerType) {
		// Starting players count as unlocked whatever preferences contain; any other type defaults
		// to locked until its key is stored as true.
		if(Constants.START_UNLOCKED_PLAYERS.contains(playerType)) {
			return true;
		}
		return getPreferences().getBoolean(gameSetup.getUnlockableName() + playerType.getId(), false);
	}

	public Skin getSkin() {
		return skin;
	}

	/**
	 * The argument is used only on the first call to fetch the sprite; later calls return the
	 * cached font regardless of which Assets is passed.
	 */
	public BitmapFont getFont(Assets assets){
		if(font == null) {
			sprite = assets.getSprite(TextureEnum.DEFAULT);
			font = new BitmapFont(Gdx.files.internal("fonts/default.fnt"),sprite);
		}
		return font;
	}

	/**
	 * Starts from the standard button style and replaces its four backgrounds with yellow ones;
	 * disabled is yellow lerped halfway to black, and font, checked and disabled font colors and
	 * the vertical offsets of 10 are kept from getButtonStyle.
	 */
	public Button.ButtonStyle getBuyableButtonStyle(Assets assets){
		TextButton.TextButtonStyle buttonStyle = getButtonStyle(assets);

		NinePatch patchUp = getNinePatch(TextureEnum.UIBACKSTRETCH, 12, 12,12,12);
		patchUp.setColor(new Color(YELLOW));
		buttonStyle.up = getNinePatchDrawable(patchUp);

		NinePatch patchDown = getNinePatch(TextureEnum.UIBACKSTRETCH_DOWN, 12, 12,12,12);
		patchDown.setColor(new Color(YELLOW));
		buttonStyle.down = getNinePatchDrawable(patchDown);

		NinePatch patchDis = getNinePatch(TextureEnum.UIBACKSTRETCH, 12, 12,12,12);
		patchDis.setColor(new Color(YELLOW).lerp(Color.BLACK, 0.5f));
		buttonStyle.disabled = getNinePatchDrawable(patchDis);

		NinePatch patchChecked = getNinePatch(TextureEnum.UIBACKSTRETCH_CHECKED, 12, 12,12,12);
		patchChecked.setColor(YELLOW);
		buttonStyle.checked = getNinePatchDrawable(patchChecked);

		buttonStyle.fontColor = Color.BLACK;

		// A -60 horizontal offset in all three states shifts the label left of centre.
		buttonStyle.unpressedOffsetX = -60;
		buttonStyle.pressedOffsetX = -60;
		buttonStyle.checkedOffsetX = -60;

		return buttonStyle;
	}

	public TextButton.TextButtonStyle getButtonStyle(Assets assets){
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = getFont(assets);

		// Every patch keeps 12 unstretched pixels on each edge, which getNinePatchDrawable scales
		// by 8 to 96 units.
		NinePatch patchUp = getNinePatch(TextureEnum.UIBACKSTRETCH, 12, 12,12,12);
		patchUp.setColor(new Color(GAME_BUTTON_COLOR));
		textButtonStyle.up = getNinePatchDrawable(patchUp);

		NinePatch patchDown = getNinePatch(TextureEnum.UIBACKSTRETCH_DOWN, 12, 12,12,12);
		patchDown.setColor(new Color(GAME_BUTTON_COLOR));
		textButtonStyle.down = getNinePatchDrawable(patchDown);

		NinePatch patchDis = getNinePatch(TextureEnum.UIBACKSTRETCH, 12, 12,12,12);
		// Disabled is the button color halfway to black and checked is halfway to white, so both
		// stay in the same hue family.
		patchDis.setColor(new Color(GAME_BUTTON_COLOR).lerp(Color.BLACK, 0.5f));
		textButtonStyle.disabled = getNinePatchDrawable(patchDis);

		NinePatch patchChecked = getNinePatch(TextureEnum.UIBACKSTRETCH_CHECKED, 12, 12,12,12);
		patchChecked.setColor(new Color(GAME_BUTTON_COLOR).lerp(Color.WHITE, 0.5f));
		textButtonStyle.checked = getNinePatchDrawable(patchChecked);

		textButtonStyle.checkedFontColor = Color.DARK_GRAY;
		textButtonStyle.fontColor = Color.WHITE;
		textButtonStyle.disabledFontColor = new Color(1, 1, 1, 0.5f);

		textButtonStyle.unpressedOffsetX = 0;
		textButtonStyle.pressedOffsetX = 0;
		textButtonStyle.checkedOffsetX = 0;
		// The same vertical offset of 10 in every state means the label does not move when
		// pressed.
		textButtonStyle.unpressedOffsetY = 10;
		textButtonStyle.pressedOffsetY = 10;
		textButtonStyle.checkedOffsetY = 10;

		return textButtonStyle;
	}

	/**
	 * Returns a new Skin, separate from the one built in setup(), holding window, label and button
	 * styles all named "default" for use by dialogs.
	 */
	public Skin getWindowStyle(Assets assets){

		NinePatchDrawable backroundPatch = getNinePatchDrawable(TextureEnum.POPUP_BACK, 12, 12,12,12);

		Window.WindowStyle windowStyle = new Window.WindowStyle(getFont(assets), Color.WHITE, backroundPatch);
		Sprite backgroundSprite = assets.getSprite(TextureEnum.SQUARE);
		// The stage background is black at 0.75 alpha, dimming everything behind a modal window.
		backgroundSprite.setColor(0, 0, 0, 0.75f);

		windowStyle.stageBackground = new SpriteDrawable(backgroundSprite);

		Label.LabelStyle labelStyle = new Label.LabelStyle(getFont(assets), Color.WHITE);

		Skin skin = new Skin();
		skin.add("default", windowStyle);
		skin.add("default", labelStyle);
		skin.add("default", getButtonStyle(assets));
		return skin;
	}

	public ParticleEffectActor getEngineSmokeEffect(Actor parent){
		ParticleEffect effect = new ParticleEffect();
		// The actor is created around the still-empty effect; load then reads the particle file
		// and takes its images from the shared texture atlas, and every call builds a new effect.
		ParticleEffectActor actor =  new ParticleEffectActor(effect, parent);
		effect.load(Gdx.files.internal("smoke.p"), getManager().get(getAtlasPath(), TextureAtlas.class));
		return actor;
	}

	public ParticleEffectActor getExplosionEffect(Actor parent){
		ParticleEffect effect = new ParticleEffect();
		ParticleEffectActor actor = new ParticleEffectActor(effect, parent);
		effect.load(Gdx.files.internal("explosion.p"), getManager().get(getAtlasPath(), TextureAtlas.class));

		return actor;
	}

	private NinePatch getNinePatch(TextureEnum fileName, int left, int right, int top, int bot){
		// Border arguments are in atlas-region pixels before scaling, in left, right, top, bottom
		// order as NinePatch expects.
		TextureRegion buttonTexture = getManager().get(getAtlasPath(), TextureAtlas.class).findRegion(fileName.getShortPath());
		return new NinePatch(buttonTexture, left, right,top,bot);
	}

	private NinePatchDrawable getNinePatchDrawable(TextureEnum fileName, int left, int right, int top, int bot){
		NinePatch patchUp = getNinePatch(fileName, left, right, top, bot);

		return getNinePatchDrawable(patchUp);
	}

	/**
	 * Scales the nine patch by 8 and wraps it in a drawable.
	 */
	private NinePatchDrawable getNinePatchDrawable(NinePatch patchUp) {
		// Scaling multiplies the border sizes as well, so a 12 pixel edge becomes 96 units; the
		// patch passed in is changed in place.
		patchUp.scale(8, 8);
		return new NinePatchDrawable(patchUp);
	}

	public Leaderboard getLeaderboard() {
		try {
			// The file is read only on the first call; later calls return the cached object even
			// if the file has since changed.
			if(leaderboard == null) {
				FileHandle handle = Gdx.files.local("savegames/leaderboard.txt");
				if(handle.exists()) {
					byte[] content = handle.readBytes();
					ByteArrayInputStream bas = new ByteArrayInputStream(content);
					BufferedInputStream bis = new BufferedInputStream(bas);
					ObjectInputStream ois = new ObjectInputStream(bis);
					leaderboard = (Leaderboard) ois.readObject();
				} else {
					// A missing file is treated as an empty leaderboard.
					leaderboard = new Leaderboard();
				}
			}
		} catch (ClassNotFoundException | IOException e) {
			// A file that cannot be read or deserialized also yields an empty leaderboard, which
			// is cached and will replace the file on the next save.
			leaderboard = new Leaderboard();
		}
		return leaderboard;
	}

	public void saveLeaderboard() {
		try {
			Gdx.app.log("SAVE", "Start write object");

			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			BufferedOutputStream bos = new BufferedOutputStream(bas);
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// Serializes the instance cached by getLeaderboard, so that method should have been
			// called first in the session.
			oos.writeObject(leaderboard);
			// Flushing pushes the serialized bytes through the buffered stream into the byte
			// array; without it toByteArray could return an incomplete stream.
			oos.flush();

			Gdx.app.log("SAVE", "End write object");
			Gdx.app.log("SAVE", "Start to byte array");

			byte[] array = bas.toByteArray();

			Gdx.app.log("SAVE", "End to byte array");
			Gdx.app.log("SAVE", "Start write bytes");

			// writeBytes with false replaces the whole file rather than appending.
			Gdx.files.local("savegames/leaderboard.txt").writeBytes(array, false);

			Gdx.app.log("SAVE", "End write bytes");

			oos.reset();
			bos.close();
			bas.close();

			System.gc();
		} catch (IOException e) {
			// Write failures are only printed; the caller is not told that the save failed.
			e.printStackTrace();
		}
	}

	public void showMessagePopup(Stage stage, String header, String body){
		// Each popup builds its own window skin through getWindowStyle.
		MyDialog dialog = new MyDialog(header, getWindowStyle(this));
		dialog.addLabelText(this, body);

		dialog.button("Ok", true);
		// The Ok button and the Enter key both deliver the result true to the dialog.
		dialog.key(Input.Keys.ENTER, true);
		dialog.show(stage);
	}

	public TextButton.TextButtonStyle getSpeechBubbleStyle(Assets assets) {
		// Defaults to the bottom-pointing bubble.
		return getSpeechBubbleStyle(assets, SpeechBubble.BOTTOM);
	}

	public TextButton.TextButtonStyle getSpeechBubbleStyle(Assets assets, int direction){
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = getFont(assets);

		NinePatch patchUp;
		// Only BOTTOM uses the plain bubble with a 26 pixel right border; any other direction
		// value uses the right variant, whose 26 pixel border is at the top, and either is scaled
		// to 208 units.
		if(direction == SpeechBubble.BOTTOM) {
			patchUp = getNinePatch(TextureEnum.SPEECH_BUBBLE, 4, 26,4,7);
		} else {
			patchUp = getNinePatch(TextureEnum.SPEECH_BUBBLE_RIGHT, 4, 7,26,4);
		}
		textButtonStyle.up = getNinePatchDrawable(patchUp);
		textButtonStyle.fontColor = Color.BLACK;

		return textButtonStyle;
	}

	public TextButton.TextButtonStyle getStatStyle(Assets assets){
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = getFont(assets);

		// The left border of 13 pixels is wider than the other edges, so that strip is drawn
		// unstretched, scaled to 104 units.
		NinePatch patchUp = getNinePatch(TextureEnum.STAT_BACK, 13, 4,5,5);
		textButtonStyle.up = getNinePatchDrawable(patchUp);
		textButtonStyle.fontColor = Color.WHITE;

		return textButtonStyle;
	}
}
