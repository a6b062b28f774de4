/*
 * Dispatches taps on info panel entries by the view's Integer tag: 1 opens RateMeActivity, 2 calls
 * showWhatsNew, and any other tag shows the about dialog. Each tap then starts the info panel's
 * disappear animation.
 */
package com.jalbemex.brainteasers;

import android.content.Intent;
import android.view.View;

import com.jalbemex.ebf.util.AppUtils;

final class InfoMenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    InfoMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (((Integer) view.getTag()).intValue()) {
            case 1:
                Intent i = new Intent(activity, RateMeActivity.class);
                activity.startActivity(i);
                break;
            case 2:
                activity.showWhatsNew();
                break;
            default:
                // The int argument is 5 scaled by screen density and truncated, e.g. 7 at density
                // 1.5.
                AppUtils.showAboutDialog(activity, (int) (5.0f * activity.density));
                break;
        }
        activity.infoPanel.startAnimation(activity.moreDisappearAnimInfo);
    }
}
