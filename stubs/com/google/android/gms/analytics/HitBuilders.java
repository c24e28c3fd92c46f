/*
 * Stand-in for Google Analytics' hit builders, which no registry serves: build() returns the
 * fields that were set.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	/**
	 * These keys are plain names, while the real builders key hits by protocol parameters such as
	 * &t.
	 */
	public static final String HIT_TYPE = "type";
	public static final String CATEGORY = "category";
	public static final String ACTION = "action";
	public static final String LABEL = "label";

	public static class AppViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<>();
			hit.put(HIT_TYPE, "screenview");
			return hit;
		}
	}

	public static class EventBuilder {

		private final Map<String, String> hit = new HashMap<>();

		public EventBuilder() {
			hit.put(HIT_TYPE, "event");
		}

		public EventBuilder setCategory(String category) {
			hit.put(CATEGORY, category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put(ACTION, action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			hit.put(LABEL, label);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<>(hit);
		}
	}
}
