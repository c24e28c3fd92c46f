package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.quavolia.gamecore.screens.GameCoreScreenContent;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.screens.map.actors.GameMapGroup;
import com.quavolia.pixelpirates.screens.map.hud.MapHud;
import com.quavolia.pixelpirates.ui.assets.Assets;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Map screen content: the map group with the HUD laid over it. The HUD is added after the map, so
 * it is drawn on top.
 */
public class MapScreenContent extends GameCoreScreenContent {

    private Assets assets;
	private MapScreen mapScreen;
    private final GameMapGroup mapActor;
    private final MapHud mapHud;
    private boolean gliding;

    public MapScreenContent(Assets assets, MapScreen mapScreen){
		this.assets = assets;
        this.mapScreen = mapScreen;

        this.mapActor = new GameMapGroup(assets, AssetsGame.getGameModel(), mapScreen);
        // The HUD below already asks the screen for its map (a treasure quest's direction).
        mapScreen.setGameMapGroup(mapActor);
	    this.mapHud = new MapHud(assets, mapScreen);

        //get height on hud and set y position with it
        getMapHud().setPosition(0, AssetsGame.getHeight() - getMapHud().getHeight());

        setContent(mapActor);
        moveMap(0);

        addActor(mapActor);
        addActor(getMapHud());
    }
    
    @Override
	public void refresh(){
	    getMapHud().refresh();
	    mapActor.refresh();
	}


	public void render(float delta) {
		mapActor.render(delta);

        // While sticking to the player, the map eases toward the group's centre point every frame.
        if(mapScreen.stickToPlayer()){
            moveMap(0.5f);
        } else if (!gliding) {

            // Otherwise, after a 1 second delay, the map jumps 1000 left and 250 down from the
            // centre point and glides back over 2 seconds. Only then is sticking switched back on.
            // For a centre of (3000, 800) the glide starts at (2000, 550). One glide runs at a time.
            gliding = true;
            final GameMapGroup.Point centerPoint = mapActor.getCenterPoint();
            final float x = centerPoint.x;
            final float y = centerPoint.y;

            RunnableAction action = new RunnableAction();
            action.setRunnable(new Runnable() {
                @Override
                public void run() {
                    gliding = false;
                    mapScreen.stickToPlayer(true);
                }
            });

            mapActor.addAction(sequence(
                    delay(1f),
                    moveTo(x - 1000f, y - 250f),
                    moveTo(x, y, 2f),
                    action)
            );
        }
	}

    private void moveMap(float duration){
        final GameMapGroup.Point centerPoint = mapActor.getCenterPoint();
        final float x = centerPoint.x;
        final float y = centerPoint.y;
        mapActor.addAction(moveTo(x, y, duration));
    }

    public MapHud getMapHud() {
        return mapHud;
    }

    public void removePlayerActor() {
        mapActor.removePlayerActor();
    }

    public GameMapGroup getGameMapGroup(){
        return mapActor;
    }
}
