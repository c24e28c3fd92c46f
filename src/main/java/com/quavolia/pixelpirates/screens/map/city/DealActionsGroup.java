/*
 * Shows the controls for the player's in-progress asset deal with a TradeableParent. Cancel and
 * Complete buttons are stacked, with the deal's money value above them and an inventory view of
 * the deal's goods above that. The deal lives on the player in the game model, so refresh reads it
 * afresh each time and rebuilds the inventory view. Cancel starts a new deal and switches the
 * popup back to its trade view. Complete asks the player to complete the deal, then either passes
 * the result to a result popup or finishes it at once.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.common.base.Optional;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.player.AssetDeal;
import com.quavolia.pixelpirates.gamemodel.player.AssetDealResult;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.QuestSameCitySellValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.InventoryGroup;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.Random;

/**
 * Controls actions of a deal.
 * 
 * <ul>
 * <li>Cancel</li>
 * <li>Complete</li>
 * <li>Value</li>
 * </ul>
 *
 */
public class DealActionsGroup extends GameCoreGroup {
    private Assets assets;
    private TradeableParent city;
    private MapScreen mapScreen;
    private GameTextButton cancelDeal;
    private GameTextButton completeDeal;
    private Label dealValue;
    private InventoryGroup inventoryGroup;

    public DealActionsGroup(final Assets assets, float actionWidth, float actionsHeight, final TradeableParent city,
            final MapScreen mapScreen, final AssetTradePopup assetTradePopup) {
        this.assets = assets;
        this.city = city;
        this.mapScreen = mapScreen;

        cancelDeal = new GameTextButton(assets, "Cancel") {
            @Override
            public void onTouch() {
                // Starts a new asset deal on the player before the popup redraws its trade view.
                AssetsGame.getGameModel().getPlayer().startNewAssetDeal();
                assetTradePopup.showTrade();
            }
        };
        cancelDeal.setPosition(0, 0);
        addActor(cancelDeal);

        completeDeal = new GameTextButton(assets, "Complete") {
            @Override
            public void onTouch() {
                try {
                    // A ValidationException thrown here skips everything below; the catch block
                    // shows the error instead.
                    AssetDealResult dealResult = AssetsGame.getGameModel().getPlayer().completeDeal(AssetsGame.getGameModel(), city);

                    // In a city, a police result or a 1 in 10 chance shows the deal result popup
                    Random random = AssetsGame.getGameModel().getPlayer().getRandom();
                    // Any parent that is not a City always takes the immediate branch. The popup
                    // branch does not call finishDeal or start a new deal here, and it logs the
                    // same "police" event whether the result was a failure or the random pick.
                    if (city instanceof City && (dealResult.getResult() == AssetDealResult.FAILURE || random.nextInt(10) == 0)) {
                        City dealCity = (City) city;
                        mapScreen.showAssetDealResultPopup(dealCity, dealResult);

                        AssetsGame.getAnalytics().logEvent("deals", "finish", "police");
                    } else {
                        // The result is finished before a new deal replaces the old one. After
                        // that the screen is refreshed and the popup closed.
                        dealResult.finishDeal();
                        AssetsGame.getGameModel().getPlayer().startNewAssetDeal();
                        mapScreen.screenRefresh();
                        mapScreen.closePopupContent();

                        assets.playPurchase();
                        AssetsGame.getAnalytics().logEvent("deals", "finish", "success");
                    }

                    // Runs after either branch; any lost quest progress is reported through a
                    // validation popup carrying the drug type and the amount lost.
                    if (dealResult.getLostProgress() > 0) {
                        mapScreen.showValidationErrorPopup(
                                new QuestSameCitySellValidationException(dealResult.getLostProgressDrugType(), dealResult.getLostProgress()));
                        AssetsGame.getAnalytics().logEvent("deals", "popup", "lost progress");
                    }
                    mapScreen.screenRefresh();
                } catch (ValidationException e) {
                    e.printStackTrace();
                    mapScreen.showValidationError(e);
                }
            }
        };
        // Complete sits 40 units above the top of Cancel.
        completeDeal.setPosition(0, cancelDeal.getHeight() + 40);
        addActor(completeDeal);

        // The initial text is overwritten by refresh at the end of the constructor.
        dealValue = new Label("test", assets.getSkin());
        dealValue.setFontScale(1.2f);
        addActor(dealValue);

        refresh();
    }

    @Override
    public float getHeight() {
        // Height stops where the value label starts, 20 above the Complete button, so the label
        // and inventory view above it are not counted.
        return dealValue.getY();
    }

    @Override
    public float getWidth() {
        return completeDeal.getX() + completeDeal.getWidth();
    }

    @Override
    public void refresh() {
        boolean dealHasValue;
        AssetDeal assetDeal = AssetsGame.getGameModel().getPlayer().getInProgressAssetDeal();
        // The model's value is negated for display. For example, a value of 150 is shown as -150
        // in the negative money colour, while -80 is shown as 80 in white.
        float dealValueF = -assetDeal.getDealValue(AssetsGame.getGameModel(), city);
        // Both conditions must hold to disable the buttons. A deal with goods but zero value, or
        // with a value but no goods, keeps them enabled.
        if (assetDeal.getDrugInventory().getTotalAssetsAmount() == 0 && dealValueF == 0) {
            dealHasValue = false;
        } else {
            dealHasValue = true;
        }

        completeDeal.setDisabled(!dealHasValue);
        cancelDeal.setDisabled(!dealHasValue);

        dealValue.setColor(dealValueF < 0 ? Assets.NEGATIVE_MONEY_COLOR : Color.WHITE);
        dealValue.setText(AssetUtils.renderMoney(dealValueF));
        dealValue.setSize(dealValue.getPrefWidth(), dealValue.getPrefHeight());
        dealValue.setPosition(completeDeal.getX(), completeDeal.getY() + completeDeal.getHeight() + 20);

        // The old inventory view is removed first, so repeated refreshes do not stack views.
        if (inventoryGroup != null) {
            removeActor(inventoryGroup);
        }
        Optional<Integer> noIncome = Optional.absent();
        // Rebuilt from the player's current deal; with no income value given, the view shows only
        // the deal's goods.
        inventoryGroup = new InventoryGroup(assets,
                AssetsGame.getGameModel().getPlayer().getInProgressAssetDeal().getDrugInventory(), 1, noIncome);
        inventoryGroup.setPosition(completeDeal.getX(), dealValue.getY() + dealValue.getHeight());
        addActor(inventoryGroup);
    }

}
