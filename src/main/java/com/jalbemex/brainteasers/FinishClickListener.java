/*
 * Closes the ScoreActivity given at construction whenever the view this listener is attached to is
 * clicked.
 */
package com.jalbemex.brainteasers;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final ScoreActivity activity;

    FinishClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
