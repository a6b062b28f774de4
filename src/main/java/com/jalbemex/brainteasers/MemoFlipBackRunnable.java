/*
 * First delayed step after a completed memo level. It removes the cells from the layout, updates
 * the counter and schedules MemoNextRoundRunnable one second later.
 */
package com.jalbemex.brainteasers;

import android.os.Handler;
import android.widget.RelativeLayout;

final class MemoFlipBackRunnable implements Runnable {

	final MemoCardClickListener parent;

	MemoFlipBackRunnable(MemoCardClickListener p, RelativeLayout l) {
		this.parent = p;
		this.layout = l;
	}

	private final RelativeLayout layout;

	@Override
	public final void run() {
		parent.activity.removeCells(layout);
		parent.activity.updateCounter();
		new Handler().postDelayed(new MemoNextRoundRunnable(this), 1000);
	}
}
