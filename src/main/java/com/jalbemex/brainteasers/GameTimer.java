/*
 * Background thread that counts seconds of unpaused play up to a limit and hands each new count to
 * the game activity on its UI thread. It starts paused with a 60-second limit; other threads clear
 * paused to begin counting and set finished to stop the loop.
 */
package com.jalbemex.brainteasers;

public final class GameTimer extends Thread {

    int elapsed;
    int limit;
    volatile boolean finished;
    volatile boolean paused;
    GameActivity activity;

    GameTimer(GameActivity activity) {
        super(GameTimer.class.toString());
        this.activity = activity;
        limit = 60;
        paused = true;
    }

    @Override
    public final void run() {
        long lastchk = System.currentTimeMillis();
        long lastMainLoopCheck = lastchk;
        elapsed = 0;
        try {
            // Waking every 100 ms lets changes to paused and finished take effect within about a
            // tenth of a second.
            while (elapsed < limit && !finished) {
                Thread.sleep(100);
                long current = System.currentTimeMillis();
                if (!paused) {
                    // Adding 1000 rather than setting lastchk to current carries leftover
                    // milliseconds forward, e.g. a check at 1,050 ms leaves 50 ms toward the next
                    // second.
                    if (current - lastchk > 1000) {
                        lastchk += 1000;
                        elapsed++;
                        activity.runOnUiThread(new TimerTickRunnable(this));
                    }
                } else {
                    // shift the reference time so paused time is not counted
                    lastchk += current - lastMainLoopCheck;
                }
                lastMainLoopCheck = System.currentTimeMillis();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
