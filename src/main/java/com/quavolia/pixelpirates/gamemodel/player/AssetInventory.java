/*
 * Keeps signed unit counts keyed by asset type plus tradeable parent, in insertion order, and
 * serves both as a player's holdings and as a deal's staging area where sells are negative.
 * addAsset is the only writer in this class; the query methods either sum counts by type across
 * parents or look up a single key. getAssets exposes the backing map itself, so callers that
 * iterate or change it act on this inventory directly.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.city.City;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AssetInventory implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private final Map<AssetInventory.AssetTypeTradeableParent, Integer> assets = Maps.newLinkedHashMap();
	
	/**
	 * Key that is equal only when both fields are equal; hashCode adds the two field hashes, so
	 * equal keys hash alike.
	 */
	public static class AssetTypeTradeableParent implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		public AssetType assetType;
		public TradeableParent tradeableParent;
		
		protected AssetTypeTradeableParent(final AssetType assetType, final TradeableParent tradeableParent) {
			this.assetType=assetType;
			this.tradeableParent=tradeableParent;
		}
				
		public boolean equals(final Object o) {
			if(o instanceof AssetTypeTradeableParent) {
				final AssetInventory.AssetTypeTradeableParent dtl = (AssetInventory.AssetTypeTradeableParent) o;
				if( dtl.assetType.equals(this.assetType) && dtl.tradeableParent.equals(this.tradeableParent) ) {
					return true;
				}
			}
			return false;
		}

		public int hashCode() {
			return assetType.hashCode() + tradeableParent.hashCode();
		}
		
	}
	
	public AssetInventory() {}
	
	public void addAsset(final AssetType assetType, final TradeableParent tradeableParent, final int quantity) {
		final AssetTypeTradeableParent key = new AssetTypeTradeableParent(assetType, tradeableParent);
		// Entries are created at zero and never removed, so adding 2 then -2 leaves a key with
		// count 0 that later iterations still see.
		if(assets.get(key)==null) assets.put(key,0);
		assets.put(key, assets.get(key)+quantity);
	}
	
	private List<Map.Entry<AssetTypeTradeableParent, Integer>> getAssetCityMapEntries(final AssetType drugType) {
		final List<Map.Entry<AssetTypeTradeableParent, Integer>> dtcs = Lists.newArrayList();
		for(final Iterator<Entry<AssetTypeTradeableParent, Integer>> it = assets.entrySet().iterator(); it.hasNext();) {
			final Entry<AssetTypeTradeableParent, Integer> entry = it.next();
			if(entry.getKey().assetType.equals(drugType)) {
				dtcs.add(entry);
			}
		}
		return dtcs;
	}
	
	/**
	 * Sums counts per asset type across parents, keeping first-seen order; 2 held from one city
	 * and -1 from another give 1.
	 */
	public Map<AssetType, Integer> getAssetMapEntries() {
		final Map<AssetType, Integer> assetMap = Maps.newLinkedHashMap(); 
		for(final Iterator<Map.Entry<AssetTypeTradeableParent, Integer>> it = assets.entrySet().iterator(); it.hasNext(); ) {
			final Entry<AssetTypeTradeableParent, Integer> entry = it.next();
			final AssetTypeTradeableParent key = entry.getKey();
			final Integer value = entry.getValue();
			assetMap.put(key.assetType, (assetMap.get(key.assetType)==null?0:assetMap.get(key.assetType))+value);
		}
		return assetMap;
	}

	/**
	 * The same per-type total as getAssetMapEntries gives for one type; a null count adds 0, and a
	 * type with no entries gives 0.
	 */
	public int getAssetQuantity(final AssetType assetType) {
		int assetAmount = 0;
		for(final Iterator<Entry<AssetTypeTradeableParent, Integer>> it = getAssetCityMapEntries(assetType).iterator(); it.hasNext();) {
			final Entry<AssetTypeTradeableParent, Integer> entry = it.next();
			if(entry.getKey().assetType.equals(assetType)) {
				assetAmount += entry.getValue()==null?0:entry.getValue();
			}
		}
		return assetAmount;
	}

	/**
	 * Exact key lookup; 0 when that type was never recorded from that city.
	 */
	public int getAsset(final AssetType asset, final City city) {
		final AssetTypeTradeableParent key = new AssetTypeTradeableParent(asset, city);
		final Integer assetsQuantity = assets.get(key);
		return assetsQuantity==null?0:assetsQuantity;
	}

	public Map<AssetTypeTradeableParent, Integer> getAssets() {
		return assets;
	}
	
	/**
	 * Signed total over all keys, so staged sells offset buys.
	 */
	public int getTotalAssetsAmount() {
		int assetAmount = 0;
		for(final Iterator<Entry<AssetTypeTradeableParent, Integer>> it = this.assets.entrySet().iterator(); it.hasNext();) {
			Entry<AssetTypeTradeableParent, Integer> entry = it.next();
			assetAmount += this.assets.get(entry.getKey());
		}
		return assetAmount;
	}
	
	public void clear() {
		this.assets.clear();
	}
	
	public String toString() {
		String s = "";
		for(final Iterator<Entry<AssetTypeTradeableParent, Integer>> it = assets.entrySet().iterator(); it.hasNext();) {
			final Entry<AssetTypeTradeableParent, Integer> entry = it.next();
			s+=entry.getKey().assetType + " x" + entry.getValue() + ", ";
		}
		return s+"TOTAL: "+getBasePriceValue();
	}

	/**
	 * Values each per-type total at its base price rather than any city price; 3 units at base
	 * price 10 add 30.
	 */
	public float getBasePriceValue() {
		float value = 0;
		for(final Iterator<Entry<AssetType, Integer>> assetIt = this.getAssetMapEntries().entrySet().iterator(); assetIt.hasNext();) {
			final Entry<AssetType, Integer> entry = assetIt.next();
			final float f  = entry.getValue();
			value += entry.getKey().getBasePrice() * f;
		}
		return value;
	}
	
}
