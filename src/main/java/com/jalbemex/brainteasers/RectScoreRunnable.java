/*
 * Scores a finished rectangle selection. It adds points, refreshes the labels and draws the
 * selection rectangle, then schedules RectResetRunnable 500 ms later.
 */
package com.jalbemex.brainteasers;

import android.os.Handler;

final class RectScoreRunnable implements Runnable {
	final RectActivity activity;

	RectScoreRunnable(RectActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		// Points are 5 × (width × height + bonus). For example, corners (1,2) and (4,5) with bonus
		// 0 give 5 × 9 = 45.
		activity.score += 5.0 * ((activity.selection.maxX() - activity.selection.minX()) *
				(activity.selection.maxY() - activity.selection.minY()) + activity.bonus);
		activity.updateScoreText();
		activity.refreshLabels();
		// and adds selection rect
		activity.panel.setSelection(activity.selection.minX(),
				activity.selection.maxX(), activity.selection.minY(),
				activity.selection.maxY());
		new Handler().postDelayed(new RectResetRunnable(this), 500);
	}
}
