/*
 * Holds the starts count and noMore flag and moves them to and from SharedPreferences under
 * rStarts and rNoMore; load falls back to 0 and false when keys are absent, and save commits
 * synchronously.
 */
package com.jalbemex.brainteasers;

import android.content.SharedPreferences;

public final class RateMePrefs {

    public int starts;
    public boolean noMore;

    final void load(SharedPreferences sharedPrefs) {
        starts = sharedPrefs.getInt("rStarts", 0);
        noMore = sharedPrefs.getBoolean("rNoMore", false);
    }

    final void save(SharedPreferences sharedPrefs) {
        SharedPreferences.Editor prefsEdit = sharedPrefs.edit();
        prefsEdit.putInt("rStarts", starts);
        prefsEdit.putBoolean("rNoMore", noMore);
        prefsEdit.commit();
    }
}
