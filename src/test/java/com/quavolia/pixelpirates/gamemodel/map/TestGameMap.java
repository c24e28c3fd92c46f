/*
 * Builds a random 10 by 10 map before each test, prints it, and checks tile counts and distances
 * around tile (6, 4).
 */
package com.quavolia.pixelpirates.gamemodel.map;

import java.util.Random;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
public class TestGameMap {

	private GameMap map;

	@Before
	public void setup() {
		map = new GameMapGenerator(new Random(), 10, 10).generate();

		System.out.println(map.toStringPretty());
		System.out.println(map.toStringPrettyCoordinates());
	}

	@Test
	public void testNeighbours() {
		// Counts include the centre and follow 1 + 3r(r + 1): 7, 19 and 37 for r = 1, 2 and 3,
		// which holds only while the radius-3 area lies inside the map.
		Assert.assertEquals(7, map.getTilesWithinDistance(map.getMapTile(6, 4), 1).size() );
		Assert.assertEquals(19, map.getTilesWithinDistance(map.getMapTile(6, 4), 2).size() );
		Assert.assertEquals(37, map.getTilesWithinDistance(map.getMapTile(6, 4), 3).size() );
	}

	@Test
	public void testDistance() {
		Assert.assertEquals(1, this.map.getDistance(this.map.getMapTile(6, 4), this.map.getMapTile(5, 4)));
		Assert.assertEquals(1, this.map.getDistance(this.map.getMapTile(6, 4), this.map.getMapTile(7, 4)));
		Assert.assertEquals(1, this.map.getDistance(this.map.getMapTile(6, 4), this.map.getMapTile(6, 3)));
		Assert.assertEquals(1, this.map.getDistance(this.map.getMapTile(6, 4), this.map.getMapTile(5, 5)));
		Assert.assertEquals(1, this.map.getDistance(this.map.getMapTile(6, 4), this.map.getMapTile(6, 5)));
		Assert.assertEquals(1, this.map.getDistance(this.map.getMapTile(6, 4), this.map.getMapTile(7, 3)));
		// With z = -(x + y) as in GameMapTile.getZ, (6, 4) and (7, 5) differ by 1, 1 and 2 in x, y
		// and z, and the expected distance is the largest of these, 2.
		Assert.assertEquals(2, this.map.getDistance(this.map.getMapTile(6, 4), this.map.getMapTile(7, 5)));
	}

}
