package com.jalbemex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Line chart: a dot per point joined by a line, straight or (with smoothLines) curved.
 */
public class LineChartView extends ChartView {

    /**
     * Read at each draw; changing it does not call invalidate, so set it before the view is drawn.
     */
    public boolean smoothLines;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Dots are drawn without antialiasing so their pixels are exactly the series colour.
    private final Paint dotPaint = new Paint();

    public LineChartView(Context context, String title) {
        super(context, title);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f * density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    void drawSeries(Canvas canvas, float[] xs, float[] ys, float slotWidth, float baseline, int colour) {
        linePaint.setColor(colour);
        dotPaint.setColor(colour);

        // A single point gets only its dot, since a line needs two.
        if (xs.length > 1) {
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < xs.length; i++) {
                if (smoothLines) {
                    // Horizontal control points at the midpoint: smooth, and never overshoots the values.
                    float mid = (xs[i - 1] + xs[i]) / 2f;
                    path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            canvas.drawPath(path, linePaint);
        }

        // 3.5 dp radius, so 7 px at density 2.
        float radius = 3.5f * density;
        for (int i = 0; i < xs.length; i++) {
            canvas.drawCircle(xs[i], ys[i], radius, dotPaint);
        }
    }
}
