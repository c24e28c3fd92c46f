/*
 * Builds the end-of-game popup from the shared GameModel. The constructor reads the game-over
 * result and sets the title, a wrapped text label and an optional picture group. On a win it also
 * asks the assets to unlock the next player type, and if one is unlocked it shows that character
 * with a caption. getButtons creates a Continue button and a menu button but returns Continue only
 * for a win. Continue records that the user has continued and force-closes the popup. refresh
 * marks Continue as buyable while the platform reports that the full game is not purchased.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.gamecore.thirdparty.PlatformUtils;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

/**
 * Popup shown when the game ends. The title, text, image and buttons depend on getGameOverResult:
 * out of money, out of time, killed or level completed. It cannot be soft-closed, so
 * only a forced close removes it.
 */
public class GameOverPopup extends MapScreenPopup {

    /**
     * Body text under the title. It is filled in by the switch on the game-over result.
     */
    private GameCoreLabel text;

    private MapScreen mapScreen;
    private Assets assets;
    private GameTextButton continueButton;

    public GameOverPopup(Assets assets, MapScreen mapScreen) {
        // "TEST" is only a starting title. Each known result replaces it with
        // setTitleTextCentered.
        super(assets, "TEST");

        this.assets = assets;
        this.mapScreen = mapScreen;

        GameModel gameModel = AssetsGame.getGameModel();

        text = new GameCoreLabel("TEST", assets.getSkin());
        // The width leaves a 200px margin on each side, matching the x of 200 used for the
        // top-left anchor below.
        text.setWidth(getWidth() - 400f);
        text.setWrap(true);
        text.setPosition(200f, getHeight() - 300f, Align.topLeft);
        // Turns still left, rendered as a duration. For example, maxTurns 100 at turn 80 renders
        // 20 turns.
        String timeLeft = AssetUtils.renderDuration(gameModel.getMaxTurns() - gameModel.getTurn());
        String targetMoney = AssetUtils.renderMoney(gameModel.getPlayer().getPlayerType().getTargetMoney(gameModel.getGameSetup()));

        GameCoreActorGroup actor = null;
        // True once the player pressed Continue after an earlier win. The money and death texts
        // then leave out the unpaid-debt clause; the time-over text does not check it.
        final boolean hasAlreadyWon = gameModel.hasUserContinuedYet();

        // Any other result (still in progress) leaves actor null and the title as "TEST", so only
        // the text is added.
        switch (gameModel.getGameOverResult()) {
            case GameModel.NO_MONEY:
                //Out of money
                setTitleTextCentered("Game Over! - Out of money");
                text.setText("You have run out of money" +
                        (hasAlreadyWon ? "" : " and cannot pay your debt of " + targetMoney) +
                        ".  Your parents are furious!  You are banned from playing any more Pay-to-win games, leaving you to play Pixel Pirates eternally.");
                // Each game-over result shows a 320x320 picture group. Only a win with an unlocked
                // character uses a different size.
                actor = new GameCoreActorGroup(320, 320, assets.getSprite(TextureEnum.GAMEOVERMONEY));
                break;

            case GameModel.TIME_OVER:
                //Out of time
                setTitleTextCentered("Game Over! - Out of time");
                text.setText("You have run out of time to pay your debt of " + targetMoney +
                        ".  You flee the country to a desert island.  With no internet you fill the rest of your squalid life playing Pixel Pirates.");
                actor = new GameCoreActorGroup(320, 320, assets.getSprite(TextureEnum.GAMEOVERTIME));
                break;

            case GameModel.DEAD:
                //Dead
                setTitleTextCentered("Game Over! - You were killed");
                text.setText("You have been killed" +
                        (hasAlreadyWon ? "" : " trying to repay your debt of " + targetMoney) +
                        ".  In heaven Pay-to-win games are banned, you fill the rest of your days playing Pixel Pirates.");
                actor = new GameCoreActorGroup(320, 320, assets.getSprite(TextureEnum.GAMEOVERDEAD));
                break;

            case GameModel.WIN:
                //Finished success
                setTitleTextCentered("Level Completed!");
                text.setText("Congratulations! You successfully reached your target of " + targetMoney +
                        " with " + timeLeft + " left!  You repay your local loan shark.  You are eternally grateful and live the rest of your life playing Pixel Pirates.");

                // The unlock runs every time this popup is built for a win, not when a button
                // is pressed.
                boolean unlockedPlayer = assets.unlockNextPlayer(gameModel.getGameSetup(), gameModel.getPlayer().getPlayerType());
                // The picture is shown only if unlockNextPlayer reports an unlock and the player
                // type names a type to unlock. Otherwise a win shows text alone.
                if (unlockedPlayer) {
                    Optional<PlayerType> unlockedPlayerTypeOptional = gameModel.getPlayer().getPlayerType().getPlayerTypeToUnlock();
                    if (unlockedPlayerTypeOptional.isPresent()) {
                        Actor back = new GameCoreActor(assets.getSprite(TextureEnum.SQUARE));

                        PlayerType type = unlockedPlayerTypeOptional.get();
                        actor = new GameCoreActorGroup(260, 260, assets.getSprite(type.getTexture())) {
                            @Override
                            public float getHeight() {
                                return super.getHeight();
                            }
                        };

                        // The caption is centred on the group's horizontal midpoint with its top
                        // at y=0, so it hangs just below the character sprite.
                        Label label = new Label("New Character Unlocked - " + type.getName() + "!", assets.getSkin());
                        label.setPosition(actor.getWidth() / 2, 0, Align.top);

                        // The backing square is 8px wider than the caption on each side and 76px
                        // tall. It sits directly under the group, spanning y from -76 to 0, behind
                        // the caption because it is added first.
                        back.setSize(label.getWidth() + 16f, 76);
                        back.setPosition(actor.getWidth() / 2 - back.getWidth() / 2, 0 - back.getHeight());
                        back.setColor(Assets.ALERT_COLOR);

                        actor.addActor(back);
                        actor.addActor(label);
                    }
                }
                break;
        }

        if (actor != null) {
            // Centres the group horizontally and puts its top edge at y=470. For example, a
            // 320-high group lands at y=150.
            actor.setPosition(getWidth() / 2 - actor.getWidth() / 2, 470 - actor.getHeight());
            addActor(actor);
        }

        addActor(text);
        // refresh reads continueButton, which getButtons assigns, so getButtons must already have
        // run.
        refresh();
    }

