/*
 * Base stat widget: a TextButton with empty text, sized in STAT_BACK sprite units. It has an icon
 * at its left and a full-size square overlay that can pulse in a chosen colour. refresh and
 * setBackVisible do nothing here. getNumberOfIcons clamps a change between two values.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class Stat extends TextButton
{
	/**
	 * Values for the size argument, which multiplies the STAT_BACK sprite width; for example,
	 * MEDIUM gives 6 sprite widths.
	 */
	public static int EXTRA_LARGE = 10;
	public static int LARGE = 8;
	public static int MEDIUM = 6;
	public static int SMALL = 4;
	public static int TINY = 3;
	private int size;

	private GameCoreActor overlayer;
	protected GameCoreActor icon;

	private boolean valueChangedAnimation = true;

	protected static final float ICON_SCALE = 0.8f;

	public Stat (Assets assets, int size, TextureEnum iconTex) {
		super("", assets.getStatStyle(assets));

		this.size = size;
		Sprite s = assets.getSprite(TextureEnum.STAT_BACK);


		// Height is always 8 sprite heights, whatever size is.
		setWidth(s.getWidth() * size);
		setHeight(s.getHeight() * 8);

		overlayer = new GameCoreActor(getWidth(), getHeight(), assets.getSprite(TextureEnum.SQUARE));
		// A zero-length fade leaves the overlay transparent until a flash starts.
		overlayer.addAction(Actions.fadeOut(0));
		addActor(overlayer);

		// The icon is a square as tall as the stat and is scaled to 0.8 about its centre. Centring
		// it at half its width puts its unscaled box flush with the left edge.
		icon = new GameCoreActor(getHeight(), getHeight(), assets.getSprite(iconTex));
		icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
		icon.setScale(ICON_SCALE);
		icon.setPosition(icon.getWidth() / 2, getHeight() / 2, Align.center);
		addActor(icon);
	}

	public void refresh()
	{

	}

	public void addFlashSequence(Color color, float loopLength)
	{
		overlayer.clear();

		// This undoes the hiding done by clearFlashSequence.
		overlayer.setVisible(true);
		overlayer.setColor(color);
		// Each half takes loopLength/2, so one full pulse lasts loopLength. For example, 1 gives
		// 0.5 in and 0.5 out, repeated until clearFlashSequence.
		overlayer.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(loopLength/2), Actions.fadeOut(loopLength/2))));
	}

	public void clearFlashSequence()
	{
		overlayer.clear();
		overlayer.setVisible(false);
	}

	public void setBackVisible(boolean b)
	{

	}

	public Stat(Assets assets, TextureEnum iconTex)
	{
		this(assets, LARGE, iconTex);
	}

	protected int getNumberOfIcons(int oldValue, int newValue)
	{
		// Clamps the change to the range -10 to 10. For example, 3 to 20 gives 10, 20 to 3 gives
		// -10, and equal values give 0.
		return Math.max(Math.min(newValue - oldValue, 10), -10);
	}

	public boolean isValueChangedAnimation() {
		return valueChangedAnimation;
	}

	public void setValueChangedAnimation(boolean valueChangedAnimation) {
		this.valueChangedAnimation = valueChangedAnimation;
	}

	public int getSize()
	{
		return size;
	}
}
