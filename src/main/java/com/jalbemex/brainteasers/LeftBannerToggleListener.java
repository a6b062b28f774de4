package com.jalbemex.brainteasers;

import android.view.View;

final class LeftBannerToggleListener implements View.OnClickListener {

    final MainActivity activity;

    LeftBannerToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.startAnimation(activity.btnClickAnim);
        // Delays 100 ms so the click animation plays before the panels change.
        activity.handler.postDelayed(new LeftBannerToggleRunnable(this), 100);
    }
}
