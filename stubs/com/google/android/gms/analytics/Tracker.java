/*
 * Stand-in for Google Analytics' tracker, which no registry serves: it keeps each hit it is sent,
 * with the screen name set at that time, where a test can read it.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	public static final String SCREEN_NAME = "screenName";

	private final List<Map<String, String>> sentHits = new ArrayList<>();
	private String screenName;

	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<>(params);
		hit.put(SCREEN_NAME, screenName);
		sentHits.add(hit);
	}

	public List<Map<String, String>> getSentHits() {
		return sentHits;
	}
}
