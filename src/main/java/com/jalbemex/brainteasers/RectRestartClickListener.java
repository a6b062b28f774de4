/*
 * Starts a rectangles game when the start dialog's button is tapped. It sets the grid size and
 * orientation, creates the selection, grid and panel, and adds the panel to the layout. In balance
 * mode it also starts the timer. The panel receives the board only once both the grid and the
 * selection exist.
 */
package com.jalbemex.brainteasers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbemex.ebf.util.AppUtils;
import com.jalbemex.ebf.views.RectPanel;

final class RectRestartClickListener implements View.OnClickListener {

	final RectActivity activity;

	RectRestartClickListener(RectActivity a) {
		this.activity = a;
	}

	/*
	 * The dialog will be dismissed at this point.
	 */
	@Override
	public final void onClick(View v) {
		activity.startDialog.dismiss();
		// assigns the number of rows and columns
		if (AppUtils.getScreenOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// Landscape uses 8 columns by 11 rows, and portrait uses 11 columns by 8 rows.
			activity.cols = 8;
			activity.rows = 11;
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.cols = 11;
			activity.rows = 8;
		}

		activity.gameRunning = true;
		activity.selection = new RectSelection(activity);

		// The grid is indexed [row][column] and must exist before generateGrid fills it.
		activity.grid = new int[activity.rows][activity.cols];
		activity.generateGrid(activity.selection); // generates the grid
		activity.panel = new RectPanel(activity); // view that shows the grid
		activity.panel.setTouchListener(activity); // listens to the touch events

		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.rect_main);
		// The new panel is added to rect_main alongside any views already there.
		layout.addView(activity.panel);
		if (activity.gameSpecies == 0) { // BalanceMode
			// Only balance mode (gameSpecies 0) uses the timer.
			activity.startTimer();
			activity.resumeTimer();
		}
		activity.panel.setBoard(activity.selection.points, activity.grid);
	}
}
