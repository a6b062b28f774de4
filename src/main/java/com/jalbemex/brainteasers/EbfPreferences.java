/*
 * Settings screen whose entries are inflated from the preferences XML resource in onCreate. It
 * also holds a digit-check helper and a listener built around this activity.
 */
package com.jalbemex.brainteasers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Preferences content and activity
 */
public class EbfPreferences extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener{
	
	Preference.OnPreferenceChangeListener changeListener =new PreferenceChangeListener(this);

	// true if the value is a non-empty string of digits only
	static boolean isNumeric(Object value) {
		// Calling toString means a null value throws. Examples: "42" gives true, "" gives false
		// and "4a" gives false.
		return !value.toString().equals("") && value.toString().matches("\\d*");
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
