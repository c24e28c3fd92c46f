/*
 * Runs the desktop-built game under the headless backend and checks the menu, starting a game, and
 * the save and load round trip through slot files. Each test first deletes the savegames folder,
 * so no slot carries over from an earlier test, and then creates a fresh game. The save tests
 * build a model, change some of its state, save it, read it back by slot name and compare.
 */
package com.quavolia.pixelpirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.player.Battle;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.menu.MenuScreen;
import com.quavolia.pixelpirates.screens.menu.SaveGameButton;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AssetsGameTest {

	private AssetsGame game;

	@Before
	public void start() {
		// With the folder gone, every slot reads as empty, which the check for four New Game
		// buttons relies on.
		new FileHandle("savegames").deleteDirectory();
		game = HeadlessGame.create();
	}

	@Test
	public void startsOnTheMenuWithFourEmptySaveSlots() {
		assertTrue(game.getScreen() instanceof MenuScreen);
		List<SaveGameButton> slots = new ArrayList<>();
		// The slots may sit inside nested groups, so the whole actor tree is searched.
		collect(((MenuScreen) game.getScreen()).getRoot(), slots);
		assertEquals(4, slots.size());
		for (SaveGameButton slot : slots) {
			assertEquals("New Game", slot.getOpenButton().getText().toString());
		}
	}

	@Test
	public void newBlitzGameOpensTheMap() {
		GameModel gameModel = game.generateGameModel(1, GameSetup.getBlitz(), null, true);
		game.setGameScreen(gameModel);
		// One frame is rendered so the map screen acts and draws with the new model.
		game.render();

		assertTrue(game.getScreen() instanceof MapScreen);
		assertSame(gameModel, AssetsGame.getGameModel());
		assertEquals(GameSetup.getBlitz(), gameModel.getGameSetup());
	}

	@Test
	public void savedGameLoadsBackIntoItsSlot() throws Exception {
		// The first argument is the slot the model is saved under, which is why slot 2 is read
		// back as "2".
		GameModel gameModel = game.generateGameModel(2, GameSetup.getBlitz(), null, true);
		game.saveGame(gameModel);

		GameModel loaded = (GameModel) game.loadGame("2");
		assertEquals(gameModel.getPlayer().getMoney(), loaded.getPlayer().getMoney(), 0);
		assertEquals(gameModel.getCities().size(), loaded.getCities().size());
		// Slot 3 was never written, so loadGame finds no file and returns null.
		assertNull(game.loadGame("3"));
	}

	@Test
	public void savedGameWithATreasureQuestOpensOnTheMap() throws Exception {
		GameModel gameModel = game.generateGameModel(1, GameSetup.getBlitz(), null, true);
		TreasureQuest quest = null;
		// Turns are run, up to 100, until a treasure quest is found among the model's quests.
		for (int turn = 0; quest == null && turn < 100; turn++) {
			for (Quest q : gameModel.getQuests()) {
				if (q instanceof TreasureQuest) {
					quest = (TreasureQuest) q;
				}
			}
			gameModel.eachTurn();
		}
		gameModel.getPlayer().addMoney(quest.getDeposit());
		gameModel.getPlayer().setQuest(quest);
		game.saveGame(gameModel);

		// Loading the slot straight into the map screen checks that the quest survives
		// serialization.
		game.setGameScreen((GameModel) game.loadGame("1"));

		assertTrue(game.getScreen() instanceof MapScreen);
		assertTrue(AssetsGame.getGameModel().getPlayer().getQuest() instanceof TreasureQuest);
	}

	@Test
	public void savedGameKeepsTheBattleUnderWay() throws Exception {
		GameModel gameModel = game.generateGameModel(1, GameSetup.getBlitz(), null, true);
		Player player = gameModel.getPlayer();
		// Overlapping the first pirate gives the player a battle, and one turn with both sides
		// retreating is recorded before saving.
		player.setOverlapping(gameModel, gameModel.getPirates().get(0));
		player.getBattle().battleTurn(Battle.RETREAT, Battle.RETREAT);
		game.saveGame(gameModel);

		GameModel loaded = (GameModel) game.loadGame("1");
		// The single turn played must survive the round trip.
		assertEquals(1, loaded.getPlayer().getBattle().getBattleTurns().size());
	}

	@Test
	public void damagedSaveThrows() throws Exception {
		// Plain text in a slot file fails at the object stream header, so loadGame throws an
		// IOException.
		Gdx.files.local("savegames/4.txt").writeString("not a game", false);
		try {
			game.loadGame("4");
			fail();
		} catch (IOException expected) {
		}
		SaveGameButton slot = new SaveGameButton(game.getAssets(), (MenuScreen) game.getScreen(), 4);
		// A slot whose file cannot be read hides its open button.
		assertFalse(slot.getOpenButton().isVisible());
	}

	/**
	 * Walks the actor tree depth first; the children of a SaveGameButton are not searched.
	 */
	private static void collect(Group group, List<SaveGameButton> slots) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof SaveGameButton) {
				slots.add((SaveGameButton) actor);
			} else if (actor instanceof Group) {
				collect((Group) actor, slots);
			}
		}
	}
}
