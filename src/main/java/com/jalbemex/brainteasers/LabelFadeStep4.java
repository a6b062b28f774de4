/*
 * Final step: shows the fourth label with btnMoveAnimation5 unless the selector's gameMode is 2,
 * in which case that label is left as it was; nothing further is scheduled.
 */
package com.jalbemex.brainteasers;

import android.widget.TextView;

final class LabelFadeStep4 implements Runnable {

    final LabelFadeStep3 previousStep;
    private final TextView firstLabel;

    LabelFadeStep4(LabelFadeStep3 labelFadeStep3, TextView secondLabel) {
        this.previousStep = labelFadeStep3;
        this.firstLabel = secondLabel;
    }

    @Override
    public final void run() {
        if (this.previousStep.previousStep.previousStep.activity.gameMode != 2) {
            GameSelectorActivity.showWithAnimation(this.firstLabel, this.previousStep.previousStep.previousStep.activity.btnMoveAnimation5);
        }
    }
}
