// Stand-in for the analytics SDK's tracker (no analytics service here): a hit goes to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		// Only logs; the SDK sends hits.
		Log.i("Tracker", trackingId + " " + screenName + " " + hit);
	}
}
