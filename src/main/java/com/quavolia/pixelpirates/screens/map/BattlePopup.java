/*
 * Runs an on-screen battle between the player's ship and one pirate ship inside a map popup. The
 * constructor builds a ship panel and a gun group for each side, and links the two panels to each
 * other so each gun group can reach its opponent. Attack and Retreat record a turn on the Battle
 * model, ask both gun groups to animate that latest turn, and disable the buttons. A gun group
 * calls enableButtons back once its animation resolves. refresh keeps Continue disabled until the
 * battle is over; Continue then either leads to plunder or checks for game over, closing the popup
 * in both cases.
 */
package com.quavolia.pixelpirates.screens.map;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.player.Battle;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.player.PirateQuest;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class BattlePopup extends MapScreenPopup {
    private final Assets assets;
    private final MapScreen mapScreen;
    private final Battle battle;

    private final BattleShipActor playerShipActor;
    private final BattleShipActor pirateShipActor;

    private BattleShipGunGroup playerShipGunActor;
    private BattleShipGunGroup pirateShipGunActor;

    private boolean reputationProcessed;
    private GameTextButton attack;
    private GameTextButton retreat;
    private GameTextButton exit;

    private long frames;

    public BattlePopup(final Assets assets, MapScreen mapScreen, Battle battle) {
        // The header reads "<player> the Pirate vs <pirate> the Pirate (<gang> Gang)" and is
        // tinted with the pirate gang's colour on the next line.
        super(assets, battle.getPlayer().getPlayerType().getName() + " the Pirate vs " + battle.getPirate().getPlayerType().getName() + " the Pirate (" + battle.getPirate().getGangName() + " Gang)", false);
        setHeaderColour(battle.getPirate().getGangColor());
        setFirstButtonChecked();

        this.assets = assets;
        this.mapScreen = mapScreen;
        this.battle = battle;

        assets.playSword();

        // Both panels are 900x700. Each one is handed its own Player, and the flag marks which of
        // them belongs to the player.
        playerShipActor = new BattleShipActor(assets, 900, 700, mapScreen, battle, battle.getPlayer(), true);
        pirateShipActor = new BattleShipActor(assets, 900, 700, mapScreen, battle, battle.getPirate(), false);
        // The cross-links must be set before any turn resolves, because a gun group's onEnd
        // reaches the opponent's ShipActor through getOtherBsa.
        playerShipActor.setOtherBsa(pirateShipActor);
        pirateShipActor.setOtherBsa(playerShipActor);

        playerShipActor.setPosition(150f, 150f);
        // This mirrors the player's panel, keeping the same 150 px margin from the right edge.
        pirateShipActor.setPosition(getWidth() - pirateShipActor.getWidth() - 150f, 150f);
        addActor(playerShipActor);
        addActor(pirateShipActor);

        playerShipGunActor = new BattleShipGunGroup(this, playerShipActor, assets, mapScreen, battle, battle.getPlayer(), true);
        pirateShipGunActor = new BattleShipGunGroup(this, pirateShipActor, assets, mapScreen, battle, battle.getPirate(), false);
        // Each gun group is anchored at the horizontal centre of its panel, 175 px below the
        // panel's top. Bullets are spawned at the group's origin, so this is where shots start.
        playerShipGunActor.setPosition(playerShipActor.getX() + playerShipActor.getWidth()/2, playerShipActor.getY() + playerShipActor.getHeight() - 175f);
        pirateShipGunActor.setPosition(pirateShipActor.getX() + pirateShipActor.getWidth()/2, pirateShipActor.getY() + pirateShipActor.getHeight() - 175f);
        // The pirate's group is added first, so the player's bullets draw above the pirate's.
        addActor(pirateShipGunActor);
        addActor(playerShipGunActor);

        // Sets the initial state of Continue, which stays disabled until the battle is over.
        refresh();
    }

    @Override
    protected List<GameTextButton> getButtons(final Assets assets) {
        attack = new GameTextButton(assets, "Attack") {
            @Override
            public void onTouch() {
                if(!isDisabled()) {
                    // The pirate's reputation is lowered by one only on the first attack of this
                    // popup. The flag stops later attacks from repeating it.
                    if(!reputationProcessed) {
                        ((Pirate) pirateShipActor.getPlayer()).processReputation(-1, assets, mapScreen);
                        reputationProcessed = true;
                    }
                    // Both sides attack. The gun groups then read the turn just recorded and
                    // animate it.
                    battle.battleTurn(Battle.ATTACK, Battle.ATTACK);
                    playerShipGunActor.eachTurn();
                    pirateShipGunActor.eachTurn();

                    disableButtons(true);

                    AssetsGame.getAnalytics().logEvent("battle", "actions", "attack");
                }
            }
        };
        // A retreat leaves reputation untouched, and the pirate still attacks during that turn.
        retreat = new GameTextButton(assets, "Retreat") {
            @Override
            public void onTouch() {
                if(!isDisabled()) {
                    // On a retreat the gun groups skip firing and go straight to resolving the
                    // turn.
                    battle.battleTurn(Battle.RETREAT, Battle.ATTACK);
                    playerShipGunActor.eachTurn();
                    pirateShipGunActor.eachTurn();

                    disableButtons(true);

                    AssetsGame.getAnalytics().logEvent("battle", "actions", "retreat");
                }
            }
        };
        exit = new GameTextButton(assets, "Continue", 450f, 150f) {
            @Override
            public void onTouch() {
                if (!isDisabled()) {
                    assets.playButton();
                    // This runs only after the battle is over, because refresh keeps Continue
                    // disabled until then.
                    if(battle.hasPlayerWon()) {

                        Quest quest = playerShipActor.getPlayer().getQuest();
                        if(quest instanceof PirateQuest) {
                            PirateQuest pirateQuest = (PirateQuest)quest;
                            // If the active quest is a PirateQuest that targets this pirate, it is
                            // completed by adding its whole target progress.
                            if(pirateQuest.getPirate().equals(pirateShipActor.getPlayer())) {
                                quest.addProgress(quest.getTargetProgress());
                            }
                        }

                        // The battle popup is closed before the plunder or message popup opens.
                        mapScreen.closePopupContent(true);

                        // Plunder is offered only if the pirate carries at least one asset. An
                        // empty hold shows a message instead.
                        if(battle.getPirate().getAssetInventory().getTotalAssetsAmount() > 0) {
                            mapScreen.showPlunderPopup(battle.getPirate());
                        } else {
                            mapScreen.showMessagePopup("No cargo to Plunder!", "This ship had no cargo to Plunder.");
                        }

                        AssetsGame.getAnalytics().logEvent("battle", "finish", "won");
                    } else {
                        AssetsGame.getGameModel().checkGameOverConditions();

                        mapScreen.closePopupContent(true);

                        AssetsGame.getAnalytics().logEvent("battle", "finish", "lost");
                    }
                }
            }
        };

       return Lists.newArrayList(attack, retreat, exit);
    }

    @Override
    public void onClose() {
        GameModel gm = AssetsGame.getGameModel();
        //Retreat back to previously chosen tile
        try {
            // If the player has no route after the battle, they are routed back to the previous
            // tile. A ValidationException is printed and ignored, which leaves the player without
            // a route.
            if (!playerShipActor.getPlayer().hasRoute()) {
                playerShipActor.getPlayer().setRouteTo(gm.getGameMap(), gm.getPlayer().getPreviousTile());
            }
        } catch (ValidationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        frames++;
    }

    @Override
    public boolean canSoftClose() {
        return false;
    }

    @Override
    public void refresh() {
        // Continue is enabled only once the battle is over. Its label changes to "Plunder Ship"
        // only on a win.
        exit.setDisabled(!battle.isBattleOver());
        if(battle.isBattleOver() && battle.hasPlayerWon()) {
            exit.setText("Plunder Ship");
        }
        playerShipActor.refresh();
        pirateShipActor.refresh();
    }

    @Override
    public ValidationException getValidationErrorOnCloseAttempt() {
        return new ValidationException("Cannot leave Battle", "You have chosen to Battle!\n\nToughen up, you must complete the Battle before returning to the game!");
    }

    private void disableButtons(boolean disabled) {
        // Disabling always applies. Enabling applies only while the battle is still running: after
        // a finishing turn, enableButtons leaves Attack and Retreat disabled, and only Continue is
        // left to press.
        if (disabled || !battle.isBattleOver()) {
            attack.setDisabled(disabled);
            retreat.setDisabled(disabled);
        }
    }

    void enableButtons() {
        disableButtons(false);
    }
}
