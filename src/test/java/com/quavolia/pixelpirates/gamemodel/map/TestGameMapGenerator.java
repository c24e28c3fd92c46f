/*
 * Smoke test that generates a random 6 by 6 map and prints it; with no assertions it fails only if
 * generation throws.
 */
package com.quavolia.pixelpirates.gamemodel.map;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
public class TestGameMapGenerator {
	
	@Test
	public void testMapGeneration() {
		System.out.println("Hello");
		GameMap gameMap = new GameMapGenerator(new Random(), 6, 6).generate();
		System.out.println(gameMap);
	}
	
}
