package com.jalbemex.charts;

/**
 * One value of a chart series; x is kept for reference, the views place points by their index.
 */
public final class DataPoint {

    public final double x;
    /**
     * Only y is drawn, scaled against the largest y of the series.
     */
    public final double y;

    public DataPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
