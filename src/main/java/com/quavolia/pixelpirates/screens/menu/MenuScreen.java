/*
 * Runs the main menu over a live demo game: a fixed marathon setup on the tiny map is built and
 * drawn as a backdrop, and an endless action pans that backdrop to random spots. The menu content
 * area sits above it, and its body is swapped between the main menu group, the game setup form and
 * the leaderboard. Unless quickLoad is set, a black cover plays the intro: buttons and logo
 * animate, music starts and the cover fades out. Starting a new game removes the menu, builds the
 * model on a worker thread, then switches screens on the render thread. The popup and detail hooks
 * from GameScreen do nothing here.
 */
package com.quavolia.pixelpirates.screens.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.screens.GameCoreScreenContent;
import com.quavolia.gamecore.util.Point;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.AbstractScreen;
import com.quavolia.pixelpirates.screens.common.GameScreen;
import com.quavolia.pixelpirates.screens.map.actors.GameMapGroup;
import com.quavolia.pixelpirates.screens.map.actors.GameMapTileActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.Random;

public class MenuScreen extends AbstractScreen implements GameScreen,MessageProvider {
    private Assets assets;

    private GameModel gm;
    private GameMapGroup gameMapGroup;

    /**
     * Scratch point reused by each pan for the randomly chosen map spot that the view should
     * centre on.
     */
    private Point point = new Point(0, 0);
    /**
     * Span between the lowest and highest tile positions on each axis, used as the range for
     * random pan targets.
     */
    private float mapWidth,mapHeight;
    /**
     * True while no pan is running; cleared when a pan starts and set again by the action that
     * ends it, so only one moveTo is in flight at a time.
     */
    private boolean moveCamera = true;
    private Random random = new Random();
    private MenuScreenContent menuScreenContent;
    private MenuGroup menuGroup;
    /**
     * Setup object handed to both the setup form and the leaderboard, so every form opened from
     * this screen receives the same instance; it is separate from the demo setup built below.
     */
    private GameSetup gameSetup;

    public MenuScreen(Assets assets, AssetsGame assetsGame,  Viewport viewport, boolean quickLoad){
        super(assetsGame,viewport);
        this.assets = assets;
        // Fixed demo setup for the backdrop: a marathon game on the tiny map with dense pirates.
        GameSetup gs = new GameSetup();
        gs.setMarathon();
        gs.setGameMap(GameSetup.GAME_MAP_TINY);
        gs.setGamePirates(GameSetup.GAME_PIRATES_HIGH);
        this.gm = new GameModel(0,gs, null,false);
        this.gm.setMenuScreen();

        gameMapGroup = new GameMapGroup(assets, gm,this);
        addActor(gameMapGroup);

        // Find the extremes of the map, so we can move the camera
        float startX = Float.MAX_VALUE;
        float startY = Float.MAX_VALUE;
        float endX = -Float.MAX_VALUE;
        float endY = -Float.MAX_VALUE;
        for(GameMapTileActor[] ga : gameMapGroup.getTileActors()){
            for(GameMapTileActor a : ga){
                // The tile grid may hold null slots; skipping them means only placed tiles affect
                // the bounds.
                if(a == null){
                    continue;
                }
                float mx = a.getX();
                float my = a.getY();
                if(mx < startX){
                    startX = mx;
                }
                if(mx > endX){
                    endX = mx;
                }
                if(my < startY){
                    startY = my;
                }
                if(my> endY){
                    endY = my;
                }
            }
        }
        // Extent from the minimum to the maximum tile position, e.g. tiles at x 0 to 3000 give
        // mapWidth 3000; nextInt below needs each value to be at least 1 after the cast to int.
        this.mapWidth = endX - startX;
        this.mapHeight = endY - startY;

        menuScreenContent = new MenuScreenContent(assets, this);
        menuGroup = new MenuGroup(assets,this);
        menuScreenContent.setContent(menuGroup);
        gameSetup = new GameSetup();
        addActor(menuScreenContent);

        RunnableAction moveCameraRunnable = new RunnableAction();
        moveCameraRunnable.setRunnable(new Runnable() {
            @Override
            public void run() {
                moveCamera = true;
            }
        });

        RunnableAction cameraMove = new RunnableAction();
        cameraMove.setRunnable(new Runnable() {
            @Override
            public void run() {
                // The forever action calls this on every act; the flag turns every call into a
                // no-op until the current pan finishes.
                if (moveCamera) {
                    moveCamera = false;
                    point.x = random.nextInt((int) mapWidth);
                    point.y = random.nextInt((int) mapHeight);
                    int width = AssetsGame.getWidth();
                    int height = AssetsGame.getHeight();
                    // Targets closer than half a screen to the left or bottom edge are replaced by
                    // a full screen width or height, and targets closer than half a screen to the
                    // right or top edge are pulled back to that margin.
                    if(point.x<width/2){
                        point.x = width;
                    }else if (point.x>(mapWidth-width/2)){
                        point.x = mapWidth-width/2;
                    }
                    if (point.y<height/2){
                        point.y = height;
                    }else if (point.y>(mapHeight-height/2)){
                        point.y = mapHeight-height/2;
                    }
                    // Group offset that puts the target at the screen centre: with a width of 1920
                    // and point.x 1500, destX is 960 - 1500 = -540.
                    float destX = width/2-point.x;
                    float destY = (height)/2-point.y;
                    // Straight-line distance from the current offset; dividing it by 100 below
                    // gives a steady speed of 100 units per second, so 500 units takes 5 seconds.
                    float distance = (float)Math.sqrt(Math.pow(gameMapGroup.getX()-destX,2) + Math.pow(gameMapGroup.getY()-destY,2));
                    gameMapGroup.addAction(Actions.sequence(Actions.moveTo(destX,destY,distance/100),moveCameraRunnable));
                }
            }
        });
        // Wrapping a one-step sequence in forever makes cameraMove run on every act, and the
        // moveCamera flag does the throttling.
        gameMapGroup.addAction(Actions.forever(Actions.sequence(cameraMove)));

        if (!quickLoad) {
            RunnableAction playMusic = new RunnableAction();
            playMusic.setRunnable(new Runnable() {
                @Override
                public void run() {

                    assets.playMusic();
                }
            });
            RunnableAction logo = new RunnableAction();
            logo.setRunnable(new Runnable() {
                @Override
                public void run() {
                    menuGroup.animateLogo();
                }
            });
            RunnableAction buttons = new RunnableAction();
            buttons.setRunnable(new Runnable() {
                @Override
                public void run() {
                    menuGroup.animateButtons();
                }
            });
            // Full-screen black cover added last so it draws above the map and the menu; touch is
            // disabled so it never blocks the buttons beneath it.
            GameCoreActor black = new GameCoreActor(AssetsGame.getWidth(),AssetsGame.getHeight(),assets.getSprite(TextureEnum.SQUARE));
            black.setColor(Color.BLACK);
            black.setTouchable(Touchable.disabled);
            addActor(black);
            // The buttons start animating first, then the cover snaps opaque and music starts;
            // after one second the logo animates while the cover fades out over three seconds to
            // reveal both.
            black.addAction(Actions.sequence(buttons, Actions.fadeIn(0),playMusic,Actions.delay(1.0f),logo, Actions.fadeOut(3.0f)));
        }
    }

