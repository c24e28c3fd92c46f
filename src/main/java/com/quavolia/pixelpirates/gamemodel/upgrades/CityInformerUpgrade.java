/*
 * Upgrade tied to one City and created as paid per turn, priced from the City's security rather
 * than its wealth as 5 times security to the power 1.5, so security 10 gives 158.
 */
package com.quavolia.pixelpirates.gamemodel.upgrades;

import com.quavolia.pixelpirates.gamemodel.city.City;

public class CityInformerUpgrade extends Upgrade {
    private static final long serialVersionUID = 1L;
    private City city;

    public CityInformerUpgrade(City city) {
        super(
            "Spy",
            "Will inform you of low and high prices for goods in this City.",
            true
        );
        this.city = city;
    }

    @Override
    protected float calculatePrice() {

        float factor = city.getSecurity();
        return Math.round(Math.pow(factor, 1.5) * 5f);
    }

}
