package com.jalbemex.brainteasers;

/**
 * Enum used to identify a tracker.
 */
public enum TrackerId {
	/**
	 * Trackers are keyed by these names.
	 */
	APP_TRACKER,
	GLOBAL_TRACKER,
	ECOMMERCE_TRACKER
}
