package com.jalbemex.brainteasers;

import android.view.View;

final class GenderToggleListener implements View.OnClickListener {

    final ScoreActivity activity;

    GenderToggleListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cycles gameScore through -1, 0, 1 and back to -1; -1 means no gender is sent on upload.
        activity.gameScore++;
        if (activity.gameScore > 1) {
            activity.gameScore = -1;
        }
        activity.updateGenderIcon(activity.gameScore);
    }
}
