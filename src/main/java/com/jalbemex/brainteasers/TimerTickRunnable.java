/*
 * Runs on the UI thread and passes the timer's current elapsed seconds to the game activity.
 */
package com.jalbemex.brainteasers;

final class TimerTickRunnable implements Runnable {

    final GameTimer timer;

    TimerTickRunnable(GameTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        timer.activity.updateTimer(timer.elapsed);
    }
}
