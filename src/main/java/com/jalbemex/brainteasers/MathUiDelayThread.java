/*
 * Sleeps 500 ms off the UI thread, then posts a MathRefreshRunnable so the answer check runs on
 * the UI thread.
 */
package com.jalbemex.brainteasers;

final class MathUiDelayThread extends Thread {

	MathActivity activity;

	MathUiDelayThread(MathActivity a) {
		super(MathUiDelayThread.class.toString());
		this.activity = a;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500);
			activity.runOnUiThread(new MathRefreshRunnable(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
