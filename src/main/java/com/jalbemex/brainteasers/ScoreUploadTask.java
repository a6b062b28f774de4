/*
 * Uploads the player's best scores in the background: it checks the alias typed in the form,
 * registers the player when no user id is stored, sends profile changes for a known id, then sends
 * max scores for one game or for games 1 to 5. The result is a string resource id, 0 for success,
 * which onPostExecute shows in a message dialog; the profile lives in the activity's scoreStore
 * and is saved whenever the server confirms it.
 */
package com.jalbemex.brainteasers;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.jalbemex.ebf.util.AppUtils;

import java.net.URLEncoder;

final class ScoreUploadTask extends AsyncTask {

    final ScoreActivity activity;
    private final int gameId;

    ScoreUploadTask(ScoreActivity activity, int gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    /**
     * Returns 0 on success, otherwise a string resource id; errorResId starts at the generic error
     * so failures without a specific cause report that.
     */
    private Integer upload() {
        boolean error = false;
        int errorResId = R.string.unexpected_error;
        if (!AppUtils.isNetworkAvailable(activity)) {
            errorResId = R.string.no_internet;
            error = true;
        } else {
            try {
                String alias = ((EditText) activity.findViewById(R.id.alias)).getText().toString().trim();
                if (alias.length() == 0) {
                    // A blank alias stops here, before any network request.
                    return R.string.invalid_alias;
                } else {
                    String age = ((EditText) activity.findViewById(R.id.age)).getText().toString().trim();
                    // -1 stands for an age left blank or not a whole number; it is then left out
                    // of the registration URL but still compared against the stored age.
                    int intAge = -1;
                    if (age.length() > 0) {
                        try {
                            intAge = Integer.parseInt(age);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // No stored id means the player is not registered: cmd=1 asks for an id, and
                    // the reply must split on colons into exactly two parts, e.g. 0:42 gives user
                    // id 42.
                    if (activity.scoreStore.userId == -1) {
                        String url = "https://www.scores.example/wp-content/plugins/top-scores/send_score.php?cmd=1&uname=" + URLEncoder.encode(alias, "utf-8");
                        if (intAge != -1) {
                            url = url + "&age=" + intAge;
                        }
                        if (activity.gender != -1) {
                            url = url + "&gender=" + activity.gender;
                        }
                        String[] result = AppUtils.fetchUrl(url).split(":");
                        if (result.length != 2) {
                            return R.string.unexpected_error;
                        }
                        // Status 0 is success; finally stores and saves the profile even if the id
                        // part fails to parse, which leaves userId at -1 and reports the generic
                        // error.
                        if (result[0].equals("0")) {
                            try {
                                activity.scoreStore.userId = Integer.parseInt(result[1]);
                                error = false;
                            } catch (NumberFormatException e2) {
                                e2.printStackTrace();
                                error = true;
                            } finally {
                                activity.scoreStore.age = intAge;
                                activity.scoreStore.alias = alias;
                                activity.scoreStore.gender = activity.gender;
                                activity.scoreStore.save(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()));
                            }
                        } else if (result[0].equals("2")) {
                            errorResId = R.string.alias_not_unique;
                            error = true;
                        } else {
                            error = true;
                        }
                    }
                    // Also reached right after registration, but then the stored profile equals
                    // the form values, so hasUpdate stays false and no update is sent.
                    if (activity.scoreStore.userId != -1) {
                        // cmd=2 carries only the fields that differ from the stored profile; a
                        // reply with status 6 makes the form values the new stored profile.
                        String updateUrl = "https://www.scores.example/wp-content/plugins/top-scores/send_score.php?cmd=2&id=" + activity.scoreStore.userId;
                        boolean hasUpdate = false;
                        if (!activity.scoreStore.alias.equals(alias)) {
                            updateUrl = updateUrl + "&name=" + URLEncoder.encode(alias, "utf-8");
                            hasUpdate = true;
                        }
                        if (activity.scoreStore.age != intAge) {
                            updateUrl = updateUrl + "&age=" + intAge;
                            hasUpdate = true;
                        }
                        if (activity.scoreStore.gender != activity.gender) {
                            updateUrl = updateUrl + "&gender=" + activity.gender;
                            hasUpdate = true;
                        }
                        if (hasUpdate) {
                            String[] addResult = AppUtils.fetchUrl(updateUrl).split(":");
                            if (addResult.length != 2) {
                                return R.string.unexpected_error;
                            }
                            if (addResult[0].equals("6")) {
                                activity.scoreStore.age = intAge;
                                activity.scoreStore.alias = alias;
                                activity.scoreStore.gender = activity.gender;
                                activity.scoreStore.save(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()));
                            } else {
                                error = true;
                            }
                        }
                    }
                    // Scores go out only if registration and any profile update succeeded.
                    if (!error) {
                        // A positive gameId uploads that game's max score alone; zero or less
                        // uploads games 1 to 5.
                        if (gameId > 0) {
                            error = error || hasError("https://www.scores.example/wp-content/plugins/top-scores/send_score.php?cmd=3&uname_id=" + activity.scoreStore.userId + "&game_id=" + gameId + "&score=" + activity.getMaxScore(gameId));
                        } else {
                            // every game's score is sent, even after a failed one
                            for (int i = 1; i < 6; i++) {
                                error = error | hasError("https://www.scores.example/wp-content/plugins/top-scores/send_score.php?cmd=3&uname_id=" + activity.scoreStore.userId + "&game_id=" + i + "&score=" + activity.getMaxScore(i));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception marks failure and is reported through errorResId, which still
                // holds the generic error here.
                error = true;
                e.printStackTrace();
            }
        }
        if (!error) {
            return 0;
        }
        return errorResId;
    }

    /**
     * A score request counts as accepted only when the reply splits into exactly two
     * colon-separated parts and the first is 4, e.g. 4:1; anything else is an error.
     */
    private static boolean hasError(String url) {
        String[] addResult = AppUtils.fetchUrl(url).split(":");
        if (addResult.length != 2 || !addResult[0].equals("4")) {
            return true;
        }
        return false;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return upload();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Back on the UI thread: 0 shows the success message, any other value is passed on as the
        // message resource id.
        Integer res = (Integer) result;
        if (res.intValue() == 0) {
            ScoreActivity.showMessageDialog(activity, R.string.score_uploaded);
        } else {
            ScoreActivity.showMessageDialog(activity, res);
        }
    }
}
