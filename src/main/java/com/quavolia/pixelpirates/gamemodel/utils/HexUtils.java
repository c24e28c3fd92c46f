package com.quavolia.pixelpirates.gamemodel.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Queues;
import com.google.common.collect.Sets;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HexUtils {

	// breadth first search from the start tile to any of the target tiles
	// limited stops the search once tiles beyond the route finding limit are reached
	// validMapTiles, if given, receives all the tiles visited by the search
	public static List<GameMapTile> findRoute(GameMap gameMap, GameMapTile startTile,
			Set<GameMapTile> targetTiles, boolean limited, Set<GameMapTile> validMapTiles) throws ValidationException {
		
		List<GameMapTile> newRoute = Lists.newArrayList();

		ArrayDeque<GameMapTile> frontier = Queues.newArrayDeque();
		// push and pop work on the head and add appends to the tail. The deque therefore acts as a
		// FIFO queue, which keeps the search breadth-first.
		frontier.push(startTile);
		Map<GameMapTile, GameMapTile> cameFrom = Maps.newHashMap();
		// The null parent marks the start as visited and ends the walk back along the route.
		cameFrom.put(startTile, null);
		GameMapTile current;
		boolean targetFound = false;
		GameMapTile foundTargetTile = null;
		boolean maxIterations = false;
		
		while (!frontier.isEmpty() && !targetFound && !maxIterations) {
			current = frontier.pop();
			List<GameMapTile> neighbours = gameMap.getAdjacentTravelTiles(current.getX(), current.getY());
			int distance = gameMap.getDistance(startTile, current);
			// The limit is a map distance from the start, not an iteration count. The loop ends
			// after expanding the first tile beyond it, and that tile's neighbours are still
			// enqueued and checked.
			if (limited && distance > Constants.ROUTE_FINDING_ITERATION_LIMIT) {
				maxIterations = true;
			}
			for (GameMapTile neighbour : neighbours) {
				if (!cameFrom.containsKey(neighbour)) {
					frontier.add(neighbour);
					cameFrom.put(neighbour, current);
					// Targets are checked when a tile is first enqueued, not when it is popped.
					// The start tile is never checked, so a start that is the only target throws
					// below.
					if (targetTiles.contains(neighbour)) {
						targetFound = true;
						foundTargetTile = neighbour;
					}
				}
			}
		}
		
		// Reached when every reachable tile has been visited, or when the limit was hit before a
		// target was seen.
		if (!targetFound) throw new ValidationException("Could not find route by sea");
		
		newRoute.add(foundTargetTile);
		current = foundTargetTile;
		while (!current.equals(startTile)) {
			current = cameFrom.get(current);
			newRoute.add(current);
		}
		
		Collections.reverse(newRoute);
		
		// remove start
		newRoute.remove(0);
		
		if (validMapTiles != null) {
			for (Map.Entry<GameMapTile, GameMapTile> entry : cameFrom.entrySet()) {
					validMapTiles.add(entry.getKey());
					// The start tile's parent is null and is not a tile.
					if (entry.getValue() != null) validMapTiles.add(entry.getValue());
			}
		}
		return newRoute;
	}
	
	/*
	 * Route to a single target tile.
	 */
	public static List<GameMapTile> findRoute(GameMap gameMap, GameMapTile startTile, GameMapTile targetTile, boolean limited) throws ValidationException {
		return findRoute(gameMap, startTile, Sets.newHashSet(targetTile), limited, null);
	}
	/*
	 * Route to whichever of the target tiles is reached first.
	 */
	public static List<GameMapTile> findRoute(GameMap gameMap, GameMapTile startTile, Set<GameMapTile> targetTiles, boolean limited) throws ValidationException {
		
		return findRoute(gameMap, startTile, Sets.newHashSet(targetTiles), limited, null);
	}

}
