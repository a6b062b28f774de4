/*
 * Base activity for a timed game. A subclass supplies the layout and the result code. onCreate
 * sets up the window, loads sounds into a static SoundPool, wires the score and time views, and
 * builds a result toast and a start dialog. A GameTimer thread drives updateTimer. Once progress
 * reaches 60 the score and game type are returned to the caller and a final dialog is shown.
 * onPause releases the sound pool and flags the timer as finished.
 */
package com.jalbemex.brainteasers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbemex.ebf.util.AppUtils;

import java.util.Random;

public class GameActivity extends Activity {

	/**
	 * Returned to the caller under "gameType" when time runs out. It is not assigned in this
	 * class.
	 */
	protected int gameType;
	protected int score;
	protected int scoreIncrement;
	protected Toast toast;
	protected TextView toastText;
	protected float density;
	protected Dialog startDialog;

	private TextView scoreText;
	private TextView scoreIncText;
	private TextView timeLeftText;
	private ProgressBar progressBar;
	protected GameTimer timerThread;
	protected boolean gameRunning;
	protected Random random;
	protected boolean backPressed;
	protected int gameSpecies;

	/**
	 * Static, so it is shared by every instance. onPause releases it and sets it to null, which is
	 * why every play method checks for null first.
	 */
	protected static SoundPool soundPool;
	protected int soundTone3;
	protected int soundBuzz;
	protected int soundApplause;
	protected int soundWarn;
	protected int soundMoney;
	protected int soundDiscreet;
	protected int soundDiscOk;
	protected int soundDiscError;
	
	protected GameSettings settings = new GameSettings();
	
	private Typeface typeface;

	/**
	 * Subclasses override this to give their layout. The default of 0 is passed straight to
	 * setContentView.
	 */
	protected int getLayoutResId() {return 0;}
	
    /**
     * min is inclusive and max exclusive, so randomInt(3, 7) yields 3 to 6. If max is not greater
     * than min, nextInt throws IllegalArgumentException. random is created in onCreate.
     */
    public final int randomInt(int min, int max) {
    	return random.nextInt(max - min) + min;
    }

	/**
	 * This touches views, so it must run on the UI thread. The time shown is the bar's max minus
	 * progress: with max 60 and progress 45 it shows 15.
	 */
	protected final void updateTimer(int progress) {
		progressBar.setProgress(progress);
        timeLeftText.setText(String.format(getString(R.string.timeLeftFormat), progressBar.getMax() - progress));

        // The end check uses the fixed value 60, whatever the bar's max. The result intent is set
        // before the dialog so it is in place whenever the activity finishes.
        if(progress >= 60) {
        	gameRunning = false;
        	Intent intent = new Intent();
        	intent.putExtra("score", score);
        	intent.putExtra("gameType", this.gameType);
			setResult(getResultCode(), intent);
            new AlertDialog.Builder(
            	new ContextThemeWrapper(
                		this,
                		R.style.MyAlertDialog
                ))
				.setTitle("")
                .setCancelable(false)
                .setMessage(getString(R.string.time_up) + " " + Integer.toString(score))
                .setNeutralButton(R.string.game_over,
                        new FinishDialogListener(this))
                .show();
        }

	}
    
	protected int getResultCode() {return 0;}

	// sound level: 0 = soft, 1 = medium, 2 = strong
	public final void playTone()
    {
    	if((settings.soundEnabled)&&(soundPool!=null))
    	{
    		if(settings.soundMode == 0)
    			soundPool.play(soundDiscreet, 1, 1, 1, 0, 1);
    		else
    			soundPool.play(soundTone3, 1, 1, 1, 0, 1);
    	}
    }
    
	public final void playSuccessSound()
    {
    	if((settings.soundEnabled)&&(soundPool!=null))
    	{
    		if(settings.soundMode==0)
    			soundPool.play(soundDiscOk, 1, 1, 1, 0, 1);
    		else
    			soundPool.play(soundMoney, 1, 1, 1, 0, 1);
    	}
    }
    
	/**
	 * Mode 2 plays the buzz, mode 1 the warning, and any other value the discreet error sound.
	 */
	public final void playErrorSound()
    {
    	if((settings.soundEnabled)&&(soundPool!=null))
    	{
    		if(settings.soundMode==2)
    			soundPool.play(soundBuzz, 1, 1, 1, 0, 1);
    		else if(settings.soundMode==1)
    			soundPool.play(soundWarn, 1, 1, 1, 0, 1);
    		else
    			soundPool.play(soundDiscError, 1, 1, 1, 0, 1);
    	}
    }

	/**
	 * Applause plays only in mode 2.
	 */
	public final void playApplause()
    {
		if((settings.soundEnabled)&&(soundPool!=null)&&(settings.soundMode==2))
    		soundPool.play(soundApplause, 1, 1, 1, 0, 1);
    }
    
