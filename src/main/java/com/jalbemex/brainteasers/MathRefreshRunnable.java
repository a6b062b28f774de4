/*
 * Posted to the UI thread after the input delay, it checks the entered answer only if the game is
 * still running.
 */
package com.jalbemex.brainteasers;

final class MathRefreshRunnable implements Runnable {
	final MathUiDelayThread thread;

	MathRefreshRunnable(MathUiDelayThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if (thread.activity.gameRunning) {
			thread.activity.checkAnswer();
		}
	}
}
