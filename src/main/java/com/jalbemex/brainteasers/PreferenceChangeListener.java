package com.jalbemex.brainteasers;

import android.preference.Preference;

final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final EbfPreferences preferences;

    PreferenceChangeListener(EbfPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Passes the new value to the static EbfPreferences.isNumeric; its boolean result decides whether
        // the change is stored.
        return EbfPreferences.isNumeric(obj);
    }
}
