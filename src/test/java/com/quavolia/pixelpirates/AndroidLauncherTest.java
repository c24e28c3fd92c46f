package com.quavolia.pixelpirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavolia.gamecore.GameCoreGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * The graphics shadow lets the activity finish setup without EGL. The Android backend package is
 * instrumented so that the shadow applies to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	private AndroidLauncher activity;
	private AssetsGame game;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		// The listener is the game that onCreate passed to initialize, so its fields show what the
		// launcher wired up.
		game = (AssetsGame) activity.getApplicationListener();
	}

	@Test
	public void launchCreatesTheGameWithBillingAndAnalytics() {
		assertTrue(game.getPlatformUtils() instanceof AndroidUtils);
		assertTrue(GameCoreGame.getAnalytics() instanceof AndroidAnalytics);
	}

	@Test
	public void purchaseWithoutGooglePlayLeavesTheGameUnpaid() {
		boolean[] refreshed = {false};
		// No Google Play is present under Robolectric, so the purchase cannot go through.
		game.getPlatformUtils().purchaseFullGame(() -> refreshed[0] = true);
		assertFalse(game.getPlatformUtils().isFullGamePurchased());
		// The refreshable is left uncalled when no purchase went through.
		assertFalse(refreshed[0]);
	}

	@Test
	public void screensAndEventsReachTheTracker() {
		AndroidAnalytics analytics = (AndroidAnalytics) GameCoreGame.getAnalytics();
		analytics.logScreen("MenuScreen");
		analytics.logEvent("Trade", "Buy", "Gold");

		List<Map<String, String>> hits = analytics.mTrackers.get(AndroidAnalytics.TrackerName.APP_TRACKER).getSentHits();
		// The last hit is the event and the one before it is the screen view, because they were
		// sent in that order.
		Map<String, String> event = hits.get(hits.size() - 1);
		assertEquals("Trade", event.get(HitBuilders.CATEGORY));
		assertEquals("Buy", event.get(HitBuilders.ACTION));
		assertEquals("Gold", event.get(HitBuilders.LABEL));
		// The event also carries the screen name that the earlier logScreen set.
		assertEquals("MenuScreen", event.get(Tracker.SCREEN_NAME));
		assertEquals("MenuScreen", hits.get(hits.size() - 2).get(Tracker.SCREEN_NAME));
	}

	@Test
	public void facebookLinkStartsAViewIntent() {
		game.getFacebookLinkProvider().openFacebookPage("fb://page/1", "https://social.example/page/");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Under Robolectric no app resolves the fb: id URI, so the launcher falls back to the page
		// URL.
		assertEquals("https://social.example/page/", intent.getDataString());
	}
}
