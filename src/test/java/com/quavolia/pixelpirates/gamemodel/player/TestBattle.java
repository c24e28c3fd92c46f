/*
 * Exercises Battle against mocked player, pirate, ships and GameModel, with BattleRandomUtils
 * mocked so every hit roll and damage amount is scripted. Each battleTurn draws one success
 * fraction per side, so two turns use four fractions in stubbed order. Weapon counts set an
 * advantage that shifts which fractions count as hits. The tests check the success flags of each
 * turn, exact damage calls, and that a sunk pirate ends the battle and is replaced once.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.quavolia.pixelpirates.gamemodel.GameModel;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.Silent.class)
public class TestBattle {

	@Mock
	private Player player;

	@Mock
	private Ship playerShip;

	@Mock
	private Pirate pirate;

	@Mock
	private Ship pirateShip;

	@Mock
	private GameModel gameModel;

	@Mock
	private BattleRandomUtils random;

	private Battle battle;

	@Before
	public void setup(){
		// Stubbed for every test so that getShip returns the matching ship mock.
		when(player.getShip()).thenReturn(playerShip);
		when(pirate.getShip()).thenReturn(pirateShip);
	}
	
	@Test
	public void testRetreatOnSecondTurn(){
		when(player.getWeapons()).thenReturn(5);
		when(pirate.getWeapons()).thenReturn(5);
		
		// Equal weapons give no advantage. On turn one, 0.6 misses for the player while 0.4 hits
		// for the pirate, so the zero-advantage cut-off lies between those values. The retreat on
		// turn two then succeeds with 0.4.
		when(random.getSuccessFraction()).thenReturn(0.6f, 0.4f,0.4f,0.4f); //0.2 + 0.? (random) > 0.3
		
		battle = new Battle(gameModel, player, pirate, random);
		//player choses to attack on first turn, pirate attack
		battle.battleTurn(Battle.ATTACK, Battle.ATTACK);
		//player choses to retreat on second turn, pirate attack
		battle.battleTurn(Battle.RETREAT, Battle.ATTACK);
		
		Battle.BattleTurn turn11 = battle.getBattleTurns().get(0);
		Battle.BattleTurn turn2 = battle.getBattleTurns().get(1);
		
		Assert.assertTrue(!turn11.getPlayerShipTurn().wasSuccessful());
		Assert.assertTrue(turn11.getPirateShipTurn().wasSuccessful());
		Assert.assertTrue(turn2.getPlayerShipTurn().wasSuccessful());
		Assert.assertTrue(turn2.getPirateShipTurn().wasSuccessful());
		
		// Four draws confirm one roll per side per turn, including the retreating side.
		verify(random, times(4)).getSuccessFraction();
	}
	
	
	@Test
	public void testWeaponsAdvantage(){
		// These expectations cap the advantage at ±0.1, since 20 vs 1 and 4 vs 1 both give 0.1,
		// and flip its sign when the sides swap. They also give 10 vs 9 and 20 vs 18 the same
		// value of about 0.02, so equal ratios give equal advantage.
		assertEquals(0.1f, getAdvantageFromBattle(20,1),0.01f);
		assertEquals(-0.1f, getAdvantageFromBattle(1,20),0.01f);
		
		assertEquals(0.02f, getAdvantageFromBattle(10,9),0.01f);
		assertEquals(-0.02f, getAdvantageFromBattle(9,10),0.01f);
		
		assertEquals(0.02f, getAdvantageFromBattle(20,18),0.01f);
		assertEquals(-0.02f, getAdvantageFromBattle(18,20),0.01f);

		assertEquals(0.10f, getAdvantageFromBattle(4,1),0.01f);
		assertEquals(-0.10f, getAdvantageFromBattle(1,4),0.01f);

		assertEquals(0.0f, getAdvantageFromBattle(7,7),0.01f);

	}
	
	/**
	 * Restubs the weapon counts and builds a fresh Battle on each call, so each pair is measured
	 * on its own.
	 */
	private float getAdvantageFromBattle(int playerWeapons, int pirateWeapons){
		when(player.getWeapons()).thenReturn(playerWeapons);
		when(pirate.getWeapons()).thenReturn(pirateWeapons);
		Battle battle = new Battle(gameModel, player, pirate, random);
		return battle.getPlayerWeaponAdvantage();
	}
	
	@Test
	public void testWeaponsAdvantageInBattle(){
		when(player.getWeapons()).thenReturn(20);
		when(pirate.getWeapons()).thenReturn(1);
		
		// With a 0.1 advantage the player hits on 0.59 but misses on 0.61. The pirate, at -0.1,
		// misses on 0.41 but hits on 0.39. This pins each side's shifted cut-off just around 0.6
		// and 0.4.
		when(random.getSuccessFraction()).thenReturn(0.59f, 0.41f, 0.61f,0.39f); //0.2 + 0.? (random) > 0.3
		
		battle = new Battle(gameModel, player, pirate, random);
		//player choses to attack on first turn, pirate attack
		battle.battleTurn(Battle.ATTACK, Battle.ATTACK);
		//player choses to attack on second turn, pirate attack
		battle.battleTurn(Battle.ATTACK, Battle.ATTACK);
		
		Battle.BattleTurn turn11 = battle.getBattleTurns().get(0);
		Battle.BattleTurn turn2 = battle.getBattleTurns().get(1);
		
		Assert.assertTrue(turn11.getPlayerShipTurn().wasSuccessful());
		Assert.assertTrue(!turn11.getPirateShipTurn().wasSuccessful());
		Assert.assertTrue(!turn2.getPlayerShipTurn().wasSuccessful());
		Assert.assertTrue(turn2.getPirateShipTurn().wasSuccessful());
		
		verify(random, times(4)).getSuccessFraction();
	}
	
	@Test
	public void testWholeBattle(){
		when(player.getStrength()).thenReturn(20);
		when(player.getWeapons()).thenReturn(30);
		when(pirate.getStrength()).thenReturn(12);
		when(pirate.getWeapons()).thenReturn(2);
		// Turn one rolls 0.0, so both sides hit. The player's hit draws 3 and lands on the pirate,
		// and the pirate's hit draws 5 and lands on the player.
		when(random.getDamageAmount()).thenReturn(3, 5);
		when(random.getSuccessFraction()).thenReturn(0.0f);
		
		battle = new Battle(gameModel, player, pirate, random);
		battle.battleTurn(Battle.ATTACK, Battle.ATTACK);
		
		// Turn two rolls 1.0, so both sides miss. A hit here would draw 5 again and break the
		// times(1) checks.
		when(random.getSuccessFraction()).thenReturn(1.0f);
		battle.battleTurn(Battle.ATTACK, Battle.ATTACK);
		
		
		verify(player, times(1)).damage(5);
		verify(pirate, times(1)).damage(3);

	}

	@Test
	public void sunkPirateIsReplacedOnce(){
		// The player's attack leaves the pirate at no strength; the pirate still acts that turn.
		when(player.getStrength()).thenReturn(20);
		// Zero strength and isAlive returning false make the pirate count as sunk after the first
		// exchange.
		when(pirate.getStrength()).thenReturn(0);
		when(pirate.isAlive()).thenReturn(false);
		when(random.getSuccessFraction()).thenReturn(0.0f);

		battle = new Battle(gameModel, player, pirate, random);
		battle.battleTurn(Battle.ATTACK, Battle.ATTACK);

		Assert.assertTrue(battle.isBattleOver());
		// times(1) guards against a replacement being added once per action within the same turn.
		verify(gameModel, times(1)).addPirate();
	}
}
