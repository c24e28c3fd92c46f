/*
 * Android analytics backed by Google Analytics. A single app tracker, created on first use from
 * the tracker XML resource and cached in a map, receives screen views and events. analyticsInit
 * enables automatic activity tracking and advertising-ID collection and reports the activity
 * start. showLeaderboards does nothing here.
 */
package com.quavolia.pixelpirates;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavolia.gamecore.thirdparty.Analytics;

import java.util.HashMap;

public class AndroidAnalytics implements Analytics {
	public enum TrackerName {
		APP_TRACKER
	}

	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	private Activity activity;

	public AndroidAnalytics(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void analyticsInit() {
		Tracker t = getTracker(TrackerName.APP_TRACKER);
		t.enableAutoActivityTracking(true);

		t.enableAdvertisingIdCollection(true);
		GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(activity);
		googleAnalytics.reportActivityStart(activity);

	}

	@Override
	public void logScreen(String screenName) {
		Tracker t = getTracker(TrackerName.APP_TRACKER);
		t.setScreenName(screenName);
		t.send(new HitBuilders.AppViewBuilder().build());

	}

	@Override
	public void logEvent(String category, String action, String label) {
		Tracker t = getTracker(TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());

	}

	/**
	 * Synchronized so two threads asking at once cannot each create a tracker. The first call for
	 * an id builds and stores the tracker, and later calls return the cached one.
	 */
	private synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			Tracker t = GoogleAnalytics.getInstance(activity).newTracker(R.xml.app_tracker);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}

	@Override
	public void showLeaderboards() {
		
	}

}
