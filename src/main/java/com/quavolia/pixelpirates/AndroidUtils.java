/*
 * Android platform services. The constructor installs a libGDX view running an empty application
 * adapter into the activity, keeps the screen on, and creates a billing processor that reports
 * back through this object. A purchase request stores the caller to refresh. When the product is
 * bought, refreshPurchases reloads owned purchases, then refreshes that caller once and forgets
 * it. isFullGamePurchased asks the processor about the fixed product id, and dispose releases the
 * processor.
 */
package com.quavolia.pixelpirates;

import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.quavolia.gamecore.actors.Refreshable;
import com.quavolia.gamecore.thirdparty.PlatformUtils;

public class AndroidUtils implements PlatformUtils, BillingProcessor.IBillingHandler {

	private static final String PUBLIC_KEY = "YOUR_BASE64_LICENSE_KEY";
	
	private AndroidApplication activity;
	private BillingProcessor bp;
	private Refreshable refreshable;

	public AndroidUtils(AndroidApplication application, AndroidApplicationConfiguration config) {
		activity = application;

		View gameView = activity.initializeForView(new ApplicationAdapter() {
		}, config);
		activity.setContentView(gameView);
		gameView.setKeepScreenOn(true);

		// In app purchase
		bp = new BillingProcessor(activity, PUBLIC_KEY, this);
		BillingProcessor.isIabServiceAvailable(activity);

	}

	@Override
	public void onBillingInitialized() {

	}

	@Override
	public void onProductPurchased(String id, TransactionDetails details) {
		refreshPurchases();
		Gdx.app.log(getClass().getSimpleName(), "onProductPurchased ");
	}

	@Override
	public void refreshPurchases() {
		bp.loadOwnedPurchasesFromGoogle();
		Gdx.app.log(getClass().getSimpleName(), "refreshPurchases ");
		if (refreshable != null) {
			refreshable.refresh();
			// Cleared so a later refreshPurchases call, such as one from another purchase, does
			// not refresh the same caller again.
			refreshable = null;
		}
	}

	@Override
	public void onPurchaseHistoryRestored() {
		Gdx.app.log(getClass().getSimpleName(), "onPurchaseHistoryRestored ");
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		Gdx.app.log(getClass().getSimpleName(), "onBillingError ");
	}

	@Override
	public void dispose() {
		if (bp != null)
			bp.release();
	}

	@Override
	public void purchaseFullGame(Refreshable refreshable) {
		// Stored before the purchase starts because the result arrives later through
		// onProductPurchased, which then triggers the refresh.
		this.refreshable = refreshable;
		boolean b = bp.purchase(activity, AssetsGame.PRODUCT_PURCHASE_ID);
		Gdx.app.log(getClass().getSimpleName(), "purchase " + b);
	}

	@Override
	public boolean isFullGamePurchased() {
		boolean b = bp.isPurchased(AssetsGame.PRODUCT_PURCHASE_ID);
		Gdx.app.log(getClass().getSimpleName(), "is purchased " + b);
		return b;
	}
}
