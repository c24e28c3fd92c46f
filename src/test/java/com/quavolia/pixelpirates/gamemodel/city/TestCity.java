/*
 * Checks City.getMaxDrugQuantity against a fixed table of city wealth offsets relative to an asset
 * type's base stars level. The table implies 20 plus 4 per level of offset, capped at 40 and never
 * below 1, and the same table holds for two different types. The tile is a Mockito mock that City
 * only receives.
 */
package com.quavolia.pixelpirates.gamemodel.city;

import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
public class TestCity {

	private City city;
	
	@Mock
	private GameMapTile tile;

	@Before
	public void setup() {
	}

	@Test
	public void testGetMaxDrugQuantity() {

		AssetType type = AssetType.GUNS;

		// At +6 the formula gives 20 + 24 = 44, which is capped to 40; at -5 it gives 0, which is
		// raised to 1.
		assertMaxQuantity(type, 40, type.getBaseStarsLevel() + 6);
		assertMaxQuantity(type, 40, type.getBaseStarsLevel() + 5);
		assertMaxQuantity(type, 32, type.getBaseStarsLevel() + 3);
		assertMaxQuantity(type, 24, type.getBaseStarsLevel() + 1);
		assertMaxQuantity(type, 20, type.getBaseStarsLevel());
		assertMaxQuantity(type, 16, type.getBaseStarsLevel() - 1);
		assertMaxQuantity(type, 8, type.getBaseStarsLevel() - 3);
		assertMaxQuantity(type, 1, type.getBaseStarsLevel() - 5);
		assertMaxQuantity(type, 1, type.getBaseStarsLevel() - 6);
		
		// The identical expectations show the quantity depends only on the offset, not on which
		// type is used.
		type = AssetType.BICYCLES;

		assertMaxQuantity(type, 40, type.getBaseStarsLevel() + 6);
		assertMaxQuantity(type, 40, type.getBaseStarsLevel() + 5);
		assertMaxQuantity(type, 32, type.getBaseStarsLevel() + 3);
		assertMaxQuantity(type, 24, type.getBaseStarsLevel() + 1);
		assertMaxQuantity(type, 20, type.getBaseStarsLevel());
		assertMaxQuantity(type, 16, type.getBaseStarsLevel() - 1);
		assertMaxQuantity(type, 8, type.getBaseStarsLevel() - 3);
		assertMaxQuantity(type, 1, type.getBaseStarsLevel() - 5);
		assertMaxQuantity(type, 1, type.getBaseStarsLevel() - 6);
	}
	
	/**
	 * Builds a fresh city for each check, with security 1 and no gang, so only wealth varies.
	 */
	private void assertMaxQuantity(AssetType type, int maxQuantity, int cityWealth) {
		city = new City("Test", null, tile, cityWealth, 1);
		Assert.assertEquals(maxQuantity, city.getMaxDrugQuantity(type));
	}
}
