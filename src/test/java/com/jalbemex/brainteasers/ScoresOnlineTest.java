/*
 * Tests score upload and ranking against ScoreServer, started on a local port before each test.
 * The proxy properties send HTTP and HTTPS traffic to that server, and the default SSL socket
 * factory is replaced by the server's client sockets; after each test both are restored and the
 * server is stopped. Uploads and launcher title updates finish later on the main looper, so await
 * idles it until a condition holds. The default shared preferences keep the registered user id,
 * alias, age, gender and best scores, which the tests read and seed.
 */
package com.jalbemex.brainteasers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.ebf.util.AppUtils;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import scores.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class ScoresOnlineTest {

	/**
	 * The base of every direct request; the proxy settings route it to the local server.
	 */
	static final String URL = "https://www.scores.example/wp-content/plugins/top-scores/send_score.php?";
	ScoreServer server;
	/**
	 * Saved so that stopServer can put the default factory back after the test.
	 */
	SSLSocketFactory sockets = HttpsURLConnection.getDefaultSSLSocketFactory();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick a free port, which is read back through port().
		server = ScoreServer.start(0);
		// Plain HTTP reaches the stand-in too, which refuses it: scores go through TLS alone.
		for (String scheme : new String[] {"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
		}
		// Every HttpsURLConnection opened during the test uses the server's client sockets.
		HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSockets());
	}

	@After
	public void stopServer() {
		for (String scheme : new String[] {"http", "https"}) {
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(sockets);
		server.stop();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Checks the condition, idles the main looper and sleeps 20 ms, for at most about 10 s;
		// the final assert fails with "timed out" if the condition never held.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Taps Send and returns the message that the upload shows. */
	static String send(ScoreActivity screen) throws InterruptedException {
		// Captures the current latest dialog so await waits for a new one and not for a message
		// shown earlier.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(R.id.btnSend).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void newBestRegistersAndSendsIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A memory result of 7 counts as a new best, so main starts ScoreActivity with request
		// code 10 and gameId 1.
		main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("score", 7));
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(10, started.requestCode);
		assertEquals(1, started.intent.getIntExtra("gameId", 0));

		ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class, started.intent).setup().get();
		assertEquals("New best score: 7", text(screen, R.id.title));
		((EditText) screen.findViewById(R.id.alias)).setText("ann");
		((EditText) screen.findViewById(R.id.age)).setText("30");
		// One tap on the gender icon selects Male and shows the male icon.
		screen.findViewById(R.id.gender).performClick();
		assertEquals("Male", text(screen, R.id.genderDet));
		assertEquals(R.drawable.male48, shadowOf(((ImageView) screen.findViewById(R.id.gender)).getDrawable()).getCreatedFromResId());
		assertEquals("Score uploaded.", send(screen));
		// The first upload registers the player; the returned id 1 is saved together with the
		// alias, age and gender 0.
		assertEquals(1, prefs.getInt("TS_USER_ID", -1));
		assertEquals("ann", prefs.getString("TS_ALIAS", ""));
		assertEquals(30, prefs.getInt("TS_AGE", -1));
		assertEquals(0, prefs.getInt("TS_GENDER", -1));
		// Direct cmd=6 queries for games 1 and 2 pin what the server holds after this single
		// memory upload.
		assertEquals("8:1,1", AppUtils.fetchUrl(URL + "cmd=6&id=1&g_id=1"));
		assertEquals("8:", AppUtils.fetchUrl(URL + "cmd=6&id=1&g_id=2"));

		// Cancelling the result dialog finishes the score screen.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());

		// sent again with another age: the profile is updated
		screen = Robolectric.buildActivity(ScoreActivity.class, started.intent).setup().get();
		// The alias is prefilled from the saved profile, so only the age is changed before sending
		// again.
		assertEquals("ann", text(screen, R.id.alias));
		((EditText) screen.findViewById(R.id.age)).setText("31");
		assertEquals("Score uploaded.", send(screen));
		assertEquals(31, prefs.getInt("TS_AGE", -1));
	}

	@Test
	public void sentScoresGiveTheRanksInTheLauncherTitles() throws Exception {
		// another player with a better memory and a worse rectangles score
		assertEquals("0:1", AppUtils.fetchUrl(URL + "cmd=1&uname=bob"));
		AppUtils.fetchUrl(URL + "cmd=3&uname_id=1&game_id=1&score=50");
		AppUtils.fetchUrl(URL + "cmd=3&uname_id=1&game_id=3&score=1");

		// a first best score sent for memory alone: only that game's rank is shown
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("score", 7));
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class, started.intent).setup().get();
		((EditText) screen.findViewById(R.id.alias)).setText("ann");
		assertEquals("Score uploaded.", send(screen));
		// Returning from the score screen makes main refresh its titles in the background; only
		// memory has a score on the server, so only memory gets a rank.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		await(() -> text(main, R.id.txtLaunchMem).equals("Memory rank 2/2"));
		assertEquals("Mixed math", text(main, R.id.txtLaunchMath));
		assertEquals("Rectangles", text(main, R.id.txtLaunchRect));

		// Seeds best scores for memory and rectangles so that the all-games upload has them to
		// send; t_upload opens the score screen with request code 10.
		prefs.edit().putInt("memoMaxScore", 9).putInt("rectMaxScore", 5).commit();
		main.findViewById(R.id.t_upload).performClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(10, started.requestCode);
		screen = Robolectric.buildActivity(ScoreActivity.class, started.intent).setup().get();
		assertEquals("Send best score: all games", screen.getTitle().toString());
		assertEquals("Score uploaded.", send(screen));
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();

		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		// Once this title appears every title has been refreshed: rectangles is 1/2 because 5
		// beats bob's 1, and memory stays 2/2 because 9 is below bob's 50.
		await(() -> text(main, R.id.txtLaunchMath).equals("Mixed math rank 1/1"));
		assertEquals("Memory rank 2/2", text(main, R.id.txtLaunchMem));
		assertEquals("Rectangles rank 1/2", text(main, R.id.txtLaunchRect));
		assertEquals("Addition rank 1/1", text(main, R.id.txtLaunchAdd));
		assertEquals("Subtraction rank 1/1", text(main, R.id.txtLaunchDel));
	}

	static ScoreActivity screenWithAlias(String alias) {
		// Built without an intent, which gives the all-games screen used for the error cases.
		ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.alias)).setText(alias);
		return screen;
	}

	@Test
	public void uploadErrorsShowTheirMessages() throws Exception {
		assertEquals("0:1", AppUtils.fetchUrl(URL + "cmd=1&uname=bob"));
		// A blank alias and an alias already registered are both refused, and no user id is saved.
		assertEquals("Please enter an alias.", send(screenWithAlias(" ")));
		assertEquals("This alias is already taken.", send(screenWithAlias("bob")));
		assertEquals(-1, prefs.getInt("TS_USER_ID", -1));
		// an id the server does not know: its score reply is not the expected one
		prefs.edit().putInt("TS_USER_ID", 7).putString("TS_ALIAS", "ann").commit();
		assertEquals("Unexpected error.", send(screenWithAlias("ann")));

		// With no active network, the score screen reports it on send, and main's upload button
		// shows a dialog instead of starting anything.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ScoreActivity screen = screenWithAlias("ann");
		assertEquals("No internet connection.", send(screen));
		screen.findViewById(R.id.btnCancel).performClick();
		assertTrue(screen.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.t_upload).performClick();
		assertEquals("Cannot send score if no internet connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}
}
