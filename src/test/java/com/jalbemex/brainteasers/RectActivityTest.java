/*
 * Tests the rectangles game. start builds RectActivity, seeds its random so the grid is
 * reproducible, and dismisses the start dialog. touch converts grid cells into pixel taps on the
 * panel. findRect looks for a rectangle whose four corners do or do not share a colour, so the
 * tests pick right or wrong moves from whatever grid the seed produced. The last test calls
 * RectPanel's surface callbacks directly and checks that its draw thread ends.
 */
package com.jalbemex.brainteasers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbemex.ebf.views.RectPanel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RectActivityTest {

	/**
	 * Holds the controller of the activity that start built, so each test can end that activity's
	 * lifecycle.
	 */
	ActivityController<RectActivity> controller;

	RectActivity start(Intent intent) {
		controller = Robolectric.buildActivity(RectActivity.class, intent).setup();
		// a fixed seed makes the grid, and so each test, the same on every run
		controller.get().random.setSeed(7);
		controller.get().startDialog.findViewById(R.id.dialogButton).performClick();
		// Runs what the dialog click posted, so the game is already running when start returns.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Taps the middle of cell [x][y] of the panel. */
	static void touch(RectActivity game, int x, int y) {
		// The width is divided by rows and the height by cols, because the grid's first index runs
		// across the width. Each cell size is truncated to an int before scaling, so with cellW
		// 50.7 a tap on cell 3 lands at 3.5 × 50 = 175.
		float cellW = (game.panel.getWidth() - 2 * game.panel.cellPadding) / game.rows;
		float cellH = (game.panel.getHeight() - 2 * game.panel.cellPadding) / game.cols;
		long now = SystemClock.uptimeMillis();
		// A DOWN followed by an UP at the same point and time makes one complete tap.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			game.panel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (x + 0.5f) * (int) cellW, (y + 0.5f) * (int) cellH, 0));
		}
	}

	/** The first rectangle {x1, y1, x2, y2} whose corners are (same) or are not (!same) one colour. */
	static int[] findRect(int[][] grid, boolean same) {
		// Because x2 > x1 and y2 > y1, the result is always a top-left/bottom-right corner pair
		// with a nonzero span. The fixed loop order makes the result the same for the same grid.
		for (int x1 = 0; x1 < grid.length; x1++) for (int y1 = 0; y1 < grid[0].length; y1++)
			for (int x2 = x1 + 1; x2 < grid.length; x2++) for (int y2 = y1 + 1; y2 < grid[0].length; y2++) {
				int c = grid[x1][y1];
				if (same == (grid[x2][y1] == c && grid[x1][y2] == c && grid[x2][y2] == c)) {
					return new int[] {x1, y1, x2, y2};
				}
			}
		// Fails the test when the grid has no rectangle of the requested kind.
		throw new AssertionError("no such rectangle");
	}

	@Test
	public void oneColourRectangleScoresAndIsRefilled() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.txtLaunchRect).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		RectActivity game = start(intent);
		assertTrue(game.gameRunning);
		// The grid is 8 by 11, and the panel is the first child of rect_main.
		assertEquals(8, game.grid.length);
		assertEquals(11, game.grid[0].length);
		assertSame(game.panel, ((ViewGroup) game.findViewById(R.id.rect_main)).getChildAt(0));
		assertFalse(game.timerThread.paused);

		int[] r = findRect(game.grid, true);
		int[][] before = new int[8][];
		// Copies each column before the move so that the cells the refill changes can be found
		// afterwards.
		for (int x = 0; x < 8; x++) before[x] = game.grid[x].clone();
		// Tapping two opposite corners selects all four corners.
		touch(game, r[0], r[1]);
		touch(game, r[2], r[3]);
		assertEquals(4, game.selection.pointCount());
		// The points are 5 × (x span × y span + bonus), where the spans are index differences:
		// with corners (1,2) and (4,5) and a bonus of 0 this gives 5 × (3 × 3) = 45.
		int points = 5 * ((r[2] - r[0]) * (r[3] - r[1]) + game.bonus);
		TextView increment = game.getWindow().findViewById(R.id.score_inc);
		assertEquals("+" + points, increment.getText().toString());

		// After 200 ms the points reach the score and the toast; after 500 ms more the selection
		// is cleared, level is 2 and score_inc is reset to "+?".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(points, game.score);
		assertEquals("+" + points, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, game.selection.pointCount());
		assertEquals(2, game.level);
		assertEquals("+?", increment.getText().toString());
		// Each changed cell must lie inside the rectangle, edges included, and at least one cell
		// must change; a cell inside may keep its colour if it is refilled with the same one.
		int inside = 0;
		for (int x = 0; x < 8; x++) for (int y = 0; y < 11; y++) {
			boolean in = x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3];
			if (before[x][y] != game.grid[x][y]) {
				assertTrue(in);
				inside++;
			}
		}
		assertNotEquals(0, inside);

		game.updateTimer(60);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Result code 3 comes from this game, and MainActivity stores its points as rectLastScore.
		assertEquals(3, shadowOf(game).getResultCode());
		shadowOf(main).receiveResult(intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		assertEquals(points, main.gameStats.rectLastScore);
		controller.pause().stop().destroy();
	}

	@Test
	public void wrongMovesCostMoreEachTimeAndClearTheSelection() {
		RectActivity game = start(new Intent().putExtra("gameSpecies", 0));
		game.score = 35;
		// two corners on one row, then a corner off both their columns
		touch(game, 0, 0);
		touch(game, 3, 0);
		touch(game, 5, 4);
		// The first wrong move costs 10 points and clears the selection.
		assertEquals(25, game.score);
		assertEquals(0, game.selection.pointCount());
		// four corners of mixed colours
		int[] r = findRect(game.grid, false);
		touch(game, r[0], r[1]);
		touch(game, r[2], r[3]);
		// A mixed-colour rectangle is the second mistake and costs 20 points, taking 25 down to 5.
		assertEquals(5, game.score);
		assertEquals(0, game.selection.pointCount());
		touch(game, 0, 0);
		touch(game, 3, 0);
		touch(game, 5, 4);
		// The third mistake takes the score to 0, not below it.
		assertEquals(0, game.score);
		controller.pause().stop().destroy();
	}

	static boolean drawThreadAlive() {
		// Looks for the draw thread by its class's simple name among all live threads.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals("DrawThread"));
	}

	@Test
	public void destroyingTheSurfaceEndsTheDrawThread() throws Exception {
		RectPanel panel = new RectPanel(RuntimeEnvironment.getApplication());
		// Calls surfaceCreated directly on a new panel, without any layout, and that alone starts
		// the draw thread.
		panel.surfaceCreated(panel.getHolder());
		assertTrue(drawThreadAlive());
		// surfaceDestroyed runs on a daemon thread, so if it blocks the test gives up after 5 s
		// and the blocked thread cannot keep the JVM alive.
		Thread destroy = new Thread(() -> panel.surfaceDestroyed(panel.getHolder()));
		destroy.setDaemon(true);
		destroy.start();
		destroy.join(5000);
		assertFalse("surfaceDestroyed hangs in join", destroy.isAlive());
		assertFalse(drawThreadAlive());
	}
}
