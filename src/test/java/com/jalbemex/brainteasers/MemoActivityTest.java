/*
 * Drives the memory game in Robolectric, either launched from MainActivity's launcher text or
 * built directly with gameSpecies 0. Each test dismisses the start dialog, then calls memorise to
 * wait for the cards to be hidden before tapping them. Time only moves when the test calls idle on
 * the paused main looper, so clearing and redealing the board are stepped through explicitly.
 * Score, level and pair count are fields that the tests read or preset on the activity. Every test
 * ends by driving its controller through pause, stop and destroy.
 */
package com.jalbemex.brainteasers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbemex.ebf.model.IntTriple;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoActivityTest {

	/**
	 * Advances the main looper's clock by millis and runs every message due by then; idle(0) runs
	 * only the messages that are already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static String toastText() {
		// Reads the text view inside the latest toast's custom layout, so a toast must have been
		// shown before this is called.
		return text(ShadowToast.getLatestToast().getView().findViewById(R.id.text));
	}

	/** Waits out the memorising time (three tones), then returns the hidden cards in number order. */
	static TextView[] memorise(MemoActivity game) throws InterruptedException {
		// Joining the timer thread blocks until the memorising period ends; idle(0) then runs what
		// was posted to the main looper, after which every card must be blank.
		game.timer.join();
		idle(0);
		RelativeLayout board = game.findViewById(R.id.layoutMem);
		TextView[] cards = new TextView[board.getChildCount()];
		for (int n = 0; n < cards.length; n++) {
			TextView card = (TextView) board.getChildAt(n);
			// The tag's first value counts from 1, so card number 1 goes to index 0 and the array
			// is in tapping order whatever the child order is.
			cards[((IntTriple) card.getTag()).first - 1] = card;
			assertEquals("", text(card));
		}
		return cards;
	}

	@Test
	public void cardsTappedInOrderScoreAndStartTheNextRound() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.txtLaunchMem).performClick();
		// The launcher starts the game for a result; the same intent is reused to build the game
		// and later to return its result to main.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(0, intent.getIntExtra("gameSpecies", -1));
		ActivityController<MemoActivity> controller = Robolectric.buildActivity(MemoActivity.class, intent).setup();
		MemoActivity game = controller.get();
		assertTrue(game.startDialog.isShowing());
		assertTrue(text(game.startDialog.findViewById(R.id.help_text)).startsWith("Memory"));
		game.startDialog.findViewById(R.id.dialogButton).performClick();
		assertFalse(game.startDialog.isShowing());

		// Before memorising, each card shows its own number, and the distinct "second,third" keys
		// prove that the three cards sit on three different squares.
		RelativeLayout board = game.findViewById(R.id.layoutMem);
		Set<String> squares = new HashSet<>();
		for (int n = 0; n < board.getChildCount(); n++) {
			IntTriple card = (IntTriple) board.getChildAt(n).getTag();
			squares.add(card.second + "," + card.third);
			assertEquals(String.valueOf(card.first), text(board.getChildAt(n)));
		}
		assertEquals(3, squares.size());
		// Round 1 is announced by a toast, and score_inc shows the +25 that the round is worth.
		assertEquals(game.getString(R.string.btnMem) + " 1", toastText());
		assertEquals("+25", text(game.getWindow().findViewById(R.id.score_inc)));

		TextView[] cards = memorise(game);
		assertFalse(game.timerThread.paused);
		// These assertions pin the scoring: two correct taps give 9, and the third, which ends the
		// round, brings the score to 43 and shows the +25 toast.
		cards[0].performClick();
		cards[1].performClick();
		assertEquals(9, game.score);
		cards[2].performClick();
		assertEquals(43, game.score);
		assertEquals("+25", toastText());
		// One second after the round ends the board is emptied, and one second later three new
		// cards are dealt.
		idle(1000);
		assertEquals(0, board.getChildCount());
		idle(1000);
		assertEquals(3, board.getChildCount());

		// updateTimer(60) forces time-up at once, and the dialog's message carries the final
		// score.
		game.updateTimer(60);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.time_up) + " 43", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertTrue(game.isFinishing());
		// Result code 1 is handed back through receiveResult, and MainActivity stores 43 as
		// memoLastScore.
		assertEquals(1, shadowOf(game).getResultCode());
		shadowOf(main).receiveResult(intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		assertEquals(43, main.gameStats.memoLastScore);
		controller.pause().stop().destroy();
	}

	@Test
	public void mistakesCostMoreEachTimeRevealTheCardsAndRestartTheRound() throws Exception {
		ActivityController<MemoActivity> controller = Robolectric.buildActivity(MemoActivity.class,
				new Intent().putExtra("gameSpecies", 0)).setup();
		MemoActivity game = controller.get();
		game.startDialog.findViewById(R.id.dialogButton).performClick();
		RelativeLayout board = game.findViewById(R.id.layoutMem);
		// Starting from 45, each mistake costs more than the one before: 45 to 35 costs 10, 35 to
		// 15 costs 20, and the third mistake leaves 0 rather than a negative score.
		game.score = 45;
		for (int expected : new int[] {35, 15, 0}) {
			TextView[] cards = memorise(game);
			// Tapping card 2 first is a mistake; afterwards every card shows its number again, and
			// the board is cleared and redealt with three cards.
			cards[1].performClick();
			assertEquals(expected, game.score);
			for (int n = 0; n < cards.length; n++) {
				assertEquals(String.valueOf(n + 1), text(cards[n]));
			}
			idle(1000);
			assertEquals(0, board.getChildCount());
			idle(1000);
			assertEquals(3, board.getChildCount());
		}
		controller.pause().stop().destroy();
	}

	@Test
	public void balanceModeStopsAddingPairsWhenTheBoardIsFull() throws Exception {
		ActivityController<MemoActivity> controller = Robolectric.buildActivity(MemoActivity.class,
				new Intent().putExtra("gameSpecies", 0)).setup();
		MemoActivity game = controller.get();
		// These are set before the start dialog closes, so the first round is dealt with them.
		// After a correct round pairCount stays at 14 and the next deal holds 16 cards.
		game.pairCount = 14;
		game.level = 1;
		game.startDialog.findViewById(R.id.dialogButton).performClick();
		for (TextView card : memorise(game)) {
			card.performClick();
		}
		assertEquals(14, game.pairCount);
		// The first idle clears the board and the second redeals it, as in the first test.
		idle(1000);
		idle(1000);
		assertEquals(16, ((RelativeLayout) game.findViewById(R.id.layoutMem)).getChildCount());
		controller.pause().stop().destroy();
	}
}
