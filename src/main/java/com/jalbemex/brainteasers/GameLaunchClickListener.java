package com.jalbemex.brainteasers;

import android.view.View;

/**
 * A tap starts the tagged game with the handedness flag inverted.
 */
final class GameLaunchClickListener implements View.OnClickListener {

	final MainActivity activity;

	GameLaunchClickListener(MainActivity a) {
		this.activity = a;
	}

	/**
	 * Tap and long press swap roles only through this flipped handedness flag.
	 */
	@Override
	public final void onClick(View v) {
		// The view's tag must be an Integer game id, or the cast throws.
		activity.launchGame(!activity.gameStats.leftHanded, (Integer) v.getTag());
	}
}
