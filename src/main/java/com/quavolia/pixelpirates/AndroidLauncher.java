package com.quavolia.pixelpirates;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.quavolia.gamecore.thirdparty.FacebookLinkProvider;

/**
 * Starts the game on Android, with Google Play billing and analytics.
 */
public class AndroidLauncher extends AndroidApplication implements FacebookLinkProvider {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		AndroidUtils utils = new AndroidUtils(this, config);
		AndroidAnalytics analytics = new AndroidAnalytics(this);
		AssetsGame game = new AssetsGame(BuildConfig.VERSION_NAME, this, analytics, utils);
		initialize(game, config);
	}

	/**
	 * Opens the page in the app that handles its id, else its URL in a browser.
	 */
	@Override
	public void openFacebookPage(String facebookPageId, String facebookPageUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookPageId));
		if (intent.resolveActivity(getPackageManager()) == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookPageUrl));
		}
		startActivity(intent);
	}
}
