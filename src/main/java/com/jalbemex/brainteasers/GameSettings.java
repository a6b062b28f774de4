/*
 * Holds the player's options and per-game statistics for five games and moves them to and from a
 * SharedPreferences store. load reads every key, falling back to defaults when a key is absent,
 * and save writes the same keys back in one editor and commits it. Each game's score history is
 * kept in memory as a list and stored as one comma separated string, through loadScores and
 * joinScores. load must run before save, because the score lists stay null until load fills them
 * and joinScores would then fail on a null list.
 */
package com.jalbemex.brainteasers;

import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Sound, vibration, handedness and help choices, and each game's plays, scores, dates
 * ("dd/MM/yyyy") and score history, persisted in shared preferences.
 */
public final class GameSettings {
    /**
     * Defaults to true when nothing is stored.
     */
    public boolean soundEnabled;
    // 0 discreet, 1 normal, 2 loud
    public int soundMode;
    /**
     * Defaults to true when nothing is stored.
     */
    public boolean vibrationEnabled;
    /**
     * Defaults to false when nothing is stored.
     */
    public boolean leftHanded;
    // -1 means the help mode has not been chosen yet
    public int helpMode;

    /**
     * Play counters per game; each defaults to 0 on a fresh store.
     */
    public int memoPlays, mathPlays, addPlays, delPlays, rectPlays;
    public int memoLastScore, mathLastScore, addLastScore, delLastScore, rectLastScore;
    public int memoMaxScore, mathMaxScore, addMaxScore, delMaxScore, rectMaxScore;
    /**
     * Dates of the last play per game; an empty string, the load default, means no play has been
     * recorded.
     */
    public String memoLastDate, mathLastDate, addLastDate, delLastDate, rectLastDate;
    /**
     * Dates of the best score per game; empty until one is recorded.
     */
    public String memoBestDate, mathBestDate, addBestDate, delBestDate, rectBestDate;
    /**
     * Score histories in stored order; after load each is a list, possibly empty, never null.
     */
    public ArrayList<Integer> memoScores, mathScores, addScores, delScores, rectScores;

    /**
     * Reads a history stored as comma separated scores.
     */
    private static ArrayList<Integer> loadScores(SharedPreferences sharedPrefs, String key) {
        // An absent key reads as "", whose split yields one empty piece; the length check below
        // drops it, so the result is an empty list.
        ArrayList<Integer> scores = new ArrayList<Integer>();
        for (String score : sharedPrefs.getString(key, "").split(",")) {
            if (score.length() > 0) {
                // Any non-numeric piece makes Integer.valueOf throw a NumberFormatException, which
                // load does not catch. For example, "40,25" becomes [40, 25].
                scores.add(Integer.valueOf(score));
            }
        }
        return scores;
    }

    /**
     * Inverse of loadScores: [40, 25] becomes "40,25" and an empty list becomes "".
     */
    private static String joinScores(ArrayList<Integer> scores) {
        StringBuilder sb = new StringBuilder();
        for (Integer score : scores) {
            // The comma goes only before the second and later items, so there is no leading or
            // trailing separator.
            sb.append(sb.length() > 0 ? "," : "").append(score);
        }
        return sb.toString();
    }

