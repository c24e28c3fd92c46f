/*
 * Stocks a chest on a map tile with one to five distinct random asset types, one unit each at zero
 * price, and serves them through the TradeableParent lookups. The map drops the chest once its
 * TreasureQuest is no longer active.
 */
package com.quavolia.pixelpirates.gamemodel;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.FixedTradeable;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
import com.quavolia.pixelpirates.screens.map.actors.ModelEntity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TreasureChest implements Serializable, ModelEntity, TradeableParent {

	private static final long serialVersionUID = 1L;
	private TreasureQuest treasureQuest;
	private GameMapTile tile;
	private List<Tradeable> tradeables;
	
	public TreasureChest(Random random, TreasureQuest treasureQuest, GameMapTile tile) {
		this.treasureQuest = treasureQuest;
		this.tile = tile;
		
		this.tradeables = Lists.newArrayList();
		List<AssetType> shuffledTypes = Lists.newArrayList(AssetType.valuesOrderedHighestFirst());
		Collections.shuffle(shuffledTypes);
		// Cubing skews the count low. With ten types, 0.5 gives 1.25, rounded to 1. 0.9 gives
		// 7.29, rounded to 7 and capped to 5. Below about 0.37 it rounds to 0 and is raised to 1.
		int diffTypes = (int) Math.round((Math.pow(random.nextFloat(), 3) * shuffledTypes.size()));
		diffTypes = Math.max(1, diffTypes);
		diffTypes = Math.min(5, diffTypes);
		Collections.shuffle(shuffledTypes);
		for(int i=0;i<diffTypes;++i){
			// nextInt(1) is always 0, so each quantity is 1, and the override makes this loot
			// free.
			this.tradeables.add(new FixedTradeable(shuffledTypes.get(i), this, random.nextInt(1)+1){

				@Override
				public float getPrice(GameModel gameModel) {
					return 0;
				}
				
			});
		}
		
	}

	@Override
	public List<? extends Tradeable> getTradeables() {
		return tradeables;
	}
	@Override
	public Tradeable getTradeable(AssetType type) {
		// The scan doesn't stop early, so with duplicate types the last match wins; null is
		// returned when the type is absent.
		Tradeable returnType = null;
		for(Tradeable t: tradeables){
			if(t.getType().equals(type)){
				returnType = t;
			}
		}
		return returnType;
	}

	@Override
	public GameMapTile getTile() {
		return tile;
	}
	
	@Override
	public boolean shouldRemoveFromMap(){
		return !treasureQuest.isActive();
	}

}
