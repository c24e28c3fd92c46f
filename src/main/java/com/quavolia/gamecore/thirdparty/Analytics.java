/*
 * Platform hook for analytics setup, screen and event logging, and leaderboards.
 */
package com.quavolia.gamecore.thirdparty;

public interface Analytics {

	void analyticsInit();

	void logScreen(String screenName);
	
	void logEvent(String category, String action, String label);

	void showLeaderboards();
}
