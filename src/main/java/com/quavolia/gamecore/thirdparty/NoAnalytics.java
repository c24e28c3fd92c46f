/*
 * Analytics implementation with only empty methods, so callers can call through while nothing is
 * recorded.
 */
package com.quavolia.gamecore.thirdparty;

public class NoAnalytics implements Analytics {

	@Override
	public void analyticsInit() {
		
	}

	@Override
	public void logScreen(String screenName) {
	}

	@Override
	public void logEvent(String category, String action, String label) {
		
		
	}

	@Override
	public void showLeaderboards() {
		
	}
}
