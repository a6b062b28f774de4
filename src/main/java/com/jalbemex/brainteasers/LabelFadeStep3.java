/*
 * Third step: shows the third label with btnMoveAnimation4 and posts the final step, carrying the
 * fourth label, 100 ms later.
 */
package com.jalbemex.brainteasers;

import android.widget.TextView;

final class LabelFadeStep3 implements Runnable {

    final LabelFadeStep2 previousStep;
    private final TextView firstLabel;
    private final TextView secondLabel;

    LabelFadeStep3(LabelFadeStep2 labelFadeStep2, TextView secondLabel, TextView thirdLabel) {
        this.previousStep = labelFadeStep2;
        this.firstLabel = secondLabel;
        this.secondLabel = thirdLabel;
    }

    @Override
    public final void run() {
        // The activity is reached two previousStep hops back, through LabelFadeStep2 to
        // LabelFadeStep1.
        GameSelectorActivity.showWithAnimation(this.firstLabel, this.previousStep.previousStep.activity.btnMoveAnimation4);
        this.previousStep.previousStep.activity.handler.postDelayed(new LabelFadeStep4(this, this.secondLabel), 100);
    }
}
