/*
 * First delayed step after a wrong memo tap. Like the completed-level path, it removes the cells
 * and updates the counter, then schedules MemoNextRoundWrongRunnable after one second.
 */
package com.jalbemex.brainteasers;

import android.os.Handler;
import android.widget.RelativeLayout;

final class MemoFlipBackWrongRunnable implements Runnable {

	final MemoCardClickListener parent;

	MemoFlipBackWrongRunnable(MemoCardClickListener p, RelativeLayout l) {
		this.parent = p;
		this.layout = l;
	}

	private final RelativeLayout layout;

	@Override
	public final void run() {
		parent.activity.removeCells(layout);
		parent.activity.updateCounter();
		new Handler().postDelayed(new MemoNextRoundWrongRunnable(this), 1000);
	}
}
