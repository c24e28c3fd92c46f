/*
 * Signals an invalid game map with a fixed title and no body.
 */
package com.quavolia.pixelpirates.gamemodel.validation;

public class GameMapCreationValidationException extends ValidationException {
	private static final long serialVersionUID = 1L;

	public GameMapCreationValidationException() {
		super("Map was invalid");
	}

}
