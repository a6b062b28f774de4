/*
 * Plays the click animation on the tapped view, then after 100 ms runs LeftPanelToggleRunnable to
 * show or hide the sounds panel.
 */
package com.jalbemex.brainteasers;

import android.view.View;

final class LeftPanelToggleListener implements View.OnClickListener {

    final MainActivity activity;

    LeftPanelToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.startAnimation(activity.btnClickAnim);
        activity.handler.postDelayed(new LeftPanelToggleRunnable(this), 100);
    }
}