    @Override
    public void render(float delta){
        super.render(delta);
        gameMapGroup.render(delta);
    }

    @Override
    public GameCoreScreenContent getScreenContent() {
        return menuScreenContent;
    }

    @Override
    public void screenRefresh() {
        gameMapGroup.refresh();
    }

    /**
     * Opens the setup form for the given save slot index in place of the main menu group.
     */
    public void showGameSetup(int index){
        GameSetupGroup setupGroup = new GameSetupGroup(assets,index, getAssetsGame(),gameSetup,this);
        menuScreenContent.setContent(setupGroup,this);
    }

    @Override
    public void onBackNoPreviousScreen(){
        super.onBackNoPreviousScreen();
        // Backing out of the menu with no earlier screen ends the process.
        System.exit(0);
    }

    public void showLeaderboard(){
        LeaderboardGroup leaderboardGroup = new LeaderboardGroup(assets,gameSetup,this);
        menuScreenContent.setContent(leaderboardGroup,this);
    }

    public void showMessagePopup(String title, String body){
        super.onBackNoPreviousScreen();
        assets.showMessagePopup(this,title,body);
    }

    @Override
    public boolean isPopupContentOpen() {
        return false;
    }

    @Override
    public boolean closePopupContent() {
        return false;
    }

    @Override
    public Object getPopupContent() {
        return null;
    }

    @Override
    public boolean showDetail() {
        return false;
    }

    public void showGameOver(GameModel gameModel){
        // Nothing to do here
    }

    public void showChestPopup(final TreasureChest chest){
        // Nothing to do here
    }

    /**
     * After this runs, only the backdrop, the progress bar and the label remain until the game
     * screen replaces this one.
     */
    public void showNewGame(final int index, final GameSetup gameSetup){
        menuScreenContent.remove();
        // The bar runs from 0 to 4 in steps of 1 and starts at 1, so a quarter shows before
        // generation begins; the bar is then handed to the generator.
        final ProgressBar bar = assets.getProgressBar(0,4,1);
        bar.setValue(1);
        bar.setPosition(getWidth()/2,getHeight()/2, Align.center);
        addActor(bar);
        Label loading = new Label("Generating map...",assets.getSkin());
        loading.setPosition(bar.getX(),bar.getY()+bar.getHeight());
        addActor(loading);

        // Generation runs off the render thread so the stage keeps drawing; postRunnable hands the
        // finished model back so the screen switch happens on the libGDX render thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GameModel gameModel = getAssetsGame().generateGameModel(index, gameSetup, bar, true);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getAssetsGame().setGameScreen(gameModel);
                    }
                });
            }
        }).start();
    }

    public void showValidationError(ValidationException e){
        // Nothing to do here
    }

    public void showPiratePopup(Pirate pirate){
        // Nothing to do here
    }

    public void showCityPopup(City city){
        // Nothing to do here
    }

    public void showQuestPopup(Quest quest){
        // Nothing to do here
    }
}
