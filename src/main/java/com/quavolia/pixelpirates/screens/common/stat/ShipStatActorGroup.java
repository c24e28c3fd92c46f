/*
 * Stacks one StatActorGroup of stats under a PlayerShipActor for the given ship, with both centred
 * on the column. The reported width is the column's width. The reported height is the sum of the
 * column and ship heights, read from the children on each call.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.Ship;
import com.quavolia.pixelpirates.screens.map.actors.GameMapGroup;
import com.quavolia.pixelpirates.screens.map.actors.PlayerShipActor;
import com.quavolia.pixelpirates.screens.map.actors.ShipActor;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.ArrayList;

public class ShipStatActorGroup extends GameCoreGroup
{
	private StatActorGroup statBarGroup;
	private ShipActor shipActor;

	public ShipStatActorGroup(Assets assets, ArrayList<LabelledStatBar> bars, Player player, Ship ship, GameMapGroup gameMapGroup)
	{
		// Narrows the element type to LabelledStatBar and passes false for localEffects.
		this(assets, bars, player, ship, false, gameMapGroup);
	}

	public <T extends Stat> ShipStatActorGroup(Assets assets, ArrayList<T> bars, Player player, Ship ship, boolean localEffects, GameMapGroup gameMapGroup)
	{
		statBarGroup = new StatActorGroup(bars, true);
		// getWidth is overridden to return statBarGroup's width, so the field must be set before
		// this call. The X here works out to 0.
		statBarGroup.setPosition(getWidth() / 2 - statBarGroup.getWidth()/2, 0);

		addActor(statBarGroup);

		shipActor = new PlayerShipActor(assets, player, ship, 320, 240, gameMapGroup);
		// The ship's bottom sits 50 px below the column's top, overlapping it.
		shipActor.setPosition(getWidth() / 2 - shipActor.getWidth() / 2, statBarGroup.getHeight() - 50);
		addActor(shipActor);
	}

	public ShipActor getShipActor()
	{
		return shipActor;
	}

	@Override
	public void refresh()
	{
		statBarGroup.refresh();
		shipActor.refresh();
	}

	@Override
	public float getWidth()
	{
		return statBarGroup.getWidth();
	}

	@Override
	public float getHeight()
	{
		return statBarGroup.getHeight() + shipActor.getHeight();
	}

	public float getStatBarHeight()
	{
		return this.statBarGroup.getHeight();
	}
}
