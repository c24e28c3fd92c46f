/*
 * Checks AssetQuest's two turn counters and its deposit, reward and progress figures, with every
 * random draw fixed through a mocked QuestRandomUtils. The turns helper advances the quest by
 * calling eachTurn repeatedly. Each test assigns its own quest to the shared field before using
 * that helper.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import static com.google.common.collect.Lists.newArrayList;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.any;
import static org.mockito.Mockito.anyInt;
import static org.mockito.Mockito.when;

import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

/**
 * The Silent runner stops Mockito from failing a test over stubs that the code under test never
 * calls.
 */
@RunWith(MockitoJUnitRunner.Silent.class)
public class TestAssetQuest {

	
	@Mock
	private City city;

	@Mock
	private GameMapTile tile;

	@Mock
	private Player player;
	
	@Mock
	private GameMap gameMap;
	
	private AssetQuest quest;

	@Mock
	private QuestRandomUtils utils;
	
	@Test
	public void testDrugQuestAvailable() throws ValidationException{
		when(gameMap.getAdjacentTravelTiles(any(GameMapTile.class), anyInt())).
		thenReturn(newArrayList(tile));
		when(utils.getRandomAvailableLife()).thenReturn(100);
		quest = new AssetQuest(tile, city, player, utils);
		
		assertEquals(100, quest.getAvailableTurns());
		assertEquals(true, quest.isAvailable());
		
		// With 100 offered turns, 99 calls leave 1 and the quest still counts as available. The
		// 100th brings it to 0 and ends availability.
		turns(99);
		assertEquals(1, quest.getAvailableTurns());
		assertEquals(true, quest.isAvailable());
		
		turns(1);
		assertEquals(0, quest.getAvailableTurns());
		assertEquals(false, quest.isAvailable());
	}
	
	@Test
	public void testDrugQuestActive() throws ValidationException{
		when(gameMap.getAdjacentTravelTiles(any(GameMapTile.class), anyInt())).
		thenReturn(newArrayList(tile));
		when(utils.getRandomDrugType(city)).thenReturn(AssetType.TRAINERS);
		when(utils.getRandomAvailableLife()).thenReturn(100);
		when(utils.getRandomActiveLife()).thenReturn(300);
		//should be deposit 10% of worth
		//should be reward 200% of worth +lock in price
		
		when(utils.getRandomQuantity()).thenReturn(40);
		when(utils.getDespositFraction()).thenReturn(0.1f);
		when(utils.getAssetRewardFraction()).thenReturn(2.0f);
		quest = new AssetQuest(tile, city, player, utils);
		
		assertEquals(100, quest.getAvailableTurns());
		assertEquals(false, quest.isActive());		
		// The deposit is base price × 0.1 × 40, which is four units' worth. The reward is base
		// price × 2 × 40, which is eighty units' worth. The float delta absorbs rounding.
		assertEquals(AssetType.TRAINERS.getBasePrice()*0.1f*40, quest.getDeposit(), 0.1f);		
		assertEquals(AssetType.TRAINERS.getBasePrice()*2f*40, quest.getReward(), 0.1f);

		// Target progress equals the stubbed quantity of 40, and progress added before acceptance
		// still counts.
		assertEquals(40, quest.getTargetProgress());
		assertEquals(0, quest.getCurrentProgress());
		//player makes sale
		quest.addProgress(10);
		assertEquals(10, quest.getCurrentProgress());

		turns(99);		
		assertEquals(1, quest.getAvailableTurns());
		assertEquals(false, quest.isActive());

		//player accepts quest		
		quest.accept();		
		// After acceptance the offer count stays frozen at 1, and the active count starts from the
		// stubbed 300.
		assertEquals(1, quest.getAvailableTurns());
		assertEquals(300, quest.getActiveTurns());
		assertEquals(false, quest.isAvailable());
		assertEquals(true, quest.isActive());
		
		// Fifty more turns cut only the active count, from 300 to 250, which shows eachTurn
		// switches counters once the quest is accepted.
		turns(50);		
		assertEquals(250, quest.getActiveTurns());
		assertEquals(true, quest.isActive());
	}
	
	/**
	 * Calls eachTurn t times on the current quest. A t of 0 does nothing.
	 */
	private void turns(int t){
		for(int i = 0; i < t; i++){
			quest.eachTurn();
		}
	}
		
}
