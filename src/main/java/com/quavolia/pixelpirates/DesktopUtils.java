/*
 * Stands in for the store on the desktop. Purchases are never refreshed or made, the full game
 * always reads as unpaid, and a purchase request only logs a message.
 */
package com.quavolia.pixelpirates;

import com.badlogic.gdx.Gdx;
import com.quavolia.gamecore.actors.Refreshable;
import com.quavolia.gamecore.thirdparty.PlatformUtils;

/**
 * Desktop builds have no store: the full game stays unpaid.
 */
public class DesktopUtils implements PlatformUtils {

	@Override
	public void refreshPurchases() {

	}

	@Override
	public void purchaseFullGame(Refreshable refreshable) {
		// The given refreshable is never called, so the caller's view stays as it was.
		Gdx.app.log(getClass().getSimpleName(), "no store on the desktop, the full game stays locked");
	}

	@Override
	public boolean isFullGamePurchased() {
		return false;
	}

	@Override
	public void dispose() {

	}
}
