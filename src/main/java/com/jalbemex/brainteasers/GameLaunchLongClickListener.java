package com.jalbemex.brainteasers;

import android.view.View;

/**
 * A long press starts the tagged game with the current handedness flag.
 */
final class GameLaunchLongClickListener implements View.OnLongClickListener {

	final MainActivity activity;

	GameLaunchLongClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Same tag cast as the tap: a tag that is not an Integer throws ClassCastException.
		activity.launchGame(activity.gameStats.leftHanded, (Integer) v.getTag());
		// Returning true consumes the event, so no click follows the long press.
		return true;
	}
}
