/*
 * Shows a stat value as a right-aligned label beside the Stat icon and can animate numeric
 * changes. setValue stores the raw string and shows renderValue's output, unless onValueChanged
 * takes over. When it does, repeating actions on the icon pulse it and fly copies in or out while
 * a timed action steps the shown number from old to new.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class StatValue extends Stat {

	private Float maxWidth;
	private String value;
	private GameCoreLabel valueActor;
	/**
	 * Moves the label's right anchor; it is read in refreshPosition, so a change shows on the next
	 * refresh.
	 */
	private int xOffset;
	private int size;

	public StatValue(Assets assets, int size, TextureEnum iconTex) {
		super(assets, size, iconTex);
		this.size = size;
		this.valueActor = new GameCoreLabel("-", assets.getSkin());
		// Leaves 20 units next to the icon; e.g. width 200 with a 40-wide icon caps the label at
		// 140.
		setMaxWidth(getWidth() - icon.getWidth() - 20);
		addActor(valueActor);
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshPosition();
	}

	private void refreshPosition() {
		// TINY uses a smaller font. The label is anchored 24 in from the right edge, moved by the x
		// offset, and vertically centred.
		valueActor.setFontScale(size == TINY ? 0.6f : 0.8f);
		if (maxWidth != null) {
			valueActor.setMaxWidth(maxWidth);
		}
		valueActor.setPositionAndResize(getWidth() - 24 + xOffset, (getHeight()) / 2, Align.right);
	}

	private void setMaxWidth(float f) {
		this.maxWidth = f;
	}

	public void setXOffset(int xOffset) {
		this.xOffset = xOffset;
	}

	protected void setValueNoAnimation(int value) {
		setValue(String.valueOf(value), false);
	}

	public void setValue(int v) {
		setValue(String.valueOf(v));
	}

	public void setValue(float v) {
		setValue(String.valueOf(v));
	}

	public void setValue(String v, boolean tryAnimation) {
		boolean animation = false;
		// The first value ever set is always shown directly, since no earlier value exists.
		if (tryAnimation && value != null && !value.equals(v)) {
			animation = onValueChanged(value, v);
		}
		// When an animation starts, value and text are left alone here; the stepping action writes
		// the intermediate integers.
		if (!animation) {
			value = v;
			valueActor.setText(renderValue(value));
		}
	}

	public void setValue(String v) {
		setValue(v, true);
	}

	protected String renderValue(String v) {
		return v;
	}

	public void setValueColor(Color c) {
		valueActor.setColor(c);
	}

	protected boolean onValueChanged(final String oldV, final String newV) {
		// Declines when animation is off or the icon is still running an earlier change, so
		// changes don't stack.
		if (!isValueChangedAnimation() || icon.getActions().size != 0) {
			return false;
		}

		try {
			// Both values are truncated to int, e.g. '12.7' becomes 12; a string such as '12/50'
			// throws and ends in return false.
			final int oldI = (int) Float.parseFloat(oldV);
			final int newI = (int) Float.parseFloat(newV);
			final int icons = getNumberOfIcons(oldI, newI);

			RunnableAction fireIcon = new RunnableAction();
			fireIcon.setRunnable(new Runnable() {
				@Override
				public void run() {
					final GameCoreActor newIcon = new GameCoreActor(icon.getHeight(), icon.getWidth(),
							icon.getSprite());
					RunnableAction remove = new RunnableAction();
					remove.setRunnable(new Runnable() {
						@Override
						public void run() {
							removeActor(newIcon);
						}
					});

					int offset = 200;

					// Negative: the copy starts on the icon and slides 200 right while fading out.
					// Otherwise it starts 200 right, invisible, and slides onto the icon while
					// fading in. Either way it removes itself at the end.
					if (icons < 0) {
						newIcon.setPosition(icon.getX(), icon.getY());
						addActor(newIcon);

						newIcon.addAction(Actions.sequence(Actions.parallel(
								Actions.moveBy(offset, 0, 1), Actions.fadeOut(1)),
								remove));
					} else {
						newIcon.getColor().a = 0;
						newIcon.setPosition(icon.getX() + offset, icon.getY());
						addActor(newIcon);
						newIcon.addAction(Actions.sequence(Actions.parallel(
								Actions.moveBy(-offset, 0, 1), Actions.fadeIn(1)),
								remove));
					}
				}
			});

			// One 0.3 s step covering a 1/|icons| share of the change. The repeat below reruns
			// this same instance, so total keeps the progress of finished steps; e.g. 100 to 400
			// with 3 icons steps 100 to 200, 200 to 300, then 300 to 400.
			TemporalAction updateValue = new TemporalAction(0.3f) {
				private int total = 0;

				@Override
				protected void update(float percent) {
					float diff = newI - oldI;
					float floatValue = oldI - (total + (diff * percent / -Math
							.abs(icons)));
					setValueNoAnimation((int) floatValue);
					refreshPosition();

				}

				@Override
				protected void end() {
					// Subclass refresh() re-reads the model; the icon still has actions, so
					// onValueChanged declines and that value is set directly.
					refresh();
					float diff = newI - oldI;
					total += diff / -Math.abs(icons);
				}

			};

			// Each pulse takes 0.1 + 0.1 + 0.1 s, matching updateValue's 0.3 s, so one copy fires
			// per value step.
			RepeatAction iconsAction = Actions.repeat(Math.abs(icons),
					Actions.sequence(
							Actions.scaleTo(ICON_SCALE * 1.2f, ICON_SCALE * 1.2f, 0.1f),
							fireIcon,
							Actions.scaleTo(ICON_SCALE, ICON_SCALE, 0.1f),
							Actions.delay(0.1f)
							));

			RepeatAction valueAction = Actions.repeat(Math.abs(icons),
					Actions.sequence(updateValue));

			icon.addAction(Actions.parallel(iconsAction, valueAction));

			return true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return false;
	}
}
