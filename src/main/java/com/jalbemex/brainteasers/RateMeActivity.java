/*
 * Shows a rating prompt with three choices and a checkbox, whose state is read from and written
 * back to the default shared preferences through RateMePrefs. The rating choice opens a market
 * details page, the improvement choice opens a send intent with a prefilled subject and text, and
 * the third choice finishes the screen. onCreate loads the flag and onPause saves it, so the
 * checkbox state is stored whenever the screen leaves the foreground.
 */
package com.jalbemex.brainteasers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.jalbemex.ebf.util.AppUtils;

public class RateMeActivity extends Activity implements View.OnClickListener {
	
	RateMePrefs prefs = new RateMePrefs();
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		Window window = getWindow();
		// Requests a 32-bit RGBA window surface once the window is attached.
		window.setFormat(PixelFormat.RGBA_8888);
	} 

	@Override
	public void onClick(View target) {
		Intent openBrowser;
		Intent sendMessage;
		
		// Any exception, such as no app handling the intent, is only printed and the screen stays
		// open.
		try {
			switch (target.getId()) {
				case R.id.i_love_it:
					openBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalbemex.ebf"));
					startActivity(openBrowser);
					break;
					
				case R.id.needs_work:
					sendMessage = new Intent(Intent.ACTION_SEND);
					sendMessage.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@studio.example"});
					sendMessage.putExtra(Intent.EXTRA_SUBJECT, 
							getString(R.string.needs_improvement) + getString(R.string.app_name) + " v." + AppUtils.getVersionName(getPackageManager(), getPackageName()));
					sendMessage.putExtra(Intent.EXTRA_TEXT, getString(R.string.your_observations));
					sendMessage.setType("plain/text");
					startActivity(sendMessage);
					break;
					
				case R.id.maybe_later:
					finish();
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rate_me);
		
	    findViewById(R.id.i_love_it).setOnClickListener(this);
	    findViewById(R.id.needs_work).setOnClickListener(this);
	    findViewById(R.id.maybe_later).setOnClickListener(this);
	    
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	    prefs.load(settings);
	    CheckBox c = (CheckBox)findViewById(R.id.no_more);
	    c.setChecked(prefs.noMore);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		CheckBox c = (CheckBox)findViewById(R.id.no_more);
		// Saved on every pause, whichever button was used, including the finish from the decline
		// choice.
		prefs.noMore = c.isChecked();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		prefs.save(settings);
	}
}
