/*
 * Robolectric tests for the main screen: what appears on each start, how taps and long presses
 * launch a game or the level selector, how the selector passes its result back, and how a finished
 * game's score is booked and saved. prefs and startMain are shared with the other test classes.
 * book imitates a finished game by starting a plain Activity for a result and then delivering a
 * result that carries a score and a game type.
 */
package com.jalbemex.brainteasers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.jalbemex.ebf.views.MoveBackground;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	static SharedPreferences prefs() {
		// This is the default preference store, where the main screen keeps its settings and
		// statistics and where the tests read them back.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static MainActivity startMain() {
		// setup drives the activity through create, start and resume, so it is fully shown on
		// return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startShowsWhatsNewOnceAndRateMeOnTheTenthStart() {
		MainActivity main = startMain();
		// On start the animated background is running and sits as the frame's first child.
		assertTrue(main.background.running);
		assertSame(main.background, main.frame.getChildAt(0));
		// The background of a later start releases the sound pool of the earlier one (PlayerBase's
		// released state is 0).
		Object firstPool = ReflectionHelpers.getStaticField(MoveBackground.class, "soundPool");
		// The what's-new dialog appears on the first start, and no other activity is started.
		AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(whatsNew.isShowing());
		assertTrue(shadowOf(whatsNew).getTitle().toString().startsWith(main.getString(R.string.title_whatisnew)));
		assertNull(shadowOf(main).getNextStartedActivity());
		// The banner's load failed in the ad stand-in, so the frame keeps no room for it.
		assertEquals(0, ((android.widget.RelativeLayout.LayoutParams) main.frame.getLayoutParams()).bottomMargin);

		// Clearing the recorded dialogs lets the check below prove that starts 2 to 9 show none.
		ShadowAlertDialog.reset();
		for (int start = 2; start < 10; start++) {
			assertNull(shadowOf(startMain()).getNextStartedActivity());
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, (int) ReflectionHelpers.getField(firstPool, "mState"));
		// The tenth start opens RateMeActivity and resets the rStarts counter to 0.
		Intent rateMe = shadowOf(startMain()).getNextStartedActivity();
		assertEquals(RateMeActivity.class.getName(), rateMe.getComponent().getClassName());
		assertEquals(0, prefs().getInt("rStarts", -1));

		// With the counter one short of the threshold but rNoMore set, the next start opens
		// nothing.
		prefs().edit().putInt("rStarts", 9).putBoolean("rNoMore", true).commit();
		assertNull(shadowOf(startMain()).getNextStartedActivity());

		// A layout's attributes reach the background view.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@id/frame").build();
		assertEquals(R.id.frame, new MoveBackground(main, attrs).getId());
	}

	@Test
	public void tapStartsTheGameAndLongPressOpensTheSelectorUnlessLeftHanded() {
		MainActivity main = startMain();
		// A tap on the rectangle game's image starts RectActivity directly with request code 3 and
		// gameSpecies 0, and it stops the background.
		main.findViewById(R.id.imgLaunchRect).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RectActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(3, started.requestCode);
		assertEquals(0, started.intent.getIntExtra("gameSpecies", -1));
		assertFalse(main.background.running);

		// A long press on the subtraction statistics opens the level selector with request code 2
		// and game 5.
		main.findViewById(R.id.sttLaunchDel).performLongClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(GameSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		assertEquals(5, started.intent.getIntExtra("game", 0));

		// A cancelled result from the selector restarts the background.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(main.background.running);

		// When left-handed, the gestures swap: a tap opens the selector, and a long press starts
		// the game, here MathActivity with game 2.
		prefs().edit().putBoolean("leftHanded", true).commit();
		main = startMain();
		main.findViewById(R.id.txtLaunchMath).performClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(GameSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
		main.findViewById(R.id.txtLaunchMath).performLongClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MathActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.intent.getIntExtra("game", 0));
	}

	@Test
	public void selectorStartsTheChosenLevelAndRelaysItsResultOrMinusOneOnBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameSelectorActivity.class).putExtra("game", 1);
		// Game 1 shows both training levels 2 and 3; picking level 2 starts MemoActivity with
		// gameSpecies 2.
		GameSelectorActivity selector = Robolectric.buildActivity(GameSelectorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		TextView training2 = (TextView) selector.findViewById(R.id.btnLT2);
		assertEquals(View.VISIBLE, training2.getVisibility());
		assertEquals(View.VISIBLE, selector.findViewById(R.id.btnLT3).getVisibility());
		training2.performClick();
		ShadowActivity.IntentForResult game = shadowOf(selector).getNextStartedActivityForResult();
		assertEquals(MemoActivity.class.getName(), game.intent.getComponent().getClassName());
		assertEquals(2, game.intent.getIntExtra("gameSpecies", -1));

		// The selector finishes, passing on the game's result code and data unchanged: code 1 and
		// score 77 come back as they were sent.
		shadowOf(selector).receiveResult(game.intent, 1, new Intent().putExtra("score", 77).putExtra("gameType", 0));
		assertTrue(selector.isFinishing());
		assertEquals(1, shadowOf(selector).getResultCode());
		assertEquals(77, shadowOf(selector).getResultIntent().getIntExtra("score", 0));

		// Mixed math offers two training levels only.
		intent = new Intent(RuntimeEnvironment.getApplication(), GameSelectorActivity.class).putExtra("game", 2);
		selector = Robolectric.buildActivity(GameSelectorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertEquals(View.VISIBLE, selector.findViewById(R.id.btnLT2).getVisibility());
		assertEquals(View.INVISIBLE, selector.findViewById(R.id.btnLT3).getVisibility());
		// Back on the selector finishes with code 2 and gameType -1.
		selector.onBackPressed();
		assertEquals(2, shadowOf(selector).getResultCode());
		Intent back = shadowOf(selector).getResultIntent();
		assertEquals(-1, back.getIntExtra("gameType", 0));

		MainActivity main = startMain();
		main.findViewById(R.id.txtLaunchMath).performLongClick();
		// Feeding that back to main shows the cancel text and books no play, so the stored math
		// play count stays 0.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 2, back);
		assertEquals(main.getString(R.string.cancel_selector), ((TextView) main.findViewById(R.id.txtScore)).getText().toString());
		assertEquals(0, prefs().getInt("mathPlays", -1));
	}

	/**
	 * The result code reuses requestCode, so a call such as book(main, 1, 0, 40) returns code 1
	 * with score 40 and gameType 0.
	 */
	static void book(MainActivity main, int requestCode, int gameType, int score) {
		Intent game = new Intent(main, Activity.class);
		main.startActivityForResult(game, requestCode);
		shadowOf(main).receiveResult(game, requestCode, new Intent().putExtra("score", score).putExtra("gameType", gameType));
	}

	@Test
	public void bookingKeepsTheStrictlyHigherBestPerGameAndSavesIt() {
		MainActivity main = startMain();
		// Today's date in the same pattern the settings use for stored dates.
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The first memo score of 40 beats the stored best of 0, so it is shown as the last score
		// and ScoreActivity opens.
		book(main, 1, 0, 40);
		assertEquals(main.getString(R.string.last_mem_score) + " 40", ((TextView) main.findViewById(R.id.txtScore)).getText().toString());
		assertEquals(ScoreActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// An earlier best date is set both in the store and in memory, so the test can show that a
		// tie leaves it unchanged.
		prefs().edit().putString("memoBestDate", "01/02/2020").commit();
		main.gameStats.memoBestDate = "01/02/2020";
		book(main, 1, 0, 40);
		// a tie opens no score screen: the last started activity is the game itself
		assertEquals(Activity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// gameType 4 is booked under addition and gameType 7 under subtraction, through request
		// code 2, the selector's.
		book(main, 2, 4, 15);
		book(main, 2, 7, 25);

		// A fresh start reloads everything from the store, which proves the bookings were saved:
		// memo has two plays with history [40, 40], and the tie kept the earlier best date.
		main = startMain();
		GameSettings stats = main.gameStats;
		assertEquals(2, stats.memoPlays);
		assertEquals(40, stats.memoMaxScore);
		assertEquals("01/02/2020", stats.memoBestDate);
		assertEquals(today, stats.memoLastDate);
		assertEquals(java.util.Arrays.asList(40, 40), stats.memoScores);
		assertEquals(1, stats.addPlays);
		assertEquals(15, stats.addMaxScore);
		assertEquals(25, stats.delMaxScore);
		assertEquals(0, stats.mathPlays);
		assertEquals(0, stats.rectPlays);
		// The statistics label shows the best score with its date rewritten with an abbreviated
		// month name.
		assertEquals(String.format(main.getString(R.string.stats_max), 40, "01 Feb 2020"),
				((TextView) main.findViewById(R.id.sttLaunchMem)).getText().toString());
		assertEquals(main.getString(R.string.stats_no_res), ((TextView) main.findViewById(R.id.sttLaunchMath)).getText().toString());

		// A cancelled result shows the break message and books nothing, which leaves the rect
		// history empty but not null.
		Intent game = new Intent(main, Activity.class);
		main.startActivityForResult(game, 3);
		shadowOf(main).receiveResult(game, Activity.RESULT_CANCELED, null);
		assertEquals(main.getString(R.string.last_break), ((TextView) main.findViewById(R.id.txtScore)).getText().toString());
		assertNotNull(main.gameStats.rectScores);
		assertTrue(main.gameStats.rectScores.isEmpty());
	}
}
