/*
 * Single-method callback used to ask an object to refresh itself.
 */
package com.quavolia.gamecore.actors;

public interface Refreshable {

	void refresh();

}
