/*
 * Math game screen built on GameActivity. It picks a problem generator from the "game" extra: 2
 * gives a mixed-operation problem, 4 and 5 give add/subtract problems with true and false. It lays
 * out a keypad of digits 0-9 plus backspace, sized to the math layout. Key presses change
 * question's text, and once that text is as long as the answer, checkAnswer compares them and
 * adjusts score. Equations are drawn as digit and sign images into an ImageView, and the result
 * code 2 equals the request code MainActivity uses for every math variant.
 */
package com.jalbemex.brainteasers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbemex.ebf.util.AppUtils;

public class MathActivity extends GameActivity {

	View.OnClickListener keyListener;
	/**
	 * Set true in onCreate and false in onDestroy.
	 */
	volatile boolean running;
	Problem question = null;
	/**
	 * Width of the '8' digit image, used as a fixed step when an equation is drawn with fixed
	 * width.
	 */
	public int digitWidth;
	/**
	 * Each wrong answer costs penalty * 10 points.
	 */
	public int penalty;
	public int minValue;
	public int maxValue;
	int levelRemaining;
	int mistakes;
	int progress;
	private int keyTextSize;

	public MathActivity() {
		super();
	}

	/**
	 * Maps a digit or one of + - * / = to its image; any other character gives -1, and
	 * drawEquation skips it.
	 */
	private static int drawableForChar(final char c) {
		final char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '-', '*', '/', '='};
		final int[] imgs = new int[]{R.drawable.dn0, R.drawable.dn1, R.drawable.dn2, R.drawable.dn3, R.drawable.dn4, R.drawable.dn5, R.drawable.dn6, R.drawable.dn7, R.drawable.dn8, R.drawable.dn9,
				R.drawable.sign_plus, R.drawable.sign_minus, R.drawable.sign_mult, R.drawable.sign_div, R.drawable.sign_equal};
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == c) {
				return imgs[i];
			}
		}

		return -1;
	}

	/**
	 * A value of -1 makes the backspace key, labelled with a left arrow; the value is stored as
	 * the view tag.
	 */
	private void addKey(final RelativeLayout layout, final int kw, final int kh, final int value, final int x, final int y) {
		final TextView button = new TextView(layout.getContext());

		button.setBackgroundResource(R.drawable.blue_border);
		button.setTag(value);
		button.setGravity(Gravity.CENTER);
		button.getPaint().setFakeBoldText(true);
		button.getPaint().setShadowLayer(0.5f, 0.5f * density, 0.5f * density, Color.BLACK);
		button.setPadding(0, 0, 0, (int) (5 * density));
		button.setTextSize(keyTextSize);

		button.setText(value != -1 ? String.valueOf(value) : "\u2190");

		final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(kw, kh);
		param.setMargins(x, y, 0, 0);
		button.setLayoutParams(param);
		button.setOnClickListener(keyListener);
		layout.addView(button);
	}

	/**
	 * Nothing is checked until the typed text is at least as long as the answer; e.g. with answer
	 * "12", "1" waits and "13" is wrong. A wrong answer with score 5 and penalty 1 gives 5 - 10 =
	 * -5, which is clamped to 0.
	 */
	void checkAnswer() {
		if (question.getText().length() >= question.getAnswer().length()) {
			if (question.getText().equals(question.getAnswer())) {
				if (settings.vibrationEnabled) {
					AppUtils.vibrate(0, getApplicationContext());
				}
				showRight();
				countRight();
				score += question.getProgress();
				updateScoreText();
				question.onAnswer(true);
			} else {
				if (settings.vibrationEnabled) {
					AppUtils.vibrate(1, getApplicationContext());
				}
				showWrong();
				question.onAnswer(false);
				score += penalty * -10;
				if (score < 0) {
					score = 0;
				}
				updateScoreText();
			}
		}
	}

	/**
	 * Shows what the current problem is worth in the score-increment label.
	 */
	final void updateProgress() {
		scoreIncrement = progress;
		updateScoreIncText();
	}

	/**
	 * Hides the last result before a new key is taken.
	 */
	final void prepareInput() {
		toast.cancel();
	}

	final void showRight() {
		playSuccessSound();
		toast.show();
	}

	final void showWrong() {
		playErrorSound();
		toastText.setText("\u2717");
		toast.show();
	}

	/**
	 * Puts the points of the answered problem on the result toast.
	 */
	final void countRight() {
		// scoreIncFormat must take one integer argument.
		toastText.setText(String.format(getString(R.string.scoreIncFormat), progress));
	}

	void appendDigit(final int digit) {
		question.setText(question.getText() + digit);
	}

	/**
	 * Removes the last character; one character or an empty text leaves an empty text.
	 */
	void deleteDigit() {
		final int length = question.getText().length();
		if (length > 1) {
			question.setText(question.getText().substring(0, length - 1));
		} else {
			question.setText("");
		}
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.math_main;
	}

	/**
	 * The view must already be laid out, because the bitmap takes its width and height. The view's
	 * current content is drawn first, then each known character left to right from marginLeft,
	 * stepping by digitWidth when fixedwidth is set or else by each image's own width.
	 */
	final void drawEquation(final ImageView mathSign, final String signSt, final boolean fixedwidth, final int marginLeft) {
		mathSign.setImageBitmap(null);

		final Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		final Bitmap bmp = Bitmap.createBitmap(mathSign.getWidth(), mathSign.getHeight(), conf); // this creates a MUTABLE bitmap
		final Canvas canvas = new Canvas(bmp);
		mathSign.draw(canvas);

		final Paint paint = new Paint();

		int marg = marginLeft;
		for (int i = 0; i < signSt.length(); i++) {
			final int resId = drawableForChar(signSt.charAt(i));
			if (resId != -1) {
				final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
				canvas.drawBitmap(bitmap, marg, 0, paint);
				if (fixedwidth) {
					marg += digitWidth;
				} else {
					marg += bitmap.getWidth();
				}
			}
		}

		mathSign.setImageBitmap(bmp);
	}

	@Override
	protected final int getResultCode() {
		return 2;
	}

	/**
	 * Three columns and four rows with margins between the keys; e.g. a width of 300 and a margin
	 * of 3 gives keys (300 - 12) / 3 = 96 wide. The rows run 7-9 at the top, then 4-6, then 1-3,
	 * with 0 and backspace at the bottom left.
	 */
	final void setupKeypad() {
		final RelativeLayout mathLayout = (RelativeLayout) findViewById(R.id.layoutMath);
		final int margin = (int) (3 * density);
		final int keyWidth = (mathLayout.getWidth() - margin * 4) / 3;
		final int keyHeight = (mathLayout.getHeight() - margin * 5) / 4;
		keyTextSize = getResources().getDimensionPixelSize(R.dimen.mem_size);

		keyListener = new MathTileClickListener(this);

		for (int i = 0; i < 3; i++) {
			addKey(mathLayout, keyWidth, keyHeight, i + 1 + 0, margin + (margin + keyWidth) * i, keyHeight * 2 + margin * 3);
			addKey(mathLayout, keyWidth, keyHeight, i + 1 + 3, margin + (margin + keyWidth) * i, keyHeight + margin * 2);
			addKey(mathLayout, keyWidth, keyHeight, i + 1 + 6, margin + (margin + keyWidth) * i, margin);
		}

		addKey(mathLayout, keyWidth, keyHeight, 0, margin, keyHeight * 3 + margin * 4);
		addKey(mathLayout, keyWidth, keyHeight, -1, margin * 2 + keyWidth, keyHeight * 3 + margin * 4);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		running = true;

		// A gameType other than 2, 4 or 5 leaves question null.
		gameType = getIntent().getIntExtra("game", 2);

		if (gameType == 2) {
			question = new MixedOpProblem(this);
		} else if (gameType == 4) {
			question = new AddSubProblem(this, true);
		} else if (gameType == 5) {
			question = new AddSubProblem(this, false);
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the image size without decoding its pixels.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(getResources(), R.drawable.dn8, options);
		digitWidth = options.outWidth;

		score = 0;

		gameRunning = true;

		updateScoreText();
		updateTimer(0);

		final ImageView restart = (ImageView) startDialog.findViewById(R.id.dialogButton);
		restart.setOnClickListener(new MathRestartClickListener(this));

		// The start dialog cannot be dismissed by back; its button is the only way forward.
		startDialog.setCancelable(false);
		final TextView helpLabel = (TextView) startDialog.findViewById(R.id.help_text);
		final SpannableStringBuilder cont = new SpannableStringBuilder();
		cont.append(Html.fromHtml(getText(R.string.help_mat).toString()));
		helpLabel.setText(cont);
		startDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		running = false;
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
