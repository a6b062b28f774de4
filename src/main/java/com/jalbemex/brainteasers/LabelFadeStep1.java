/*
 * First link of a chain of Runnables that reveals four labels one after another, 100 ms apart, on
 * the GameSelectorActivity handler. Each step shows one label with its own animation and posts the
 * next step with the labels still to show.
 */
package com.jalbemex.brainteasers;

import android.widget.TextView;

final class LabelFadeStep1 implements Runnable {

    final GameSelectorActivity activity;
    private final TextView firstLabel;
    private final TextView fourthLabel;
    private final TextView secondLabel;
    private final TextView thirdLabel;

    LabelFadeStep1(GameSelectorActivity activity, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
        this.activity = activity;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    @Override
    public final void run() {
        GameSelectorActivity.showWithAnimation(this.firstLabel, this.activity.btnMoveAnimation);
        // The next step gets only the three labels not yet shown and reaches the activity through
        // this step.
        this.activity.handler.postDelayed(new LabelFadeStep2(this, this.secondLabel, this.thirdLabel, this.fourthLabel), 100);
    }
}
