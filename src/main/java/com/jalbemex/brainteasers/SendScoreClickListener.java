/*
 * Opens the score screen for a result when the network is available, and otherwise shows an alert
 * that the score cannot be sent.
 */
package com.jalbemex.brainteasers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalbemex.ebf.util.AppUtils;

class SendScoreClickListener implements View.OnClickListener {

	final Activity activity;

	SendScoreClickListener(Activity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
			if (AppUtils.isNetworkAvailable(activity)) {
				Intent scoreIntent = new Intent(activity.getApplicationContext(), ScoreActivity.class);
				// The score screen always receives gameId 0, and its result comes back under
				// request code 10.
				scoreIntent.putExtra("gameId", 0);
				activity.startActivityForResult(scoreIntent, 10);
			} else {
				new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Sending scores")
					.setMessage("Cannot send score if no internet connection!")
					.show();
			}
		}
	}
