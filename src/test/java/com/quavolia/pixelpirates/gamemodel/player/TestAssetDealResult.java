/*
 * Exercises AssetDealResult with Mockito mocks for the city, player, deal, random source and game
 * model. Each test checks the SUCCESS or FAILURE outcome and what finishDeal does to the player's
 * goods, the city's stock and the player's money. Tests fill the deal inventory with positive
 * quantities for purchases and negative quantities for sales, then construct the result, which
 * reads its inputs during construction. The player inventory is a real map that a stubbed addAsset
 * keeps updated, so sale paths can see what the player holds.
 */
package com.quavolia.pixelpirates.gamemodel.player;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.any;
import static org.mockito.Mockito.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.common.collect.Maps;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.city.CityAsset;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.gamemodel.validation.QuestSameCitySellValidationException;

import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.junit.MockitoJUnitRunner;
import org.mockito.stubbing.Answer;

/**
 * The silent runner skips strict-stubbing errors, because setup stubs such as nextInt(10) and the
 * city price are not used by every test.
 */
@RunWith(MockitoJUnitRunner.Silent.class)
public class TestAssetDealResult {
    @Mock
    private City city;

    @Mock
    private CityAsset cityDrug1;

    @Mock
    private Player player;

    @Mock
    private AssetInventory playerInvent;

    /**
     * Backing store for the mocked player inventory; being insertion-ordered keeps iteration over
     * holdings the same on every run.
     */
    private Map<AssetInventory.AssetTypeTradeableParent, Integer> playerInventoryMap;

    @Mock
    private AssetDeal deal;

    @Mock
    private AssetInventory dealInvent;

    @Mock
    private Random random;

    @Mock
    private GameModel gameModel;

    private AssetDealResult result;

    /**
     * Used as the key in every deal and inventory map and in the city's getTradeable stub.
     */
    private AssetType drugType1 = AssetType.BICYCLES;

    /**
     * Default empty deal inventory, used by any test that does not replace the getAssets stub.
     */
    private Map<AssetInventory.AssetTypeTradeableParent, Integer> noDrugs = Maps.newHashMap();

    @Before
    public void setup() {
        when(random.nextInt(10)).thenReturn(0);
        when(player.getInProgressAssetDeal()).thenReturn(deal);
        when(player.getAssetInventory()).thenReturn(playerInvent);
        when(deal.getDrugInventory()).thenReturn(dealInvent);
        when(dealInvent.getAssets()).thenReturn(noDrugs);
        when(city.getTradeable(drugType1)).thenReturn(cityDrug1);
        // A unit price of 2 drives the money checks. Buying 2 is expected to cost 2 × 2 = 4
        // (addMoney(-4)), and selling 3 to earn 3 × 2 = 6 (addMoney(6)).
        when(cityDrug1.getPrice(gameModel)).thenReturn(2f);
        
        // Simulate addAsset on the player inventory map
        playerInventoryMap = Maps.newLinkedHashMap();
        when(playerInvent.getAssets()).thenReturn(playerInventoryMap);
        // Mirrors addAsset on the map by keying on type and city and adding the delta to the
        // existing count, treating a missing entry as 0. For example, holding 3 and adding -1
        // leaves 2.
        doAnswer(new Answer<Void>() {
            @Override
            public Void answer(InvocationOnMock invocation) {
                Object[] args = invocation.getArguments();
                AssetInventory.AssetTypeTradeableParent dtc = new AssetInventory.AssetTypeTradeableParent((AssetType) args[0], ((City)args[1]));
                Integer existingValue = playerInventoryMap.get(dtc);
                playerInventoryMap.put(dtc, (existingValue == null ? 0 : existingValue) + (int) args[2]);
                return null;
            }
        }).when(playerInvent).addAsset(any(AssetType.class), any(City.class), anyInt());
    }

    @Test
    public void testSuccess() throws QuestSameCitySellValidationException {
        when(player.getStealth()).thenReturn(1);
        when(city.getSecurity()).thenReturn(1);
        // Successive nextFloat calls return 0.9, then 0 for every later call. With a chance of
        // success of 1 the expected outcome is SUCCESS.
        when(random.nextFloat()).thenReturn(0.9f, 0f);
        when(player.getChanceOfSuccess(city)).thenReturn(1f);

        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals(AssetDealResult.SUCCESS, result.getResult());
        verify(player).getChanceOfSuccess(city);
    }

