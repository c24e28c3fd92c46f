/*
 * Contract for a stock of one asset type: its price against the game model, an adjustable
 * quantity, and its owning parent.
 */
package com.quavolia.pixelpirates.gamemodel.assets;

import com.quavolia.pixelpirates.gamemodel.GameModel;

public interface Tradeable {
	
	public AssetType getType();
	public float getPrice(GameModel gameModel);
	public int getQuantity();
	public void offsetQuantity(int amount);
	public TradeableParent getTradeableParent();

}
