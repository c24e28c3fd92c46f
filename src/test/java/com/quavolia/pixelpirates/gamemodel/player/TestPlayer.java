/*
 * Tests Player's deal-success chance against city security and its damage handling. It uses a real
 * rowing-boat Ship with a mocked Random, inventory and tile. Setup gives the player 4 extra
 * stealth.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.when;

import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.Silent.class)
public class TestPlayer {

	@Mock
	Random random;
	
	@Mock
	City city;
	
	@Mock
	AssetInventory drug;
	
	@Mock
	GameMapTile tile;
	
	Ship ship;
	Player player;
	
	@Before
	public void setup(){
		ship = new Ship(ShipType.ROWING_BOAT);
		when(tile.toString()).thenReturn("TEST");
		player = new Player(tile, PlayerType.BOB, random, drug, ship);
		player.addStealth(4);
	}
	
	@Test
	public void testChanceOfDealSuccess(){
		when(city.getSecurity()).thenReturn(1);
		// Security up to 5 gives certain success. Each point above that costs 0.2, so 6 gives 0.8
		// and 8 gives 0.4.
		assertEquals(1.0f, player.getChanceOfSuccess(city), 0.01f);
		
		when(city.getSecurity()).thenReturn(5);
		assertEquals(1.0f, player.getChanceOfSuccess(city), 0.01f);
		
		when(city.getSecurity()).thenReturn(6);
		assertEquals(0.8f, player.getChanceOfSuccess(city), 0.01f);
		
		when(city.getSecurity()).thenReturn(8);
		assertEquals(0.4f, player.getChanceOfSuccess(city), 0.01f);
		
		//can't ever be higher than 100%
		player.addStealth(96);
		when(city.getSecurity()).thenReturn(1);
		assertEquals("Chance should never be higher than 1",1.0f, player.getChanceOfSuccess(city), 0.01f);
		
		//can't ever be lower than 10%
		player.addStealth(-99);
		when(city.getSecurity()).thenReturn(100);
		assertEquals("Chance should never be lower than 0.1",0.2f, player.getChanceOfSuccess(city), 0.01f);
	}

	@Test
	public void testDamage(){
		// A fresh player without the extra stealth starts at strength 7. Three hits of 3 go 7 → 4
		// → 1 → 0, stopping at zero rather than -2.
		player = new Player(tile, PlayerType.BOB, random, drug, ship);
		assertEquals(7, player.getStrength());
		player.damage(3);
		assertEquals(4, player.getStrength());
		player.damage(3);
		assertEquals(1, player.getStrength());
		player.damage(3);
		assertEquals(0, player.getStrength());
	}
}
