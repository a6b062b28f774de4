/*
 * Main menu screen that launches five game variants, records the scores they return, and shows
 * each game's best score with its date. Each launch view carries a game number as its tag (1 memo,
 * 2/4/5 math variants, 3 rect). launchGame maps that number to a request code, and
 * onActivityResult uses the code to choose which fields of gameStats to update. onActivityResult
 * then saves everything to default shared preferences, refreshes the labels through updateStats
 * and, after a new best, may start ScoreActivity with request code 10. gameStats, rateState and
 * scoreStore are created in the constructor and loaded in onCreate before any view reads them.
 */
package com.jalbemex.brainteasers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalbemex.ebf.util.AppUtils;
import com.jalbemex.ebf.views.MoveBackground;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MainActivity extends Activity {

	/**
	 * Per-game play counts, last and best scores and dates, plus the sound and vibration switches;
	 * loaded in onCreate and saved after every activity result and in onDestroy.
	 */
	GameSettings gameStats;
	RateMePrefs rateState;
	ScorePrefs scoreStore;

	private View.OnClickListener clickListener;
	private View.OnLongClickListener longClickListener;

	Random random;
	MoveBackground background;
	Handler handler;
	Runnable delayedTask;
	Animation btnClickAnim;
	Animation moreAppearAnim;
	Animation moreDisappearAnim;
	Animation moreDisappearAnimInfo;
	public View soundsPanel;
	public View infoPanel;
	/**
	 * Display density factor used to turn dp values into pixels, e.g. 5 * density for the dialog
	 * text padding.
	 */
	float density;
	FrameLayout frame;
	MediaPlayer musicPlayer;

	private TextView sttLaunchMem;
	private TextView sttLaunchMath;
	private TextView sttLaunchAdd;
	private TextView sttLaunchDel;
	private TextView sttLaunchRect;
	TextView txtLaunchMem;
	TextView txtLaunchMath;
	TextView txtLaunchAdd;
	TextView txtLaunchDel;
	TextView txtLaunchRect;
	/**
	 * Game icon views in the order memo, math, add, del, rect, filled in onCreate.
	 */
	View[] launchIcons;

	private Typeface titleTypeface;

	protected InterstitialAd interstitialAd;
	AdView adBanner;

	/**
	 * Converts a stored "dd/MM/yyyy" date, the format onActivityResult writes, into the "dd MMM
	 * yyyy" display form; input that fails to parse is logged and shown as "-".
	 */
	private static String formatDate(final String inputDate) {
		final DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date date = null;
		try {
			date = inputFormat.parse(inputDate);
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		final DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
		return date == null ? "-" : outputFormat.format(date);
	}

	/**
	 * soundMode indexes a three-letter array, so while sound is enabled it must be 0, 1 or 2.
	 */
	void updateSoundIcon(final TextView imgSound) {
		if (gameStats.soundEnabled) {
			imgSound.setBackgroundResource(R.drawable.sound);
			final String[] sounds = new String[]{"d", "n", "L"};
			imgSound.setText(sounds[gameStats.soundMode]);
		} else {
			imgSound.setBackgroundResource(R.drawable.no_sound);
			imgSound.setText("");
		}
	}

	/**
	 * Serves both the sound panel and the info panel; one listener instance is shared by several
	 * views, which differ only by the mode stored in their tag.
	 */
	private void setupSoundButton(final TextView view, final View.OnClickListener listener, final int mode) {
		view.setOnClickListener(listener);
		view.setTag(mode);
		view.setTypeface(titleTypeface);
	}

	/**
	 * Stops the moving background, then opens either the game itself (direct) or
	 * GameSelectorActivity, both for a result.
	 */
	void launchGame(final boolean direct, final int game) {
		background.running = false;
		if (gameStats.vibrationEnabled) {
			AppUtils.vibrate(0, getApplicationContext());
		}

		// all math variants share one request code
		final int requestCode;
		switch (game) {
			case 1:
				requestCode = 1;
				break;
			case 2:
			case 4:
			case 5:
				requestCode = 2;
				break;
			case 3:
				requestCode = 3;
				break;
			default:
				requestCode = 0;
				break;
		}

		Intent intent = null;
		// Only the math activity gets the game number, which MathActivity reads as its "game"
		// extra to choose the problem type.
		if (direct) {
			switch (game) {
				case 1:
					intent = new Intent(getApplicationContext(), MemoActivity.class);
					break;
				case 2:
				case 4:
				case 5:
					intent = new Intent(getApplicationContext(), MathActivity.class);
					intent.putExtra("game", game);
					break;
				case 3:
					intent = new Intent(getApplicationContext(), RectActivity.class);
					break;
				default:
					break;
			}
			intent.putExtra("gameSpecies", 0);
		} else {
			// Without direct launch, the selector receives the game number and decides what runs
			// next.
			intent = new Intent(getApplicationContext(), GameSelectorActivity.class);
			intent.putExtra("game", game);
		}
		// E.g. game 4 launches with request code 2, so its result lands in the math branch of
		// onActivityResult, which then uses the returned gameType 4 to update the add fields.
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The panel's layout params must be RelativeLayout params, or the cast fails.
	 */
	static void setBottomMargin(final View panel, final int margin) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
		layoutParams.bottomMargin = margin;
		panel.setLayoutParams(layoutParams);
	}

	void resetFrameMargin() {
		setBottomMargin(frame, 0);
	}

	/**
	 * The helper objects are created here so they exist before onCreate loads them from
	 * preferences.
	 */
	public MainActivity() {
		super();

		gameStats = new GameSettings();
		rateState = new RateMePrefs();
		scoreStore = new ScorePrefs();
		random = new Random();

		launchIcons = new View[5];
	}

	/**
	 * Shows the whatisnew text in a scrollable dialog with clickable links; the title carries the
	 * app's version name.
	 */
	public final void showWhatsNew() {
		final ScrollView scrollView = new ScrollView(this);

		final TextView tV = new TextView(this);
		tV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tV.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		final int padding = (int) (5 * density);
		tV.setPadding(padding, padding, padding, padding);
		scrollView.addView(tV);
		tV.setText(getString(R.string.whatisnew));
		tV.setMovementMethod(LinkMovementMethod.getInstance());

		new AlertDialog.Builder(this).setTitle(getString(R.string.title_whatisnew) + " (" + AppUtils.getVersionName(getPackageManager(), getPackageName()) + ")").setView(scrollView)
				.setNegativeButton(R.string.btn_close, null).create().show();
	}

	/**
	 * Does nothing for a null or empty rank; commas become slashes, so "3,120" is shown as
	 * "3/120".
	 */
	protected final void setRankText(final TextView label, final int gameNameId, final String rank) {
		if (!TextUtils.isEmpty(rank)) {
			label.setText(getString(gameNameId) + getString(R.string._rank_) + rank.replace(',', '/'));
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Restarts the background animation that launchGame stopped.
		background.running = true;

		final TextView lastScore = (TextView) findViewById(R.id.txtScore);
		// Same pattern that formatDate parses, so stored dates can be shown later.
		final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// updated becomes 1 only when some game sets a strictly higher best; bestGameId then names
		// that game for the upload below.
		int bestGameId = 1;
		int updated = 0;

		if (resultCode != RESULT_CANCELED) {
			// A missing intent counts as gameType 0; a gameType of -1 only shows cancel_selector,
			// and no stats change.
			final int gameType = intent != null ? intent.getIntExtra("gameType", 0) : 0;

			if (gameType == -1) {
				lastScore.setText(R.string.cancel_selector);
			} else {

				if (requestCode == 1) {
					if (intent != null) {
						final int newScore = intent.getIntExtra("score", 0);

						gameStats.memoPlays++;
						gameStats.memoLastScore = newScore;
						gameStats.memoLastDate = today;

						// Only a strictly higher score becomes the new best, so a tie keeps the
						// earlier best date. bestGameId and updated record which game set a best so
						// it can be uploaded below.
						final boolean newMax = gameStats.memoMaxScore < newScore;
						if (newMax) {
							gameStats.memoMaxScore = newScore;
							gameStats.memoBestDate = today;
							bestGameId = 1;
							updated = 1;
						}
						lastScore.setText(getText(R.string.last_mem_score) + " " + String.valueOf(newScore));
						gameStats.memoScores.add(newScore);
					}
				} else if (requestCode == 2) {
					if (intent != null) {
						final int newScore = intent.getIntExtra("score", 0);
						// A missing value defaults to 2; any value other than 2 or 4 is recorded
						// as the del variant.
						final int mathVariant = intent.getIntExtra("gameType", 2);

						if (mathVariant == 2) {
							gameStats.mathPlays++;
							gameStats.mathLastScore = newScore;
							gameStats.mathLastDate = today;

							final boolean newMax = gameStats.mathMaxScore < newScore;
							if (newMax) {
								gameStats.mathMaxScore = newScore;
								gameStats.mathBestDate = today;
								bestGameId = 2;
								updated = 1;
							}
							gameStats.mathScores.add(newScore);
							lastScore.setText(getText(R.string.last_math_score) + " " + String.valueOf(newScore));

						} else if (mathVariant == 4) {
							gameStats.addPlays++;
							gameStats.addLastScore = newScore;
							gameStats.addLastDate = today;

							final boolean newMax = gameStats.addMaxScore < newScore;
							if (newMax) {
								gameStats.addMaxScore = newScore;
								gameStats.addBestDate = today;
								bestGameId = 4;
								updated = 1;
							}
							gameStats.addScores.add(newScore);
							lastScore.setText(getText(R.string.last_math_add_score) + " " + String.valueOf(newScore));

						} else {
							gameStats.delPlays++;
							gameStats.delLastScore = newScore;
							gameStats.delLastDate = today;

							final boolean newMax = gameStats.delMaxScore < newScore;
							if (newMax) {
								gameStats.delMaxScore = newScore;
								gameStats.delBestDate = today;
								bestGameId = 5;
								updated = 1;
							}
							gameStats.delScores.add(newScore);
							lastScore.setText(getText(R.string.last_math_del_score) + " " + String.valueOf(newScore));

						}
					}
				} else if (requestCode == 3) {
					if (intent != null) {
						final int newScore = intent.getIntExtra("score", 0);

						gameStats.rectPlays++;
						gameStats.rectLastScore = newScore;
						gameStats.rectLastDate = today;

						final boolean newMax = gameStats.rectMaxScore < newScore;
						if (newMax) {
							gameStats.rectMaxScore = newScore;
							gameStats.rectBestDate = today;
							bestGameId = 3;
							updated = 1;
						}
						lastScore.setText(getText(R.string.last_rect_score) + " " + String.valueOf(newScore));
						gameStats.rectScores.add(newScore);
					}

				} else {
					// A result under any other request code records no score and reloads the stats
					// from preferences.
					gameStats.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
				}
			}

		} else {
			// A cancel from request codes 100, 101 or 10 clears the label and reloads the stats;
			// any other cancel shows the last_break message.
			if (requestCode == 100 || requestCode == 101 || requestCode == 10) {
				lastScore.setText("");

				gameStats.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
				updateStats();
			} else {
				lastScore.setText(R.string.last_break);
			}
		}

		// Saving and refreshing run on every path, so even a cancelled game writes the current
		// stats back.
		gameStats.save(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
		updateStats();

		// The upload starts only after a new best while the network is available; it uses request
		// code 10, so its own result comes back here.
		if (updated != 0 && AppUtils.isNetworkAvailable(this)) {
			final Intent scoreIntent = new Intent(getApplicationContext(), ScoreActivity.class);
			scoreIntent.putExtra("gameId", bestGameId);
			startActivityForResult(scoreIntent, 10);
		}

		// After a request-code-10 result, the stored scores are reloaded and fetched again.
		if (requestCode == 10) {
			scoreStore.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
			new FetchScoresTask(this).execute();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Gives the window a 32-bit RGBA format.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open side panel first, left before right; only when neither is shown does
		// it finish the screen and show the interstitial, if one has loaded.
		if (soundsPanel.isShown()) {
			soundsPanel.startAnimation(moreDisappearAnim);
		} else if (infoPanel.isShown()) {
			infoPanel.startAnimation(moreDisappearAnimInfo);
		} else {
			super.onBackPressed();
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Order matters here: the stats are loaded before updateStats and updateSoundIcon read
		// them, the label views are looked up before updateStats writes to them, and the listeners
		// exist before setupLaunchButton attaches them.
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		gameStats.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
		rateState.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
		scoreStore.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));

		titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/launica.ttf");

		final TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(titleTypeface);

		handler = new Handler();

		soundsPanel = findViewById(R.id.snds);
		infoPanel = findViewById(R.id.infs);
		btnClickAnim = AnimationUtils.loadAnimation(this, R.anim.btn_click);
		delayedTask = new RandomBlinkRunnable(this);
		// The first random blink runs 5000 to 9999 ms after start.
		final int maxDelay = 5000 + random.nextInt(5000);
		handler.postDelayed(delayedTask, maxDelay);

		moreAppearAnim = AnimationUtils.loadAnimation(this, R.anim.more_appear);
		moreDisappearAnim = AnimationUtils.loadAnimation(this, R.anim.more_disappear);
		moreDisappearAnim.setAnimationListener(new LeftPanelHideListener(this));
		// A second instance of the same animation is loaded so that each panel's disappear
		// animation carries its own end listener.
		moreDisappearAnimInfo = AnimationUtils.loadAnimation(this, R.anim.more_disappear);
		moreDisappearAnimInfo.setAnimationListener(new RightPanelHideListener(this));
		density = getResources().getDisplayMetrics().density;

		frame = (FrameLayout) findViewById(R.id.frame);
		// The moving background must be the first child of the frame.
		background = (MoveBackground) frame.getChildAt(0);
		background.soundEnabled = gameStats.soundEnabled;

		sttLaunchMem = (TextView) findViewById(R.id.sttLaunchMem);
		sttLaunchMath = (TextView) findViewById(R.id.sttLaunchMath);
		sttLaunchAdd = (TextView) findViewById(R.id.sttLaunchAdd);
		sttLaunchDel = (TextView) findViewById(R.id.sttLaunchDel);
		sttLaunchRect = (TextView) findViewById(R.id.sttLaunchRect);
		txtLaunchMem = (TextView) findViewById(R.id.txtLaunchMem);
		txtLaunchMath = (TextView) findViewById(R.id.txtLaunchMath);
		txtLaunchAdd = (TextView) findViewById(R.id.txtLaunchAdd);
		txtLaunchDel = (TextView) findViewById(R.id.txtLaunchDel);
		txtLaunchRect = (TextView) findViewById(R.id.txtLaunchRect);

		updateStats();

		// Must run before the setupLaunchButton calls, which attach these fields as they stand.
		clickListener = new GameLaunchClickListener(this);
		longClickListener = new GameLaunchLongClickListener(this);

		txtLaunchMem.setTypeface(titleTypeface);
		// Icon, stats label and title of one game all share its tag: memo 1, math 2, add 4, del 5,
		// rect 3.
		launchIcons[0] = findViewById(R.id.imgLaunchMem);
		setupLaunchButton(launchIcons[0], 1);
		setupLaunchButton(sttLaunchMem, 1);
		setupLaunchButton(txtLaunchMem, 1);

		txtLaunchMath.setTypeface(titleTypeface);
		launchIcons[1] = findViewById(R.id.imgLaunchMath);
		setupLaunchButton(launchIcons[1], 2);
		setupLaunchButton(sttLaunchMath, 2);
		setupLaunchButton(txtLaunchMath, 2);

		txtLaunchAdd.setTypeface(titleTypeface);
		launchIcons[2] = findViewById(R.id.imgLaunchAdd);
		setupLaunchButton(launchIcons[2], 4);
		setupLaunchButton(sttLaunchAdd, 4);
		setupLaunchButton(txtLaunchAdd, 4);

		txtLaunchDel.setTypeface(titleTypeface);
		launchIcons[3] = findViewById(R.id.imgLaunchDel);
		setupLaunchButton(launchIcons[3], 5);
		setupLaunchButton(sttLaunchDel, 5);
		setupLaunchButton(txtLaunchDel, 5);

		txtLaunchRect.setTypeface(titleTypeface);
		launchIcons[4] = findViewById(R.id.imgLaunchRect);
		setupLaunchButton(launchIcons[4], 3);
		setupLaunchButton(sttLaunchRect, 3);
		setupLaunchButton(txtLaunchRect, 3);

		findViewById(R.id.t_share).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.t_config).setOnClickListener(new OpenSettingsClickListener(this));
		findViewById(R.id.t_upload).setOnClickListener(new SendScoreClickListener(this));
		final TextView helpText = (TextView) findViewById(R.id.large_help);
		final View helpButton = findViewById(R.id.t_help);
		// When the layout has a large_help view, help is shown inline and the help button is
		// hidden; otherwise the button opens help on click and reset mode on long click.
		if (helpText != null) {
			AppUtils.showHelpText(this, helpText);
			helpButton.setVisibility(View.GONE);
		} else {
			helpButton.setOnClickListener(new HelpClickListener(this));
			helpButton.setOnLongClickListener(new ResetModeLongClickListener(this));
		}
		findViewById(R.id.t_stats).setOnClickListener(new StatisticsOpenListener(this));

		final TextView imgSound = (TextView) findViewById(R.id.t_sound);
		imgSound.setTypeface(titleTypeface);
		imgSound.setOnClickListener(new LeftPanelToggleListener(this));

		final SoundModeSelectListener onClickListener = new SoundModeSelectListener(this, imgSound);
		// Each sound mode has two buttons: 0, 1 and 2 for the three levels, and -1 for mute.
		setupSoundButton((TextView) findViewById(R.id.snd_discreet1), onClickListener, 0);
		setupSoundButton((TextView) findViewById(R.id.snd_discreet2), onClickListener, 0);
		setupSoundButton((TextView) findViewById(R.id.snd_normal1), onClickListener, 1);
		setupSoundButton((TextView) findViewById(R.id.snd_normal2), onClickListener, 1);
		setupSoundButton((TextView) findViewById(R.id.snd_loud1), onClickListener, 2);
		setupSoundButton((TextView) findViewById(R.id.snd_loud2), onClickListener, 2);
		setupSoundButton((TextView) findViewById(R.id.snd_mute1), onClickListener, -1);
		setupSoundButton((TextView) findViewById(R.id.snd_mute2), onClickListener, -1);

		findViewById(R.id.t_info).setOnClickListener(new RightPanelToggleListener(this));

		final InfoMenuClickListener onInfoClickListener = new InfoMenuClickListener(this);
		// Info tags: about 0, rate 1, what's new 2.
		setupSoundButton((TextView) findViewById(R.id.inf_about), onInfoClickListener, 0);
		setupSoundButton((TextView) findViewById(R.id.inf_new), onInfoClickListener, 2);
		setupSoundButton((TextView) findViewById(R.id.inf_rate), onInfoClickListener, 1);

		// Rate Me

		rateState.starts++;
		// Counts app starts; on the tenth start, unless noMore is set, the counter resets and
		// RateMeActivity opens. The count is saved on every start.
		if (!rateState.noMore && rateState.starts >= 10) {
			rateState.starts = 0;
			startActivity(new Intent(MainActivity.this, RateMeActivity.class));
		}

		rateState.save(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));

		if (!AppUtils.isVersionUnchanged(getApplicationContext())) {
			showWhatsNew();
		}

		updateSoundIcon(imgSound);

		adBanner = (AdView) findViewById(R.id.adBanner);
		adBanner.setAdListener(new AdLoadListener(this));

		// The same request is used for the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("15E7B2DCACCC9F10F69A1B0D5AFFAE1A")
				.addTestDevice("03948A645C103897FF5C056DB1EB9CCF")
				.build();

		adBanner.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(adRequest);

		Tracker analyticsTracker = ((AnalyticsApp) getApplication()).getTracker(TrackerId.APP_TRACKER);
		// The tracker may be null, in which case no screen view is sent.
		if (analyticsTracker != null) {
			analyticsTracker.setScreenName("BF-Main");
			analyticsTracker.send(new HitBuilders.AppViewBuilder().build());
		}

		// The music plays only in soundMode 2: onResume starts it, onPause pauses it and onDestroy
		// releases it.
		musicPlayer = MediaPlayer.create(this, R.raw.gmo_beat_tick_music);

		new FetchScoresTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// Releases the banner, saves the stats and releases the player before the activity is torn
		// down.
		if (adBanner != null) {
			adBanner.destroy();
		}

		// Save some state info...

		gameStats.save(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
		musicPlayer.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (gameStats.soundMode == 2) {
			musicPlayer.pause();
		}

		if (adBanner != null) {
			adBanner.pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (gameStats.soundMode == 2) {
			musicPlayer.start();
		}

		if (adBanner != null) {
			adBanner.resume();
		}
	}

	/**
	 * A game shows stats_no_res only when both its best and last scores are 0; e.g. best 12 with
	 * last 0 still shows 12 and its formatted best date.
	 */
	private void updateStats() {
		AppUtils.getScreenOrientation(this);

		final String memoStr = gameStats.memoMaxScore == gameStats.memoLastScore && gameStats.memoLastScore == 0 ? getString(R.string.stats_no_res) : String.format(
				getString(R.string.stats_max), gameStats.memoMaxScore, formatDate(gameStats.memoBestDate));
		sttLaunchMem.setText(memoStr);

		final String mathStr = gameStats.mathMaxScore == gameStats.mathLastScore && gameStats.mathLastScore == 0 ? getString(R.string.stats_no_res) : String.format(
				getString(R.string.stats_max), gameStats.mathMaxScore, formatDate(gameStats.mathBestDate));
		sttLaunchMath.setText(mathStr);

		final String addStr = gameStats.addMaxScore == gameStats.addLastScore && gameStats.addLastScore == 0 ? getString(R.string.stats_no_res) : String.format(getString(R.string.stats_max),
				gameStats.addMaxScore, formatDate(gameStats.addBestDate));
		sttLaunchAdd.setText(addStr);

		final String delStr = gameStats.delMaxScore == gameStats.delLastScore && gameStats.delLastScore == 0 ? getString(R.string.stats_no_res) : String.format(getString(R.string.stats_max),
				gameStats.delMaxScore, formatDate(gameStats.delBestDate));
		sttLaunchDel.setText(delStr);

		final String rectStr = gameStats.rectMaxScore == gameStats.rectLastScore && gameStats.rectLastScore == 0 ? getString(R.string.stats_no_res) : String.format(getString(R.string.stats_max),
				gameStats.rectMaxScore, formatDate(gameStats.rectBestDate));
		sttLaunchRect.setText(rectStr);
	}

	/**
	 * The tag is the game number that launchGame receives; clickListener and longClickListener
	 * must already be set.
	 */
	private void setupLaunchButton(final View view, final int mode) {
		view.setOnClickListener(clickListener);
		view.setOnLongClickListener(longClickListener);
		view.setTag(mode);
	}
}
