/*
 * Opens the help screen from the main activity, giving a short vibration first when the game stats
 * enable vibration.
 */
package com.jalbemex.brainteasers;

import android.view.View;

import com.jalbemex.ebf.util.AppUtils;

final class HelpClickListener implements View.OnClickListener {

	final MainActivity activity;

	HelpClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		if (activity.gameStats.vibrationEnabled) {
			AppUtils.vibrate(0, activity.getApplicationContext());
		}
		AppUtils.showHelp(activity, activity.gameStats);
	}
}
