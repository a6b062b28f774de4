package com.jalbemex.brainteasers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.jalbemex.ebf.util.AppUtils;

/**
 * Dismisses the start dialog, locks the orientation and produces the first math problem.
 */
final class MathRestartClickListener implements View.OnClickListener {

	final MathActivity activity;

	MathRestartClickListener(MathActivity a) {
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
		activity.setupKeypad();
		// Passing true also counts one step towards the next level in balance mode, which the
		// problems' starting levelRemaining allows for.
		activity.question.onAnswer(true); // generates first question
		// Only balance mode is timed.
		if (activity.gameSpecies == 0) {
			activity.startTimer();
			activity.resumeTimer();
		}
	}
}
