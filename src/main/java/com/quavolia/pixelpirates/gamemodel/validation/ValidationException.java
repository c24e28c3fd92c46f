/*
 * Base checked exception for game-rule failures that keeps a title and an optional body apart so
 * they can be shown separately. The exception message joins them as "title, body". The title-only
 * constructor leaves the body null, so anything that displays the body must cope with null.
 */
package com.quavolia.pixelpirates.gamemodel.validation;

public class ValidationException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String title;
	private final String body;
	public ValidationException(String title) {
		super(title);
		this.title = title;
		this.body = null;
	}
	
	public ValidationException(String title, String body) {
		super(title + ", " + body);
		this.title = title;
		this.body = body;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}
	
	
	
}
