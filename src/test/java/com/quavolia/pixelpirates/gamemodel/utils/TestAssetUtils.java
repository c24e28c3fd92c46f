/*
 * Pins renderMoney's output: two decimals below 100, whole dollars with thousands separators from
 * 100, a k suffix from about 100,000 and an m suffix at 100,000,000.
 */
package com.quavolia.pixelpirates.gamemodel.utils;

import org.junit.Assert;
import org.junit.Test;

public class TestAssetUtils {

	@Test
	public void testRenderMoney() {
		Assert.assertEquals("$0.00", AssetUtils.renderMoney(0.00f));
		Assert.assertEquals("$0.10", AssetUtils.renderMoney(0.101f));
		Assert.assertEquals("$5.21", AssetUtils.renderMoney(5.213f));
		Assert.assertEquals("$99.01", AssetUtils.renderMoney(99.011f));
		// Values are rounded, not truncated: 101.711 gives $102 and 999.711 gives $1,000.
		Assert.assertEquals("$102", AssetUtils.renderMoney(101.711f));
		Assert.assertEquals("$1,000", AssetUtils.renderMoney(999.711f));
		Assert.assertEquals("$8,524", AssetUtils.renderMoney(8523.711f));
		Assert.assertEquals("$88,524", AssetUtils.renderMoney(88523.71f));
		Assert.assertEquals("$100k", AssetUtils.renderMoney(99999.71f));
		Assert.assertEquals("$900k", AssetUtils.renderMoney(899999.70f));
		// 999,999.70 rounds to 1,000 thousands and keeps the k suffix instead of switching to m.
		Assert.assertEquals("$1,000k", AssetUtils.renderMoney(999999.70f));
		Assert.assertEquals("$8,900k", AssetUtils.renderMoney(8900000.0f));
		Assert.assertEquals("$88,900k", AssetUtils.renderMoney(88900000.0f));
		Assert.assertEquals("$100m", AssetUtils.renderMoney(100000000.0f));
		Assert.assertEquals("$889m", AssetUtils.renderMoney(888900000.0f));
		Assert.assertEquals("$8,889m", AssetUtils.renderMoney(8888900000.0f));
		
	}


}
