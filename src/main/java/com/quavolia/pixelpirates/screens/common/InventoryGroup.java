/*
 * Lays out an inventory's non-zero asset counts as icon-and-amount cells in a grid. The grid fills
 * column by column, with columnSize cells per column. An optional cap can stop it after
 * maxListSize cells. Width and height are worked out from the placed cells rather than from the
 * group's stored size.
 */
package com.quavolia.pixelpirates.screens.common;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.player.AssetInventory;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;
import java.util.Map;

public class InventoryGroup extends GameCoreGroup {
	private List<AssetInventoryGroup> inventoryDrugGroups = Lists.newArrayList();
	private Assets assets;
	private int columnSize;

	public InventoryGroup(Assets assets, AssetInventory inventory, int columnSize, Optional<Integer> maxListSize) {
		this.assets=assets;
		this.columnSize=columnSize;
			for(Map.Entry<AssetType,Integer> drug : inventory.getAssetMapEntries().entrySet())
			{
				// Zero counts are skipped, and the cap is checked against the cells already
				// placed. With a cap of 3, no more entries are added once three cells exist.
				if(drug.getValue() !=0 && (!maxListSize.isPresent() || maxListSize.get() > inventoryDrugGroups.size()))
				{
					AssetInventoryGroup idg = new AssetInventoryGroup(drug.getKey(), drug.getValue());
					int size = inventoryDrugGroups.size();
					// Example with columnSize 3: the fifth cell sees size 4, giving column 1 and
					// row 1. It is placed at x 210 (cell width 200 plus a 10 gap) and y one cell
					// height.
					int column = size / columnSize;
					int remainder = size % columnSize;
					idg.setPosition(column *( idg.getWidth()+10), remainder * idg.getHeight());
					addActor(idg);
					inventoryDrugGroups.add(idg);
				}
			}
		}

	@Override
	public float getWidth() {
		// The last item stands in the last column, so its right edge is the layout's.
		return inventoryDrugGroups.isEmpty() ? 0 :(inventoryDrugGroups.get(inventoryDrugGroups.size() - 1).getX() + inventoryDrugGroups.get(0).getWidth());
	}

	@Override
	public float getHeight() {
		// Height assumes a full column, so two cells with columnSize 3 still report three cell
		// heights.
		return inventoryDrugGroups.isEmpty() ? 0 : inventoryDrugGroups.get(0).getHeight()*columnSize;
	}

	@Override
	public void refresh() {
	}

	private class AssetInventoryGroup extends GameCoreGroup {
		private GameCoreActor drugIcon;
		private Label drugAmount;

		public AssetInventoryGroup(AssetType drug, Integer value) {
			drugIcon = new GameCoreActor(100, 100, assets.getSprite(drug.getTexture()));
			drugIcon.setTouchable(Touchable.disabled);
			addActor(drugIcon);

			drugAmount = new Label("x" + value, assets.getSkin());
			// Negative amounts are drawn in the alert colour.
			if(value < 0)
				drugAmount.setColor(Assets.ALERT_COLOR);
			drugAmount.setFontScale(0.8f);
			drugAmount.setSize(drugAmount.getPrefWidth(), drugAmount.getPrefHeight());
			drugAmount.setPosition(drugIcon.getX()+drugIcon.getWidth() + 10, 6);
			addActor(drugAmount);
		}

		@Override
		public void refresh() {
		}

		@Override
		public float getWidth() {
			return 200;
		}

		@Override
		public float getHeight() {
			return drugIcon.getHeight();
		}
	}
}
