/*
 * Plays the click animation on the tapped view, then after 100 ms runs RightPanelToggleRunnable to
 * show or hide the info panel.
 */
package com.jalbemex.brainteasers;

import android.view.View;

final class RightPanelToggleListener implements View.OnClickListener {

    final MainActivity activity;

    RightPanelToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.startAnimation(activity.btnClickAnim);
        activity.handler.postDelayed(new RightPanelToggleRunnable(this), 100);
    }
}
