package com.quavolia.pixelpirates.gamemodel.player;

import org.junit.Test;

public class TestPirateGenerator {

	/**
	 * This test has no body or asserts, so it always passes.
	 */
	@Test
	public void testArmingPirates() {
		// should pirates be able to start with guns? (yes, look up barbassa)
		// should be probably create an arms race and have diff types of weapons
		// (to encorage buying?)
		// PirateArmsDealerScreen
		// how should pirate arms be manufactuerd? thru blueprints?
		// done on the fly? via data provided by asset type
	}
}
