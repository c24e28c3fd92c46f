/*
 * Upgrade tied to one City whose raw price is 4000 times the City's wealth to the power 1.5, so
 * wealth 1 gives 4000 and wealth 10 gives 31.62 * 4000, rounded to 126491.
 */
package com.quavolia.pixelpirates.gamemodel.upgrades;

import com.quavolia.pixelpirates.gamemodel.city.City;

public class CityCompassUpgrade extends Upgrade {
    private static final long serialVersionUID = 1L;
    private City city;

    public CityCompassUpgrade(City city) {
        super("Buy Compass", "Directs you to this City from anywhere on request.");
        this.city = city;
    }

    @Override
    protected float calculatePrice() {
        float factor = city.getWealth();
        return Math.round(Math.pow(factor, 1.5) * 4000f);
    }

}
