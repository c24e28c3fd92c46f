/*
 * Drives Leaderboard through one scripted sequence on the blitz setup and checks each insert
 * result and the ranked money lists. Entries are built from Mockito mocks of GameModel and Player,
 * so only the id, setup, money and turn need stubbing. The sequence fills the BOB group to its
 * limit and tries a score that falls off the bottom. It then adds ED entries that share the setup
 * ranking but not the BOB group, and finally offers one ED id again with lower and higher scores.
 */
package com.quavolia.pixelpirates.gamemodel.utils;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;

import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
public class TestLeaderboard {

private Leaderboard leaderboard;

@Before
public void setup() {

	// A fresh instance for each test stops entries carrying over between tests.
	this.leaderboard = new Leaderboard();

}

@Test
public void testAddFirstEntry() {
	
	// An empty board gives an empty list, and checkOrder with no amounts asserts a size of zero.
	checkOrder(leaderboard.getOrderedEntries(GameSetup.getBlitz()));

	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"1",PlayerType.BOB,100,10)));
	checkOrder(leaderboard.getOrderedEntries(GameSetup.getBlitz()),100);
		
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"2",PlayerType.BOB,600,10)));
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"3",PlayerType.BOB,200,10)));
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"4",PlayerType.BOB,400,10)));
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"5",PlayerType.BOB,300,10)));

	// lower than all five existing entries
	Assert.assertFalse(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"11",PlayerType.BOB,50,10)));
	
	// ED starts as a separate, empty group, so these entries go in without trimming.
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"12",PlayerType.ED,650,10)));
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"13",PlayerType.ED,700,10)));
	
	// The setup-only view mixes types: ED's 700 and 650 outrank BOB's top three, and BOB's 200 and
	// 100 fall outside the cap of five but stay stored.
	checkOrder(leaderboard.getOrderedEntries(GameSetup.getBlitz()),700,650,600,400,300);
	checkOrder(leaderboard.getOrderedEntries(GameSetup.getBlitz(),PlayerType.ED),700,650);

	// the same id only replaces a lower score
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"12",PlayerType.ED,300,10)));
	checkOrder(leaderboard.getOrderedEntries(GameSetup.getBlitz(),PlayerType.ED),700,650);
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"12",PlayerType.ED,670,10)));
	checkOrder(leaderboard.getOrderedEntries(GameSetup.getBlitz(),PlayerType.ED),700,670);
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"12",PlayerType.ED,710,10)));
	checkOrder(leaderboard.getOrderedEntries(GameSetup.getBlitz(),PlayerType.ED),710,700);
	
	// With only two ED entries, even 50 is accepted, unlike the full BOB group above.
	Assert.assertTrue(leaderboard.checkAndAddEntry(generateEntry(GameSetup.getBlitz(),"14",PlayerType.ED,50,10)));
	checkOrder(leaderboard.getOrderedEntries(GameSetup.getBlitz(),PlayerType.ED),710,700,50);

}

/**
 * Compares the sizes first, then each money value in order within a tolerance of 0.1.
 */
private void checkOrder(List<Leaderboard.LeaderboardEntry> res, int...moneys) {
	int counter = 0;
	Assert.assertTrue(res.size() == moneys.length);
	for (int money : moneys ) {
		Assert.assertEquals(res.get(counter++).money, money , 0.1f);
	}
	
}

private Leaderboard.LeaderboardEntry generateEntry(GameSetup gameSetup, String id, PlayerType type,float money, int turn) {
	// The leaderboard reads the player type from the entry's setup, so the type is set before the
	// entry captures that setup.
	gameSetup.setPlayerType(type);
	GameModel gameModel = Mockito.mock(GameModel.class);
	Player player = Mockito.mock(Player.class);
	Mockito.when(gameModel.getId()).thenReturn(id);
	Mockito.when(gameModel.getGameSetup()).thenReturn(gameSetup);
	Mockito.when(gameModel.getPlayer()).thenReturn(player);
	Mockito.when(gameModel.getTurn()).thenReturn(turn);
	// Money is stubbed on the Player mock because the entry reads it through
	// getPlayer().getMoney().
	Mockito.when(player.getMoney()).thenReturn(money);
	return new Leaderboard.LeaderboardEntry(gameModel);
}
}
