package com.jalbemex.brainteasers;

import android.view.View;

final class GenderToggleListener implements View.OnClickListener {

    final ScoreActivity activity;

    GenderToggleListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cycles gender through -1, 0, 1 and back to -1; -1 means no gender is sent on upload.
        activity.gender++;
        if (activity.gender > 1) {
            activity.gender = -1;
        }
        activity.updateGenderIcon(activity.gender);
    }
}
