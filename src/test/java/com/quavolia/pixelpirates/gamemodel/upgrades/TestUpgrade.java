/*
 * Checks each City upgrade's price against its formula for a stat of 1 and of 10, using Mockito
 * mocks for City and GameMap. The stubs are changed after each upgrade is built, which works
 * because getPrice reads the City again on every call. The expected values equal the unscaled
 * formulas, so they hold only while Constants.UPGRADE_PRICE_FACTOR keeps the result within 0.1 of
 * them.
 */
package com.quavolia.pixelpirates.gamemodel.upgrades;

import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

/**
 * Unit test for {@link Upgrade} prices.
 */
@RunWith(MockitoJUnitRunner.class)
public class TestUpgrade {

    @Mock private City city;
    @Mock private GameMap gameMap;

    @Test
    public void testUpgradePrices() {
        Upgrade house = new CityHouseUpgrade(city, gameMap);
        Mockito.when(city.getWealth()).thenReturn(1);
        Assert.assertEquals(2000f, house.getPrice(), 0.1f);
        Mockito.when(city.getWealth()).thenReturn(10);
        Assert.assertEquals(63246f, house.getPrice(), 0.1f);

        Upgrade radar = new CityCompassUpgrade(city);
        Mockito.when(city.getWealth()).thenReturn(1);
        Assert.assertEquals(4000f, radar.getPrice(), 0.1f);
        Mockito.when(city.getWealth()).thenReturn(10);
        Assert.assertEquals(126491f, radar.getPrice(), 0.1f);

        Upgrade inf = new CityInformerUpgrade(city);
        Mockito.when(city.getSecurity()).thenReturn(1);
        Assert.assertEquals(5f, inf.getPrice(), 0.1f);
        Mockito.when(city.getSecurity()).thenReturn(10);
        // Security 10 gives 31.62 * 5 = 158.1, which rounds to 158.
        Assert.assertEquals(158f, inf.getPrice(), 0.1f);
    }
}
