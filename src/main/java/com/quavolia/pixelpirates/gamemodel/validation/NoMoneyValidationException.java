/*
 * Reports that the player lacks money for an action, with a short title and a separate explanation
 * for the body.
 */
package com.quavolia.pixelpirates.gamemodel.validation;

public class NoMoneyValidationException extends ValidationException {
	private static final long serialVersionUID = 1L;

	public NoMoneyValidationException() {
		super("No Money!","You do not have enough money to perform this action.");
	}

}
