/*
 * Collects the player's alias, age and gender for submitting a best score, prefilled from
 * ScorePrefs. The title names the game and, for a specific game, shows its maximum score from
 * GameSettings. The gameId intent extra (0 for all games) selects the score and the name, and is
 * also passed to the ScoreUploadTask that the send button starts; the cancel button finishes the
 * screen.
 */
package com.jalbemex.brainteasers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ScoreActivity extends Activity {
	
	int gender;
	GameSettings settings = new GameSettings();
	ScorePrefs scoreStore = new ScorePrefs();
	
	/**
	 * Gender values -1, 0 and 1 are shifted by one to index the icon and label tables: no answer,
	 * male, female.
	 */
	final void updateGenderIcon(int gender) {
		final int[] icons = new int[] {
			R.drawable.no48,
			R.drawable.male48,
			R.drawable.female48	
		};
		
		final int[] descriptions = new int[] {
			R.string.no_thanks,
			R.string.male,
			R.string.female	
		};
		
		((ImageView)findViewById(R.id.gender)).setImageResource(icons[gender + 1]);
		((TextView)findViewById(R.id.genderDet)).setText(descriptions[gender + 1]);
	}
	
	final int getMaxScore(int gameId) {
		int maxScore;
		
		// Ids 1 to 4 map to their own maxima; any other id falls through to the subtraction game's
		// maximum.
		switch (gameId) {
		case 1:
			maxScore = settings.memoMaxScore;
			break;
			
		case 2:
			maxScore = settings.mathMaxScore;
			break;
			
		case 3:
			maxScore = settings.rectMaxScore;
			break;

		case 4:
			maxScore = settings.addMaxScore;
			break;
			
		default:
			maxScore = settings.delMaxScore;
		}
		
		return maxScore;
	}

	static void showMessageDialog(ScoreActivity activity, int messageId) {
		// Cancelling the message dialog also finishes the activity.
		new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialog)).setTitle("").setMessage(messageId)
				.setOnCancelListener(new FinishCancelListener(activity)).show();
	}

	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.view_score);
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		settings.load(spf);
		scoreStore.load(spf);
		gender = scoreStore.gender;
		Intent src = getIntent();
		int gameId = src.getIntExtra("gameId", 0);
		
		// With id 0 (all games) the title keeps its layout text.
		if (gameId != 0) {
			((TextView)findViewById(R.id.title)).setText(getText(R.string.new_max) + String.valueOf(getMaxScore(gameId)));
		}

		final int[] gameNames = new int[] {
			R.string.all_games,
			R.string.sequence,
			R.string.math,
			R.string.rectangles,
			R.string.addg,
			R.string.subg
		};

		// Index 0 names all games; ids above the table length get an empty suffix.
		setTitle(getText(R.string.send_max_score) + ((gameId > gameNames.length)? "" : getString(gameNames[gameId])));
		
		updateGenderIcon(gender);
		((EditText)findViewById(R.id.alias)).setText(scoreStore.alias);
		
		// An age of -1 means none is stored, so the field stays empty.
		if (scoreStore.age != -1) {
			((EditText)findViewById(R.id.age)).setText(String.valueOf(scoreStore.age));
		}
		
		findViewById(R.id.gender).setOnClickListener(new GenderToggleListener(this));
		findViewById(R.id.btnCancel).setOnClickListener(new FinishClickListener(this));		
		// One task is built here and shared by every press of the send button.
		final ScoreUploadTask task = new ScoreUploadTask(this, gameId);
		findViewById(R.id.btnSend).setOnClickListener(new TaskStarterListener(this, task));
	}
}
