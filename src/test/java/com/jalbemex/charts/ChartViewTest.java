/*
 * Renders a smooth LineChartView and a BarChartView into bitmaps with native graphics and checks
 * the pixel colours where each value should be drawn. The expected positions come from an 8 dp
 * padding, a baseline 20 dp above the bottom, and an equal horizontal slot per value. Values are
 * scaled against the largest value, 10.
 */
package com.jalbemex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartViewTest {

	@Test
	public void chartsDrawTheirValuesWhereTheyBelong() {
		Context c = RuntimeEnvironment.getApplication();
		float d = c.getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding; at density 1 this gives pad 8 and bottom 180.
		int w = 400, h = 200, pad = (int) (8 * d + 0.5f), bottom = h - (int) (20 * d + 0.5f);
		double[] values = {3, 10, 6, 0};
		DataPoint[] points = new DataPoint[values.length];
		for (int i = 0; i < values.length; i++) {
			points[i] = new DataPoint(i, values[i]);
		}
		LineChartView line = new LineChartView(c, "");
		line.smoothLines = true;
		for (ChartView chart : new ChartView[] {line, new BarChartView(c, "")}) {
			chart.setData(new ChartData("", Color.RED, points));
			chart.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			chart.layout(0, 0, w, h);
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			chart.draw(new Canvas(bitmap));
			// At density 1 each slot is 384 / 4 = 96 px wide, so point 1 (value 10) is at x = 8 +
			// 96 × 1.5 = 152 and y = 180 − 1 × 172 = 8.
			float slot = (w - 2 * pad) / (float) values.length;
			for (int i = 0; i < values.length; i++) {
				int x = (int) (pad + slot * (i + 0.5f)), y = (int) (bottom - values[i] / 10 * (bottom - pad));
				String at = chart.getClass().getSimpleName() + " point " + i;
				if (chart == line) {
					assertEquals(at, Color.RED, bitmap.getPixel(x, y));
					// A pixel 3.5 dp plus 2 px above the point must not be red, so the point's
					// mark stays within that distance.
					assertNotEquals(at, Color.RED, bitmap.getPixel(x, y - (int) (3.5f * d) - 2));
				} else {
					// a bar from the value down to the baseline, 0.35 slot either side of the centre
					assertEquals(at, values[i] > 0, bitmap.getPixel(x, y + 1) == Color.RED);
					// A value of 0 draws no bar, so neither the point nor the baseline pixel just
					// inside the bar's left edge is red.
					assertEquals(at, values[i] > 0, bitmap.getPixel((int) (x - 0.35f * slot) + 1, bottom - 1) == Color.RED);
					assertNotEquals(at, Color.RED, bitmap.getPixel(x, y - 2));
					assertNotEquals(at, Color.RED, bitmap.getPixel((int) (x - 0.35f * slot) - 2, bottom - 1));
				}
			}
		}
	}
}
