package com.jalbemex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Base chart: lays out the plot area, draws the baseline and the labels, and scales the values;
 * subclasses only draw the series at the positions it hands them.
 *
 * Plot area: left = top = pad, right = width - pad, bottom = height - labelRoom, where
 * pad = (int)(8 * density + 0.5f) and labelRoom = (int)(20 * density + 0.5f).
 * Point i of n sits at x = left + (right - left) * (i + 0.5f) / n and
 * y = bottom - (float)(value / max) * (bottom - top), max being the largest value (all at the
 * bottom if it is 0). The axis is drawn just below bottom.
 */
public abstract class ChartView extends View {

    private static final int AXIS_COLOUR = 0xFF888888;
    private static final int LABEL_COLOUR = 0xFFDDDDDD;

    final float density;
    private final Paint axisPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartData data;
    private String[] labels;

    public ChartView(Context context, String title) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        setContentDescription(title);
        axisPaint.setColor(AXIS_COLOUR);
        axisPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(LABEL_COLOUR);
        labelPaint.setTextSize(11f * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ChartData data) {
        this.data = data;
        // Only requests a redraw; data is read again at draw time.
        invalidate();
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
        invalidate();
    }

    /**
     * Draws the series; point i is at (xs[i], ys[i]), slotWidth is the horizontal room per point
     * and baseline is the y of value 0.
     */
    abstract void drawSeries(Canvas canvas, float[] xs, float[] ys, float slotWidth, float baseline, int colour);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rounded to whole pixels: at density 2, pad is 16 and labelRoom is 40.
        int pad = (int)(8f * density + 0.5f);
        int labelRoom = (int)(20f * density + 0.5f);
        float left = pad;
        float top = pad;
        float right = getWidth() - pad;
        float bottom = getHeight() - labelRoom;
        // A view too small for the plot area draws nothing, not even the axis.
        if (right <= left || bottom <= top) {
            return;
        }

        // The axis lies just below the plot area so it never covers the series.
        canvas.drawRect(left, bottom, right, bottom + Math.max(1, (int)(density + 0.5f)), axisPaint);

        DataPoint[] points = data == null ? null : data.points;
        // With no data or no points only the axis is drawn.
        if (points == null || points.length == 0) {
            return;
        }

        int n = points.length;
        // max starts at 0, so if every value is 0 or less all points sit on the baseline.
        double max = 0;
        for (DataPoint p : points) {
            if (p.y > max) {
                max = p.y;
            }
        }

        float slotWidth = (right - left) / n;
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            // Width 300 at density 2 gives left 16 and right 284; with 4 points each slot is 67
            // and xs[0] is 49.5.
            xs[i] = left + slotWidth * (i + 0.5f);
            ys[i] = max > 0 ? bottom - (float)(points[i].y / max) * (bottom - top) : bottom;
        }

        drawSeries(canvas, xs, ys, slotWidth, bottom, data.colour);

        if (labels != null) {
            // Text baseline is 4 dp below the axis plus one text height, within labelRoom.
            float textY = bottom + 4f * density + labelPaint.getTextSize();
            // Points or labels past the shorter array get no label; a null label leaves a gap.
            for (int i = 0; i < n && i < labels.length; i++) {
                if (labels[i] != null) {
                    canvas.drawText(labels[i], xs[i], textY, labelPaint);
                }
            }
        }
    }
}
