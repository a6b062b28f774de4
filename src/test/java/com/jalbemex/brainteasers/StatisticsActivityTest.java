/*
 * Tests the statistics screen, opened through the main screen's button, with score histories
 * seeded in shared preferences as comma-separated values. chart returns a graph's chart view,
 * which is the second child of its layout after the title. plotted reads the chart's non-public
 * data and labels fields by reflection and turns them into "label=value" text. The tests cover the
 * titles, the chart-type toggle, the vibration, the top-scores link and the cut-history menu item.
 */
package com.jalbemex.brainteasers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbemex.charts.BarChartView;
import com.jalbemex.charts.ChartData;
import com.jalbemex.charts.ChartView;
import com.jalbemex.charts.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

	/**
	 * Seeded before open, so that the activities read the seeded histories when they start.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	MainActivity main;
	/**
	 * Kept so a test can hand a result for this request back to main.
	 */
	ShadowActivity.IntentForResult started;

	/** Opens the statistics screen with the main screen's button. */
	StatisticsActivity open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.t_stats).performClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(101, started.requestCode);
		return Robolectric.buildActivity(StatisticsActivity.class, started.intent).setup().get();
	}

	static ChartView chart(Activity a, int graph) {
		LinearLayout layout = a.findViewById(graph);
		// Returns null when the layout holds only its title, which is the case for a game with no
		// results.
		return layout.getChildCount() > 1 ? (ChartView) layout.getChildAt(1) : null;
	}

	/** The chart's values and labels, as "label=value" pairs. */
	static String plotted(ChartView chart) {
		ChartData data = ReflectionHelpers.getField(chart, "data");
		String[] labels = ReflectionHelpers.getField(chart, "labels");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.points.length; i++) {
			// Values are truncated to int; the history "3,5,4" becomes "1=3 2=5 3=4", with labels
			// counting from 1.
			sb.append(i > 0 ? " " : "").append(labels[i]).append('=').append((int) data.points[i].y);
		}
		return sb.toString();
	}

	@Test
	public void screenShowsAGraphPerGame() {
		// Only the mixed-math history is seeded, so graph2 alone gets a chart and every other
		// title ends in "(no results)".
		prefs.edit().putString("mathScores", "3,5,4").commit();
		StatisticsActivity stats = open();
		int[] graphs = {R.id.graph1, R.id.graph2, R.id.graph3, R.id.graph4, R.id.graph5};
		String[] titles = {"Memory (no results)", "Mixed math", "Rectangles (no results)", "Addition (no results)", "Subtraction (no results)"};
		for (int i = 0; i < 5; i++) {
			TextView title = (TextView) ((LinearLayout) stats.findViewById(graphs[i])).getChildAt(0);
			assertEquals(titles[i], title.getText().toString());
			assertNotNull(title.getCompoundDrawables()[0]);
			assertEquals(i == 1, chart(stats, graphs[i]) != null);
		}
		assertTrue(chart(stats, R.id.graph2) instanceof LineChartView);
		assertEquals("1=3 2=5 3=4", plotted(chart(stats, R.id.graph2)));
		// Opening the screen vibrates with the pattern 0, 200, 200, 200 ms.
		assertArrayEquals(new long[] {0, 200, 200, 200}, shadowOf(stats.getSystemService(Vibrator.class)).getPattern());

		// the chart-type button switches to bars and back, with its icon
		ImageView type = stats.findViewById(R.id.graphType);
		assertEquals(R.drawable.chart_line, shadowOf(type.getDrawable()).getCreatedFromResId());
		type.performClick();
		assertEquals(R.drawable.chart_bar, shadowOf(type.getDrawable()).getCreatedFromResId());
		assertTrue(chart(stats, R.id.graph2) instanceof BarChartView);
		type.performClick();
		assertTrue(chart(stats, R.id.graph2) instanceof LineChartView);

		// the top-scores label opens the score screen for all games
		stats.findViewById(R.id.topscores).performClick();
		ShadowActivity.IntentForResult score = shadowOf(stats).getNextStartedActivityForResult();
		assertEquals(ScoreActivity.class.getName(), score.intent.getComponent().getClassName());
		assertEquals(0, score.intent.getIntExtra("gameId", -1));
	}

	@Test
	public void cutHistoryKeepsTheNewest10() {
		prefs.edit().putString("memoScores", "1,2,3,4,5,6,7,8,9,10,11,12").putString("addScores", "7,8").commit();
		StatisticsActivity stats = open();
		// Menu item 110 cuts each history to its newest 10 values: the 12 memory values become 3
		// to 12, and a history of 2 values stays as it is.
		assertTrue(shadowOf(stats).clickMenuItem(110));
		assertEquals("3,4,5,6,7,8,9,10,11,12", prefs.getString("memoScores", null));
		assertEquals("7,8", prefs.getString("addScores", null));
		assertEquals("1=3 2=4 3=5 4=6 5=7 6=8 7=9 8=10 9=11 10=12", plotted(chart(stats, R.id.graph1)));

		// back on the main screen the settings are reloaded, so its save keeps the cut
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals("3,4,5,6,7,8,9,10,11,12", prefs.getString("memoScores", null));
	}
}
