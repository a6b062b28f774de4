/*
 * Keeps the score-upload profile of user id, alias, age and gender in SharedPreferences under the
 * TS_ keys. Load yields -1 for userId, age and gender when their keys are absent; save writes all
 * four fields and commits synchronously.
 */
package com.jalbemex.brainteasers;

import android.content.SharedPreferences;

public final class ScorePrefs {

    public String alias;
    public int age;
    public int gender;
    public int userId;

    final void load(SharedPreferences sharedPrefs) {
        userId = sharedPrefs.getInt("TS_USER_ID", -1);
        alias = sharedPrefs.getString("TS_ALIAS", "");
        age = sharedPrefs.getInt("TS_AGE", -1);
        gender = sharedPrefs.getInt("TS_GENDER", -1);
    }

    final void save(SharedPreferences sharedPrefs) {
        SharedPreferences.Editor prefsEdit = sharedPrefs.edit();
        prefsEdit.putString("TS_ALIAS", alias);
        prefsEdit.putInt("TS_USER_ID", userId);
        prefsEdit.putInt("TS_AGE", age);
        prefsEdit.putInt("TS_GENDER", gender);
        prefsEdit.commit();
    }
}
