/*
 * Lazily creates and caches one analytics tracker per TrackerId in a map, so repeated calls with
 * the same id return the same instance. The method is synchronized so that two threads asking for
 * a missing id cannot both create and store a tracker.
 */
package com.jalbemex.brainteasers;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApp extends Application {
    HashMap trackers = new HashMap();
    final synchronized Tracker getTracker(TrackerId trackerId) {
        Tracker tracker = null;
        try {
            // APP_TRACKER is built from a property id string, GLOBAL_TRACKER from an XML config,
            // and any other id from the ecommerce config. If creation throws, the exception is
            // printed and null is returned.
            if (!this.trackers.containsKey(trackerId)) {
                GoogleAnalytics instance = GoogleAnalytics.getInstance(this);
                Tracker created;
				if (trackerId == TrackerId.APP_TRACKER) {
                    created = instance.newTracker("UA-00000000-0");
                } else if (trackerId == TrackerId.GLOBAL_TRACKER) {
                    created = instance.newTracker(R.xml.global_tracker);
                } else {
                    created = instance.newTracker(R.xml.ecommerce_tracker);
                }
                this.trackers.put(trackerId, created);
            }
            tracker = (Tracker) this.trackers.get(trackerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tracker;
    }
}
