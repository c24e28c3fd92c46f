/*
 * Analytics implementation with only empty methods, so every call made on desktop is accepted and
 * dropped.
 */
package com.quavolia.gamecore.thirdparty;

public class DesktopAnalytics implements Analytics {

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
