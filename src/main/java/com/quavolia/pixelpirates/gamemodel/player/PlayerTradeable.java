/*
 * Presents one asset type in a player's inventory as a Tradeable. The quantity is read from the
 * inventory on each call and changes are written back through addAsset, so the object holds no
 * count of its own.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;

public class PlayerTradeable implements Tradeable {

	private Player player;

	private AssetType drugType;

	public PlayerTradeable(Player player, AssetType drugType, int quantity) {
		this.player = player;
		this.drugType = drugType;
	}

	@Override
	public AssetType getType() {
		return drugType;
	}

	@Override
	public float getPrice(GameModel gameModel) {
		return 0;
	}

	@Override
	public int getQuantity() {
		return player.getAssetInventory().getAssetQuantity(drugType);
	}

	@Override
	public TradeableParent getTradeableParent() {
		return player;
	}

	@Override
	public void offsetQuantity(int quantity) {
		// The offset goes straight to the inventory's addAsset, with the player passed along.
		player.getAssetInventory().addAsset(drugType, player, quantity);
	}
}
