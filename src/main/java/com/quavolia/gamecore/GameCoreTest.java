/*
 * Scene2d actor with a mutable test string and a method that always returns true.
 */
package com.quavolia.gamecore;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameCoreTest extends Actor {

	public String test = "***";

	public boolean someLibraryMethod() {
		return true;
	}

	public String getString() {
		return test;
	}
}
