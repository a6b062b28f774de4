/*
 * Robolectric tests that play MathActivity through the main screen's launchers. start taps a
 * launcher, builds the game from the intent the main screen started and taps the start dialog's
 * button. type presses keypad keys, looked up by their tags, and waits for the delayed answer
 * check, while worth and toastText read the points on offer and the latest feedback. Game results
 * can be passed back to the same main instance to check how they are booked.
 */
package com.jalbemex.brainteasers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathActivityTest {

	/**
	 * JUnit creates a new instance for each test, so every test gets a fresh main screen.
	 */
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	Intent intent;
	ActivityController<MathActivity> controller;

	/** Taps a launcher on the main screen, then the start dialog's button. */
	MathActivity start(int launcher) {
		main.findViewById(launcher).performClick();
		intent = shadowOf(main).getNextStartedActivityForResult().intent;
		controller = Robolectric.buildActivity(MathActivity.class, intent).setup();
		controller.get().startDialog.findViewById(R.id.dialogButton).performClick();
		return controller.get();
	}

	/** Taps the keys ('<' is backspace) and lets the 0.5 s answer check run. */
	static void type(MathActivity game, String keys) throws InterruptedException {
		View keypad = game.findViewById(R.id.layoutMath);
		for (char key : keys.toCharArray()) {
			// A key is found by its tag: the digit's int value, or -1 for '<'.
			keypad.findViewWithTag(key == '<' ? -1 : key - '0').performClick();
		}
		// A real 700 ms wait lets the 0.5 s check come due; idle then runs what it posted to the
		// main looper.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String worth(MathActivity game) {
		return ((TextView) game.getWindow().findViewById(R.id.score_inc)).getText().toString();
	}

	static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void mixedRightAnswersScoreAndGoThroughTheOperations() throws Exception {
		MathActivity game = start(R.id.txtLaunchMath);
		assertEquals(11, ((ViewGroup) game.findViewById(R.id.layoutMath)).getChildCount());
		assertFalse(game.timerThread.paused);
		// +, -, *, / twice at level 1, then + at level 2 (balance mode, two answered rounds)
		int score = 0;
		// Score accumulates: after the first four answers it is 50+60+70+80 = 260, and after all
		// nine it is 620.
		for (int points : new int[] {50, 60, 70, 80, 50, 60, 70, 80, 100}) {
			assertEquals("+" + points, worth(game));
			String answer = game.question.getAnswer();
			// a wrong second digit, taken back with the backspace key
			type(game, answer.charAt(0) + "9<" + answer.substring(1));
			score += points;
			assertEquals(score, game.score);
			assertEquals("+" + points, toastText());
		}
		controller.pause().stop().destroy();
	}

	@Test
	public void additionAndSubtractionAreBookedUnderTheirGames() throws Exception {
		int[][] games = {{R.id.txtLaunchAdd, 4}, {R.id.txtLaunchDel, 5}};
		for (int[] launcher : games) {
			MathActivity game = start(launcher[0]);
			assertEquals(View.VISIBLE, game.findViewById(R.id.mathOp2).getVisibility());
			// Addition and subtraction games show a second operand and start at +60.
			assertEquals("+60", worth(game));
			type(game, game.question.getAnswer());
			assertEquals(60, game.score);

			// Calling updateTimer(60) ends the round; the end dialog's neutral button returns code
			// 2 with gameType 4 or 5, which is passed on to main.
			game.updateTimer(60);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			assertEquals(2, shadowOf(game).getResultCode());
			assertEquals(launcher[1], shadowOf(game).getResultIntent().getIntExtra("gameType", 0));
			shadowOf(main).receiveResult(intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
			controller.pause().stop().destroy();
		}
		// Each result is booked only under its own game, so the mixed math count stays 0.
		assertEquals(60, main.gameStats.addLastScore);
		assertEquals(60, main.gameStats.delLastScore);
		assertEquals(0, main.gameStats.mathPlays);
	}

	@Test
	public void wrongAnswersCostMoreEachTimeAndRepeatTheOperation() throws Exception {
		MathActivity game = start(R.id.txtLaunchMath);
		type(game, game.question.getAnswer());
		assertEquals(50, game.score);
		// Wrong answers take the score from 50 to 40, then 20, then 0, and the question on offer
		// stays at +60.
		for (int expected : new int[] {40, 20, 0}) {
			String answer = game.question.getAnswer();
			int last = answer.length() - 1;
			// Adding one to the last digit, mod 10, always gives a wrong answer: "17" becomes
			// "18", and "9" becomes "0".
			type(game, answer.substring(0, last) + (answer.charAt(last) - '0' + 1) % 10);
			assertEquals(expected, game.score);
			assertEquals("\u2717", toastText());
			assertEquals("+60", worth(game));
		}
		controller.pause().stop().destroy();
	}
}