    @Override
    public void refresh() {
        // The base class refreshes first, then the Continue button's buyable state is updated from
        // the platform.
        super.refresh();

        PlatformUtils platform = mapScreen.getAssetsGame().getPlatformUtils();
        // Reads the purchase state again on every refresh, so the button follows a purchase made
        // while the popup is open.
        continueButton.setBuyable(!platform.isFullGamePurchased(), platform, this);
    }

    @Override
    protected List<GameTextButton> getButtons(final Assets assets) {
        final GameModel gameModel = AssetsGame.getGameModel();

        // Assigned for every result, even when it is left out of the returned list, so refresh can
        // always call setBuyable on it.
        continueButton = new GameTextButton(assets, "Continue", 450f, 150f) {
            @Override
            public void onTouch() {
                // Setting this flag makes any later game-over popup treat the player as having
                // already won. The popup is then force-closed because a soft close is always
                // refused.
                gameModel.setUserContinued();
                GameOverPopup.this.mapScreen.closePopupContent(true);
            }
        };

        GameTextButton menuButton = new GameTextButton(assets, "Return to Main Menu", 750f, 150f) {
            @Override
            public void onTouch() {
                // Saves the model before switching to the menu screen, so the finished game is
                // stored first.
                GameOverPopup.this.mapScreen.getAssetsGame().saveGame(gameModel);
                GameOverPopup.this.mapScreen.getAssetsGame().setMenuScreen(true);
            }
        };

        // "Continue" is only offered once the level has been completed
        return gameModel.getGameOverResult() == GameModel.WIN ? Lists.<GameTextButton>newArrayList(continueButton, menuButton) : Lists.<GameTextButton>newArrayList(menuButton);
    }

    @Override
    public boolean canSoftClose() {
        // Returning false makes MapScreen's no-argument closePopupContent refuse to close this
        // popup and block any new popup from replacing it.
        return false;
    }
}
