package com.jalbemex.brainteasers;

/**
 * Hides the card numbers once the memorising time ends.
 */
final class MemoShowResultRunnable implements Runnable {
	final MemoTimerThread parent;

	MemoShowResultRunnable(MemoTimerThread p) {
		this.parent = p;
	}

	@Override
	public final void run() {
		parent.activity.resetCells(parent.layout);
	}
}
