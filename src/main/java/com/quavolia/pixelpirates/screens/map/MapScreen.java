/*
 * Runs the map screen: map content, one popup slot and an overlay for transient notices. Layers
 * are added as content, popups, then overlay, so scene2d draws popups over the map and notices
 * over popups. Every show method builds a popup and hands it to setPopupContent, which first tries
 * a soft close of the current one. If that close is refused, the new popup is dropped and the old
 * one may explain why in a dialog. Forced closes bypass the refusal and are used after deals, from
 * game over, and by popups such as GameOverPopup. Dialog helpers build MyDialog instances where
 * Enter acts as Ok.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.screens.GameCoreScreenContent;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.player.AssetDealResult;
import com.quavolia.pixelpirates.gamemodel.player.AssetQuest;
import com.quavolia.pixelpirates.gamemodel.player.Battle;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.player.PirateQuest;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.AbstractScreen;
import com.quavolia.pixelpirates.screens.common.GameScreen;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.map.actors.GameMapGroup;
import com.quavolia.pixelpirates.screens.map.actors.GameStory;
import com.quavolia.pixelpirates.screens.map.city.AssetDealResultPopup;
import com.quavolia.pixelpirates.screens.map.city.CityPopup;
import com.quavolia.pixelpirates.screens.map.hud.MapHud;
import com.quavolia.pixelpirates.screens.map.hud.notifications.Hint;
import com.quavolia.pixelpirates.screens.map.quests.AssetQuestPopup;
import com.quavolia.pixelpirates.screens.map.quests.PirateQuestPopup;
import com.quavolia.pixelpirates.screens.map.quests.TreasureQuestPopup;
import com.quavolia.pixelpirates.screens.menu.MessageProvider;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class MapScreen extends AbstractScreen implements GameScreen, MessageProvider {

    private Assets assets;

    private MapScreenContent mapScreenContent;
    private GameMapGroup gameMapGroup;
    /**
     * Holds the popup actor; only the one in popupContent is tracked. Closed popups stay here
     * while sliding out, until their removeActor action runs.
     */
    private Group popupLayer = new Group();
    private Group overlayLayer;
    /**
     * The open popup, or null. setPopupContent sets it and closePopupContent(boolean) clears it.
     */
    private MapScreenPopup popupContent;

    private DeleteActor deleteActor;

    private ValidationErrorActor validationErrorActor;
    private AutoSaveActor autoSaveActor;
    /**
     * Camera-follow flag exposed through the stickToPlayer overloads. It starts true at the end of
     * the constructor.
     */
    private boolean stickToPlayer;

    public MapScreen(Assets assets, AssetsGame assetsGame, Viewport viewport) {
        super(assetsGame, viewport);

        // With transform off, scene2d draws the children without applying this group's own matrix.
        // This holds only while the group is neither scaled nor rotated.
        popupLayer.setTransform(false);

        overlayLayer = new Group();
        overlayLayer.setTransform(false);

        deleteActor = new DeleteActor(assets);
        overlayLayer.addActor(deleteActor);
        // The delete actor is shown with a fraction of 0 before anything else is set up.
        showDeleteActor(0f);

        this.assets = assets;

        assets.pauseMusic();
        mapScreenContent = new MapScreenContent(assets, this);
        addActor(mapScreenContent);
        addActor(popupLayer);

        addActor(overlayLayer);

        validationErrorActor = new ValidationErrorActor(assets);
        overlayLayer.addActor(validationErrorActor);

        autoSaveActor = new AutoSaveActor(assets);
        // Anchors the auto-save notice to the right edge of the screen.
        autoSaveActor.setX(getWidth() - autoSaveActor.getWidth());
        overlayLayer.addActor(autoSaveActor);

        // The story is shown only at turn 0. showDetail always returns true here, so the turn
        // check alone decides.
        if (showDetail() && AssetsGame.getGameModel().getTurn() == 0) {
            GameStory gameStory = new GameStory(assets, this, AssetsGame.getGameModel());
            addActor(gameStory);
        }

        stickToPlayer = true;
    }

    ////////GAME STUFF//////

    private void setPopupContent(MapScreenPopup content) {
        // If the open popup refuses a soft close, the new content is discarded and the old popup
        // stays.
        if (!closePopupContent()) {
            return;
        }

        popupContent = content;

        // Centres the popup in the area above the HUD. For example, a 1080 screen with a 180 HUD
        // leaves 900, so a 600-high popup gets y = 450 - 300 = 150.
        float height = AssetsGame.getHeight() - mapScreenContent.getMapHud().getHeight();

        popupContent.setPosition(AssetsGame.getWidth() / 2 - (popupContent.getWidth() / 2), (height / 2) - (popupContent.getHeight() / 2));

        // slide in from the right
        popupContent.addAction(Actions.sequence(
                Actions.moveBy(AssetsGame.getWidth(), 0),
                Actions.moveBy(-AssetsGame.getWidth(), 0, 0.25f)
        ));

        popupLayer.addActor(content);

        // Logs the popup's class simple name to analytics as the screen name.
        AssetsGame.getAnalytics().logScreen(content.getClass().getSimpleName());
    }

    /**
     * Closes the popup when forced, or when the popup allows a soft close. It slides left over
     * 0.25s and is then removed from its parent.
     */
    public void closePopupContent(boolean force) {
        if (popupContent != null && (force || popupContent.canSoftClose())) {

            popupContent.addAction(Actions.sequence(
                    Actions.moveBy(-AssetsGame.getWidth(), 0, 0.25f),
                    Actions.removeActor()
            ));

            // onClose and the map group's notice run at once, while the slide-out animation is
            // still playing.
            popupContent.onClose();
            onPopupClose();
        }
        popupContent = null;
    }

    @Override
    public GameCoreScreenContent getScreenContent() {
        return mapScreenContent;
    }

    public MapHud getMapHud() {
        return mapScreenContent.getMapHud();
    }


    @Override
    public void screenRefresh() {
        // Refreshes the map content first, then any open popup.
        mapScreenContent.refresh();

        if (popupContent != null) {
            popupContent.refresh();
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        mapScreenContent.render(delta);
        getCamera().update();
    }

    @Override
    public MapScreenPopup getPopupContent() {
        return popupContent;
    }

    @Override
    public boolean isPopupContentOpen() {
        return popupContent != null;
    }

    @Override
    public void showGameOver(GameModel gameModel) {
        // A forced close comes first because setPopupContent only soft-closes. A popup that
        // refuses that would otherwise block the game-over popup. GameOverPopup reads the model
        // from AssetsGame.
        closePopupContent(true);
        GameOverPopup actor = new GameOverPopup(assets, this);
        setPopupContent(actor);
    }

    @Override
    public void showQuestPopup(Quest quest) {
        // Quest types other than these three open nothing.
        if (quest instanceof AssetQuest) {

            AssetQuestPopup actor = new AssetQuestPopup(assets, this, (AssetQuest) quest);
            setPopupContent(actor);

        } else if (quest instanceof PirateQuest) {

            PirateQuestPopup actor = new PirateQuestPopup(assets, this, (PirateQuest) quest);
            setPopupContent(actor);

        } else if (quest instanceof TreasureQuest) {

            TreasureQuestPopup actor = new TreasureQuestPopup(assets, this, (TreasureQuest) quest);
            setPopupContent(actor);

        }
    }

    @Override
    public void showChestPopup(final TreasureChest chest) {
        TreasureChestPopup actor = new TreasureChestPopup(assets, this, chest);
        setPopupContent(actor);
        refresh();
    }

    @Override
    public void showCityPopup(City city) {
        CityPopup cityPopup = new CityPopup(assets, this, city);
        setPopupContent(cityPopup);
    }

    public void showPrisonPopup() {
        PrisonPopup popup = new PrisonPopup(assets, this);
        setPopupContent(popup);
    }

    public void showAssetDealResultPopup(City city, final AssetDealResult result) {

        // The anonymous subclass replaces the buttons and keeps hold of the deal result for their
        // handlers.
        AssetDealResultPopup dealResultPopup = new AssetDealResultPopup(assets, this, city, result) {

            @Override
            protected List<GameTextButton> getButtons(Assets assets) {

                List<GameTextButton> buttons;

                // Success offers only Continue. Any other result offers Serve Sentence or Pay
                // Bribe.
                if (result.getResult() == AssetDealResult.SUCCESS) {
                    GameTextButton b1 = new GameTextButton(assets, "Continue") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            try {
                                // On success the screen is refreshed before the force close, so
                                // the HUD shows the finished deal. If finishDeal throws for lack
                                // of money, the popup stays open and an error dialog appears.
                                result.finishDeal();
                                MapScreen.this.screenRefresh();
                                MapScreen.this.closePopupContent(true);
                                assets.playPurchase();
                                AssetsGame.getAnalytics().logEvent("deals", "finish", "police friendly");
                            } catch (NoMoneyValidationException e) {
                                MapScreen.this.showValidationErrorPopup(e);
                            }
                        }
                    };

                    buttons = Lists.newArrayList(b1);

                } else {

                    buttons = Lists.newArrayList();

                    GameTextButton b1 = new GameTextButton(assets, "Serve Sentence", 550f, 150f) {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            try {
                                // Prison needs its own popup. The deal popup is force-closed
                                // first, so popupContent is null and the prison popup's soft-close
                                // check passes.
                                result.finishDeal(AssetDealResult.ACTION_PRISON);
                                MapScreen.this.screenRefresh();
                                MapScreen.this.closePopupContent(true);
                                MapScreen.this.showPrisonPopup();
                                AssetsGame.getAnalytics().logEvent("deals", "finish", "police sentence");
                            } catch (NoMoneyValidationException e) {
                                MapScreen.this.showValidationErrorPopup(e);
                            }
                        }
                    };
                    buttons.add(b1);

                    // The variable is reused for the second button after the first was added to
                    // the list.
                    b1 = new GameTextButton(assets, "Pay Bribe") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            try {
                                result.finishDeal(AssetDealResult.ACTION_BRIBE);
                                MapScreen.this.screenRefresh();
                                MapScreen.this.closePopupContent(true);
                                assets.playPurchase();
                                AssetsGame.getAnalytics().logEvent("deals", "finish", "police bribe");
                            } catch (NoMoneyValidationException e) {
                                MapScreen.this.showValidationErrorPopup(e);
                            }
                        }
                    };
                    buttons.add(b1);
                }

                return buttons;
            }
        };

        setPopupContent(dealResultPopup);
    }

    @Override
    public void showValidationError(ValidationException e) {
        // Shows the error as an overlay notice. showValidationErrorPopup shows it in a message
        // dialog instead.
        assets.playDenied();
        validationErrorActor.show(e);
    }

    public void showValidationErrorPopup(ValidationException e) {
        assets.playDenied();
        showMessagePopup(e.getTitle(), e.getBody());
    }

    public void showAutoSave() {
        autoSaveActor.show();
    }

    public void showBattlePopup(Battle battle) {

        BattlePopup battlePopup = new BattlePopup(assets, this, battle);
        setPopupContent(battlePopup);
    }


    @Override
    public void showPiratePopup(Pirate pirate) {
        PiratePopup actor = new PiratePopup(assets, this, pirate);
        setPopupContent(actor);
    }

    public void showInfoPopup() {
        InfoPopup infoPopup = new InfoPopup(assets, this, AssetsGame.getGameModel());
        setPopupContent(infoPopup);
    }

    public void showInfoPopupGangs() {
        InfoPopup infoPopup = new InfoPopup(assets, this, AssetsGame.getGameModel());
        infoPopup.showGangsInfo();
        // The button at index 1 is checked so the tab row matches the gangs view. This needs the
        // info popup to have at least two buttons.
        infoPopup.getButtons().get(1).setChecked(true);
        setPopupContent(infoPopup);
    }

    public void showPlunderPopup(Pirate pirate) {
        PlunderPopup plunderPopup = new PlunderPopup(assets, this, pirate);
        setPopupContent(plunderPopup);
    }

    /**
     * Returns false when the open popup refuses a soft close. A validation error it supplies is
     * then shown in a dialog.
     */
    @Override
    public boolean closePopupContent() {
        boolean closed;
        // No popup, or one that allows a soft close, always counts as closed.
        if (popupContent == null || popupContent.canSoftClose()) {
            closePopupContent(false);
            closed = true;
        } else {
            // A refusing popup can supply a reason. With none, the close is refused without any
            // dialog.
            final ValidationException e = popupContent.getValidationErrorOnCloseAttempt();
            if (e != null) {

                super.onBackNoPreviousScreen();
                // The result handler does nothing, so pressing Ok only dismisses the dialog and
                // the popup stays open.
                MyDialog dialog = new MyDialog(e.getTitle(), assets.getWindowStyle(assets)) {
                    @Override
                    public void result(Object obj) {

                    }
                };

                dialog.addLabelText(assets, e.getBody());

                dialog.button("Ok", true);
                dialog.key(Input.Keys.ENTER, true);
                dialog.show(this);
            }
            closed = false;
        }
        return closed;
    }

    private void onPopupClose() {
        // Depends on setGameMapGroup having been called before any popup closes.
        getGameMapGroup().onPopupClose();
    }

    @Override
    public void onBackNoPreviousScreen() {
        super.onBackNoPreviousScreen();

        MyDialog dialog = new MyDialog("Quit?", assets.getWindowStyle(assets)) {
            @Override
            public void result(Object obj) {
                super.result(obj);

                // Works by identity because the autoboxed true passed to button and key is the
                // Boolean.TRUE constant. Cancel registers false, so nothing happens.
                if (obj == Boolean.TRUE) {
                    MapScreen.this.getAssetsGame().setMenuScreen(true);
                }
            }
        };

        dialog.addLabelText(assets, "Quit this game and return to the Main Menu?");

        dialog.button("Ok", true);
        dialog.button("Cancel", false);
        dialog.key(Input.Keys.ENTER, true);
        dialog.show(this);
    }

    public void removePlayerActor() {
        mapScreenContent.removePlayerActor();
    }

    @Override
    public void showMessagePopup(String title, String body) {
        // The base back handling runs before the message popup is shown. The other dialog helpers
        // do the same.
        super.onBackNoPreviousScreen();
        assets.showMessagePopup(this, title, body);
    }

    public GameMapGroup getGameMapGroup() {
        return gameMapGroup;
    }

    void setGameMapGroup(GameMapGroup gameMapGroup) {
        this.gameMapGroup = gameMapGroup;
    }

    @Override
    public boolean showDetail() {
        return true;
    }

    public void showDeleteActor(float fraction) {
        deleteActor.show(fraction);
    }

    public void showNoteDialog(String title, String body) {

        super.onBackNoPreviousScreen();
        MyDialog dialog = new MyDialog(title, assets.getWindowStyle(assets));

        dialog.addLabelText(assets, body);

        dialog.button("Ok", true);
        dialog.key(Input.Keys.ENTER, true);
        dialog.show(this);
    }

    public void showHintDialog(final Hint hint) {

        super.onBackNoPreviousScreen();
        MyDialog dialog = new MyDialog("Hint - " + hint.getPopupTitle(), assets.getWindowStyle(assets)) {
            @Override
            public void result(Object obj) {
                super.result(obj);

                // Buttons register Integers 0 and 1, while Enter registers true. So true.equals(1)
                // is false, Enter acts like Ok, and only "Never Show Again" calls
                // onNeverShowAgain.
                if (obj.equals(1)) {
                    hint.onNeverShowAgain();
                }
            }
        };

        dialog.addLabelText(assets, hint.getPopupBody());

        dialog.button("Ok", 0);
        dialog.button("Never Show Again", 1);
        dialog.key(Input.Keys.ENTER, true);
        dialog.show(this);
    }

    public void addToOverlay(Actor actor) {
        overlayLayer.addActor(actor);
    }

    public void showTutorial() {
        // Opens the tutorial popup from TutorialPopup's factory. Like every popup, it is skipped
        // if the open one refuses a soft close.
        setPopupContent(TutorialPopup.getTutorialPopup(assets, this));
    }

    public void showTutorial(TutorialPopup tutorialPopup) {
        setPopupContent(tutorialPopup);
    }

    /**
     * Read-only access to the follow flag; the overload below changes it.
     */
    public boolean stickToPlayer() {
        return stickToPlayer;
    }

    public void stickToPlayer(boolean stick) {
        stickToPlayer = stick;
    }
}
