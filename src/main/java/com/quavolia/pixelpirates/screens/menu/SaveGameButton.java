/*
 * Shows one save slot as a card and lets the player start, load or delete it. On each refresh the
 * card loads the slot by its index: an empty slot offers New Game, which opens the setup form, and
 * a stored game shows its cash, date, setup name and player icon and offers Load. Delete asks for
 * confirmation, removes the slot's local file and refreshes. Any exception or stack overflow
 * during a refresh marks the card Corrupted and leaves only Delete usable.
 */
package com.quavolia.pixelpirates.screens.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.common.stat.Stat;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.map.actors.ShipActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class SaveGameButton extends GameCoreActorGroup{

    private Assets assets;
    private MenuScreen menuScreen;
    private StatActorGroup.CashStatValue cash;
    private StatActorGroup.DateStatValue date;
    private GameCoreLabel gameType;
    private ShipActor shipActor;
    private GameCoreLabel gameValid;
    private GameCoreActorGroup playerType;

    private int index;
    private GameTextButton openButton;
    private GameModel gameModel;
    private GameTextButton deleteButton;

    /**
     * The card is 550 by 750, and its controls stack down from the top: cash sits 260 below the
     * top, the date under it, the open button 20 below the date and the delete button 20 below
     * that.
     */
    public SaveGameButton(final Assets assets, MenuScreen menuScreen, final int index){
        super(550,750,assets.getSprite(TextureEnum.SQUARE));
        this.assets = assets;
        this.menuScreen = menuScreen;
        this.index = index;
        setColor(Assets.INNER_BACKGROUND_BLACK);
        // Cash
        cash = new StatActorGroup.CashStatValue(assets,Stat.LARGE,0);
        cash.setBackVisible(false);
        cash.setValueChangedAnimation(false);
        cash.setPosition(getWidth()/2 - cash.getWidth()/2,getHeight()-260);
        addActor(cash);

        // Date
        date = new StatActorGroup.DateStatValue(assets,Stat.LARGE);
        date.setBackVisible(false);
        date.setPosition(cash.getX(),cash.getY()-date.getHeight());
        addActor(date);

        // The game type and validity labels start empty; refresh or handleError fills and
        // positions them.
        gameType = new GameCoreLabel("",assets.getSkin());
        addActor(gameType);

        gameValid = new GameCoreLabel("",assets.getSkin());
        addActor(gameValid);

        // Open button
        this.openButton = new GameTextButton(assets, "Start", 400, 150) {
            public void onTouch() {
                super.onTouch();
                // gameModel holds the result of the last refresh, so null means the slot held no
                // game when it was last read.
                if (gameModel == null) {
                    // Create and start a new game
                    menuScreen.showGameSetup(index);
                } else {
                    // For a stored slot, the game screen opens directly with the model that
                    // refresh loaded.
                    menuScreen.getAssetsGame().setGameScreen(gameModel);
                }
            }
        };
        openButton.setPosition(getWidth() / 2, date.getY() - 20, Align.top);
        addActor(openButton);

        this.deleteButton = new GameTextButton(assets, "Delete", 300, 150){
            public void onTouch(){
                super.onTouch();
                MyDialog dialog = new MyDialog("Delete?",assets.getWindowStyle(assets)){
                    @Override
                    public void result(Object object) {
                        super.result(object);
                        // button(..., true) autoboxes to Boolean.TRUE, as does the Enter key
                        // binding, so this identity check matches only the Delete choice.
                        if(object == Boolean.TRUE){
                            // Slot index n maps to the local file savegames/n.txt; a missing file
                            // is left alone.
                            FileHandle file = Gdx.files.local("savegames/"+index+".txt");
                            boolean exists = file.exists();
                            if (exists){
                                file.delete();
                            }
                        }
                        // The card refreshes after either answer so it shows whether the slot
                        // still holds a game.
                        SaveGameButton.this.refresh();
                    }
                };
                dialog.addLabelText(assets,"Delete this save game?");
                dialog.button("Delete",true);
                dialog.button("Cancel",false);
                dialog.key(Input.Keys.ENTER,true);
                dialog.show(menuScreen);
            }
        };
        deleteButton.setPosition(getWidth()/2, openButton.getY() - 20, Align.top);
        addActor(deleteButton);

        // refresh is called last because it uses openButton and deleteButton, which must already
        // exist.
        refresh();

    }

    public GameTextButton getOpenButton(){
        return openButton;
    }

    /**
     * Reloads this slot and rebuilds the card from the result; it runs at construction and after
     * each delete dialog, and it replaces the Start caption with New Game or Load.
     */
    public void refresh(){
        try{
            gameModel = (GameModel)menuScreen.getAssetsGame().loadGame(String.valueOf(index));
            boolean gameExists = gameModel != null;
            cash.setVisible(gameExists);
            date.setVisible(gameExists);
            cash.refresh();
            date.refresh();
            date.setValue(gameModel == null ? "" :AssetUtils.renderDate(gameModel));
            cash.setValue(gameModel == null ? 0 : gameModel.getPlayer().getMoney());
            gameType.setText(gameModel == null ? "" : gameModel.getGameSetup().getName());
            gameType.setMaxWidth(getWidth()-40);
            gameType.setPositionAndResize(-80+getWidth()/2,cash.getY() + cash.getHeight() + 50, Align.bottom);
            // The previous player icon is removed first so repeated refreshes never leave more
            // than one on the card.
            if (playerType != null){
                playerType.remove();
            }
            if (gameExists ) {
                playerType = new GameCoreActorGroup(150,150,assets.getSprite(gameModel.getPlayer().getPlayerType().getTexture()));
                playerType.setPosition(gameType.getX()+gameType.getWidth()+40,gameType.getY(),Align.left);
                addActor(playerType);
            }
            gameValid.setText("");
            openButton.setText(gameModel == null? "New Game":"Load");
            openButton.setVisible(true);
            deleteButton.setVisible(gameExists);
        }catch(Exception e){
            e.printStackTrace();
            handleError();
        }catch(StackOverflowError e){
            e.printStackTrace();
            handleError();
        }
    }

    /**
     * For an unreadable slot, the open button is hidden but Delete stays visible so the file can
     * be removed, and a centred Corrupted label is placed 60 below the top.
     */
    private void handleError(){
        openButton.setVisible(false);
        deleteButton.setVisible(true);
        gameValid.setText("Corrupted");
        gameValid.setSize(gameValid.getPrefWidth(),gameValid.getPrefHeight());
        gameValid.setAlignment(Align.center);
        gameValid.setPosition(getWidth()/2,getHeight()-60,Align.top);
    }
}
