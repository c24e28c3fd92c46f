/*
 * Keeps the best finished games ranked by money, grouped by game setup and player type. All
 * entries live in one map keyed by game id, so an id holds a single entry, and a new entry
 * replaces it only with higher money. checkAndAddEntry puts an entry into its setup and player
 * type group and, when that group is full, drops the lowest entries until MAX_ENTRIES remain.
 * Every query filters the map, sorts by money from highest down and, in the public getters, caps
 * the result at MAX_ENTRIES.
 */
package com.quavolia.pixelpirates.gamemodel.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Leaderboard implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Keyed by game id across all setups, so trimming removes by id and a later entry with the
		 * same id competes with the stored one.
		 */
		private Map<String, LeaderboardEntry> entries = Maps.newHashMap();
		
		/**
		 * Limit for each setup and player type group in checkAndAddEntry. The public getters also
		 * cap their results at this size, including the one that groups by setup alone.
		 */
		private static final int MAX_ENTRIES = 5;
		
		public static class LeaderboardEntry implements Serializable {
			
			private static final long serialVersionUID = 1L;
			
			/**
			 * Captures a snapshot of the game when it is built: id, setup, player money, turn and
			 * the current time.
			 */
			public LeaderboardEntry(GameModel gameModel) {
				this.id = gameModel.getId();
				this.gameSetup = gameModel.getGameSetup();
				this.money = gameModel.getPlayer().getMoney();
				this.turn = gameModel.getTurn();
				this.cal = Calendar.getInstance();
			}
			public String id;
			public GameSetup gameSetup;
			public float money;
			public int turn;
			public Calendar cal;
		}
		
		/*
		 * adds to leaderboard if appropriate, returns true if added
		 */
		public boolean checkAndAddEntry(LeaderboardEntry entry) {
			
			List<LeaderboardEntry> entries = getAllOrderedEntries(entry.gameSetup, entry.gameSetup.getPlayerType());
			
			// When the group is full, the entry is added first and the lowest are then dropped, so
			// the new entry competes with the others. Example: 600, 400, 300, 200 and 100 plus a
			// new 50 make six, and the 50 is removed.
			if (entries.size() >= MAX_ENTRIES) {
				addEntry(entry);
				// trim
				entries = getAllOrderedEntries(entry.gameSetup, entry.gameSetup.getPlayerType());
				while (entries.size() > MAX_ENTRIES) {
					LeaderboardEntry lastEntry = entries.get(entries.size()-1);
					this.entries.remove(lastEntry.id);
					entries = getAllOrderedEntries(entry.gameSetup, entry.gameSetup.getPlayerType());
				}
				// LeaderboardEntry does not override equals, so contains tests identity and is
				// true only if this very object survived trimming.
				if (entries.contains(entry)) {
					return true;
				} else {
					return false;
				}
			} else {
				// Below the limit the result is true even when addEntry kept an existing higher
				// score for the same id.
				addEntry(entry);
				return true;
			}
			
		}
		
		/**
		 * Returns whether the map changed. Equal money keeps the existing entry.
		 */
		private boolean addEntry(LeaderboardEntry entry) {
			boolean added = true;
			LeaderboardEntry current = entries.get(entry.id);
			if (current == null) {
				entries.put(entry.id, entry);
			} else {
				if (entry.money > current.money) {
					entries.put(entry.id, entry);
				} else {
					added = false;
				}
			}
			return added;
			
			
		}
		
		private void orderResults(List<LeaderboardEntry> results) {
			Collections.sort(results,new Comparator<LeaderboardEntry>() {

				@Override
				public int compare(LeaderboardEntry e1, LeaderboardEntry e2) {
					// The arguments are swapped so that the highest money sorts first.
					return Float.compare(e2.money, e1.money); 
				}
			
			});
		}
		
		public List<LeaderboardEntry> getAllOrderedEntries() {
			return getAllOrderedEntries(null,null);
		}
		public List<LeaderboardEntry> getOrderedEntries(GameSetup gameSetup) {
			List<LeaderboardEntry> results = getAllOrderedEntries(gameSetup, null);
			// This setup-only view mixes player types, so its top MAX_ENTRIES can come from
			// several groups.
			return getOrderedEntries(gameSetup, null).subList(0, Math.min(results.size(), MAX_ENTRIES));
		}
		public List<LeaderboardEntry> getOrderedEntries(GameSetup gameSetup, PlayerType type) {
			List<LeaderboardEntry> results = getAllOrderedEntries(gameSetup, type);
			return getAllOrderedEntries(gameSetup, type).subList(0, Math.min(results.size(), MAX_ENTRIES));
		}
		private List<LeaderboardEntry> getAllOrderedEntries(GameSetup gameSetup, PlayerType type) {
			List<LeaderboardEntry> results = Lists.newArrayList();
			for (LeaderboardEntry entry : entries.values()) {
				// A null filter matches every entry, which is how getAllOrderedEntries() lists the
				// whole map without a cap.
				if (gameSetup != null && !entry.gameSetup.equals(gameSetup)) continue;
				if (type != null && !entry.gameSetup.getPlayerType().equals(type)) continue;
				results.add(entry);
			}
			orderResults(results);
			return results;
		}
		
		public void clear() {
			entries.clear();
		}
	}
