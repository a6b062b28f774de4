/*
 * Closes the score screen when its dialog is cancelled, by calling finish on the ScoreActivity
 * passed in at construction.
 */
package com.jalbemex.brainteasers;

import android.content.DialogInterface;

final class FinishCancelListener implements DialogInterface.OnCancelListener {

    final ScoreActivity activity;

    FinishCancelListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
