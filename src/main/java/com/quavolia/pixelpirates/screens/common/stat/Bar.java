/*
 * Draws a horizontal meter inside a frame. The meter has a dimmed track, a fill for the current
 * value, a lighter bonus fill placed right after it and an optional red secondary part, and a
 * BAR_OVER overlay is added last. Each setter stores its number and calls refresh at once. refresh
 * then recomputes every width and position from the values relative to maxValue.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.badlogic.gdx.graphics.Color;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class Bar extends GameCoreActorGroup
{
	private int maxValue;
	private int currentValue;
	private int bonusValue;
	private Assets assets;
	private GameCoreActor back;
	private GameCoreActor valueActor;
	private GameCoreActor bonusActor;
	private GameCoreActor secondaryValueActor;

	private Integer secondaryValue;

	public Bar(Assets assets, int maxValue)
	{
		super(256, 64, assets.getSprite(TextureEnum.BAR_UNDER));
		this.assets = assets;
		this.maxValue = maxValue;

		// The track spans 60/64 of the width and 12/16 of the height, inset by 2/64 and 2/16. At
		// 256 by 64 that is 240 by 48 at (8, 8). The three fills below share this inset and height
		// but start at zero width.
		back = new GameCoreActor(getWidth() / 64f * 60, getHeight() / 16f * 12, assets.getSprite(TextureEnum.SQUARE));
		back.setPosition(getWidth() / 64f * 2, getHeight() / 16 * 2);
		back.setColor((new Color(Color.BLACK)).lerp(Assets.GAME_BUTTON_COLOR, 0.5f));
		addActor(back);

		valueActor = new GameCoreActor(0, getHeight() / 16f * 12, assets.getSprite(TextureEnum.SQUARE));
		valueActor.setPosition(getWidth() / 64f * 2, getHeight() / 16 * 2);
		valueActor.setColor(Assets.GAME_BUTTON_COLOR);
		addActor(valueActor);

		bonusActor = new GameCoreActor(0, getHeight() / 16f * 12, assets.getSprite(TextureEnum.SQUARE));
		bonusActor.setPosition(getWidth() / 64f * 2, getHeight() / 16 * 2);
		bonusActor.setColor((new Color(Color.WHITE)).lerp(Assets.GAME_BUTTON_COLOR, 0.75f));
		addActor(bonusActor);

		secondaryValueActor = new GameCoreActor(0, getHeight() / 16f * 12, assets.getSprite(TextureEnum.SQUARE));
		secondaryValueActor.setPosition(getWidth() / 64f * 2, getHeight() / 16 * 2);
		secondaryValueActor.setColor(Color.RED);
		addActor(secondaryValueActor);

		addActor(new GameCoreActorGroup(getWidth(), getHeight(), assets.getSprite(TextureEnum.BAR_OVER)));
	}

	public void setValue(int p)
	{
		currentValue = p;
		refresh();
	}

	public void setBonusValue(int bonusValue)
	{
		this.bonusValue = bonusValue;
		refresh();
	}

	@Override
	public void refresh()
	{
		super.refresh();

		// Widths are fractions of the 60/64 track. For example, with width 256, a value of 30 out
		// of a maximum of 60 gives 0.5 * 240 = 120 px.
		float fraction = currentValue / (float) maxValue;
		valueActor.setWidth(getWidth() / 64f * fraction * 60);

		float bonusFraction = bonusValue / (float) maxValue;
		bonusActor.setWidth(getWidth() / 64f * bonusFraction * 60);

		// This must come after the value width update so the bonus starts where the value fill now
		// ends.
		bonusActor.setX(valueActor.getX() + valueActor.getWidth());

		// fraction2 is the share of value plus bonus left once secondaryValue is subtracted. For
		// example, 60 + 20 with a secondary of 20 gives 60/80 = 0.75 of the combined width,
		// right-aligned to the bonus end. Before setSecondaryValue is called, or while
		// currentValue is 0, this step is skipped and the red part keeps its previous width.
		if (currentValue > 0 && secondaryValue != null)
		{
			// the secondary part is drawn over the right end of the value plus bonus
			float fraction2 = (currentValue + bonusValue - secondaryValue) / (float) (currentValue + bonusValue);
			secondaryValueActor.setWidth((valueActor.getWidth() + bonusActor.getWidth()) * fraction2);
			secondaryValueActor.setX(bonusActor.getX() + bonusActor.getWidth() - secondaryValueActor.getWidth());
		}
	}

	public void setSecondaryValue(int secondaryValue)
	{
		this.secondaryValue = secondaryValue;
		refresh();
	}
}
