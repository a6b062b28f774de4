/*
 * Self-rescheduling task that, while the background reports running, animates one of five launch
 * icons chosen at random plus any visible side panel. Whether or not it animated, it posts
 * activity.delayedTask again after 5000 to 9999 ms.
 */
package com.jalbemex.brainteasers;

final class RandomBlinkRunnable implements Runnable {

    final MainActivity activity;

    RandomBlinkRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.background.running) {
            activity.launchIcons[activity.random.nextInt(5)].startAnimation(activity.btnClickAnim);
            if (activity.soundsPanel.isShown()) {
                activity.soundsPanel.startAnimation(activity.btnClickAnim);
            }
            if (activity.infoPanel.isShown()) {
                activity.infoPanel.startAnimation(activity.btnClickAnim);
            }
        }
        activity.handler.postDelayed(activity.delayedTask, activity.random.nextInt(5000) + 5000);
    }
}