    /**
     * Every key name here must match its counterpart in save, or a saved value is never read back
     * and the default is used instead.
     */
    public final void load(SharedPreferences sharedPrefs) {
        soundEnabled = sharedPrefs.getBoolean("soundEnabled", true);
        soundMode = sharedPrefs.getInt("soundMode", 1);
        vibrationEnabled = sharedPrefs.getBoolean("vibrationEnabled", true);
        leftHanded = sharedPrefs.getBoolean("leftHanded", false);
        helpMode = sharedPrefs.getInt("helpMode", -1);

        memoPlays = sharedPrefs.getInt("memoPlays", 0);
        memoLastScore = sharedPrefs.getInt("memoLastScore", 0);
        memoMaxScore = sharedPrefs.getInt("memoMaxScore", 0);
        memoLastDate = sharedPrefs.getString("memoLastDate", "");
        memoBestDate = sharedPrefs.getString("memoBestDate", "");
        memoScores = loadScores(sharedPrefs, "memoScores");

        mathPlays = sharedPrefs.getInt("mathPlays", 0);
        mathLastScore = sharedPrefs.getInt("mathLastScore", 0);
        mathMaxScore = sharedPrefs.getInt("mathMaxScore", 0);
        mathLastDate = sharedPrefs.getString("mathLastDate", "");
        mathBestDate = sharedPrefs.getString("mathBestDate", "");
        mathScores = loadScores(sharedPrefs, "mathScores");

        addPlays = sharedPrefs.getInt("addPlays", 0);
        addLastScore = sharedPrefs.getInt("addLastScore", 0);
        addMaxScore = sharedPrefs.getInt("addMaxScore", 0);
        addLastDate = sharedPrefs.getString("addLastDate", "");
        addBestDate = sharedPrefs.getString("addBestDate", "");
        addScores = loadScores(sharedPrefs, "addScores");

        delPlays = sharedPrefs.getInt("delPlays", 0);
        delLastScore = sharedPrefs.getInt("delLastScore", 0);
        delMaxScore = sharedPrefs.getInt("delMaxScore", 0);
        delLastDate = sharedPrefs.getString("delLastDate", "");
        delBestDate = sharedPrefs.getString("delBestDate", "");
        delScores = loadScores(sharedPrefs, "delScores");

        rectPlays = sharedPrefs.getInt("rectPlays", 0);
        rectLastScore = sharedPrefs.getInt("rectLastScore", 0);
        rectMaxScore = sharedPrefs.getInt("rectMaxScore", 0);
        rectLastDate = sharedPrefs.getString("rectLastDate", "");
        rectBestDate = sharedPrefs.getString("rectBestDate", "");
        rectScores = loadScores(sharedPrefs, "rectScores");
    }

    /**
     * Writes every field under the same key names that load reads; the editor collects all the
     * puts and stores them together on commit.
     */
    public final void save(SharedPreferences sharedPrefs) {
        SharedPreferences.Editor prefsEdit = sharedPrefs.edit();
        prefsEdit.putBoolean("soundEnabled", soundEnabled);
        prefsEdit.putInt("soundMode", soundMode);
        prefsEdit.putBoolean("vibrationEnabled", vibrationEnabled);
        prefsEdit.putBoolean("leftHanded", leftHanded);
        prefsEdit.putInt("helpMode", helpMode);

        prefsEdit.putInt("memoPlays", memoPlays);
        prefsEdit.putInt("memoLastScore", memoLastScore);
        prefsEdit.putInt("memoMaxScore", memoMaxScore);
        prefsEdit.putString("memoLastDate", memoLastDate);
        prefsEdit.putString("memoBestDate", memoBestDate);
        prefsEdit.putString("memoScores", joinScores(memoScores));

        prefsEdit.putInt("mathPlays", mathPlays);
        prefsEdit.putInt("mathLastScore", mathLastScore);
        prefsEdit.putInt("mathMaxScore", mathMaxScore);
        prefsEdit.putString("mathLastDate", mathLastDate);
        prefsEdit.putString("mathBestDate", mathBestDate);
        prefsEdit.putString("mathScores", joinScores(mathScores));

        prefsEdit.putInt("addPlays", addPlays);
        prefsEdit.putInt("addLastScore", addLastScore);
        prefsEdit.putInt("addMaxScore", addMaxScore);
        prefsEdit.putString("addLastDate", addLastDate);
        prefsEdit.putString("addBestDate", addBestDate);
        prefsEdit.putString("addScores", joinScores(addScores));

        prefsEdit.putInt("delPlays", delPlays);
        prefsEdit.putInt("delLastScore", delLastScore);
        prefsEdit.putInt("delMaxScore", delMaxScore);
        prefsEdit.putString("delLastDate", delLastDate);
        prefsEdit.putString("delBestDate", delBestDate);
        prefsEdit.putString("delScores", joinScores(delScores));

        prefsEdit.putInt("rectPlays", rectPlays);
        prefsEdit.putInt("rectLastScore", rectLastScore);
        prefsEdit.putInt("rectMaxScore", rectMaxScore);
        prefsEdit.putString("rectLastDate", rectLastDate);
        prefsEdit.putString("rectBestDate", rectBestDate);
        prefsEdit.putString("rectScores", joinScores(rectScores));
        // commit writes synchronously before returning, so a load made right afterwards, for
        // example by a newly started screen, sees these values.
        prefsEdit.commit();
    }
}
