/*
 * Toggles the info panel: if it is shown, it gets its disappear animation and nothing else
 * happens; otherwise a shown sounds panel is first animated away, then the info panel plays the
 * appear animation and is made visible.
 */
package com.jalbemex.brainteasers;

import android.view.View;

final class RightPanelToggleRunnable implements Runnable {

    final RightPanelToggleListener listener;

    RightPanelToggleRunnable(RightPanelToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.activity.infoPanel.isShown()) {
            listener.activity.infoPanel.startAnimation(listener.activity.moreDisappearAnimInfo);
            return;
        }
        if (listener.activity.soundsPanel.isShown()) {
            listener.activity.soundsPanel.startAnimation(listener.activity.moreDisappearAnim);
        }
        listener.activity.infoPanel.startAnimation(listener.activity.moreAppearAnim);
        listener.activity.infoPanel.setVisibility(View.VISIBLE);
    }
}
