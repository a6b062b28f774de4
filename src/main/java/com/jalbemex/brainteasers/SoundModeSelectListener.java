/*
 * Applies the sound mode stored as an Integer tag on the tapped view: -1 turns sound off, any
 * other value turns it on, and the mode is saved with the game stats. Mode 2 starts the music
 * player while every other mode pauses it; the sound icon is then refreshed and the sounds panel
 * hidden.
 */
package com.jalbemex.brainteasers;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

final class SoundModeSelectListener implements View.OnClickListener {

    final MainActivity activity;
    private final TextView soundIcon;

    SoundModeSelectListener(MainActivity activity, TextView soundIcon) {
        this.activity = activity;
        this.soundIcon = soundIcon;
    }

    @Override
    public final void onClick(View view) {
        int newMode = ((Integer) view.getTag()).intValue();
        if (newMode == -1) {
            activity.gameStats.soundEnabled = false;
        } else {
            activity.gameStats.soundEnabled = true;
        }
        activity.gameStats.soundMode = newMode;
        // Keeps the background's soundEnabled in step with the value just chosen.
        activity.background.soundEnabled = activity.gameStats.soundEnabled;
        activity.gameStats.save(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()));
        activity.updateSoundIcon(soundIcon);
        if (activity.gameStats.soundMode == 2) {
            activity.musicPlayer.start();
        } else {
            activity.musicPlayer.pause();
        }
        activity.soundsPanel.startAnimation(activity.moreDisappearAnim);
    }
}
