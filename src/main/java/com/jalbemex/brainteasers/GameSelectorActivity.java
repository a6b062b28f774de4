/*
 * Menu screen for one game family, chosen by the "game" extra. It labels the original and training
 * buttons, picks the target game activity and the result code, and attaches click listeners that
 * receive this activity. The buttons are revealed by staggered animations. A finished game's score
 * and type are relayed to the caller under this screen's resultCode, and pressing back returns
 * gameType -1.
 */
package com.jalbemex.brainteasers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class GameSelectorActivity extends Activity {

	int gameMode;
	int resultCode;
	Intent gameIntent;
	Handler handler;
	Animation btnMoveAnimation;
	Animation btnMoveAnimation2;
	Animation btnMoveAnimation3;
	Animation btnMoveAnimation4;
	Animation btnMoveAnimation5;
	GameSettings settings = new GameSettings();
	
	/**
	 * Inserts the game name into the f_original pattern.
	 */
	private String getOriginalTitle(int resId) {
		return String.format
        (
			getText(R.string.f_original).toString(),
			getText(resId)
		);
	}

	/**
	 * The level text is passed as the first format argument and the game text as the second, the
	 * reverse of the parameter order.
	 */
	private String getTrainingTitle(int gameTypeId, int trainingLevelId) {
		return String.format
        (
			getText(R.string.f_training).toString(), 
			getText(trainingLevelId),
			getText(gameTypeId)
		);
	}
	
	/**
	 * The animation starts before the button becomes visible, so it appears already moving.
	 */
	static void showWithAnimation(TextView btn, Animation anim)
	{
		btn.startAnimation(anim);
		btn.setVisibility(View.VISIBLE);
	}
	
	protected static SoundPool soundPool;
	
	protected int collideSoundId;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null)
		{
	    	Intent intent = new Intent();
	    	intent.putExtra("score", data.getIntExtra("score", 0));
	    	intent.putExtra("gameType", data.getIntExtra("gameType", 0));
			setResult(this.resultCode, intent);
		}
		finish();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
	@Override
	public void onBackPressed() {
    	Intent intent = new Intent();
    	// -1 tells the caller that no game was played.
    	intent.putExtra("gameType", -1);
		setResult(resultCode, intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selector);

		handler = new Handler();

        TextView btnOrig = (TextView)findViewById(R.id.btnLOriginal);
		TextView btn1 = (TextView)findViewById(R.id.btnLT1);
		TextView btn2 = (TextView)findViewById(R.id.btnLT2);
		TextView btn3 = (TextView)findViewById(R.id.btnLT3);

		settings.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        // A missing extra defaults to 3, the rectangles game. Any value not handled below leaves
        // gameIntent null and resultCode 0.
        gameMode = getIntent().getIntExtra("game", 3);
        
        // 3: rectangles, 2/4/5: math games, 1: memo
        if (gameMode == 3)
        {
            btnOrig.setText(getOriginalTitle(R.string.rect_orig));
        
            btn1.setText(getTrainingTitle(R.string.rect_easy, R.string.easy));
            btn2.setText(getTrainingTitle(R.string.rect_med, R.string.med));
            btn3.setText(getTrainingTitle(R.string.rect_diff, R.string.diff));
            gameIntent = new Intent(getApplicationContext(), RectActivity.class);
            resultCode = 3;
        }
        else if ((gameMode == 2)||
        		(gameMode == 4)||
        		(gameMode == 5))
        {
            btnOrig.setText(getOriginalTitle(R.string.math_orig));
		
        	// Mode 2 labels only two buttons, with levels shifted to medium and difficult. The
        	// third button keeps its layout text.
        	if(gameMode == 2)
        	{
	            btn1.setText(getTrainingTitle(R.string.math_easy, R.string.med));
	            btn2.setText(getTrainingTitle(R.string.math_med, R.string.diff));
        	}
        	else
        	{
	            btn1.setText(getTrainingTitle(R.string.math_easy, R.string.easy));
	            btn2.setText(getTrainingTitle(R.string.math_med, R.string.med));
	            btn3.setText(getTrainingTitle(R.string.math_diff, R.string.diff));
        	}
            gameIntent = new Intent(getApplicationContext(), MathActivity.class);
            // The mode is forwarded so MathActivity can tell the three math variants apart.
            gameIntent.putExtra("game", gameMode);
            resultCode = 2;
        }
        else if(gameMode == 1)
        {
            btnOrig.setText(getOriginalTitle(R.string.seq_orig));
        
            btn1.setText(getTrainingTitle(R.string.seq_easy, R.string.easy));
            btn2.setText(getTrainingTitle(R.string.seq_med, R.string.med));
            btn3.setText(getTrainingTitle(R.string.seq_diff, R.string.diff));
            gameIntent = new Intent(getApplicationContext(), MemoActivity.class);
            resultCode = 1;
        }
        

        // The same views are looked up again and each gets the listener for its species, 0 to 3.
        btnOrig = (TextView)findViewById(R.id.btnLOriginal);
        btnOrig.setOnClickListener(new GameSpecies0Listener(this));
        btn1 = (TextView)findViewById(R.id.btnLT1);
        btn1.setOnClickListener(new GameSpecies1Listener(this));
        btn2 = (TextView)findViewById(R.id.btnLT2);
        btn2.setOnClickListener(new GameSpecies2Listener(this));
        btn3 = (TextView)findViewById(R.id.btnLT3);
        btn3.setOnClickListener(new GameSpecies3Listener(this));

        // A pool left by an earlier instance is released before the static field is replaced.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        collideSoundId = soundPool.load(this, R.raw.colide1, 1);
        
    	// Each button gets its own animation instance so each can run independently.
    	btnMoveAnimation = AnimationUtils.loadAnimation(this,R.anim.btn_move);
    	btnMoveAnimation2 = AnimationUtils.loadAnimation(this,R.anim.btn_move);
    	btnMoveAnimation3 = AnimationUtils.loadAnimation(this,R.anim.btn_move);
    	btnMoveAnimation4 = AnimationUtils.loadAnimation(this,R.anim.btn_move);
    	btnMoveAnimation5 = AnimationUtils.loadAnimation(this,R.anim.btn_move);

        findViewById(R.id.lblTraining).setVisibility(View.VISIBLE);
        showWithAnimation(btnOrig, btnMoveAnimation);
        // The original button animates at once. LabelFadeStep1 is posted 100 ms later with all
        // buttons.
        handler.postDelayed
        (
			new LabelFadeStep1
			(
				this,
				btnOrig,
				btn1, btn2, btn3
			),
			100
		);
	}
}
