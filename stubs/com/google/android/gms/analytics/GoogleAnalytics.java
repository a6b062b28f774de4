// Stand-in for the analytics SDK (no analytics service here): it hands out trackers that log
// their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** The configuration resource names the tracker. */
	public Tracker newTracker(int configResId) {
		// Reads no resource, unlike the SDK.
		return new Tracker("res:" + configResId);
	}
}
