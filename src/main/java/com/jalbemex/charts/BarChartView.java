package com.jalbemex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Bar chart: one filled bar per point, from the baseline up to its value, centred in its slot.
 */
public class BarChartView extends ChartView {

    // No antialiasing, so bar pixels are exactly the series colour.
    private final Paint barPaint = new Paint();

    public BarChartView(Context context, String title) {
        super(context, title);
        barPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    void drawSeries(Canvas canvas, float[] xs, float[] ys, float slotWidth, float baseline, int colour) {
        barPaint.setColor(colour);
        // Bars take 70% of the slot, leaving 15% on each side; a 100 px slot gives a 70 px bar.
        float half = slotWidth * 0.35f;
        for (int i = 0; i < xs.length; i++) {
            // A value of 0 puts the top on the baseline, so its bar has no height.
            canvas.drawRect(xs[i] - half, ys[i], xs[i] + half, baseline, barPaint);
        }
    }
}
