/*
 * Starts the app's manifest launcher activity the way a launcher would and prints every visible
 * non-empty text on its screen.
 */
package com.jalbemex.brainteasers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, in Robolectric, and prints what its screen shows:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Starts the launcher activity that the manifest names. */
	static Activity launch() throws Exception {
		// setPackage limits the query to this app; the first match is used, so an app without a
		// launcher activity fails at get(0).
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		// Loads the activity class by the resolved name, checks that it is an Activity, and runs
		// create through resume with the launch intent.
		return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("Started " + activity.getLocalClassName() + ":");
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		// isShown also checks the ancestors, so text under a hidden parent is not printed, but the
		// walk still visits it; output is depth-first in child order.
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
