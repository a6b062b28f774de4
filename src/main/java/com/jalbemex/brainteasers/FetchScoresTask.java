/*
 * Fetches the user's remote scores in the background and shows them on the main activity's game
 * labels. doInBackground makes one request per game id from 1 to 5 and joins the answers with
 * colons. onPostExecute then runs on the UI thread, splits that string and updates the five rank
 * texts.
 */
package com.jalbemex.brainteasers;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalbemex.ebf.util.AppUtils;

final class FetchScoresTask extends AsyncTask {

	final MainActivity activity;

	FetchScoresTask(MainActivity a) {
		this.activity = a;
	}

	private String fetchScores() {
		String scores = "";
		// With no user id (-1) or no network, the empty string is returned and onPostExecute
		// leaves the labels unchanged.
		if (activity.scoreStore.userId != -1 &&
				AppUtils.isNetworkAvailable(activity)) {
			scores = fetchScoresFromRemote();
		}
		return scores;
	}

	private String fetchScoresFromRemote() {
		String scores = "";
		for (int i = 1; i < 6; i++) {
			try {
				String scoreString = AppUtils.fetchUrl("https://www.scores.example/wp-content/plugins/top-scores/send_score.php?cmd=6&id=" +
						activity.scoreStore.userId + "&g_id=" + i);
				String score = "";
				String[] split = scoreString.split(":");
				// Only a reply of the form "8:value" counts as a score. Any other reply adds an
				// empty part, so the positions of the other games stay intact.
				if (split.length == 2 && split[0].equals("8")) {
					score = split[1];
				}
				// The colon is added after ids 1 to 4 only, so the string can look like
				// "12::5::3".
				scores += score + (i < 5 ? ":" : "");
			} catch (Exception e) {
				e.printStackTrace();
				// A failed request stops the loop early. The result then has fewer than five
				// parts, so onPostExecute ignores it; for example, "a:b:" splits into three parts.
				break;
			}
		}
		return scores;
	}

	@Override
	protected final Object doInBackground(Object... input) {
		return fetchScores();
	}

	@Override
	protected final void onPostExecute(Object output) {
		String scoresString = (String) output;
		if (!TextUtils.isEmpty(scoresString)) {
			// The limit -1 keeps trailing empty parts, so a game without a score keeps its label.
			String[] scores = scoresString.split(":", -1);
			if (scores.length == 5) {
				// Part index i holds game id i + 1, so the third part (id 3) goes to rectangles
				// and the fourth and fifth go to add and subtract.
				activity.setRankText(activity.txtLaunchMem, R.string.sequence, scores[0]);
				activity.setRankText(activity.txtLaunchMath, R.string.math, scores[1]);
				activity.setRankText(activity.txtLaunchAdd, R.string.addg, scores[3]);
				activity.setRankText(activity.txtLaunchDel, R.string.subg, scores[4]);
				activity.setRankText(activity.txtLaunchRect, R.string.rectangles, scores[2]);
			}
		}
	}
}
