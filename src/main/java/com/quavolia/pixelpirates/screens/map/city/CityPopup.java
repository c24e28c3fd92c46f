/*
 * City visit popup with Trade, Shipyard, Upgrades, Skip Turn and Leave City buttons, headed with
 * the city's gang name and colour. Opening it starts a fresh in-progress asset deal and shows the
 * trade view. Each tab builds a new content group and swaps it in, so views keep no state between
 * switches. As an AssetTradePopup, it lets trade groups move between the trade list and
 * single-asset trades. Closing saves the game, routes the player back toward the previous tile and
 * resets the count of turns since a city.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.Input;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.MapScreenPopupWithContent;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class CityPopup extends MapScreenPopupWithContent implements AssetTradePopup {
    private Assets assets;
    private MapScreen mapScreen;
    private City city;

    public CityPopup(final Assets assets, final MapScreen mapScreen, final City city) {
        super(assets, city.getName() + " (" + city.getGangName() + " Gang)");

        setHeaderColour(city.getGangColor());
        this.assets = assets;
        this.mapScreen = mapScreen;
        this.city = city;

        // The deal is started before showTrade, so trade groups act on a deal belonging to this
        // visit.
        AssetsGame.getGameModel().getPlayer().startNewAssetDeal();
        showTrade();

    }

    @Override
    protected List<GameTextButton> getButtons(Assets assets) {
        GameTextButton home = new GameTextButton(assets, "Trade") {
            @Override
            public void onTouch() {
                super.onTouch();
                showTrade();
            }
        };
        GameTextButton shipyardButton = new GameTextButton(assets, "Shipyard") {
            @Override
            public void onTouch() {
                super.onTouch();
                showShipyard();
            }
        };
        GameTextButton upgradesButton = new GameTextButton(assets, "Upgrades") {
            @Override
            public void onTouch() {
                super.onTouch();
                showUpgrades();
            }
        };
        GameTextButton restButton = new GameTextButton(assets, "Skip Turn") {
            @Override
            public void onTouch() {
                super.onTouch();
                // Advances the game one turn without leaving the city, then refreshes the map
                // screen to show the new turn.
                AssetsGame.getGameModel().eachTurn();
                mapScreen.screenRefresh();
            }
        };
        GameTextButton leaveCity = new GameTextButton(assets, "Leave City") {
            @Override
            public void onTouch() {
                super.onTouch();
                // A nonzero deal value means an unfinished trade, so leaving needs confirmation;
                // with no pending value, the popup closes at once.
                if (AssetsGame.getGameModel().getPlayer().getInProgressAssetDeal().getDealValue(AssetsGame.getGameModel(), city) != 0) {
                    MyDialog dialog = new MyDialog("Leave City before completing your trade?", assets.getWindowStyle(assets)) {
                        public void result(final Object obj) {
                            super.result(obj);
                            // Button values: 0 is Leave City, and 1 is Back to City, which only
                            // dismisses the dialog.
                            if (obj.equals(0)) {
                                mapScreen.closePopupContent();
                            }
                        }
                    };
                    dialog.addLabelText(assets, "You have a trade in progress, are you sure you want to leave before completing it?");
                    dialog.button("Leave City", 0);
                    dialog.button("Back to City", 1);
                    dialog.key(Input.Keys.ENTER, true);
                    dialog.show(mapScreen);
                } else {
                    mapScreen.closePopupContent();
                }
            }
        };
        return Lists.newArrayList(home, shipyardButton, upgradesButton, restButton, leaveCity);


    }

    @Override
    public void showAssetTrade(Tradeable tradeable) {
        // The deal group sizes itself from this popup's width and passes the popup on to its deal
        // actions.
        AssetTradeDealGroup cityDrugTrade = new AssetTradeDealGroup(assets, tradeable, mapScreen, city, this);
        setContent(cityDrugTrade);
    }

    @Override
    public void showTrade() {
        CityTradeGroup cityTradeGroup = new CityTradeGroup(assets, city, mapScreen, this);
        setContent(cityTradeGroup);
    }

    public void showUpgrades() {
        // Upgrades get the popup width minus 200, the same inset the trade deal group uses.
        UpgradesGroup upgradesGroup = new UpgradesGroup(assets, getWidth() - 200, mapScreen, city);
        setContent(upgradesGroup);
    }

    public void showShipyard() {
        CityShipyardGroup shipyardGroup = new CityShipyardGroup(assets, mapScreen, city);
        setContent(shipyardGroup);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onClose() {
        GameModel gm = AssetsGame.getGameModel();
        // Saving comes first, so a routing failure below cannot prevent the save.
        mapScreen.getAssetsGame().saveGame(gm);

        try {
            GameMapTile previousTile = gm.getPlayer().getPreviousTile();
            // A null previous tile leaves the player without a new route.
            if (previousTile != null) {
                gm.getPlayer().setRouteTo(gm.getGameMap(), previousTile);
            }

        } catch (ValidationException e) {
            // Routing failures are only printed, and closing goes on.
            e.printStackTrace();
        }
        // The city was visited whether or not routing back succeeded.
        gm.getPlayer().resetTurnsSinceCity();

    }
}
