/*
 * Builds a new GameMap on each generate call and fills a skewed array with empty tiles, forming
 * the hex layout the map's axial neighbour offsets expect.
 */
package com.quavolia.pixelpirates.gamemodel.map;

import java.util.Random;

public class GameMapGenerator {
	
	private GameMap gameMap;
	private Random random;
	private int width;
	private int height;
	
	public GameMapGenerator(Random random, int width, int height) {
		this.random = random;
		this.width = width;
		this.height = height;
	}

	public GameMap generate() {
		gameMap = new GameMap();
		
		return generateMap();
	}

	private GameMap generateMap() {
		// Each of the height rows holds height tiles, starting at x = width / 2 - i / 2 - 1. For a
		// 20 by 20 map, row 0 spans x 9 to 28 and row 19 spans x 0 to 19. width / 2 must be at
		// least (height - 1) / 2 + 1, or the first x goes negative.
		GameMapTile[][] tiles = new GameMapTile[height][width + height / 2];

		gameMap.setGameMapTiles(tiles);
		// each row is shifted left by half its index to form the hex layout
		for(int i = 0; i < height; i++) {
			tiles[i] = new GameMapTile[width + height / 2];
			int y = i;
			int xOffset = width / 2 - i / 2;
			for(int j = 0; j < height; j++) {
				int x = xOffset + j - 1;
				tiles[y][x] = new GameMapTile(gameMap, x, y);
			}
		}
	    return gameMap;
	}

}
