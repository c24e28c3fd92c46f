/*
 * Contract for containers of tradeables, listing them or finding one by type.
 */
package com.quavolia.pixelpirates.gamemodel.assets;

import java.util.List;

public interface TradeableParent {

	List<? extends Tradeable> getTradeables();

	Tradeable getTradeable(AssetType type);

}
