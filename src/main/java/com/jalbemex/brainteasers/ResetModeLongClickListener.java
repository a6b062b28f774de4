/*
 * On long press sets gameStats.helpMode to -1 before showing help with those stats, and returns
 * true so the long press counts as consumed.
 */
package com.jalbemex.brainteasers;

import android.view.View;

import com.jalbemex.ebf.util.AppUtils;

final class ResetModeLongClickListener implements View.OnLongClickListener {

    final MainActivity activity;

    ResetModeLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.gameStats.helpMode = -1;
        AppUtils.showHelp(activity, activity.gameStats);
        return true;
    }
}
