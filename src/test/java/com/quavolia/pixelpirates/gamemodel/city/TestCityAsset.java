/*
 * Tests for CityAsset covering two things: how a random draw plus the city's wealth or security
 * makes a city a supplier, consumer or normal market for an asset type, and how its price factor
 * starts and then moves from turn to turn. Most tests stub Random and
 * CityAssetPriceShiftRandomUtils so every draw is fixed. nextFloat picks the market role,
 * shouldMovePriceUp the direction of a shift, getRandomPriceFactor its size and getPriceTurnLength
 * its length in turns. Stubs are set before each constructor call, because the assertions read the
 * starting factor straight after construction. eachTurn is then called with rising turn numbers to
 * move the price.
 */
package com.quavolia.pixelpirates.gamemodel.city;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.any;
import static org.mockito.Mockito.when;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

/**
 * The Silent runner lets a test leave some stubs unused without failing, which matters because the
 * setup stubs apply to every test but not every test reads them.
 */
@RunWith(MockitoJUnitRunner.Silent.class)
public class TestCityAsset {
    /**
     * Reassigned in each scenario so every assertion reads a freshly built asset.
     */
    private CityAsset cityDrug;

    @Mock
    City city;

    @Mock
    Random random;

    @Mock
    GameModel gameModel;

    @Mock
    CityAssetPriceShiftRandomUtils randomUtils;

    @Before
    public void setup() {
        // The Blitz setup supplies the price variance that later getRandomPriceFactor stubs pass
        // as their argument; without this stub getGameSetup would return null and those stubbing
        // lines would throw.
        when(gameModel.getGameSetup()).thenReturn(GameSetup.getBlitz());
        // Every asset type gets a maximum quantity of 10 from the mocked city.
        when(city.getMaxDrugQuantity(any(AssetType.class))).thenReturn(10);
    }

    @Test
    public void testCityAssetStartPrice() {
        // A draw of 1f gives the plain factor 2 below with no supplier or consumer scaling, unlike
        // the 0.75 draw in testSupplierAndConsumerLimits.
        when(random.nextFloat()).thenReturn(1f);
        when(randomUtils.shouldMovePriceUp()).thenReturn(true);
        // The argument is evaluated now through the Blitz stub, so the stub only matches if
        // CityAsset passes that same variance.
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(2f);
        when(randomUtils.getPriceTurnLength()).thenReturn(10);
        cityDrug = new CityAsset(city, random, AssetType.BICYCLES, randomUtils);
        // Moving up with factor 2 is expected to start the price at exactly that factor.
        assertEquals("Start drug price factor should be 2",
                2f,
                cityDrug.getPriceFactor(gameModel),
                0.01f);

        // Moving down with the same factor 2 is expected to start at its reciprocal, 1 / 2 = 0.5.
        when(randomUtils.shouldMovePriceUp()).thenReturn(false);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(2f);
        when(randomUtils.getPriceTurnLength()).thenReturn(10);
        // A new instance is needed because the changed stubs are only read when the constructor
        // runs.
        cityDrug = new CityAsset(city, random, AssetType.BICYCLES, randomUtils);
        assertEquals("Start drug price factor should be 0.5",
                0.5f,
                cityDrug.getPriceFactor(gameModel),
                0.01f);
    }

    @Test
    public void testCityAssetMovingPrice() {
        //force price to start moving up
        when(random.nextFloat()).thenReturn(1f);
        // The draws are consumed in order: up at construction (start 2), down for the next shift
        // (toward 0.5), then up for the shift after; once the list runs out Mockito keeps
        // returning the last value.
        when(randomUtils.shouldMovePriceUp()).thenReturn(true, false, true);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(2f);
        when(randomUtils.getPriceTurnLength()).thenReturn(10);
        cityDrug = new CityAsset(city, random, AssetType.BICYCLES, randomUtils);
        // Turn 0 is expected to leave the factor at its starting value of 2.
        when(gameModel.getTurn()).thenReturn(0);
        cityDrug.eachTurn(city, gameModel);
        assertEquals("Start drug price factor should be at maximum, 2",
                2f,
                cityDrug.getPriceFactor(gameModel),
                0.01f);

        when(gameModel.getTurn()).thenReturn(1);
        cityDrug.eachTurn(city, gameModel);
        // 1.85 is 2 minus one tenth of (2 - 0.5), one step of a 10-turn shift from 2 toward 0.5,
        // moving 0.15 per turn.
        double priceAfterFirstTurn = 1.85;
        assertEquals("Start drug price factor should be going towards 0.25",
                priceAfterFirstTurn,
                cityDrug.getPriceFactor(gameModel),
                0.01f);

        // Turns 2 to 10 add the nine remaining steps: 2 - 10 × 0.15 = 0.5, the end of the first
        // shift.
        for (int i = 0; i < 9; i++) {
            when(gameModel.getTurn()).thenReturn(2+i);
            cityDrug.eachTurn(city, gameModel);
        }
        assertEquals("Start drug price factor should be now 0.5 after 10 turns",
                0.5,
                cityDrug.getPriceFactor(gameModel),
                0.01f);

        // Turn 11 starts the third shift, upward from 0.5; the wider tolerance of 0.1 accepts the
        // size of that first step.
        when(gameModel.getTurn()).thenReturn(11);
        cityDrug.eachTurn(city, gameModel);
        assertEquals("Start drug price factor should be moving back to 4 from 0.25",
                0.625,
                cityDrug.getPriceFactor(gameModel),
                0.1f);
    }

