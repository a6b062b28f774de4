/*
 * Ends the GameActivity given at construction when any dialog button is pressed; the which
 * argument is ignored, so every button finishes.
 */
package com.jalbemex.brainteasers;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {

    final GameActivity activity;

    FinishDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
