/*
 * Models a quest whose goal is a treasure chest placed on a separate tile. The constructor refuses
 * an occupied tile, puts a new chest on it, draws turn limits and a deposit from QuestRandomUtils,
 * and records the city closest to the chest. Each game turn calls eachTurn, which counts down the
 * offer window until the quest is accepted and the active window after that. isAvailable,
 * isActive, isCompleted and shouldRemoveFromMap all read those two counters, and one unit of
 * progress counts as success. getDirection turns the screen positions of the two tiles into a
 * compass word.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class TreasureQuest extends Quest {

	private static final long serialVersionUID = 1L;
	/**
	 * eachTurn counts availableTurns down while the quest is unaccepted and activeTurns down after
	 * acceptance. Neither is held at zero, so the checks use > 0 and <= 0.
	 */
	private int availableTurns;
	private int activeTurns;
	private int progress;
	private final GameMapTile treasureTile;
	private final TreasureChest chest;

	private final City nearestTreasureCity;
	private int deposit;	

	public TreasureQuest(List<GameMapTile> route, GameMapTile tile, GameMapTile treasureTile, City city, 
			GameModel gameModel, GameMap gameMap, QuestRandomUtils utils) throws ValidationException {
		super(tile, city, utils);
		this.treasureTile = treasureTile;
		// This check runs before the chest is created and attached, so this constructor puts no
		// new chest on a rejected tile.
		if(treasureTile.getQuest() != null || treasureTile.getTreasureChest() != null){
			throw new ValidationException("Something already exists at tile");
		}
		chest = new TreasureChest(utils.getRandom(), this, treasureTile);
		treasureTile.setTreasureChest(chest);
		this.availableTurns = utils.getRandomAvailableLife();
		this.activeTurns = utils.getRandomTreasureActiveLife(route);
		//find nearest city to treasure
		City nearestTreasureCity = null;
		for(City c : gameModel.getCities()){
			// The first city is taken outright, and a later one replaces it only when strictly
			// closer, so ties keep the earlier city in getCities order. With no cities the field
			// stays null.
			if(nearestTreasureCity == null 
					|| gameMap.getDistance(treasureTile, c.getTile()) < gameMap.getDistance(treasureTile, nearestTreasureCity.getTile())){
				nearestTreasureCity = c;
			}
		}
		this.nearestTreasureCity = nearestTreasureCity;
		float fraction = utils.getRandom().nextFloat();
		// The fraction is rounded to a whole tenth step and scaled by 1000, so a fraction of 0.37
		// gives round(3.7) = 4 and a deposit of 4000.
		this.deposit = (Math.round(fraction*10))*1000;
	}
	
	public GameMapTile getTreasureChestTile(){
		return treasureTile;
	}
	
	@Override
	public void eachTurn(){
		if(isAccepted()){
			activeTurns--;			
		}
		else{
			availableTurns--;
		}
	}


	@Override
	public TextureEnum getQuestTexture() {
		return TextureEnum.SQUARE;
	}
	
	@Override
	public void addProgress(int progress){
		this.progress += progress;
	}

	@Override
	public int getTargetProgress() {
		return 1;
	}

	@Override
	public int getCurrentProgress() {		
		return progress;
	}

	@Override
	public int getDeposit() {		
		return deposit;
	}

	@Override
	public void onReward() {
		
	}

	public int getReward() {
		return 0;
	}

	@Override
	public boolean isCompleted() {
		// The quest ends when the active window runs out or once one unit of progress has been
		// added, whichever comes first.
		return noActiveTurns() || wasSuccessful();
	}

	@Override
	public boolean shouldRemoveFromMap() {
		// The quest leaves the map as soon as it is accepted or its offer window reaches 0.
		return !(isAvailable());
	}

	@Override
	public boolean isAvailable() {
		return !(isAccepted()) && availableTurns > 0;
	}

	@Override
	public boolean isActive() {
		return isAccepted() && activeTurns > 0;
	}

	@Override
	public boolean wasSuccessful() {
		return getCurrentProgress() >= getTargetProgress();
	}

	public int getActiveTurns() {
		return activeTurns;
	}

	private boolean noActiveTurns() {
		return activeTurns <=0;
	}

	protected int getAvailableTurns() {
		return availableTurns;
	}

	@Override
	public String getRewardString() {
		return "with a Treasure Chest";
	}
	
	public String getDirection(MapScreen mapScreen){
		// getTileActorX and getTileActorY take the row (y) before the column (x). Here x,y is the
		// quest tile's screen position and tx,ty is the chest's.
		float x = mapScreen.getGameMapGroup().getTileActorX(getTile().getY(), getTile().getX());
		float y = mapScreen.getGameMapGroup().getTileActorY(getTile().getY(), getTile().getX());
		float tx = mapScreen.getGameMapGroup().getTileActorX(treasureTile.getY(), treasureTile.getX());
		float ty = mapScreen.getGameMapGroup().getTileActorY(treasureTile.getY(), treasureTile.getX());
		float difX = x-tx;
		float difY = y-ty;
		// The axis with the larger screen gap decides, and ties go to the vertical branch. For
		// example, a quest at (100, 50) and a chest at (40, 70) give difX 60 against difY -20, so
		// the answer is West because the chest lies at the smaller x.
		if(Math.abs(difX) > Math.abs(difY)){
			//x direction
			return difX > 0 ? "West" : "East";
		}
		else{
			// A positive difY means the chest's y is smaller, which this reports as South.
			return difY > 0 ? "South" : "North";			
		}
	}

	public City getNearestTreasureCity() {
		return nearestTreasureCity;
	}	
	
	public TreasureChest getChest(){
		return chest;
	}
}