    protected final void updateScoreText() {
        scoreText.setText(String.format(getString(R.string.scoreFormat), score));
    }

    protected final void updateScoreIncText() {
    	scoreIncText.setText(String.format(getString(R.string.scoreIncFormat), scoreIncrement));
    }

    protected final void resetScoreIncText() {
    	// "+?" has no format specifier, so the argument is ignored and the text is always "+?".
    	scoreIncText.setText(String.format("+?", scoreIncrement));
    }
    
    
	/**
	 * A timer is created only once. Later calls do nothing while timerThread is non-null.
	 */
	protected final void startTimer()
    {
    	if(timerThread == null)
    	{
    		timerThread = new GameTimer(this);
    		timerThread.start();
    	}
    }

	/**
	 * The pause and resume methods only flip the thread's paused field, and do nothing before
	 * startTimer has run.
	 */
	protected final void pauseTimer()
    {
    	if(timerThread != null)
    		timerThread.paused = true;
    }

	protected final void resumeTimer()
    {
    	if(timerThread != null)
    		timerThread.paused = false;
    }

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
	@Override
	public void onBackPressed() {
		// The flag is set and the toast cancelled before super, because super may finish the
		// activity.
		backPressed = true;
		toast.cancel();
	    super.onBackPressed();
	}
	
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Window features must be requested before setContentView. The custom title layout is
		// attached afterwards with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(getLayoutResId());
		AppUtils.sizeDialogWindow(this, getWindow());
		
		// setFinishOnTouchOutside exists only from API 11, so it is guarded by SDK_INT > 10.
		if(Build.VERSION.SDK_INT>10)
			setFinishOnTouchOutside(false);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.game_title);

		progressBar = (ProgressBar) findViewById(R.id.progress);

    	settings.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        // The pool allows 5 simultaneous streams. The ids returned by load are what the play
        // methods pass to play.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundTone3  = soundPool.load(getApplicationContext(), R.raw.tone3, 1);
        soundBuzz = soundPool.load(getApplicationContext(), R.raw.buzz, 1);
        soundApplause = soundPool.load(getApplicationContext(), R.raw.applause, 1);
        soundWarn = soundPool.load(getApplicationContext(), R.raw.warn, 1);
        soundMoney = soundPool.load(getApplicationContext(), R.raw.money_money, 1);
        soundDiscreet = soundPool.load(getApplicationContext(), R.raw.discreet, 1);
        soundDiscOk = soundPool.load(getApplicationContext(), R.raw.disc_ok, 1);
        soundDiscError = soundPool.load(getApplicationContext(), R.raw.disc_error, 1);
        
		density = getResources().getDisplayMetrics().density;

        typeface = Typeface.createFromAsset(getAssets(), "fonts/launica.ttf");

        // setting score on the top bar:
        scoreText = (TextView)findViewById(R.id.score);
        scoreText.setTypeface(typeface);
        
        // setting score increment on the top bar:
        scoreIncText = (TextView)findViewById(R.id.score_inc);
        timeLeftText = (TextView)findViewById(R.id.time_left);
		gameSpecies = getIntent().getIntExtra("gameSpecies", 0);
    	// Species 0 uses a 60-step bar. Any other species uses 999.
    	if(gameSpecies == 0)
    		progressBar.setMax(60);
    	else
    		progressBar.setMax(999);
		
		Drawable progressDrawable = getResources().getDrawable(R.drawable.progress);
		progressBar.setProgressDrawable(progressDrawable);
		

        // Making the toast window for the results:
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup)findViewById(R.id.toast_layout_root));
        toastText = (TextView)layout.findViewById(R.id.text);
        // Converts 120 dp to pixels: at density 2.0 the width is 240 px.
        toastText.setWidth((int)(120 * density));
        toast = new Toast(getApplicationContext());
        
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        // initialize time left value:
        ((TextView)findViewById(R.id.time_left)).setText(
        	String.format(getString(R.string.timeLeftFormat),
			60));

        random = new Random();
        startDialog = new Dialog(this, R.style.dialogStyle);
        startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        startDialog.setContentView(R.layout.start);
        ((ImageView)startDialog.findViewById(R.id.image)).setImageResource(
        	AppUtils.fruitIcons[AppUtils.randomFruitIndex()]);
        backPressed = false;
        updateScoreIncText();
    }

	@Override
	protected void onPause() {
		super.onPause();
		
		toast.cancel();
		// Restores sensor-driven orientation when leaving the game.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		
		if (startDialog != null){
			startDialog.cancel();
		}
		
        // Release frees the loaded sounds. Nulling the pool makes the play methods skip playback
        // afterwards.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

		// The thread is not stopped directly; it is only marked finished.
		if(timerThread != null)
			timerThread.finished = true;
	}
}
