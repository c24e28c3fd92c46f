/*
 * Lays out three StatActorGroup columns from left to right with 80 px between them and places a
 * PlayerShipActor over the first column. Width and height come from the children's current
 * positions rather than a stored size. refresh cascades to all four children.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.screens.map.actors.PlayerShipActor;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.ArrayList;

public class PlayerStatActorGroup extends GameCoreGroup
{
	private StatActorGroup statGroup;
	private StatActorGroup statGroup2;
	private StatActorGroup statGroup3;

	private PlayerShipActor playerShipActor;

	/**
	 * All three lists share one element type T, and each becomes its own column built with the
	 * same vGap.
	 */
	public <T extends Stat> PlayerStatActorGroup(Assets assets, ArrayList<T> bars, ArrayList<T> secondBars, ArrayList<T> thirdBars, Player player)
	{
		int vGap = 10;

		statGroup = new StatActorGroup(bars, vGap);
		statGroup.setPosition(0, 0);
		addActor(statGroup);

		statGroup2 = new StatActorGroup(secondBars, vGap);
		statGroup2.setPosition(statGroup.getX() + statGroup.getWidth() + 80, statGroup.getY());
		addActor(statGroup2);

		statGroup3 = new StatActorGroup(thirdBars, vGap);
		// statGroup2 must be placed before this line, since its X and width decide where the third
		// column goes.
		statGroup3.setPosition(statGroup2.getX() + statGroup2.getWidth() + 80, statGroup.getY());
		addActor(statGroup3);

		playerShipActor = new PlayerShipActor(assets, player, 300, 300, this);
		// The first column's X is 0, so this centres the ship on that column's middle. The ship's
		// bottom sits 80 px below the column's top, so the two overlap.
		playerShipActor.setPosition((statGroup.getX() + statGroup.getWidth()) / 2 - playerShipActor.getWidth() / 2, statGroup.getHeight() - 80);
		addActor(playerShipActor);
	}

	@Override
	public void refresh()
	{
		statGroup.refresh();
		statGroup2.refresh();
		statGroup3.refresh();
		playerShipActor.refresh();
	}

	@Override
	public float getWidth()
	{
		return statGroup3.getX() + statGroup3.getWidth();
	}

	@Override
	public float getHeight()
	{
		return playerShipActor.getY() + playerShipActor.getHeight();
	}

	public float getStatBarHeight()
	{
		return this.statGroup.getHeight();
	}
}
