/*
 * Closes the start dialog, fixes the screen orientation to the current one and starts the memo
 * game.
 */
package com.jalbemex.brainteasers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.jalbemex.ebf.util.AppUtils;

final class MemoRestartClickListener implements View.OnClickListener {

	final MemoActivity activity;

	MemoRestartClickListener(MemoActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.startDialog.dismiss();

		// A landscape screen gets landscape; a portrait or square one gets portrait.
		if (AppUtils.getScreenOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The orientation is fixed before the game starts, so the board is not rotated in the
		// middle of a round.
		activity.startGame();
	}
}
