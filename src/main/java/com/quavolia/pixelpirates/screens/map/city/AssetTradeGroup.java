/*
 * Buy and sell panel for one tradeable between a counterparty and the player. A quantity button
 * toggles the game model's minimum purchase quantity, which sets how many unit trades each Buy or
 * Sell press performs on the player's in-progress asset deal. Each unit traded launches a
 * staggered sprite flying between the two mini cards. The coin sound plays at most once per press,
 * and the map screen is refreshed afterwards. The counterparty card sits above Buy and the
 * player's card above Sell, and the group's size is measured from those cards.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.player.AssetDeal;
import com.quavolia.pixelpirates.gamemodel.player.AssetInventory;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.validation.QuestSameCityBuyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.actors.PlayerShipActor;
import com.quavolia.pixelpirates.screens.map.actors.ShipActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class AssetTradeGroup extends GameCoreGroup {
    private Assets assets;
    private Tradeable tradeable;
    private TradeableParent tradeableParent;
    private MapScreen mapScreen;
    private TradeableAssetSummaryMiniActor leftAssetMiniCard;
    private TradeableAssetSummaryMiniActor playerDrugMiniCard;

    public AssetTradeGroup(final Assets assets, final Tradeable tradeable, TradeableParent tradeableParent, final MapScreen mapScreen) {
        this.assets = assets;
        this.tradeable = tradeable;
        this.tradeableParent = tradeableParent;
        this.mapScreen = mapScreen;

        // The refresh call below replaces the placeholder text with the x-prefixed quantity before
        // the button is shown.
        GameTextButton quantity = new GameTextButton(assets, "T", 150, 150) {
            @Override
            public void onTouch() {
                super.onTouch();
                // The setting is global, so it also governs later Buy and Sell presses.
                AssetsGame.getGameModel().toggleMinimumPurchaseQuantity();
                refresh();
            }

            @Override
            public void refresh() {
                super.refresh();
                setText("x" + AssetsGame.getGameModel().getMinimumPurchaseQuantity());
            }
        };
        quantity.refresh();
        quantity.setPosition(0, 0);
        addActor(quantity);

        GameTextButton buy = new GameTextButton(assets, "Buy") {
            @Override
            public void onTouch() {
                Player player = AssetsGame.getGameModel().getPlayer();
                // CityPopup starts this deal when it opens, so units bought here accumulate in
                // that visit's deal.
                final AssetDeal deal = player.getInProgressAssetDeal();

                try {
                    // The flag is set inside the loop, so a zero quantity plays nothing. If a
                    // purchase throws midway, earlier units are not rolled back here and no coin
                    // plays.
                    boolean playSound = false;
                    for (int i = 0; i < AssetsGame.getGameModel().getMinimumPurchaseQuantity(); i++) {
                        playSound = true;
                        deal.buyDrug(AssetsGame.getGameModel(), tradeable.getType(), tradeable.getTradeableParent());
                        // The loop index becomes the sprite delay, divided by 6 in
                        // generateDrugSprite, so the third unit starts a third of a second after
                        // the first.
                        generateDrugSprite(leftAssetMiniCard, playerDrugMiniCard, i);
                    }
                    if (playSound) {
                        assets.playCoin();
                    }
                } catch (QuestSameCityBuyValidationException e) {
                    mapScreen.showValidationErrorPopup(e);
                } catch (ValidationException e) {
                    mapScreen.showValidationError(e);
                }
                // The refresh runs even after an error, so partial purchases are shown.
                mapScreen.screenRefresh();
            }
        };
        buy.setPosition(200, 0);
        addActor(buy);

        GameTextButton sell = new GameTextButton(assets, "Sell") {
            @Override
            public void onTouch() {
                final AssetDeal deal = AssetsGame.getGameModel().getPlayer().getInProgressAssetDeal();
                AssetInventory inventory = AssetsGame.getGameModel().getPlayer().getAssetInventory();
                // The held quantity is read once before selling. The loop stops when the deal's
                // count for this type plus that held amount is no longer positive, or when the
                // quantity is reached.
                int currentDrugInventoryAmount = inventory.getAssetQuantity(tradeable.getType());

                try {
                    boolean playSound = false;
                    for (int i = 0; i < AssetsGame.getGameModel().getMinimumPurchaseQuantity()
                            && deal.getDrug(tradeable.getType()) + currentDrugInventoryAmount > 0; i++) {
                        playSound = true;
                        deal.sellDrug(tradeable.getType(), tradeable.getTradeableParent());
                        // Sprites fly the opposite way from buying: from the player's card to the
                        // counterparty's.
                        generateDrugSprite(playerDrugMiniCard, leftAssetMiniCard, i);
                    }
                    if (playSound) {
                        assets.playCoin();
                    }
                } catch (ValidationException e) {
                    mapScreen.showValidationError(e);
                }
                mapScreen.screenRefresh();
            }
        };
        sell.refresh();
        sell.setPosition(buy.getX() + buy.getWidth() + 150, 0);
        addActor(sell);

        int iconSize = 300;
        Actor leftActor;
        // A Player counterparty shows its ship and a City shows a 200-unit city icon. Anything
        // else gets an invisible placeholder that keeps the card's layout.
        if (tradeableParent instanceof Player) {
            leftActor = new ShipActor(assets, null, ((Player) tradeableParent).getShip(), iconSize, iconSize, null);
        } else if (tradeableParent instanceof City) {
            leftActor = new GameCoreActor(200, 200, assets.getSprite(TextureEnum.CITY1));
        } else {
            leftActor = new GameCoreActor(100, 100, assets.getSprite(TextureEnum.CAPACITY_ICON));
            leftActor.setVisible(false);
        }

        leftAssetMiniCard = new TradeableAssetSummaryMiniActor(assets, leftActor, true, buy.getWidth(), tradeable);
        leftAssetMiniCard.setPosition(buy.getX(), buy.getY() + buy.getHeight());
        addActor(leftAssetMiniCard);

        Actor playerActor;
        playerActor = new PlayerShipActor(assets, AssetsGame.getGameModel().getPlayer(), iconSize, iconSize, null);

        // The player's card tracks the player's own Tradeable of the same type, not the
        // counterparty's.
        playerDrugMiniCard = new TradeableAssetSummaryMiniActor(assets, playerActor, false, buy.getWidth(), AssetsGame.getGameModel().getPlayer().getTradeable(tradeable.getType()));
        playerDrugMiniCard.setPosition(sell.getX(), leftAssetMiniCard.getY());
        addActor(playerDrugMiniCard);
    }

    /**
     * The sprite starts hidden, waits delay/6 seconds and jumps to the top centre of from. It then
     * fades in over 0.1 s, glides to the top centre of to over 1 s, and fades out in that second's
     * last 0.1 s before removing itself. Both cards are children of this group, so their
     * coordinates share its space.
     */
    protected void generateDrugSprite(Actor from, Actor to, final float delay) {
        final GameCoreActor drug = new GameCoreActor(100, 100, assets.getSprite(tradeable.getType().getTexture()));
        addActor(drug);
        RunnableAction removeAction = new RunnableAction();
        removeAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                removeActor(drug);
            }
        });
        Action hide = Actions.fadeOut(0);
        Action action0 = Actions.delay(delay / 6);
        Action action1 = Actions.moveTo(from.getX() + from.getWidth() / 2 - drug.getWidth() / 2, from.getY() + from.getHeight());
        Action action2 = Actions.fadeIn(0.1f);
        Action action3 = Actions.moveTo(to.getX() + to.getWidth() / 2 - drug.getWidth() / 2, to.getY() + to.getHeight(), 1);
        Action action4 = Actions.delay(0.9f);
        Action action5 = Actions.fadeOut(0.1f);
        drug.addAction(Actions.sequence(hide, action0, Actions.parallel(action1, action2, action3, Actions.sequence(action4, action5)), removeAction));

    }

    @Override
    public float getWidth() {
        // Width runs to the player card's right edge and height to the counterparty card's top;
        // the buttons start at 0.
        return playerDrugMiniCard.getX() + playerDrugMiniCard.getWidth();
    }

    @Override
    public float getHeight() {
        return leftAssetMiniCard.getY() + leftAssetMiniCard.getHeight();
    }

    @Override
    public void refresh() {
        leftAssetMiniCard.refresh();
        playerDrugMiniCard.refresh();
    }
}
