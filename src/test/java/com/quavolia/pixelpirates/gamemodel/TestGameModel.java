/*
 * Unit tests for how GameModel reports game-over results: in progress, no money, dead, time over
 * and win. Setup swaps the generators GameModel constructs for mocks through PowerMock constructor
 * interception. Each test then builds a model around one shared Player mock and drives it with
 * eachTurn, changing what the mock returns between turns.
 */
package com.quavolia.pixelpirates.gamemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.city.CityGenerator;
import com.quavolia.pixelpirates.gamemodel.country.CountryGenerator;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.player.AssetQuest;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.player.PirateGenerator;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.PlayerGenerator;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.upgrades.Upgrade;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.powermock.api.mockito.PowerMockito;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;
import org.powermock.reflect.Whitebox;

@RunWith(PowerMockRunner.class)
@PrepareForTest({GameModel.class, Application.class})
public class TestGameModel {
	
	private GameModel gameModel;
	private CityGenerator cityG;
	private Player player;
	// Used only to read the target money; each test builds its model from a separate
	// GameSetup.getBlitz() call.
	private GameSetup gameSetup = GameSetup.getBlitz();
	
	@Before
	public void setup() throws Exception{
		// Gdx.app is set to a mock through Whitebox, so model code reaching the static libgdx
		// application gets a mock instead of null.
		PowerMockito.mockStatic(Application.class);
		Application app = Mockito.mock(Application.class);
		Whitebox.setInternalState(Gdx.class, app);
		// Deep stubs make chained calls on these mocks return further mocks rather than null.
		CountryGenerator countryG = Mockito.mock(CountryGenerator.class, Mockito.RETURNS_DEEP_STUBS);
		cityG = Mockito.mock(CityGenerator.class, Mockito.RETURNS_DEEP_STUBS);
		PlayerGenerator playerG = Mockito.mock(PlayerGenerator.class);
		PirateGenerator pirateG = Mockito.mock(PirateGenerator.class, Mockito.RETURNS_DEEP_STUBS);
		Quest quest = Mockito.mock(Quest.class, Mockito.RETURNS_DEEP_STUBS);
		AssetQuest assetQuest = Mockito.mock(AssetQuest.class, Mockito.RETURNS_DEEP_STUBS);
		
		// Country and city lists are empty by default; tests that need a city restub
		// cityG.generate(true).
		Mockito.when(countryG.generate()).thenReturn(new ArrayList<>());
		Mockito.when(cityG.generate(true)).thenReturn(new ArrayList<>());
		// generateNearPoorestCity returns the generator itself, so the chained generate() call
		// yields the shared player mock.
		Mockito.when(playerG.generateNearPoorestCity(Mockito.anyBoolean())).thenReturn(playerG);
		player = Mockito.mock(Player.class);
		Mockito.when(playerG.generate()).thenReturn(player);
		Mockito.when(pirateG.generate()).thenReturn(Mockito.mock(Pirate.class));
		// whenNew makes each construction of these classes inside GameModel, prepared by
		// @PrepareForTest, return the mocks above.
		PowerMockito.whenNew(CountryGenerator.class).withAnyArguments().thenReturn(countryG);
		PowerMockito.whenNew(CityGenerator.class).withAnyArguments().thenReturn(cityG);
		PowerMockito.whenNew(PlayerGenerator.class).withAnyArguments().thenReturn(playerG);
		PowerMockito.whenNew(PirateGenerator.class).withAnyArguments().thenReturn(pirateG);
		PowerMockito.whenNew(Quest.class).withAnyArguments().thenReturn(quest);
		PowerMockito.whenNew(AssetQuest.class).withAnyArguments().thenReturn(assetQuest);
	}

	@Test
	public void testStartGameOverResult(){
		// An alive player in a freshly built model should report IN_PROGRESS.
		Mockito.when(player.isAlive()).thenReturn(true);
		gameModel = new GameModel(1, GameSetup.getBlitz(), null, true);
		assertEquals(GameModel.IN_PROGRESS, gameModel.getGameOverResult());
	}
	
