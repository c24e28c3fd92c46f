/*
 * Shipyard tab of a city: a repair card for the player's current ship, followed by cards for the
 * city's ships in slots 0 and 1, laid out in one row at y 200. Repairing and buying go through the
 * player model, and a money shortfall is reported in a validation popup. refresh forwards to every
 * card.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.Input;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.ArrayList;

public class CityShipyardGroup extends GameCoreGroup {

    private Assets assets;
    private MapScreen mapScreen;
    private City city;
    private ShipyardRepairCard repairShip;
    private ArrayList<ShipyardShipCard> ships;

    public CityShipyardGroup(final Assets assets, final MapScreen mapScreen, final City city) {
        this.assets = assets;
        this.mapScreen = mapScreen;
        this.city = city;

        final Player player = AssetsGame.getGameModel().getPlayer();

        repairShip = new ShipyardRepairCard(assets, mapScreen, this, player) {
            @Override
            public void onButtonPress() {
                super.onTouch();
                try {
                    // On NoMoneyValidationException, neither this group nor the screen is
                    // refreshed.
                    player.repairShip();
                    refresh();
                    mapScreen.screenRefresh();
                } catch (NoMoneyValidationException e) {
                    mapScreen.showValidationErrorPopup(e);
                }
            }
        };
        repairShip.setPosition(50, 200);
        addActor(repairShip);

        ships = Lists.newArrayList();
        for (int i = 0; i < 2; i++) {

            ShipyardShipCard card = new ShipyardShipCard(assets, mapScreen, this, city.getShip(i)) {

                @Override
                public void onButtonPress() {
                    // A disabled card ignores presses entirely.
                    if (isButtonEnabled()) {
                        super.onTouch();

                        MyDialog dialog = new MyDialog("Buy this Ship for " + AssetUtils.renderMoney(getShip().getPrice()) + "?", assets.getWindowStyle(assets)) {
                            public void result(final Object obj) {
                                super.result(obj);
                                if (obj.equals(0)) {
                                    try {
                                        // Order matters. If buyShip throws, the city keeps its
                                        // ship and the card is unchanged. Only after a successful
                                        // buy is the ship removed from the city and the card
                                        // emptied.
                                        player.buyShip(getShip());
                                        city.removeShip(getShip());
                                        setShip(null);
                                        // The repair card is pointed at the newly bought ship
                                        // before the refresh, so it shows that ship's state.
                                        CityShipyardGroup.this.updateRepairCard();
                                        CityShipyardGroup.this.refresh();
                                        mapScreen.removePlayerActor();
                                        mapScreen.screenRefresh();
                                    } catch (NoMoneyValidationException e) {
                                        mapScreen.showValidationErrorPopup(e);
                                    }
                                }
                            }
                        };
                        dialog.addLabelText(assets, "Are you sure you want to buy this Ship?  You will lose your current Ship, but any cargo will be transferred.");
                        dialog.button("Ok", 0);
                        dialog.button("Cancel", 1);
                        dialog.key(Input.Keys.ENTER, 0); // ENTER confirms the purchase
                        dialog.show(mapScreen);
                    }
                }
            };
            // count is the number of cards already placed, so each card sits one card width plus
            // 50 to the right of the previous one. With the repair card at x 50 and 300 wide, the
            // first card lands at x 400.
            int count = ships.size();
            card.setPosition(repairShip.getX() + repairShip.getWidth() + 50 + (card.getWidth() + 50) * count, 200);
            addActor(card);
            ships.add(card);
        }


    }

    /**
     * Points the repair card at whatever ship the player now owns.
     */
    private void updateRepairCard() {
        repairShip.setShip(AssetsGame.getGameModel().getPlayer().getShip());
    }

    @Override
    public void refresh() {
        for (final ShipyardShipCard card : ships) {
            card.refresh();
        }
        repairShip.refresh();

    }

}
