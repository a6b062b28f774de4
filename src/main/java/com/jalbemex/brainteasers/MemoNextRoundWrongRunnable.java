/*
 * Last step of the wrong-tap chain: it starts a new memo round through the activity held by the
 * wrong-path flip-back runnable.
 */
package com.jalbemex.brainteasers;

final class MemoNextRoundWrongRunnable implements Runnable {
	final MemoFlipBackWrongRunnable parent;

	MemoNextRoundWrongRunnable(MemoFlipBackWrongRunnable p) {
		this.parent = p;
	}

	@Override
	public final void run() {
		parent.parent.activity.startGame();
	}
}
