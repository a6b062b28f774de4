/*
 * Handles a pick in the help chooser: it stores the item index as helpMode, saves the settings to
 * the default shared preferences, then opens help in that mode.
 */
package com.jalbemex.ebf.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.jalbemex.brainteasers.GameSettings;

final class HelpChoiceListener implements android.content.DialogInterface.OnClickListener
{

	private final GameSettings settings;

	private final Activity activity;


	HelpChoiceListener(final GameSettings settings, final Activity activity)
	{
		this.settings = settings;
		this.activity = activity;
	}


	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// which is 0 or 1, never -1, so later showHelp calls skip the chooser.
		settings.helpMode = which;

		// save
		settings.save(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()));

		AppUtils.openHelp(activity, settings);
	}

}
