/*
 * Flips useLineChart on the statistics screen, then updates the graph icon and calls addAllGraphs
 * so the charts follow the new setting.
 */
package com.jalbemex.brainteasers;

import android.view.View;

final class StatisticsToggleListener implements View.OnClickListener {

    final StatisticsActivity activity;

    StatisticsToggleListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.useLineChart = !activity.useLineChart;
        activity.updateGraphIcon();
        activity.addAllGraphs();
    }
}
