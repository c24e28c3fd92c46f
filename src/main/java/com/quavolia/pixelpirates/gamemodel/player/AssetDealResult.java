/*
 * Decides and applies the outcome of the player's in-progress asset deal with a tradeable parent.
 * The constructor draws one random float and compares it with the player's chance of success in
 * the city to set SUCCESS or FAILURE, and also fixes the bribe amount and the prison sentence.
 * finishDeal then walks the staged inventory unit by unit, moving goods between the player's
 * inventory and the parent's stock and tracking quest progress, before adding money, setting a
 * sentence or paying the bribe according to the action passed in.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Random;

public class AssetDealResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * SUCCESS and FAILURE are values stored in result; the ACTION_ constants are the arguments
	 * finishDeal accepts.
	 */
	public static final int SUCCESS = 1;
	public static final int PRISON_BRIBE = 2;
	public static final int PRISON_NO_BRIBE = 3;
	public static final int DEATH_PENALTY = 4;
	public static final int FAILURE = 5;
	public static final int ACTION_SUCCESS = 6;
	public static final int ACTION_PRISON = 7;
	public static final int ACTION_BRIBE = 8;
	
	private GameModel gameModel;
	private TradeableParent tradeableParent;
	private Player player;
	private int result;
	private City city;
	
	private int lostProgress;
	private AssetType lostProgressDrugType;
	private float chanceOfSuccess;
	private float bribeAmount;
	private final int sentence;

	public AssetDealResult(final GameModel gameModel, final TradeableParent tradeableParent, final Player player, final Random random) {
		this.gameModel = gameModel;
		this.tradeableParent = tradeableParent;
		this.player = player;
		
		final float resultFloat = random.nextFloat();
		
		if(tradeableParent instanceof City)
			this.city = (City) tradeableParent;
		
		if(this.city==null) {
			// Without a City the chance equals the roll itself, so the check below always yields
			// SUCCESS.
			this.chanceOfSuccess = resultFloat;
		} else {
			this.chanceOfSuccess = player.getChanceOfSuccess(city);
		}
		
		if(resultFloat<=this.chanceOfSuccess) {
			this.result=SUCCESS;
		} else {
			this.result=FAILURE;
		}
		final float dealValue = Math.abs(player.getInProgressAssetDeal().getDealValue(this.gameModel, this.tradeableParent));
		// The bribe's share of the deal value grows with city wealth: wealth 10 and variance 0
		// give (75 + 25) / 100 = 1.0, wealth 0 gives 0.25, and non-city parents count as wealth 0.
		final float multiplier = ((city==null ? 0 : city.getWealth()/10f) * 75f + 25f + AssetUtils.randomVariance(random, 20f))/100f;
		this.bribeAmount = Math.round( dealValue * multiplier ); 
		// Punishment scaled by 40 minus a variance; punishment 2 with variance 0 gives 80, and
		// non-city parents get 0.
		this.sentence = (city==null?0:city.getPunishment()*(40-AssetUtils.randomVariance(random, 20f)));
	}
	
	private void processDrugDealInProgress(final int action) throws NoMoneyValidationException {
		
		AssetQuest drugQuest = null;
		if(this.player.getQuest() instanceof AssetQuest) {
			drugQuest = (AssetQuest) player.getQuest();
		}
		final AssetInventory dealDrugInventory = this.player.getInProgressAssetDeal().getDrugInventory();
		
		int gainedProgress = 0;
		
		int v=0;
		Entry<AssetInventory.AssetTypeTradeableParent, Integer> doneEntry;
		for(final Iterator<Entry<AssetInventory.AssetTypeTradeableParent, Integer>> it = dealDrugInventory.getAssets().entrySet().iterator(); it.hasNext();) {
			doneEntry = it.next();
			final AssetType drugType = doneEntry.getKey().assetType;
			// Each staged entry is replayed one unit at a time, so each unit sold can be taken
			// from a different key in the player's inventory.
			for(int i=0; i<Math.abs(doneEntry.getValue()); i++) {
				final int quantity = doneEntry.getValue()>0 ? 1 : -1;
				// Cap it at +ve 1 or -ve 1
				final float moneyToAdd = -quantity*tradeableParent.getTradeable(drugType).getPrice(this.gameModel);
				v+= moneyToAdd;
				// On success every unit moves; in prison only sold units move, so the player loses
				// them without being paid; a bribe moves nothing.
				if(action==ACTION_SUCCESS || (action==ACTION_PRISON && moneyToAdd>0)) {
					final AssetInventory.AssetTypeTradeableParent dtc = getDrugTypeCity(this.player, this.tradeableParent, drugType, quantity);
					// When selling to the quest's city, count progress only for stock that is valid for the quest
					if(quantity<0 && action==ACTION_SUCCESS && drugQuest!=null && this.tradeableParent.equals(drugQuest.getCity()) && drugType.equals(drugQuest.getType())) {
						// Check it's a valid city
						if(isDrugTypeCityValidForQuest(dtc, quantity, drugQuest))
							gainedProgress+=-quantity;
						else {
							// Stock that came from the quest city with the quest type is counted
							// as lost; lostProgressDrugType keeps the last such type.
							lostProgress+=-quantity;
							lostProgressDrugType = drugType;
						}
					}
					// The player's key gains the unit and the parent's stock loses it, or the
					// reverse for a sale.
					player.getAssetInventory().addAsset( dtc.assetType, dtc.tradeableParent, quantity);
					tradeableParent.getTradeable(dtc.assetType).offsetQuantity(-quantity);
				}
			}
		}
		// Progress is added for any action, even when it is zero.
		if(drugQuest!=null)
			drugQuest.addProgress(gainedProgress);
		
		// The net v decides the tally: positive records sales, while zero or negative records
		// purchases of -v.
		if(action==ACTION_SUCCESS) {
			player.addMoney(v);
			if(v>0)
				player.addDrugsSold(v);
			else
				player.addDrugsBought(-v);
		} else if(action==ACTION_PRISON) {
			player.setSentence(this.getSentence());
		} else if(action==ACTION_BRIBE) {
			player.payBribe(this);
		}
	}
	
	/**
	 * 
	 * @param dtc
	 * @param quantity
	 * @param quest
	 * @return false if the asset belongs to the uncompleted quest's city and type
	 */
	private boolean isDrugTypeCityValidForQuest(final AssetInventory.AssetTypeTradeableParent dtc, final int quantity, final Quest quest) {
		// A null, non-AssetQuest or completed quest leaves every key valid.
		boolean valid = true;
		if(quest!=null && quest instanceof AssetQuest) {
			final AssetQuest drugQuest = (AssetQuest) quest;
			if(drugQuest.getCity().equals(dtc.tradeableParent) && drugQuest.getType().equals(dtc.assetType) && !drugQuest.isCompleted()) {
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * 
	 * @param player
	 * @param city
	 * @param drugType
	 * @param quantity
	 * @return the inventory key to move the asset from, preferring one valid for the quest
	 */
	private AssetInventory.AssetTypeTradeableParent getDrugTypeCity(final Player player, final TradeableParent city, final AssetType drugType, final int quantity) {
		// For sells, scans the player's holdings of this type that have a positive count; the last
		// valid key found wins over any invalid one, and null is returned when no positive holding
		// exists. Buys always go to a new key for this type and parent.
		if(quantity<=0) {
			AssetInventory.AssetTypeTradeableParent validDrugTypeCity = null;
			AssetInventory.AssetTypeTradeableParent invalidDrugTypeCity = null;
			for(final Iterator<Entry<AssetInventory.AssetTypeTradeableParent, Integer>> dealIt = player.getAssetInventory().getAssets().entrySet().iterator(); dealIt.hasNext(); ) {
				final Entry<AssetInventory.AssetTypeTradeableParent, Integer> entry = dealIt.next();
				final AssetInventory.AssetTypeTradeableParent playerKey = entry.getKey();
				final Integer playerQuantity = entry.getValue();
				if(playerKey.assetType.equals(drugType) && Math.signum(playerQuantity)==-Math.signum(quantity)) {
					if(isDrugTypeCityValidForQuest(playerKey, playerQuantity, player.getQuest())) {
						validDrugTypeCity = playerKey;
					} else {
						invalidDrugTypeCity = playerKey;
					}
				}
			}
			if(validDrugTypeCity!=null) 
				return validDrugTypeCity;
			return invalidDrugTypeCity;
		} else {
			return new AssetInventory.AssetTypeTradeableParent(drugType, city);
		}
	}
	
	/**
	 * 
	 * @param action
	 * @throws NoMoneyValidationException
	 */
	public void finishDeal(final int action) throws NoMoneyValidationException {
		this.processDrugDealInProgress(action);
	}
	
	public void finishDeal() throws NoMoneyValidationException {
		// Shortcut that settles the deal as a success.
		this.finishDeal(ACTION_SUCCESS);
	}

	/**
	 * @return the lostProgress
	 */
	public int getLostProgress() {
		return this.lostProgress;
	}

	/**
	 * @return the lostProgressDrugType
	 */
	public AssetType getLostProgressDrugType() {
		return this.lostProgressDrugType;
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		return this.result;
	}
	
	/**
	 * @return the chanceOfSuccess
	 */
	public float getChanceOfSuccess() {
		return this.chanceOfSuccess;
	}
	
	/**
	 * @return the bribeAmount
	 */
	public float getBribeAmount() {
		return this.bribeAmount;
	}

	/**
	 * @return the sentence
	 */
	public int getSentence() {
		return this.sentence;
	}
	
}
