/*
 * Second step: shows the second label with btnMoveAnimation3 and schedules the third step 100 ms
 * later with the last two labels.
 */
package com.jalbemex.brainteasers;

import android.widget.TextView;

final class LabelFadeStep2 implements Runnable {

    final LabelFadeStep1 previousStep;
    private final TextView firstLabel;
    private final TextView secondLabel;
    private final TextView thirdLabel;

    /**
     * Parameters shift by one into the fields, so firstLabel always holds the label this step
     * shows.
     */
    LabelFadeStep2(LabelFadeStep1 labelFadeStep1, TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
        this.previousStep = labelFadeStep1;
        this.firstLabel = secondLabel;
        this.secondLabel = thirdLabel;
        this.thirdLabel = fourthLabel;
    }

    @Override
    public final void run() {
        GameSelectorActivity.showWithAnimation(this.firstLabel, this.previousStep.activity.btnMoveAnimation3);
        this.previousStep.activity.handler.postDelayed(new LabelFadeStep3(this, this.secondLabel, this.thirdLabel), 100);
    }
}
