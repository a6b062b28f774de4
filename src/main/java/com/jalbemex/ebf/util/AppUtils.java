/*
 * Collects static helpers for the app: random motion values and fruit icons for the animated
 * background, screen and dialog sizing, version lookup, plain HTTP fetching, vibration, network
 * checks, sharing, and the about and help dialogs. Help goes through showHelp. It either asks the
 * user for a help mode through HelpChoiceListener or goes straight to openHelp using the
 * GameSettings helpMode stored earlier. isVersionUnchanged keeps its own state in the default
 * shared preferences, so its answer depends on earlier calls.
 */
package com.jalbemex.ebf.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalbemex.brainteasers.GameSettings;
import com.jalbemex.brainteasers.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class AppUtils
{

	/**
	 * Converts a fixed 55 dp to pixels for the current screen density; at density 2.0 this gives
	 * 110.
	 */
	public static float getTileSize(Context context)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f, context.getResources().getDisplayMetrics());
	}


	/**
	 * The magnitude is 0.5 plus up to 1.7, so it lies in [0.5, 2.2), and a coin flip sets the
	 * sign. A draw of 0.5 gives 1.35 or -1.35. The 0.5 floor keeps every axis speed away from
	 * zero.
	 */
	public static float randomVelocity(Random rand)
	{
		return (float) (rand.nextBoolean() ?
				0.5 + rand.nextFloat() * 1.7 :
				-(0.5 + rand.nextFloat() * 1.7));
	}


	/**
	 * The bound 4 matches the length of fruitIcons, so the result can index that array or any
	 * array sized from it. A fresh Random is created on each call.
	 */
	public static int randomFruitIndex()
	{
		return new Random().nextInt(4);
	}


	/**
	 * Returns 1 for a portrait, 2 for a landscape and 3 for a square display.
	 */
	public static int getScreenOrientation(Activity activity)
	{
		// Compares the display's current width and height in pixels; equal sides are tested first
		// so a square screen is not reported as landscape.
		final Display display = activity.getWindowManager().getDefaultDisplay();

		if (display.getWidth() == display.getHeight())                  {return Configuration.ORIENTATION_SQUARE;}
		else if (display.getWidth() < display.getHeight())              {return Configuration.ORIENTATION_PORTRAIT;}
		else                                                            {return Configuration.ORIENTATION_LANDSCAPE;}
	}


	/**
	 * Never returns null: an unknown package is logged and, like a missing versionName, yields an
	 * empty string.
	 */
	public static String getVersionName(PackageManager pm, String packageName)
	{
		String result = null;

		try
		{
			final PackageInfo info = pm.getPackageInfo(packageName, 0);
			result = info.versionName;
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			Log.e(AppUtils.class.getName(), e.getLocalizedMessage(), e);
		}

		if (result == null)
		{
			result = "";
		}
		return result;
	}


	/**
	 * Lines are joined with no separator, because readLine drops line breaks; the reader is closed
	 * even if reading throws.
	 */
	private static String readStream(InputStream is) throws IOException
	{
		final StringBuilder sb = new StringBuilder();
		final BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		String line;
		try
		{
			while ((line = rd.readLine()) != null)
			{
				sb.append(line);
			}
		}
		finally
		{
			rd.close();
		}
		return sb.toString();
	}


	/**
	 * Returns the whole response body only for HTTP 200. Any other status, or any exception from a
	 * malformed URL or failed I/O, gives null after the stack trace is printed. The call blocks on
	 * network I/O while connecting and reading.
	 */
	public static String fetchUrl(String url)
	{
		try
		{
			final URL dataUrl = new URL(url);
			final HttpURLConnection urlConnection = (HttpURLConnection) dataUrl.openConnection();
			urlConnection.connect();

			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// fetch data
				return readStream(urlConnection.getInputStream());
			}
			else
			{
                // server returned error code
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Each pattern is {initial delay, on, off, on} in milliseconds, and only indices 0 and 1
	 * exist.
	 */
	final static long vibrationPatterns[][] = {{0, 200, 200, 200}, {0, 100, 200, 400}};


	/**
	 * Passing -1 as the repeat index plays the pattern once. Any pattern other than 0 or 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void vibrate(int pattern, Context context)
	{
		final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(vibrationPatterns[pattern], -1);
	}


	/**
	 * Four fruit bitmaps; the bound in randomFruitIndex and the image array in MoveBackground both
	 * depend on this length.
	 */
	public static final int fruitIcons[] = {R.drawable.apple80, R.drawable.cherry80, R.drawable.grape80,
			R.drawable.straw80};


	/**
	 * The about_msg_g format string is filled with two link targets and parsed as HTML. The dialog
	 * title shows the app name and, on a second line, the version name.
	 */
	public static void showAboutDialog(final Activity context, final int padding)
	{
		final ScrollView sv = new ScrollView(context);
		final TextView tv = new TextView(context);

		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		tv.setPadding(padding, padding, padding, padding);

		sv.addView(tv);

		tv.setText(Html.fromHtml(context.getString(R.string.about_msg_g, "http://www.appmaker.example/donate",
				"https://play.google.com/store/apps/developer?id=AppMaker")));

		// Without LinkMovementMethod the HTML links would render but would not respond to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		final AlertDialog ad = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.app_name) + "\n"
						+ AppUtils.getVersionName(context.getPackageManager(), context.getPackageName()))
				.setIcon(R.drawable.icon_ebf).setView(sv).setNegativeButton(R.string.close, null).create();

		ad.show();
	}


	/**
	 * Caps the dialog window at the dia_height and dia_width dimensions while keeping it within
	 * the screen below the status bar. For example, a 1280 px tall screen with a 50 px status bar
	 * and a 1400 px dia_height gives a height of 1230.
	 */
	public static void sizeDialogWindow(final Activity context, final Window window)
	{
		// get current size of phone

		final Display display = context.getWindowManager().getDefaultDisplay();

		final Point size = new Point();

		// getSize exists from API 13; older releases fall back to the deprecated width and height
		// getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			display.getSize(size);
		}
		else
		{
			size.x = display.getWidth();
			size.y = display.getHeight();
		}

		// get height of statusbar
		int statusBarHeight = 0;
		// The status bar height is looked up by name in the platform resources. If it is absent,
		// the id is 0 and nothing is subtracted.
		final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		}

		// set max dialog height and width

		int winH = size.y;

		winH = winH - statusBarHeight;

		final WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.height = Math.min(context.getResources().getDimensionPixelSize(R.dimen.dia_height), winH);
		wlp.width = Math.min(context.getResources().getDimensionPixelSize(R.dimen.dia_width), size.x);

		window.setAttributes(wlp);
	}


	/**
	 * Parses each of the five help string resources from HTML and appends them in the order shown,
	 * so their markup survives as spans in one text.
	 */
	public static void showHelpText(final Activity context, final TextView tv)
	{
		final SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(Html.fromHtml(context.getText(R.string.help_gen).toString()));
		ssb.append(Html.fromHtml(context.getText(R.string.help_seq).toString()));
		ssb.append(Html.fromHtml(context.getText(R.string.help_mat).toString()));
		ssb.append(Html.fromHtml(context.getText(R.string.help_rec).toString()));
		ssb.append(Html.fromHtml(context.getText(R.string.help_gen_end).toString()));
		tv.setText(ssb);
	}


	/**
	 * A helpMode of -1 means no choice has been stored yet. The chooser's item index, 0 for local
	 * or 1 for web, becomes the new mode through HelpChoiceListener.
	 */
	public static void showHelp(final Activity context, final GameSettings settings)
	{
		if (settings.helpMode == -1)
		{
			final AlertDialog ad = new AlertDialog.Builder(context).setTitle("")
					.setItems(new String[]{context.getString(R.string.local),
							context.getString(R.string.web_help)}, new HelpChoiceListener(settings, context))
					.create();

			ad.show();
		}
		else
		{
			openHelp(context, settings);
		}
	}


	/**
	 * Mode 0 shows the bundled help text in a dialog; every other value opens the web help page
	 * through a chooser.
	 */
	public static void openHelp(final Activity context, final GameSettings settings)
	{
		if (settings.helpMode == 0)
		{
			final ScrollView sv = new ScrollView(context);
			final TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			tv.setPadding(5, 5, 5, 5);
			// This second call replaces the medium text appearance set above with the small one.
			tv.setTextAppearance(context.getApplicationContext(), android.R.style.TextAppearance_Small);
			sv.addView(tv);
			showHelpText(context, tv);
			tv.setMovementMethod(LinkMovementMethod.getInstance());

			final AlertDialog ad = new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_menu_help).setTitle(R.string.ebf_help).setView(sv)
					.setNegativeButton(R.string.close, null).create();
			ad.show();
		}
		else
		{
			final Intent i = new Intent(Intent.ACTION_VIEW);

			i.setData(Uri.parse("http://www.appmaker.example/applications-help/easybrainfitness-help/"));

			context.startActivity(Intent.createChooser(i, null));
		}
	}


	/**
	 * Requires: <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission>
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		// Returns true only when a connectivity service exists and it has an active network that
		// is both connected and available; every other path leaves false.
		boolean result = false;

		final ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null)
		{
			result = false;
		}
		else
		{
			final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo == null) {result = false;}
			else if (!activeNetworkInfo.isConnected()) {result = false;}
			else                                       {result = activeNetworkInfo.isAvailable();}
		}

		return result;
	}


	/**
	 * @return true if the stored version equals the current one; otherwise the current version is stored
	 *         and false is returned
	 */
	public static boolean isVersionUnchanged(final Context context)
	{
		final String HK_LASTRUNVERSION = "hLastVersion";
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = settings.edit();
		final String lastRunVersion = settings.getString(HK_LASTRUNVERSION, "");

		String currentVersion;
		currentVersion = AppUtils.getVersionName(context.getPackageManager(), context.getPackageName());

		// On a mismatch the current version is saved with a synchronous commit. So the first call
		// after an install or update returns false, and later calls return true until the version
		// changes again.
		if (TextUtils.equals(lastRunVersion, currentVersion))
		{
			return true;
		}
		else
		{
			editor.putString(HK_LASTRUNVERSION, currentVersion);
			editor.commit();

			return false;
		}
	}


	public static void shareApp(final Context context)
	{
		// The subject joins the i_like and app_name strings with no separator, so any space
		// between them must come from the i_like text.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.i_like) + context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.this_is_g));
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_ch_app)));
	}

}