    @Test
    public void priceHoldsUntilTheSecondTurnRecordsOne() {
        when(random.nextFloat()).thenReturn(1f);
        // Start up to 2, target down to 0.5, then alternating draws.
        when(randomUtils.shouldMovePriceUp()).thenReturn(true, false, true, false);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(2f);
        when(randomUtils.getPriceTurnLength()).thenReturn(10);
        cityDrug = new CityAsset(city, random, AssetType.BICYCLES, randomUtils);
        when(gameModel.getTurn()).thenReturn(0);
        cityDrug.eachTurn(city, gameModel);

        // The price shown is the price charged, and both are the first shift's start.
        float shown = cityDrug.getPrice(gameModel);
        // Two reads of getPrice with no eachTurn between them must give the same value to zero
        // tolerance, so reading the price must not move it.
        assertEquals(shown, cityDrug.getPrice(gameModel), 0f);
        // After turn 0 the factor is still the first shift's starting value of 2.
        assertEquals(2f, cityDrug.getPriceFactor(gameModel), 0.01f);
    }

    @Test
    public void intTestLongRun() {
        // An unseeded Random makes each run differ, and the real CityAssetPriceShiftRandomUtils
        // shares the same generator.
        Random longRunRandom = new Random();
        cityDrug = new CityAsset(city, longRunRandom, AssetType.BICYCLES, new CityAssetPriceShiftRandomUtils(longRunRandom));
        // Nothing is asserted, so this passes unless some turn throws; the printed states are only
        // for inspection.
        for (int i = 0; i < 2000; i++) {
            when(gameModel.getTurn()).thenReturn(i+1);
            cityDrug.eachTurn(city, gameModel);
            System.out.println(cityDrug);
        }
    }

    @Test
    public void testCityAssetTypeConditions() {
        //even wealth drugs
        AssetType type = AssetType.BICYCLES;
        // Wealth equal to the type's base stars level, with the 0.75 draw from assertConsumer, is
        // expected to make this type a consumer.
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel());
        // should be consumer
        assertConsumer(type);

        // One star above the base level is expected to flip the same draw to a supplier.
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be supplier
        assertSupplier(type);

        // Wealth stays at base + 1 here, yet the 0.85 draw is expected to give a normal market, so
        // the draw decides normal before wealth matters.
        assertNormal(type);

