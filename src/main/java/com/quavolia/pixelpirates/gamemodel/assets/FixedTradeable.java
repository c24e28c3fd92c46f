/*
 * Holds a set quantity of one asset type inside a treasure chest, priced at the type's base price
 * whatever game model is passed in.
 */
package com.quavolia.pixelpirates.gamemodel.assets;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;

import java.io.Serializable;

public class FixedTradeable implements Tradeable, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private AssetType type;
	private TreasureChest chest;
	private int quantity;

	public FixedTradeable(AssetType type, TreasureChest chest, int quantity){
		this.type = type;
		this.chest = chest;
		this.quantity = quantity;
	}
	
	@Override
	public AssetType getType() {
		return this.type;
	}

	@Override
	public float getPrice(GameModel gameModel) {
		return this.type.getBasePrice();
	}

	@Override
	public int getQuantity() {
		return this.quantity;
	}

	@Override
	public TradeableParent getTradeableParent() {
		return chest;
	}

	@Override
	public void offsetQuantity(int amount) {
		// Adds the signed amount, so negative values take units out; no range is checked here.
		this.quantity += amount;
		
	}

}
