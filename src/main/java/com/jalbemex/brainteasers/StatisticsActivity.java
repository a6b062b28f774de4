/*
 * Draws one chart per game from the score histories in GameSettings, each in its own layout slot
 * under a titled icon header. addGraph clears its slot before drawing, so addAllGraphs can be
 * rerun to redraw everything. useLineChart chooses line or bar charts and the matching toolbar
 * icon. The options menu item trims every history to its last ten entries, saves them and redraws.
 */
package com.jalbemex.brainteasers;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbemex.charts.BarChartView;
import com.jalbemex.charts.ChartData;
import com.jalbemex.charts.ChartView;
import com.jalbemex.charts.DataPoint;
import com.jalbemex.charts.LineChartView;

import java.util.ArrayList;

public class StatisticsActivity extends Activity {

    float density;
    GameSettings settings = new GameSettings();
    boolean useLineChart = true;

    private void addGraph(int layoutId, int titleId, ArrayList<Integer> data, int rgb, int icon) {
        LinearLayout layout = (LinearLayout)findViewById(layoutId);
        // Clearing first keeps repeated calls from stacking headers and charts in the same slot.
        layout.removeAllViews();
        TextView graphTitle = new TextView(getApplicationContext());
        // Sizes are given in dp and scaled by density, e.g. density 2 turns 10 into 20 px.
        graphTitle.setPadding((int)(10f * density), (int)(4f * density), 0, 0);
        graphTitle.setTextColor(Color.WHITE);
        graphTitle.setGravity(Gravity.BOTTOM);
        graphTitle.setCompoundDrawablePadding((int)(3f * density));
        BitmapDrawable ico = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), icon));
        int iconSize = getResources().getDimensionPixelSize(R.dimen.graph_icon);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set or the icon is
        // not drawn at the intended size.
        ico.setBounds(0, 0, iconSize, iconSize);
        graphTitle.setCompoundDrawables(ico, null, null, null);
        layout.addView(graphTitle);

        if (data.size() != 0) {
            graphTitle.setText(getString(titleId));
            DataPoint[] dataPoints = new DataPoint[data.size()];
            String[] labels = new String[data.size()];
            
            int n = 0;
            
            // The x value is the 0-based position and labels are 1-based: [40, 55] gives points
            // (0,40), (1,55) and labels "1", "2".
            for (int curVal : data) {
                dataPoints[n] = new DataPoint(n, curVal);
                labels[n] = String.valueOf(n + 1);
                ++n; 
            }

            ChartData chartData = new ChartData("", rgb, dataPoints);
            ChartView cv;
            
            if (useLineChart) {
            	cv = new LineChartView(this, "");
            	((LineChartView)cv).smoothLines = true;
            } else {
            	cv = new BarChartView(this, "");
            }
            
            cv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.graph)));
            cv.setData(chartData);
            cv.setLabels(labels);
            layout.addView(cv);
        } else {
            // An empty history shows only the header, with the no-results text appended to the
            // title.
            graphTitle.setText(getString(titleId) + getString(R.string.stats_no_res));
        }
	}

    private static void trimHistory(ArrayList<Integer> arr) {
        // Removes from the front until ten remain, so the last ten entries are kept.
        while (arr.size() > 10) {
            arr.remove(0);
        }
    }

    final void updateGraphIcon() {
    	final ImageView button = (ImageView)findViewById(R.id.graphType);
    	button.setImageResource(useLineChart? R.drawable.chart_line : R.drawable.chart_bar);
    }

    final protected void addAllGraphs() {
    	addGraph(R.id.graph1, R.string.statMem, settings.memoScores, Color.RED, R.drawable.right_arrow);
    	addGraph(R.id.graph2, R.string.statMath, settings.mathScores, Color.GREEN, R.drawable.calc);
    	addGraph(R.id.graph3, R.string.statRect, settings.rectScores, Color.BLUE, R.drawable.rect);
    	addGraph(R.id.graph4, R.string.statAdd, settings.addScores, Color.MAGENTA, R.drawable.add_item);
    	addGraph(R.id.graph5, R.string.statSub, settings.delScores, Color.CYAN, R.drawable.remove_item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.statistics);

        settings.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        
        // density must be set before addAllGraphs, which uses it for padding.
        density = getResources().getDisplayMetrics().density;
        updateGraphIcon();
        
        findViewById(R.id.graphType).setOnClickListener(new StatisticsToggleListener(this));
        findViewById(R.id.topscores).setOnClickListener(new TopScoresClickListener(this));
        addAllGraphs();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// The id 110 is the one onOptionsItemSelected checks for.
    	menu.add(0, 110, 0, R.string.cutHistory).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = false;
    	int id = item.getItemId();
    	
        if (id == 110) {
            trimHistory(settings.memoScores);
            trimHistory(settings.mathScores);
            trimHistory(settings.rectScores);
            trimHistory(settings.addScores);
            trimHistory(settings.delScores);
            // Saved before redrawing, so the trimmed histories persist beyond this screen.
            settings.save(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
            addAllGraphs();
        	result = true;
        }
        
        return result;
    }
}