        type = AssetType.TRAINERS;
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel());
        // should be consumer
        assertConsumer(type);

        when(city.getWealth()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be supplier
        assertSupplier(type);

        assertNormal(type);

        type = AssetType.PHONES;
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel());
        // should be consumer
        assertConsumer(type);

        when(city.getWealth()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be supplier
        assertSupplier(type);

        assertNormal(type);

        //even security drugs
        type = AssetType.KNIVES;
        // For these security-driven types the mapping is the other way round: security at the base
        // level is expected to give a supplier and one above a consumer.
        when(city.getSecurity()).thenReturn(type.getBaseStarsLevel());
        // should be supplier
        assertSupplier(type);

        when(city.getSecurity()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be consumer
        assertConsumer(type);

        assertNormal(type);

        type = AssetType.GUNS;
        when(city.getSecurity()).thenReturn(type.getBaseStarsLevel());
        // should be supplier
        assertSupplier(type);

        when(city.getSecurity()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be consumer
        assertConsumer(type);

        assertNormal(type);

        //wealth bias
        type = AssetType.SILVER;
        // These types follow wealth like BICYCLES but with the roles swapped: supplier at the base
        // level, consumer one above.
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel());
        // should be supplier
        assertSupplier(type);

        when(city.getWealth()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be consumer
        assertConsumer(type);

        assertNormal(type);

        type = AssetType.GOLD;
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel());
        // should be supplier
        assertSupplier(type);

        when(city.getWealth()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be consumer
        assertConsumer(type);

        assertNormal(type);

        type = AssetType.ORGANS;
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel());
        // should be supplier
        assertSupplier(type);

        when(city.getWealth()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be consumer
        assertConsumer(type);

        assertNormal(type);

        //security bias
        type = AssetType.MEDICINE;
        // MEDICINE follows security with the same roles as KNIVES: supplier at the base level,
        // consumer one above.
        when(city.getSecurity()).thenReturn(type.getBaseStarsLevel());
        // should be supplier
        assertSupplier(type);

        when(city.getSecurity()).thenReturn(type.getBaseStarsLevel() + 1);
        // should be consumer
        assertConsumer(type);

        assertNormal(type);

        //reverse wealth bias
        type = AssetType.TOURISTS;
        // For TOURISTS the boundary sits one lower: wealth one below the base level gives a
        // consumer, and the base level itself a supplier.
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel() - 1);
        // should be consumer
        assertConsumer(type);

        when(city.getWealth()).thenReturn(type.getBaseStarsLevel());
        // should be supplier
        assertSupplier(type);

        assertNormal(type);
    }

    @Test
    public void testSupplierAndConsumerLimits() {
        when(randomUtils.getPriceTurnLength()).thenReturn(10);
        AssetType type = AssetType.BICYCLES;
        // With a 0.75 draw and wealth at the base level this city is a consumer of BICYCLES, and
        // the expected factors are the plain factor times 1.25.
        when(random.nextFloat()).thenReturn(.75f);
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel());
        when(randomUtils.shouldMovePriceUp()).thenReturn(true);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(2f);

        CityAsset cityDrug = new CityAsset(city, random, type, randomUtils);
        // Up with factor 2 gives 2 × 1.25 = 2.5.
        assertEquals(2.5f, cityDrug.getPriceFactor(gameModel), 0.01f);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(1f);
        CityAsset cityDrug1 = new CityAsset(city, random, type, randomUtils);
        // Up with factor 1 gives 1 × 1.25 = 1.25.
        assertEquals(1.25f, cityDrug1.getPriceFactor(gameModel), 0.01f);
        when(randomUtils.shouldMovePriceUp()).thenReturn(false);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(2f);
        CityAsset cityDrug2 = new CityAsset(city, random, type, randomUtils);
        // Down with factor 2 gives (1 / 2) × 1.25 = 0.625.
        assertEquals(0.625f, cityDrug2.getPriceFactor(gameModel), 0.01f);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(1f);
        CityAsset cityDrug3 = new CityAsset(city, random, type, randomUtils);
        // Down with factor 1 gives (1 / 1) × 1.25 = 1.25, the same as moving up.
        assertEquals(1.25f, cityDrug3.getPriceFactor(gameModel), 0.01f);

        // One star above the base level makes the city a supplier, and the expected factors become
        // the plain factor times 0.8.
        when(city.getWealth()).thenReturn(type.getBaseStarsLevel() + 1);
        when(randomUtils.shouldMovePriceUp()).thenReturn(true);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(2f);

        CityAsset cityDrug4 = new CityAsset(city, random, type, randomUtils);
        // 2 × 0.8 = 1.6.
        assertEquals(1.6f, cityDrug4.getPriceFactor(gameModel), 0.01f);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(1f);
        CityAsset cityDrug5 = new CityAsset(city, random, type, randomUtils);
        assertEquals(0.8f, cityDrug5.getPriceFactor(gameModel), 0.01f);
        when(randomUtils.shouldMovePriceUp()).thenReturn(false);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(2f);
        CityAsset cityDrug6 = new CityAsset(city, random, type, randomUtils);
        // (1 / 2) × 0.8 = 0.4.
        assertEquals(0.4f, cityDrug6.getPriceFactor(gameModel), 0.01f);
        when(randomUtils.getRandomPriceFactor(gameModel.getGameSetup().getGamePriceVariance())).thenReturn(1f);
        CityAsset cityDrug7 = new CityAsset(city, random, type, randomUtils);
        assertEquals(0.8f, cityDrug7.getPriceFactor(gameModel), 0.01f);
    }

    /**
     * A 0.85 draw is expected to give a normal market whatever the city's wealth or security stubs
     * currently return.
     */
    private void assertNormal(AssetType type) {
        when(random.nextFloat()).thenReturn(0.85f);
        CityAsset cityDrug = new CityAsset(city, random, type, randomUtils);
        // should be normal
        assertEquals(CityAssetType.NORMAL, cityDrug.getCityAssetType());
    }

    /**
     * assertSupplier and assertConsumer both stub the same 0.75 draw, so which role comes out
     * depends only on the wealth or security stub the caller set just before.
     */
    private void assertSupplier(AssetType type) {
        when(random.nextFloat()).thenReturn(0.75f);
        CityAsset cityDrug = new CityAsset(city, random, type, randomUtils);
        assertEquals(CityAssetType.SUPPLIER, cityDrug.getCityAssetType());
    }

    private void assertConsumer(AssetType type) {
        when(random.nextFloat()).thenReturn(0.75f);
        CityAsset cityDrug = new CityAsset(city, random, type, randomUtils);
        assertEquals(CityAssetType.CONSUMER, cityDrug.getCityAssetType());
    }
}
