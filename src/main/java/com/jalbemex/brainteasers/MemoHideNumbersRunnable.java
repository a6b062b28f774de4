/*
 * Run on the UI thread by MemoTimerThread once its countdown ends, it resets the cells of the
 * timer's layout.
 */
package com.jalbemex.brainteasers;

final class MemoHideNumbersRunnable implements Runnable {
	final MemoTimerThread parent;

	MemoHideNumbersRunnable(MemoTimerThread p) {
		this.parent = p;
	}

	@Override
	public final void run() {
		parent.activity.resetCells(parent.layout);
	}
}
