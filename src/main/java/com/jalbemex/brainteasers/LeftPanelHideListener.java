/*
 * Runs when the left panel's hide animation ends and then removes the sounds panel from the
 * layout. Start and repeat events are ignored.
 */
package com.jalbemex.brainteasers;

import android.view.View;
import android.view.animation.Animation;

final class LeftPanelHideListener implements Animation.AnimationListener {

	final MainActivity activity;

	LeftPanelHideListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// isShown is false if the panel or any ancestor is already hidden, so only a panel that is
		// on screen is collapsed.
		if (activity.soundsPanel.isShown()) {
			activity.soundsPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
