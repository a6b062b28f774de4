/*
 * Handles taps on the memo cards, where nextNumber is the next value the player must tap. A
 * correct tap scores and reveals the card, and tapping the last number completes the level. A
 * wrong higher number costs points and locks the board. Both endings adjust level and pairCount
 * and then schedule a chain of delayed runnables that clears the board and starts the next round.
 * A card below nextNumber falls through both branches and is ignored.
 */
package com.jalbemex.brainteasers;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbemex.ebf.model.IntTriple;
import com.jalbemex.ebf.util.AppUtils;

/**
 * Handles taps on number cards. The activity's nextNumber is the number expected next, from 1.
 */
final class MemoCardClickListener implements View.OnClickListener {
	private final RelativeLayout layout;

	final MemoActivity activity;

	MemoCardClickListener(MemoActivity a, RelativeLayout layout) {
		this.activity = a;
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.gameRunning || !(v.getTag() instanceof IntTriple)) {
			return;
		}
		IntTriple card = (IntTriple) v.getTag();

		// A correct tap adds three times the card's number, so tapping 4 adds 12.
		if (activity.nextNumber == card.first) {
			activity.score += activity.nextNumber * 3;
			activity.updateScoreText();
			if (activity.settings.vibrationEnabled) {
				AppUtils.vibrate(0, activity.getApplicationContext());
			}
			// The cards run from 1 to pairCount + 2, so with pairCount 3, tapping 5 completes the
			// level.
			if (activity.nextNumber == activity.pairCount + 2) { // level complete
				activity.gameRunning = false;
				activity.lockBoard();
				((TextView) v).setText(String.valueOf(card.first));
				// The completion bonus is 25 per pair, so pairCount 3 adds 75.
				activity.score += activity.pairCount * 25;
				activity.updateScoreText();
				if (activity.gameSpecies == 0) {
					// Balance mode: after two completed levels the pair count grows, up to the 14
					// pairs (16 cards) that fill the 4x4 board, and the counters reset.
					activity.level--;
					if (activity.level == 0) {
						activity.moves = 0;
						activity.level = 2;
						if (activity.pairCount < 14) {
							activity.pairCount++;
						}
					}
				} else {
					activity.setPairsByLevel();
				}
				// Counting starts again from 1 for the next round.
				activity.nextNumber = 1;
				((TextView) v).setText(String.valueOf(card.first));
				activity.resetRoundState();
				activity.showLevelComplete();
				// After 1 s the board is cleared, and 1 s after that the next round starts.
				new Handler().postDelayed(new MemoFlipBackRunnable(this, layout), 1000);
			} else { // correct number
				((TextView) v).setText(String.valueOf(card.first));
				activity.playTone();
				activity.nextNumber++;
			}
		} else if (activity.nextNumber < card.first) {
			activity.moves++;
			activity.mistakes++;
			// Each mistake costs more than the last: the first takes 10 and the second 20. The
			// score is then clamped at 0.
			activity.score += activity.mistakes * -10; // wrong answer
			if (activity.score < 0) {
				activity.score = 0;
			}
			activity.updateScoreText();
			if (activity.settings.vibrationEnabled) {
				AppUtils.vibrate(1, activity.getApplicationContext());
			}
			activity.gameRunning = false;
			activity.lockBoard();
			((TextView) v).setText(String.valueOf(card.first));

			if (activity.gameSpecies == 0) {
				// In balance mode the first mistake since the counters were reset adds one more
				// level to complete. The second mistake resets the counters and removes a pair,
				// keeping at least 1.
				if (activity.moves == 1) {
					activity.level++;
				} else { // another mistake
					activity.moves = 0;
					activity.level = 2;
					if (activity.pairCount > 1) {
						activity.pairCount--;
					}
				}
			} else {
				activity.setPairsByLevel();
			}

			// The next round is again expected to begin with card 1.
			activity.nextNumber = 1; // restarts counting

			activity.flipAllCards();

			// The wrong-answer chain also waits 1 s, clears the board and starts a new round.
			new Handler().postDelayed(new MemoFlipBackWrongRunnable(this, layout), 1000);
		}

	}
}
