package com.jalbemex.brainteasers;

import android.view.View;

/**
 * A long press starts the tagged mode with the current handedness flag.
 */
final class ModeToggleLongClickListener implements View.OnLongClickListener {

	final MainActivity activity;

	ModeToggleLongClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean onLongClick(View v) {
		activity.launchGame(activity.gameStats.leftHanded, (Integer) v.getTag());
		// Returning true consumes the event, so no click follows the long press.
		return true;
	}
}
