/*
 * Toggles the sounds panel: if it is shown, it gets its disappear animation and nothing else
 * happens; otherwise a shown info panel is first animated away, then the sounds panel plays the
 * appear animation and is made visible.
 */
package com.jalbemex.brainteasers;

import android.view.View;

final class LeftPanelToggleRunnable implements Runnable {

    final LeftPanelToggleListener listener;

    LeftPanelToggleRunnable(LeftPanelToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.activity.soundsPanel.isShown()) {
            listener.activity.soundsPanel.startAnimation(listener.activity.moreDisappearAnim);
            return;
        }
        if (listener.activity.infoPanel.isShown()) {
            listener.activity.infoPanel.startAnimation(listener.activity.moreDisappearAnimInfo);
        }
        listener.activity.soundsPanel.startAnimation(listener.activity.moreAppearAnim);
        listener.activity.soundsPanel.setVisibility(View.VISIBLE);
    }
}
