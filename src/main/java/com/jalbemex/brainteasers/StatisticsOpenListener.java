/*
 * Opens StatisticsActivity for result under request code 101, vibrating first only when gameStats
 * has vibration enabled.
 */
package com.jalbemex.brainteasers;

import android.content.Intent;
import android.view.View;

import com.jalbemex.ebf.util.AppUtils;

final class StatisticsOpenListener implements View.OnClickListener {

    final MainActivity activity;

    StatisticsOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.gameStats.vibrationEnabled) {
            AppUtils.vibrate(0, activity.getApplicationContext());
        }
        Intent i = new Intent(activity, StatisticsActivity.class);
        // Result handling in MainActivity has to check for this same request code 101.
        activity.startActivityForResult(i, 101);
    }
}