	@Test
	public void testNoMoneyGameOverResult() throws NoMoneyValidationException{
		Mockito.when(player.isAlive()).thenReturn(true);
		// One city at tile (50, 50) carries a single active pay-per-turn upgrade, so eachTurn
		// charges its price.
		City city1 = Mockito.mock(City.class);
		GameMapTile tile = Mockito.mock(GameMapTile.class);
		Mockito.when(city1.getTile()).thenReturn(tile);
		Mockito.when(tile.getX()).thenReturn(50);
		Mockito.when(tile.getY()).thenReturn(50);
		Upgrade upgrade1 = Mockito.mock(Upgrade.class);
		Mockito.when(upgrade1.isPayPerTurn()).thenReturn(true);
		Mockito.when(upgrade1.isActive()).thenReturn(true);
		Mockito.when(city1.getUpgrades()).thenReturn(Lists.newArrayList(upgrade1));
		Mockito.when(cityG.generate(true)).thenReturn(Lists.newArrayList(city1));
		
		gameModel = new GameModel(1, GameSetup.getBlitz(), null, true);
		
		// The price is stubbed after construction, and the player throws
		// NoMoneyValidationException for exactly the -100 charge; the test checks that the charge
		// was attempted and that the result became NO_MONEY.
		Mockito.when(upgrade1.getPrice()).thenReturn(100f);
		Mockito.doThrow(new NoMoneyValidationException()).when(player).addMoneyForced(-100f);
		
		gameModel.eachTurn();
		
		Mockito.verify(player).addMoneyForced(-100f);
		assertEquals(GameModel.NO_MONEY, gameModel.getGameOverResult());
		
	}
	
	@Test
	public void testDeadGameOverResult(){
		Mockito.when(player.isAlive()).thenReturn(true);
		gameModel = new GameModel(1, GameSetup.getBlitz(), null, true);
		assertEquals(GameModel.IN_PROGRESS, gameModel.getGameOverResult());
		
		// Switching isAlive to false takes effect on the next eachTurn, which sets DEAD.
		Mockito.when(player.isAlive()).thenReturn(false);
		gameModel.eachTurn();
		assertEquals(GameModel.DEAD, gameModel.getGameOverResult());
	}
	
	@Test
	public void testTimeUpGameOverResult(){
		Mockito.when(player.isAlive()).thenReturn(true);
		gameModel = new GameModel(1, GameSetup.getBlitz(), null, true);
		// Integer division gives the game length in turns; running exactly that many turns still
		// leaves the game in progress, and one more turn ends it with TIME_OVER.
		for(int i=0;i<Constants.BASE_GAME_LENGTH_TURNS/gameModel.getGameLengthDivider();++i){
			gameModel.eachTurn();
		}
		assertEquals(GameModel.IN_PROGRESS, gameModel.getGameOverResult());
		
		
		gameModel.eachTurn();
		assertEquals(GameModel.TIME_OVER, gameModel.getGameOverResult());
	}
	
	@Test
	public void testTimeUpAfterGameWonGameOverResult(){
		Mockito.when(player.isAlive()).thenReturn(true);
		gameModel = new GameModel(1, GameSetup.getBlitz(), null, true);
		float targetMoney = gameModel.getGameSetup().getPlayerType().getTargetMoney(gameSetup);
		// Money one below the target for all but the last turn keeps the result IN_PROGRESS.
		Mockito.when(player.getMoney()).thenReturn(targetMoney-1);
		
		for(int i=0;i<Constants.BASE_GAME_LENGTH_TURNS/gameModel.getGameLengthDivider()-1;++i){
			gameModel.eachTurn();
		}
		
		Mockito.when(player.getMoney()).thenReturn(targetMoney);
		assertFalse(gameModel.hasUserContinuedYet());
		assertEquals(GameModel.IN_PROGRESS, gameModel.getGameOverResult());
		
		// After the final turn with money at the target, followed by setUserContinued, the result
		// is WIN and the continued flag is set.
		gameModel.eachTurn();
		gameModel.setUserContinued();
		
		assertTrue(gameModel.hasUserContinuedYet());
		assertEquals(GameModel.WIN, gameModel.getGameOverResult());
		
		// Dropping below the target on a turn past the end leaves both WIN and the continued flag
		// in place.
		Mockito.when(player.getMoney()).thenReturn(targetMoney-1);
		gameModel.eachTurn();
		assertTrue(gameModel.hasUserContinuedYet());
		assertEquals(GameModel.WIN, gameModel.getGameOverResult());
	}
	
	@Test
	public void testWinGameOverResult(){
		Mockito.when(player.isAlive()).thenReturn(true);
		gameModel = new GameModel(1, GameSetup.getBlitz(), null, true);
		float targetMoney = gameModel.getGameSetup().getPlayerType().getTargetMoney(gameSetup);
		Mockito.when(player.getMoney()).thenReturn(targetMoney-1);
		gameModel.eachTurn();
		assertEquals(GameModel.IN_PROGRESS, gameModel.getGameOverResult());
		
		// Money equal to the target, not above it, is enough to win.
		Mockito.when(player.getMoney()).thenReturn(targetMoney);
		gameModel.eachTurn();
		assertEquals(GameModel.WIN, gameModel.getGameOverResult());
	}

}
