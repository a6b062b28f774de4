/*
 * Last step of the completed-level chain: it starts a new memo round through the activity reached
 * via its two parents.
 */
package com.jalbemex.brainteasers;

final class MemoNextRoundRunnable implements Runnable {

	final MemoFlipBackRunnable parent;

	MemoNextRoundRunnable(MemoFlipBackRunnable p) {
		this.parent = p;
	}

	@Override
	public final void run() {
		parent.parent.activity.startGame();
	}
}
