/*
 * Platform hook for buying the full game, checking ownership and releasing resources.
 */
package com.quavolia.gamecore.thirdparty;

import com.quavolia.gamecore.actors.Refreshable;

public interface PlatformUtils {

	void refreshPurchases();

	void purchaseFullGame(Refreshable refreshable);

	boolean isFullGamePurchased();

	void dispose();
}
