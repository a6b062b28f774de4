/*
 * Runs the memo countdown off the UI thread. It plays three tones one second apart and, after one
 * more second, posts MemoHideNumbersRunnable to the UI thread.
 */
package com.jalbemex.brainteasers;

import android.widget.RelativeLayout;

final class MemoTimerThread extends Thread {
	MemoActivity activity;
	RelativeLayout layout;
	/**
	 * Volatile, so that a cancel written on another thread is seen here. Each check before a tone,
	 * sleep or post stops the countdown at that point.
	 */
	volatile boolean cancelled;

	MemoTimerThread(MemoActivity a, RelativeLayout l) {
		super(MemoTimerThread.class.toString());
		this.activity = a;
		this.layout = l;
	}

	@Override
	public final void run() {
		try {
			if (cancelled) {
				return;
			}
			activity.playTone();
			if (cancelled) {
				return;
			}
			Thread.sleep(1000);
			activity.playTone();

			if (cancelled) {
				return;
			}
			Thread.sleep(1000);
			activity.playTone();

			if (cancelled) {
				return;
			}
			Thread.sleep(1000);
			if (cancelled) {
				return;
			}
			activity.runOnUiThread(new MemoHideNumbersRunnable(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
