/*
 * Keeps the strip of HUD notification tiles on the map screen in step with the game model.
 * refresh() first drops tiles whose shouldDelete() holds, then adds or swaps tiles for game
 * progress, the player's quest, price moves and hints. Every add or removal updates the notes list
 * and then calls refreshPositions(), which slides idle tiles into numbered slots along x; removed
 * tiles fade out before they leave the actor tree. act() reports to the map screen how far any
 * tile has moved toward Notification.DELETE_Y.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.city.CityAsset;
import com.quavolia.pixelpirates.gamemodel.player.AssetQuest;
import com.quavolia.pixelpirates.gamemodel.player.PirateQuest;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.hud.Hints;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.Iterator;
import java.util.List;

public class NotificationGroup extends GameCoreGroup {
	/**
	 * The order of this list sets each tile's slot. A tile leaves the list as soon as its removal
	 * starts, not when its fade ends.
	 */
	private List<Notification> notes = Lists.newArrayList();
	private Assets assets;
	private MapScreen mapScreen;
	private GameModel gameModel;
	/**
	 * Created once in the constructor. The same hint objects are re-added whenever they qualify
	 * again, so deleteAnimation has to restore their position and alpha.
	 */
	private List<Hint> hints;

	public NotificationGroup(Assets assets, final MapScreen mapScreen) {
		this.assets = assets;
		this.mapScreen = mapScreen;
		gameModel = mapScreen.getAssetsGame().getGameModel();
		hints = Hints.createAllHints(assets, mapScreen, this, gameModel);
	}

	/**
	 * A sound plays on every add. The tile is tracked in notes and attached as a child, then every
	 * idle tile animates to its slot.
	 */
	public void addNotification(Notification note) {
		assets.playMessage();
		notes.add(note);
		addActor(note);
		refreshPositions();
	}

	@Override
	public void refresh() {
		// An explicit iterator allows tiles to be removed during the loop; a for-each loop would
		// throw ConcurrentModificationException.
		Iterator<Notification> i = notes.iterator();
		while (i.hasNext()) {
			Notification note = i.next();
			note.refresh();

			if (note.shouldDelete()) {
				i.remove();
				deleteAnimation(note);
			}
		}

		Quest quest = gameModel.getPlayer().getQuest();

		// SHOW PROGRESS
		if (!gameModel.getGameSetup().equals(GameSetup.getSandbox()) && getProgressNotification() == null) {
			// Runs only outside the sandbox setup and only when no progress tile exists. The new
			// tile is kept only while the game is in progress.
			final ProgressNotification note = new ProgressNotification(assets, mapScreen, this);
			if (!note.shouldDelete()) {
				addNotification(note);
			}
		}

		// SYNC DOWN NOTIFICATION QUEST
		QuestNotification questNote = getQuestNotification();
		// Drops the quest tile when the player has no quest or a different one. questNote still
		// points at the removed tile, so the checks below still see it, and a tile for the new
		// quest appears on the next refresh.
		if ((quest == null || (questNote != null && !quest.equals(questNote.getQuest()))) && questNote != null) {
			removeNotification((Notification) questNote);
		}

		// SHOW QUEST
		if (quest != null) {
			if (!quest.isCompleted()) {
				// Each quest type gets its own tile, which opens the quest popup on touch. A Quest
				// subtype not listed here gets no tile.
				if (quest instanceof AssetQuest) {
					if (questNote == null) {
						final AssetQuest drugQuest = (AssetQuest) quest;
						final AssetQuestNotification drugQuestActor = new AssetQuestNotification(assets, mapScreen, this, drugQuest) {
							@Override
							protected void notificationOnTouch() {
								mapScreen.showQuestPopup(drugQuest);
							}
						};
						addNotification(drugQuestActor);
					}
				} else if (quest instanceof PirateQuest) {
					if (questNote == null) {
						final PirateQuest pirateQuest = (PirateQuest) quest;
						final PirateQuestNotification pirateQuestActor = new PirateQuestNotification(assets, mapScreen, this, pirateQuest) {
							@Override
							protected void notificationOnTouch() {
								mapScreen.showQuestPopup(pirateQuest);
							}
						};
						addNotification(pirateQuestActor);
					}
				} else if (quest instanceof TreasureQuest) {
					if (questNote == null) {
						final TreasureQuest treasureQuest = (TreasureQuest) quest;
						final TreasureQuestNotification questActor = new TreasureQuestNotification(assets, mapScreen, this, treasureQuest) {
							@Override
							protected void notificationOnTouch() {
								mapScreen.showQuestPopup(treasureQuest);
							}
						};
						addNotification(questActor);
					}
				}
			}

			// Requiring a quest tile makes this run once: after the swap no QuestNotification
			// remains, and a completed quest is never given a new one. A success adds 1 reputation
			// in the quest's city.
			if (quest.isCompleted() && !quest.isNotified() && questNote != null) {
				removeNotification((Notification) questNote);
				addNotification(new QuestResultNotification(assets, this, mapScreen, quest, quest.wasSuccessful()));
				if (quest.wasSuccessful()) {
					quest.getCity().processReputation(1, assets, mapScreen);
				}
			}
		}

		// ADD PRICE NOTIFICATION
		for (final City city : gameModel.getCachedCitiesWithUpgrades()) {
			// Adds one PriceNotification for each tradeable whose price is flagged high or low,
			// then calls registerNotification() on that asset.
			for (final CityAsset cityDrug : city.getTradeables()) {
				if (cityDrug.showPriceHighNotification(gameModel) || cityDrug.showPriceLowNotification(gameModel)) {
					addNotification(new PriceNotification(assets, cityDrug, this, mapScreen));
					cityDrug.registerNotification();
				}
			}
		}

		// ADD HINTS
		for (final Hint hint : hints) {
			// isAssignableFrom means a tile of the hint's class, or of a subclass, blocks it, so
			// each hint shows at most once at a time.
			if (!containsNotification(hint.getClass()) && hint.shouldAdd()) {
				addNotification(hint);
			}
		}

		refreshPositions();
	}

	public void refreshPositions() {
		// Slots start at 1, so with 100-wide tiles the first goes to x -110 and the second to
		// -220. Tiles that are still running actions are not retargeted, but they still take up a
		// slot.
		int count = 1;
		for (final Notification note : notes) {
			if (note.getActions().size == 0) {
				// create an action to refresh the recorded position after
				// animation completes
				final RunnableAction refreshPos = new RunnableAction();
				refreshPos.setRunnable(new Runnable() {
					@Override
					public void run() {
						// Runs only after the move finishes, so the recorded position is the final
						// slot.
						note.refreshRecordedPosition();
					}
				});
				note.addAction(Actions.sequence(Actions.moveTo((-note.getWidth() - 10) * count, 0, .5f, new Interpolation.BounceOut(4)), refreshPos));
			}
			count++;
		}
	}

	@Override
	public float getWidth() {
		// An empty group reports a width of zero.
		if (notes.isEmpty()) {
			return 0;
		} else {
			return notes.get(notes.size() - 1).getY() + notes.get(notes.size() - 1).getHeight();
		}
	}

	@Override
	public float getHeight() {
		return Notification.SIZE;
	}

	public List<Notification> getNotifications() {
		return notes;
	}

	/**
	 * Returns the first match or null; refresh() relies on this to keep a single progress tile.
	 */
	public Notification getProgressNotification() {
		for (final Notification note : notes) {
			if (note instanceof ProgressNotification) {
				return note;
			}

		}
		return null;
	}

	public QuestNotification getQuestNotification() {
		for (final Notification note : notes) {
			if (note instanceof QuestNotification) {
				return (QuestNotification) note;
			}

		}
		return null;
	}

	/**
	 * True if any tile is of clazz or of a subclass of it.
	 */
	public boolean containsNotification(Class<? extends Notification> clazz) {
		for (Notification note : notes) {
			if (clazz.isAssignableFrom(note.getClass())) {
				return true;
			}
		}
		return false;
	}

	public void removeNotification(Notification note) {
		// Removed from the list first, so refreshPositions() closes the gap at once while the tile
		// fades.
		notes.remove(note);
		deleteAnimation(note);
	}

	private void deleteAnimation(final Notification note) {
		final RunnableAction removeActor = new RunnableAction();
		removeActor.setRunnable(new Runnable() {
			@Override
			public void run() {
				removeActor(note);
				note.setPosition(0, 0);
				note.onDelete();
			}
		});
		// After a 0.5 s fade the tile is detached, moved back to the origin and given onDelete().
		// The final fadeIn(0) restores full alpha, so a reused tile is visible if it is added
		// again.
		note.addAction(Actions.sequence(Actions.fadeOut(.5f), removeActor, Actions.fadeIn(0)));
		refreshPositions();
	}

	@Override
	/**tells the delete action to show based on position off the screen **/
	public void act(float delta) {
		super.act(delta);
		float highestFraction = 0f;
		for (final Notification notification : notes) {
			// Each tile's y is divided by -DELETE_Y and clamped to 0..1, and the largest result
			// wins. For example, a y of -DELETE_Y/2 gives 0.5, and values beyond either end are
			// capped.
			highestFraction = Math.max(Math.max(Math.min(notification.getY() / -Notification.DELETE_Y, 1f), 0f), highestFraction);
		}
		mapScreen.showDeleteActor(highestFraction);
	}
	

}
