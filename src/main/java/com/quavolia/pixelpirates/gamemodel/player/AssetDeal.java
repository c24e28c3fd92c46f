/*
 * Stages one trade between a player and a tradeable parent before it is settled: buyDrug and
 * sellDrug add +1 or -1 units to a shared inventory, so buys count positive and sells negative.
 * buyDrug checks capacity, remaining stock, money and the active quest before staging.
 * getDealValue prices the staged units at the parent's current prices and also feeds the money
 * check; AssetDealResult later reads this inventory to move goods and money.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.QuestSameCityBuyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class AssetDeal implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Player player;
	private final AssetInventory drugInventory;
	
	public AssetDeal(final Player player, final AssetInventory drugInventory) {
		this.player = player;
		this.drugInventory = drugInventory;
	}
	
	public void buyDrug(final GameModel gameModel, final AssetType drugType, final TradeableParent tradeableParent) throws ValidationException {
		//validate
		if(player.getSpareCapacity()==0) {
			throw new ValidationException("You cannot buy "+drugType+" as your boat is full.");
		} else if(tradeableParent.getTradeable(drugType).getQuantity()-getDrug(drugType)<=0) {
			throw new ValidationException("No more "+drugType+" available.");
		} else if(player.getMoney()-this.getDealValue(gameModel, tradeableParent)-tradeableParent.getTradeable(drugType).getPrice(gameModel)<=0) {
			throw new NoMoneyValidationException();
		}
		// An uncompleted asset quest forbids buying its own type in its own city, but only when
		// the parent is a City.
		if(player.getQuest() instanceof AssetQuest) {
			final AssetQuest quest = (AssetQuest) player.getQuest();
			if(quest!=null && !quest.isCompleted())
				if(quest.getCity().equals(tradeableParent) && quest.getType().equals(drugType)) {
					if(tradeableParent instanceof City) {
						City city = (City) tradeableParent;
						throw new QuestSameCityBuyValidationException(city, drugType);
					}
				}
		}
		drugInventory.addAsset(drugType, tradeableParent, 1);
	}

	/**
	 * No checks are made here; the staged count for the key can go negative.
	 */
	public void sellDrug(final AssetType drugType, final TradeableParent tradeableParent) throws ValidationException {
		drugInventory.addAsset(drugType, tradeableParent, -1);
	}

	public int getDrug(final AssetType drugType) {
		return this.drugInventory.getAssetQuantity(drugType);
	}
	
	/**
	 * Each entry's type total is multiplied by the parent's current price for that type, so staged
	 * sells lower the value.
	 */
	public float getDealValue(final GameModel gameModel, final TradeableParent tradeableParent) {
		float value = 0;
		final Map<AssetInventory.AssetTypeTradeableParent, Integer> drugs = this.drugInventory.getAssets();
		Entry<AssetInventory.AssetTypeTradeableParent, Integer> entry;
		AssetType drug;
		for(final Iterator<Entry<AssetInventory.AssetTypeTradeableParent, Integer>> drugIt = drugs.entrySet().iterator();drugIt.hasNext();) {
			entry = drugIt.next();
			drug = entry.getKey().assetType;
			value += this.drugInventory.getAssetQuantity(drug) * (tradeableParent.getTradeable(drug).getPrice(gameModel));
		}
		return value;
	}

	public AssetInventory getDrugInventory() {
		return drugInventory;
	}
	
	public void clear() {
		this.drugInventory.clear();
	}
	
}
