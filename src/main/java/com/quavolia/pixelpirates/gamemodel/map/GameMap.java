/*
 * Holds the hex grid as gameMapTiles[y][x], with null for cells outside the map, and answers
 * neighbour, distance, region and reachability queries over it. A tile with a country is land and
 * a tile without one is sea. Travel queries treat land without a city as blocked, and they keep
 * their results in a transient neighbour cache that resetCache rebuilds. The sea tile list is
 * computed once, on first use. setGameMapTiles must run before any query, and after
 * deserialisation the transient cache is null until resetCache is called.
 */
package com.quavolia.pixelpirates.gamemodel.map;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.gamemodel.utils.HexUtils;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GameMap - contains all game map tiles, stored as gameMapTiles[y][x].
 */
public class GameMap implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Maps a tile to its travel neighbours as they stood when first asked; later changes to
	 * countries or cities are only seen after resetCache.
	 */
	private transient Map<GameMapTile, List<GameMapTile>> adjTravelTilesCache;
	
	private GameMapTile[][] gameMapTiles;
	
	/**
	 * Filled on the first getSeaTiles call and never recomputed by this class.
	 */
	private List<GameMapTile> seaTiles;
	
	/**
	 * A queue of tiles that grows through addTileToRefresh. Callers get the live list, and the
	 * same tile can appear more than once.
	 */
	private List<GameMapTile> tilesToRefresh;

	/* package */ GameMap() {
		tilesToRefresh = Lists.newArrayList();
		
		resetCache();
	}
	
	public void resetCache() {
		adjTravelTilesCache = Maps.newHashMap();
	}
	
	/* package */ void setGameMapTiles(GameMapTile[][] gameMapTiles) {
		this.gameMapTiles = gameMapTiles;
	}
	

	public String toStringPretty() {
		String output = "";
		for (int i = 0; i < gameMapTiles.length; i++) {
			GameMapTile[] row = gameMapTiles[i];
			// Odd rows get a one-space indent to suggest the hex offset; null cells print nothing.
			if (i % 2 == 1) {
				output += " ";
			}
			for (int j = 0; j < row.length; j++) {
				GameMapTile tile = row[j];
				if (tile != null) {
					output += "(" + tile.toStringPretty() + ")";
				}
			}
			output += "\n";
		}
		return output;		
	}
	
	/* 
	 * The same as toStringPretty but now with x, y strings
	 */
	public String toStringPrettyCoordinates() {
		List<GameMapTile> list = Lists.newArrayList();
		return toStringPrettyCoordinates(list);
	}
	
	public String toStringPrettyCoordinates(List<GameMapTile> tilesExpected) {
		String output = "";
		for (int i = 0; i < gameMapTiles.length; i++) {
			GameMapTile[] row = gameMapTiles[i];
			if (i % 2 == 1) {
				output += "   ";
			}
			for (int j = 0; j < row.length; j++) {
				GameMapTile tile = row[j];
				if (tile != null) {
					// With an empty list every tile prints as "(  ,   )". With a list, the listed
					// tiles show their coordinates joined by "**", such as "( 3**12)" for (3, 12),
					// and the others stay blank.
					boolean s = tilesExpected.size() > 0;
					boolean c = tilesExpected.contains(tile);
					output += "(" + String.format("%1$2s", (c && s) ? tile.getX() : "") + (c ? "**" : ", ") + String.format("%1$2s", (c && s) ? tile.getY() : "") + ")";
				}
			}
			output += "\n";
		}
		return output;		
	}
	
	@Override
	public String toString() {
		String output = "";
		for (int i = 0; i < gameMapTiles.length; i++) {
			GameMapTile[] row = gameMapTiles[i];
			if (i % 2 == 1) {
				output += " ";
			}
			for (int j = 0; j < row.length; j++) {
				GameMapTile tile = row[j];
				if (tile != null) {
					output += "(" + tile + ")";
				}
			}
			output += "\n";
		}
		return output;		
	}
	
	public GameMapTile getValidMapTile(int x, int y) {
		// Returns null outside the grid or on an empty cell, whereas getMapTile throws
		// ArrayIndexOutOfBoundsException for indices out of range.
		return isTileValid(x, y) ? gameMapTiles[y][x] : null;
	}
	
	public GameMapTile getMapTile(int x, int y) {
		return gameMapTiles[y][x];
	}

	
	public List<GameMapTile> getAdjacentTiles(GameMapTile tile) {
		return getAdjacentTiles(tile.getX(), tile.getY());
	}
	
	/**
	 * Returns the six hex neighbours of x, y that exist on the map, in random order.
	 */
	public List<GameMapTile> getAdjacentTiles(int x, int y) {
		// The six axial offsets are (0,-1), (+1,-1), (+1,0), (0,+1), (-1,+1) and (-1,0). The
		// shuffle does not use the game's seeded Random, so neighbour order is not reproducible
		// from a seed.
		List<GameMapTile> tiles = Lists.newArrayList();

		addTileIfValid(tiles, x, y - 1);
		addTileIfValid(tiles, x + 1, y - 1);
		addTileIfValid(tiles, x + 1,  y);
		
		addTileIfValid(tiles, x, y + 1);
		addTileIfValid(tiles, x - 1, y + 1);
		addTileIfValid(tiles, x - 1, y);
		
		Collections.shuffle(tiles);
		return tiles;
	}
	
	public List<GameMapTile> getAdjacentLandClearTiles(GameMapTile tile, int depth) {
		return getAdjacentLandClearTiles(null, tile, depth);
	}
	
	/**
	 * Searches depth rings of any tile, then keeps those without a city and with a clear icon. A
	 * null targetCountry keeps any land; otherwise only land of that exact country is kept. With
	 * depth 2 or more the start tile itself can pass.
	 */
	public List<GameMapTile> getAdjacentLandClearTiles(final Country targetCountry, GameMapTile tile, int depth) {
		List<GameMapTile> tiles = getAdjacentTiles(tile, depth);
		
		Collection<GameMapTile> countryTiles =  Collections2.filter(tiles, new Predicate<GameMapTile>() {
		    @Override
		    public boolean apply(GameMapTile input) {
		        return (input.getCity() == null) && input.isIconClear() && ((targetCountry == null && input.getCountry() != null) || targetCountry != null && targetCountry.equals(input.getCountry()));
		    }
		});
		
		// The result is copied because Collections2.filter returns a live view over the source
		// list.
		return Lists.newArrayList(countryTiles);
	}
	
	
	
	public List<GameMapTile> getAdjacentTravelTiles(int x, int y) {
		GameMapTile tile = getMapTile(x, y);
		if (adjTravelTilesCache.get(tile) == null) {
			// first time accessing this, need to calculate.
			List<GameMapTile> tiles = getAdjacentTiles(x, y);
			
			Iterator<GameMapTile> iterator = tiles.iterator();
			while (iterator.hasNext()) {
				GameMapTile adjTile = iterator.next();
				// Sea tiles and land tiles with a city stay; land without a city is dropped.
				if (adjTile.getCountry() != null && adjTile.getCity() == null) {
					iterator.remove();
				}
			}
			
			adjTravelTilesCache.put(tile, tiles);
		}
		
		// The returned copy lets callers change their list without touching the cached one, whose
		// shuffled order stays fixed after the first call.
		return Lists.newArrayList(adjTravelTilesCache.get(tile));
	}
	
	private void addTileIfValid(List<GameMapTile> tiles, int x, int y) {
		if (isTileValid(x, y)) {
			tiles.add(getMapTile(x, y));
		}
	}
	
	private boolean isTileValid(int x, int y) {
		// Width is read from row 0, which assumes every row has the same length, as
		// GameMapGenerator builds them.
		int width = gameMapTiles[0].length;
		int height = gameMapTiles.length;
		return x >= 0 && x < width && y >= 0 && y < height && getMapTile(x, y) != null;
	}
	
	public GameMapTile[][] getGameMapTiles() {
		return gameMapTiles;
	}
	
	public int getArrayWidth() {
		return gameMapTiles[0].length;	
	}
	
	public int getArrayHeight() {
		return gameMapTiles.length;
	}
	
	/**
	 * Sea tiles are tiles without a country that have at least 2 adjacent tiles without a country.
	 * 
	 * @return sea tiles
	 */
	public List<GameMapTile> getSeaTiles() {
		if (seaTiles == null) {
			seaTiles = Lists.newArrayList();
			for (int i  = 0; i < gameMapTiles.length; i++) {
				for (int j = 0; j < gameMapTiles[i].length; j++) {
					GameMapTile tile = gameMapTiles[i][j];
					if (tile != null && tile.getCountry() == null) {
						int seaCount = 0;
						for (GameMapTile adjTile: getAdjacentTiles(tile.getX(), tile.getY())) {
							if (adjTile.getCountry() == null) {
								seaCount++;
							}
						}
						// A countryless tile with fewer than two countryless neighbours, such as a
						// single gap walled in by land, is not counted as sea.
						if (seaCount >= 2) {
							seaTiles.add(tile);
						}					
					}
				}
			}
		}
		return seaTiles;
	}
	
	/**
	 * Coastal sea tiles are tiles without a country that are next to a tile with a country.
	 * 
	 * @return sea tiles
	 */
	public List<GameMapTile>getCoastalSeaTiles() {
		List<GameMapTile> tiles = Lists.newArrayList();
		for (int i  = 0; i < gameMapTiles.length; i++) {
			for (int j = 0; j < gameMapTiles[i].length; j++) {
				GameMapTile tile = gameMapTiles[i][j];
				// Each countryless neighbour is added once per land tile it touches, so the list
				// can hold duplicates.
				if (tile != null && tile.getCountry() != null) {
					for (GameMapTile adjTile: getAdjacentTiles(tile.getX(), tile.getY())) {
						if (adjTile.getCountry() == null) {
							tiles.add(adjTile);
						}
					}					
				}
			}
		}
		return tiles;
	}
	
	/**
	 * Coastal land tiles are tiles of the country with at least 2 adjacent tiles without a country.
	 * 
	 * @return land tiles with coast
	 */	
	public List<GameMapTile> getCoastalLandTiles(Country country) {
		List<GameMapTile> tiles = Lists.newArrayList();
		for (int i  = 0; i < gameMapTiles.length; i++) {
			for (int j = 0; j < gameMapTiles[i].length; j++) {
				GameMapTile tile = gameMapTiles[i][j];
				// country must not be null, since equals is called on it.
				if (tile != null && country.equals(tile.getCountry())) {
					int costalCount = 0;
					for (GameMapTile adjTile: getAdjacentTiles(tile.getX(), tile.getY())) {
						if (adjTile.getCountry() == null) {
							costalCount++;
						}
					}
					if (costalCount >= 2) {
						tiles.add(tile);
					}					
				}
			}
		}
		return tiles;
	}	
	
	
	/**
	 * Country tiles are all tiles belonging to the given country.
	 * 
	 * @return country tile
	 */	
	public List<GameMapTile> getCountryTiles(Country country) {
		List<GameMapTile> tiles = Lists.newArrayList();
		for (int i  = 0; i < gameMapTiles.length; i++) {
			for (int j = 0; j < gameMapTiles[i].length; j++) {
				GameMapTile tile = gameMapTiles[i][j];
				if (tile != null && country.equals(tile.getCountry())) {
					tiles.add(tile);
				}
			}
		}
		return tiles;
	}		
	
	/**
	 * Border tiles are tiles of the country that are next to at least one tile not belonging to that country.
	 * 
	 * @return country tile
	 */	
	public List<GameMapTile> getBorderTiles(Country country) {
		List<GameMapTile> tiles = Lists.newArrayList();
		for (int i  = 0; i < gameMapTiles.length; i++) {
			for (int j = 0; j < gameMapTiles[i].length; j++) {
				GameMapTile tile = gameMapTiles[i][j];
				if (tile != null && country.equals(tile.getCountry())) {
					int borderCount = 0;
					for (GameMapTile adjTile: getAdjacentTiles(tile.getX(), tile.getY())) {
						// Only existing neighbours are checked, so a tile on the map edge whose
						// neighbours all share its country is not a border tile.
						if (adjTile.getCountry() == null || !adjTile.getCountry().equals(country)) {
							borderCount++;
						}
					}
					if (borderCount >= 1) {
						tiles.add(tile);
					}					
				}
			}
		}
		return tiles;
	}		
		
	
	public int getDistance(GameMapTile tileA, GameMapTile tileB) {
		// hex distance in axial coordinates
		int diffX = Math.abs(tileA.getX() - tileB.getX());
		int diffSum = Math.abs(tileA.getX() + tileA.getY() - tileB.getX() - tileB.getY());
		int diffY = Math.abs(tileA.getY() - tileB.getY());
		// Cube distance halved. From (0,0) to (2,-1): diffX 2, diffSum 1, diffY 1, giving (2 + 1 +
		// 1) / 2 = 2 steps.
		return (diffX + diffSum + diffY) / 2;
	}
	
	public void refreshPlayerRoute(Player player) {
		// Only tiles within Constants.TILE_VISIBILITY of the player's current tile are told about
		// the route change.
		for (GameMapTile tile : getTilesWithinDistance(player.getTile(), Constants.TILE_VISIBILITY)) {
			tile.onRouteChange(player);
		}
		
	}
	
	public List<GameMapTile> getAdjacentTravelTiles(GameMapTile gameMapTile) {
		return getAdjacentTravelTiles(gameMapTile.getX(), gameMapTile.getY());
	}
	
	public boolean canVisitEdges(GameMapTile startTile) {
		return canVisitEdges(startTile, null);
	}

	public boolean canVisitEdges(GameMapTile startTile, Set<GameMapTile> validMapTiles) {
		boolean result = true;

		try {
			// The targets are (height / 2 - 1, 0) and (height - 1, height - 1) as x, y. On a 20 by
			// 20 map built by GameMapGenerator these are the first tile of the top row, (9, 0),
			// and the last tile of the bottom row, (19, 19).
			HexUtils.findRoute(this, startTile, Sets.newHashSet(getMapTile(getArrayHeight()/2-1,0)), false, validMapTiles);
			HexUtils.findRoute(this, startTile, Sets.newHashSet(getMapTile(getArrayHeight()-1,getArrayHeight()-1)), false, validMapTiles);
		} catch (ValidationException e) {
			return false;
		} finally {
			// The searches fill the travel cache from the current layout, so clearing it here lets
			// later queries see a regenerated layout.
			resetCache();
		}

		return result;
	}

	
	public List<GameMapTile> getAdjacentTravelTiles(GameMapTile tile, int depth) {
		Map<GameMapTile, Integer> potentialTiles = Maps.newLinkedHashMap();
		return Lists.newArrayList(getAdjacentTravelTiles(potentialTiles, tile, depth).keySet());
	}
	
	/**
	 * Depth 0 or 1 returns only direct neighbours. The start tile is not pre-seeded, so with depth
	 * 2 or more it can appear in the result. Each tile maps to the depth left when it was reached.
	 */
	private Map<GameMapTile, Integer> getAdjacentTravelTiles(Map<GameMapTile, Integer> potentialTiles, GameMapTile tile, int depth) {
		List<GameMapTile> newTiles = getAdjacentTravelTiles(tile);
		
		int nextDepth = depth - 1;
		
		for (GameMapTile newTile : newTiles) {
			// A tile first reached by a longer path is searched again from a shorter one.
			if (!potentialTiles.containsKey(newTile) || potentialTiles.get(newTile) < nextDepth) {
				potentialTiles.put(newTile, nextDepth);
				
				// Only tiles with depth left are expanded. With depth 2, direct neighbours are
				// stored with 1 and expanded, and their neighbours are stored with 0 and not
				// expanded.
				if (nextDepth > 0) {
					getAdjacentTravelTiles(potentialTiles, newTile, nextDepth);
				}
			}
		}
		
		return potentialTiles;
	}
	
	
	public List<GameMapTile> getAdjacentTiles(GameMapTile tile, int depth) {
		Map<GameMapTile, Integer> potentialTiles = Maps.newLinkedHashMap();
		// The LinkedHashMap keeps discovery order, so the list follows the shuffled traversal
		// rather than distance.
		return Lists.newArrayList(getAdjacentTiles(potentialTiles, tile, depth).keySet());
	}
	
	private Map<GameMapTile, Integer> getAdjacentTiles(Map<GameMapTile, Integer> potentialTiles, GameMapTile tile, int depth) {
		List<GameMapTile> newTiles = getAdjacentTiles(tile);
		
		int nextDepth = depth - 1;
		
		for (GameMapTile newTile : newTiles) {
			// Uses the same re-search rule as the travel version, but counts land and sea alike.
			if (!potentialTiles.containsKey(newTile) || potentialTiles.get(newTile) < nextDepth) {
				potentialTiles.put(newTile, nextDepth);
				
				if (nextDepth > 0) {
					getAdjacentTiles(potentialTiles, newTile, nextDepth);
				}
			}
		}
		
		return potentialTiles;
	}
	
	
	public void addTileToRefresh(GameMapTile tile) {
		tilesToRefresh.add(tile);
	}
	
	public List<GameMapTile> getTilesToRefresh() {
		return tilesToRefresh;
	}
	
	public void addAllTilesToRefresh() {
		// Appends every tile even if it is already queued.
		for (GameMapTile[] tileRow : gameMapTiles) {
			for (GameMapTile tile : tileRow) {
				if (tile != null) {
					addTileToRefresh(tile);			
				}
			}
		}
	}
	
	public List<GameMapTile> getTilesWithinDistance(GameMapTile mapTile,
			int distance) {
		int x = mapTile.getX();
		int y = mapTile.getY();
		
		List<GameMapTile> tiles = Lists.newArrayList();
		 
	    for(int i = -distance; i <= distance; i++){
	      for(int j = -distance; j <= distance; j++){
	        int currentZ = -(i + j);
	        // Keeps offsets whose third cube coordinate is also within the distance. With distance
	        // 1 this drops (1,1) and (-1,-1), leaving the centre tile and its six neighbours, 7
	        // tiles in all.
	        if((Math.abs(currentZ) <= distance) && ((i != j) || (Math.abs(i) <= distance / 2)))
	        {
	        	addTileIfValid(tiles, x + i, y + j);
	        }
	      }
	    }
		
		Collections.shuffle(tiles);
		return tiles;	
	}


	public List<GameMapTile> getAllGameMapTiles() {
		List<GameMapTile> tiles = Lists.newArrayList();

		for (GameMapTile[] tileRow : gameMapTiles) {
			for (GameMapTile tile : tileRow) {
				if (tile != null) {
					tiles.add(tile);
				}
			}
		}
		
		return tiles;
	}

	public List<GameMapTile> getAllGameMapTravelTiles() {
		List<GameMapTile> tiles = Lists.newArrayList();

		for (GameMapTile[] tileRow : gameMapTiles) {
			for (GameMapTile tile : tileRow) {
				// Unlike getAdjacentTravelTiles, this keeps only countryless tiles, so city tiles
				// are left out.
				if (tile != null && tile.getCountry() == null) {
					tiles.add(tile);
				}
			}
		}
		
		return tiles;
	}

	public GameMapTile getFirstAdjacentTravelTile(GameMapTile tile) {
		List<GameMapTile> travelTiles =getAdjacentTravelTiles(tile);
		
		for (GameMapTile travelTile : travelTiles) {
			// City tiles fail the country check, so only a sea neighbour is returned, taken in the
			// cached order; if there is none, the result is null.
			if (!travelTile.equals(tile) && travelTile.getCountry() == null) {
				return travelTile;
			}
		}
		return null;
	}
}
