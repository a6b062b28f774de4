/*
 * Runs 500 ms after a rectangle is scored. It clears the selection flag, builds a new grid,
 * empties the selected points, gives the new board to the panel and starts the next round.
 */
package com.jalbemex.brainteasers;

final class RectResetRunnable implements Runnable {

	final RectScoreRunnable parent;

	RectResetRunnable(RectScoreRunnable r) {
		this.parent = r;
	}

	@Override
	public final void run() {
		parent.activity.panel.selectionActive = false;
		// The grid is rebuilt before the selection is reset, so generateGrid can still read the
		// scored rectangle's points.
		parent.activity.generateGrid(parent.activity.selection);
		parent.activity.selection.reset();

		parent.activity.panel.setBoard(parent.activity.selection.points, parent.activity.grid);
		parent.activity.nextRound();
	}
}
