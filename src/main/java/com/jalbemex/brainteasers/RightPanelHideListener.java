/*
 * Runs when the right panel's hide animation ends and then removes the info panel from the layout.
 * Start and repeat events are ignored.
 */
package com.jalbemex.brainteasers;

import android.view.View;
import android.view.animation.Animation;

final class RightPanelHideListener implements Animation.AnimationListener {

	final MainActivity activity;

	RightPanelHideListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// isShown is false if the panel or any ancestor is already hidden, so only a panel that is
		// on screen is collapsed.
		if (activity.infoPanel.isShown()) {
			activity.infoPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
