/*
 * Builds the stat and inventory widgets with real assets from one headless game, created once for
 * the class, and checks their layout and text. The inventory width follows from the number of
 * items a column, a fixed column width and the gap between columns. The cash value must show the
 * money rendering, and small stats are placed two to a row.
 */
package com.quavolia.pixelpirates.screens.common;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.HeadlessGame;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.player.AssetInventory;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.stat.Stat;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.common.stat.StatValue;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;

/**
 * The stat and inventory widgets with the game's own assets, under the headless backend.
 */
public class StatWidgetsTest {

	private static Assets assets;

	@BeforeClass
	public static void start() {
		// The game is created once for all tests, and its assets are shared between them.
		assets = HeadlessGame.create().getAssets();
	}

	@Test
	public void anInventoryIsAsWideAsItsColumns() {
		AssetInventory inventory = new AssetInventory();
		TradeableParent parent = mock(TradeableParent.class);
		// There are three items, so at two a column the third starts a second column.
		inventory.addAsset(AssetType.GOLD, parent, 1);
		inventory.addAsset(AssetType.SILVER, parent, 2);
		inventory.addAsset(AssetType.GUNS, parent, 3);

		// two items a column: two 200 wide columns, 10 apart
		assertEquals(410, new InventoryGroup(assets, inventory, 2, Optional.<Integer>absent()).getWidth(), 0);
	}

	@Test
	public void aCashValueShowsTheAmountItIsGiven() {
		// The label is compared with renderMoney for 2500, so the test holds whatever format that
		// method uses.
		StatActorGroup.CashStatValue cash = new StatActorGroup.CashStatValue(assets, Stat.LARGE, 2500);

		String shown = null;
		// The last label among the children is taken as the amount shown.
		for (Actor actor : cash.getChildren()) {
			if (actor instanceof GameCoreLabel) {
				shown = ((GameCoreLabel) actor).getText().toString();
			}
		}
		assertEquals(AssetUtils.renderMoney(2500), shown);
	}

	@Test
	public void smallStatsShareARowTwoByTwo() {
		ArrayList<StatValue> bars = Lists.newArrayList(small(), small(), small());
		// Only the placement of the bars is checked; the group itself is not kept.
		new StatActorGroup(bars, true);

		// bars now holds them in the order they were placed
		assertEquals(bars.get(0).getWidth(), bars.get(1).getX(), 0);
		// The second bar sits to the right of the first, on the same row at y 0.
		assertEquals(0, bars.get(1).getY(), 0);
		// The third bar wraps to a new row at x 0, one bar height up.
		assertEquals(0, bars.get(2).getX(), 0);
		assertEquals(bars.get(0).getHeight(), bars.get(2).getY(), 0);
	}

	private static StatValue small() {
		return new StatValue(assets, Stat.SMALL, TextureEnum.WEAPONS_ICON);
	}
}
