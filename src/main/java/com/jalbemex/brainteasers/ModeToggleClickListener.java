package com.jalbemex.brainteasers;

import android.view.View;

/**
 * A tap starts the tagged mode with the handedness flag inverted.
 */
final class ModeToggleClickListener implements View.OnClickListener {

	final MainActivity activity;

	ModeToggleClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		// The view's tag must be an Integer mode id, or the cast throws.
		activity.launchGame(!activity.gameStats.leftHanded, (Integer) v.getTag());
	}
}
