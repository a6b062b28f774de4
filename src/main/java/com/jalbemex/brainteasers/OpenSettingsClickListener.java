/*
 * Opens the preferences screen for a result, so the outcome returns to the main activity under
 * request code 100.
 */
package com.jalbemex.brainteasers;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
	final MainActivity activity;

	OpenSettingsClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity, EbfPreferences.class);
		activity.startActivityForResult(i, 100);
	}
}
