package com.jalbemex.charts;

/**
 * A single series to chart: a title, the ARGB colour it is drawn in and its points in display order.
 */
public final class ChartData {

    public final String title;
    public final int colour;
    public final DataPoint[] points;

    /**
     * Stores the points array as passed, so later changes to it appear in any later draw.
     */
    public ChartData(String title, int colour, DataPoint[] points) {
        this.title = title;
        this.colour = colour;
        this.points = points;
    }
}
