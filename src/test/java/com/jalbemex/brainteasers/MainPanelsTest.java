/*
 * Robolectric tests for the main screen's buttons and panels: sound, info, share, help and
 * settings, plus the rate-me screen. tap clicks a view and then advances the main looper by 500
 * ms, so posted work such as panel animations finishes before the checks run. Starting the screen
 * and reading stored values go through MainScreenTest's startMain and prefs.
 */
package com.jalbemex.brainteasers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainPanelsTest {

	static void tap(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// The looper is advanced on a clock rather than merely idled, so delayed runnables within
		// 500 ms also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void soundPanelSetsAndSavesTheModeAndPlaysMusicOnlyWhenLoud() {
		// Gives every media source a 60000 ms duration and no preparation delay, so the music
		// player can prepare and report playing under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView sound = (TextView) main.findViewById(R.id.t_sound);
		// With no stored mode, load's default of 1 applies, and the button shows "n".
		assertEquals("n", sound.getText().toString());
		tap(main, R.id.t_sound);
		assertTrue(main.soundsPanel.isShown());

		// Choosing loud closes the panel, shows "L", starts the music and saves mode 2.
		tap(main, R.id.snd_loud2);
		assertFalse(main.soundsPanel.isShown());
		assertEquals("L", sound.getText().toString());
		assertTrue(main.musicPlayer.isPlaying());
		assertTrue(main.background.soundEnabled);
		assertEquals(2, MainScreenTest.prefs().getInt("soundMode", -1));

		tap(main, R.id.t_sound);
		// Muting clears the label, swaps in the no_sound background, stops the music and stores
		// soundEnabled as false.
		tap(main, R.id.snd_mute1);
		assertEquals("", sound.getText().toString());
		assertEquals(R.drawable.no_sound, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertFalse(main.musicPlayer.isPlaying());
		assertFalse(main.background.soundEnabled);
		assertFalse(MainScreenTest.prefs().getBoolean("soundEnabled", true));

		// Back closes an open panel before it leaves the screen.
		tap(main, R.id.t_sound);
		// The first back press only closes the panel; only the second one finishes the activity.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(main.soundsPanel.isShown());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// Tearing the activity down leaves the music player in the END state, which means it has
		// been released.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.musicPlayer).getState());
	}

	@Test
	public void infoPanelShowsAboutWhatsNewAndRateMe() {
		MainActivity main = MainScreenTest.startMain();
		tap(main, R.id.t_sound);
		tap(main, R.id.t_info);
		assertTrue(main.infoPanel.isShown());
		assertFalse(main.soundsPanel.isShown());

		tap(main, R.id.inf_about);
		assertFalse(main.infoPanel.isShown());
		// The about dialog's title is the app name and the version, separated by a newline.
		assertEquals(main.getString(R.string.app_name) + "\n1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		tap(main, R.id.t_info);
		tap(main, R.id.inf_new);
		assertEquals(main.getString(R.string.title_whatisnew) + " (1.0)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		tap(main, R.id.t_info);
		tap(main, R.id.inf_rate);
		// Rate me starts RateMeActivity rather than showing a dialog.
		assertEquals(RateMeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheChooser() {
		MainActivity main = MainScreenTest.startMain();
		main.findViewById(R.id.t_share).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(main.getString(R.string.i_like) + main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(main.getString(R.string.this_is_g), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpAsksOnceForLocalOrWebAndLongPressAsksAgain() {
		MainActivity main = MainScreenTest.startMain();
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		// The first tap vibrates and, because helpMode is still -1, shows a two-item choice
		// instead of the help itself.
		main.findViewById(R.id.t_help).performClick();
		assertTrue(shadowOf(vibrator).isVibrating());
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, choice.getListView().getCount());
		// Item 0 stores helpMode 0 and opens the local help dialog at once.
		shadowOf(choice).clickOnItem(0);
		assertEquals(0, MainScreenTest.prefs().getInt("helpMode", -1));
		AlertDialog local = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.ebf_help), shadowOf(local).getTitle().toString());
		// light text on the dark dialog
		int color = ((TextView) ((ViewGroup) shadowOf(local).getView()).getChildAt(0)).getCurrentTextColor();
		// A red channel above 0x80 is the check that the text is light; on failure the message
		// shows the colour in hex.
		assertTrue(Integer.toHexString(color), Color.red(color) > 0x80);

		// Once a mode is stored, a tap opens a new local help dialog directly, with no choice.
		main.findViewById(R.id.t_help).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != local);
		assertEquals(main.getString(R.string.ebf_help), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// A long press asks again; item 1 stores mode 1 and sends a VIEW intent for a web address
		// through a chooser.
		main.findViewById(R.id.t_help).performLongClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, again.getListView().getCount());
		shadowOf(again).clickOnItem(1);
		assertEquals(1, main.gameStats.helpMode);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("http://"));
	}

	@Test
	public void settingsScreenChangesWhatMainReadsOnReturn() {
		MainActivity main = MainScreenTest.startMain();
		// The settings screen is started for a result with request code 100.
		main.findViewById(R.id.t_config).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		EbfPreferences settings = org.robolectric.Robolectric.buildActivity(EbfPreferences.class, started.intent).setup().get();
		((android.preference.CheckBoxPreference) settings.findPreference("leftHanded")).setChecked(true);
		((android.preference.CheckBoxPreference) settings.findPreference("vibrationEnabled")).setChecked(false);
		// Toggling the preferences changes only the store; gameStats keeps its old values until a
		// result arrives, and even a cancelled result makes main read the new ones.
		assertFalse(main.gameStats.leftHanded);
		shadowOf(main).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null);
		assertTrue(main.gameStats.leftHanded);
		assertFalse(main.gameStats.vibrationEnabled);
	}

	@Test
	public void rateMeSendsStoreAndFeedbackIntentsAndSavesNoMore() {
		// The rate-me screen is tested on its own, without going through the main screen.
		org.robolectric.android.controller.ActivityController<RateMeActivity> controller = org.robolectric.Robolectric.buildActivity(RateMeActivity.class).setup();
		RateMeActivity rate = controller.get();
		rate.findViewById(R.id.i_love_it).performClick();
		Intent store = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id="));
		rate.findViewById(R.id.needs_work).performClick();
		Intent mail = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(rate.getString(R.string.needs_improvement) + rate.getString(R.string.app_name)));
		assertEquals(rate.getString(R.string.your_observations), mail.getStringExtra(Intent.EXTRA_TEXT));

		((android.widget.CheckBox) rate.findViewById(R.id.no_more)).setChecked(true);
		// With "no more" checked, "maybe later" finishes the screen; the flag is only read back
		// after pause, which is when it is found stored.
		rate.findViewById(R.id.maybe_later).performClick();
		assertTrue(rate.isFinishing());
		controller.pause();
		assertTrue(MainScreenTest.prefs().getBoolean("rNoMore", false));
		// A new rate-me screen restores the checkbox from the stored rNoMore flag.
		rate = org.robolectric.Robolectric.buildActivity(RateMeActivity.class).setup().get();
		assertTrue(((android.widget.CheckBox) rate.findViewById(R.id.no_more)).isChecked());
	}
}