    @Test
    public void testSuccessBuy() throws QuestSameCitySellValidationException, NoMoneyValidationException {
        // A quantity of +2 is a purchase. The test expects two single-unit additions, two
        // single-unit reductions of city stock and one payment of 2 × 2 = 4.
        Map<AssetInventory.AssetTypeTradeableParent, Integer> buyDrugs = Maps.newHashMap();
        buyDrugs.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), 2);
        when(dealInvent.getAssetQuantity(drugType1)).thenReturn(2);
        when(dealInvent.getAssets()).thenReturn(buyDrugs);

        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals(AssetDealResult.SUCCESS, result.getResult());
        result.finishDeal();
        playerInventoryMap.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), 0);;
        verify(playerInvent, times(2)).addAsset(drugType1, city, 1);
        verify(cityDrug1, times(2)).offsetQuantity(-1);
        verify(player, times(1)).addMoney(-4);
    }

    @Test
    public void testSuccessSell() throws QuestSameCitySellValidationException, NoMoneyValidationException {
        // A quantity of -3 is a sale. The player is given 3 units to sell, and the test expects
        // three single-unit removals, three returns to city stock and earnings of 3 × 2 = 6.
        Map<AssetInventory.AssetTypeTradeableParent, Integer> dealMap = Maps.newHashMap();
        dealMap.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), -3);
        when(dealInvent.getAssetQuantity(drugType1)).thenReturn(-3);
        when(dealInvent.getAssets()).thenReturn(dealMap);
        playerInventoryMap.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), 3);;

        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals(AssetDealResult.SUCCESS, result.getResult());
        result.finishDeal();
        verify(playerInvent, times(3)).addAsset(drugType1, city, -1);
        verify(cityDrug1, times(3)).offsetQuantity(1);
        verify(player, times(1)).addMoney(6);
    }

    @Test
    public void testPrisonFailureSell() throws QuestSameCitySellValidationException, NoMoneyValidationException {
        when(random.nextFloat()).thenReturn(0.9f, 0f);
        // A chance of success of 0 is expected to give FAILURE. Under ACTION_PRISON the sold goods
        // still leave the player and go back to the city, but no money changes hands.
        when(player.getChanceOfSuccess(city)).thenReturn(0f);

        setupSellInventories(3);
        playerInventoryMap.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), 3);;

        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals(AssetDealResult.FAILURE, result.getResult());
        result.finishDeal(AssetDealResult.ACTION_PRISON);
        verify(playerInvent, times(3)).addAsset(drugType1, city, -1);
        verify(cityDrug1, times(3)).offsetQuantity(1);
        verify(player, never()).addMoney(anyInt());
    }

    @Test
    public void testPrisonFailureBuy() throws QuestSameCitySellValidationException, NoMoneyValidationException {
        when(random.nextFloat()).thenReturn(0.9f, 0f);
        // A failed purchase under ACTION_PRISON is expected to leave goods, city stock and money
        // untouched.
        when(player.getChanceOfSuccess(city)).thenReturn(0f);

        Map<AssetInventory.AssetTypeTradeableParent, Integer> buyDrugs = Maps.newHashMap();
        buyDrugs.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), 2);
        when(dealInvent.getAssetQuantity(drugType1)).thenReturn(2);
        when(dealInvent.getAssets()).thenReturn(buyDrugs);

        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals(AssetDealResult.FAILURE, result.getResult());
        result.finishDeal(AssetDealResult.ACTION_PRISON);
        verify(playerInvent, never()).addAsset(eq(drugType1), eq(city), anyInt());
        verify(cityDrug1, never()).offsetQuantity(anyInt());
        verify(player, never()).addMoney(anyInt());
    }

    @Test
    public void testBribeFailureSell() throws QuestSameCitySellValidationException, NoMoneyValidationException {
        // getChanceOfSuccess is not stubbed here, so the mock returns 0f and the deal is expected
        // to fail. ACTION_BRIBE should then call payBribe with this result, set no sentence and
        // move no goods or money.
        when(player.getStealth()).thenReturn(1);
        when(city.getSecurity()).thenReturn(2);
        when(city.getWealth()).thenReturn(6);
        when(random.nextFloat()).thenReturn(0.9f, 0f);

        setupSellInventories(3);

        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals(AssetDealResult.FAILURE, result.getResult());

        result.finishDeal(AssetDealResult.ACTION_BRIBE);
        verify(playerInvent, never()).addAsset(eq(drugType1), eq(city), anyInt());
        verify(cityDrug1, never()).offsetQuantity(anyInt());
        verify(player, never()).addMoney(anyInt());
        verify(player).getChanceOfSuccess(city);
        verify(player, never()).setSentence(anyInt());
        verify(player).payBribe(result);
    }

    @Test
    public void testBribeFailureBuy() throws QuestSameCitySellValidationException, NoMoneyValidationException {
        when(player.getStealth()).thenReturn(1);
        when(city.getSecurity()).thenReturn(2);
        when(city.getWealth()).thenReturn(5);
        when(random.nextFloat()).thenReturn(0.9f, 0f);
        
        // Passing 3 through setupBuyInventories gives a deal quantity of +3, a purchase of three,
        // and a player holding of -3.
        setupBuyInventories(3);

        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals(AssetDealResult.FAILURE, result.getResult());

        result.finishDeal(AssetDealResult.ACTION_BRIBE);
        verify(playerInvent, never()).addAsset(eq(drugType1), eq(city), anyInt());
        verify(cityDrug1, never()).offsetQuantity(anyInt());
        verify(player, never()).addMoney(anyInt());
        verify(player).getChanceOfSuccess(city);
        verify(player, never()).setSentence(anyInt());
        verify(player).payBribe(result);
    }

    @Test
    public void testDrugQuestPartialProgress() throws QuestSameCitySellValidationException, NoMoneyValidationException {
        // The quest targets drugType1 in this city, and the player holds 20 units from here and 6
        // from city2.
        when(random.nextFloat()).thenReturn(0f, 0f);
        when(player.getChanceOfSuccess(city)).thenReturn(1f);

        AssetQuest quest = mock(AssetQuest.class);
        when(player.getQuest()).thenReturn(quest);
        when(quest.getCity()).thenReturn(city);
        when(quest.getType()).thenReturn(drugType1);
        City city2 = mock(City.class);

        // Set inventories
        Map<AssetInventory.AssetTypeTradeableParent, Integer> dealInventory = Maps.newHashMap();
        dealInventory.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), -8);
        when(dealInvent.getAssets()).thenReturn(dealInventory);
        playerInventoryMap.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), 20);
        playerInventoryMap.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city2), 6);

        // The sale of 8 is expected to use all 6 units from city2 and only 2 of the quest city's
        // 20. Those 2 units are reported as lost progress, and all 8 units are returned to the
        // city's stock.
        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals(AssetDealResult.SUCCESS, result.getResult());
        result.finishDeal();

        // Detailed inventory verification
        verify(playerInvent, times(2)).addAsset(drugType1, city, -1);
        verify(playerInvent, times(6)).addAsset(drugType1, city2, -1);
        verify(cityDrug1, times(8)).offsetQuantity(1);
        assertEquals(2, result.getLostProgress());
    }

    @Test
    public void testSentenceAndBribeAmounts() throws QuestSameCitySellValidationException {
        // Each case restubs the city and deal before constructing a new result, so the amounts
        // checked come from that construction. Wealth 0, security 1, punishment 1 and deal value 8
        // are expected to give a bribe of 2 and a sentence of 40.
        when(city.getWealth()).thenReturn(0);
        when(city.getSecurity()).thenReturn(1);
        when(city.getPunishment()).thenReturn(1);
        when(deal.getDealValue(gameModel, city)).thenReturn(8f);
        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals("Bribe Amount", 2f, result.getBribeAmount(), 0.1f);
        assertEquals("Sentence", 40, result.getSentence());

        // Raising wealth, security and punishment to 10 with a deal value of 100 is expected to
        // give a bribe of 100 and a sentence of 400. The float assertions allow 0.1 of slack.
        when(city.getWealth()).thenReturn(10);
        when(city.getSecurity()).thenReturn(10);
        when(city.getPunishment()).thenReturn(10);
        when(deal.getDealValue(gameModel, city)).thenReturn(100f);
        result = new AssetDealResult(gameModel, city, player, random);

        assertEquals("Bribe Amount", 100f, result.getBribeAmount(), 0.1f);
        assertEquals("Sentence", 400, result.getSentence());
    }

    /**
     * Reuses the sell helper with a negated count, so setupBuyInventories(3) puts +3 in the deal
     * map and -3 in the player's holdings.
     */
    private void setupBuyInventories(int quantity) {
        setupSellInventories(-quantity);
    }

    /**
     * A positive quantity means a sale. For quantity 3, the deal map and getAssetQuantity both
     * report -3 and the player is given 3 units to sell.
     */
    private void setupSellInventories(int quantity) {
        Map<AssetInventory.AssetTypeTradeableParent, Integer> sellDrugs = Maps.newHashMap();
        sellDrugs.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), -quantity);
        when(dealInvent.getAssetQuantity(drugType1)).thenReturn(-quantity);
        when(dealInvent.getAssets()).thenReturn(sellDrugs);
        playerInventoryMap.put(new AssetInventory.AssetTypeTradeableParent(drugType1, city), quantity);

        when(dealInvent.getAssets()).thenReturn(sellDrugs);
    }
}
