/*
 * Launches the app through StartApp on a fresh preference store and checks that each of the five
 * launcher statistics labels shows the no-results text, and that the sound and info buttons are
 * visible.
 */
package com.jalbemex.brainteasers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startFromTheManifestShowsTheLaunchersWithNoResults() throws Exception {
		MainActivity activity = (MainActivity) StartApp.launch();
		int[] labels = {R.id.sttLaunchMem, R.id.sttLaunchMath, R.id.sttLaunchAdd, R.id.sttLaunchDel, R.id.sttLaunchRect};
		for (int id : labels) {
			assertEquals(activity.getString(R.string.stats_no_res), ((TextView) activity.findViewById(id)).getText().toString());
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.t_sound).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.t_info).getVisibility());
	}
}
