/*
 * Animates five semi-transparent fruit images that drift, spin and bounce off the view's edges.
 * initialize loads the collision sounds and fruit bitmaps and gives each ball a random fruit,
 * velocity and spin rate. onSizeChanged sets the bounds and scatters the balls. Each onDraw
 * rotates every fruit into that ball's offscreen bitmap and scales it to button size on screen. It
 * then moves the balls, swapping fruit on each wall hit. Finally it sleeps and invalidates itself,
 * so the animation keeps redrawing.
 */
package com.jalbemex.ebf.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;

import com.jalbemex.brainteasers.R;
import com.jalbemex.ebf.util.AppUtils;

import java.util.Random;

/**
 * Class to display a view with swirling, multicolored, and bouncing balls.
 */
public class MoveBackground extends View
{
	private int                               minX                       = 0;

	private int                               maxX;

	private int                               minY                       = 0;

	private int                               maxY;

	private int                               buttonWidth;

	private int                               buttonHeight;

	/**
	 * Largest fruit width and height, measured in initialize. The height sets the side of each
	 * square offscreen bitmap, and both give the rotation pivot.
	 */
	private int                               maxFruitWidth              = 0;

	private int                               maxFruitHeight             = 0;

	/**
	 * All per-ball arrays below are sized from this value at field initialization, so changing it
	 * later would not resize them.
	 */
	private int                               ballCount                  = 5;

	private float                             posX[]                     = new float[ballCount];

	private float                             posY[]                     = new float[ballCount];

	private float                             velX[]                     = new float[ballCount];

	private float                             velY[]                     = new float[ballCount];

	/**
	 * Per-ball spin rate in degrees per step of iterations, set in [0.3, 1.3).
	 */
	private float                             angs[]                     = new float[ballCount];

	private int                               fruits[]                   = new int[ballCount];

	private Paint                             ballColor                  = new Paint();

	private Paint                             rotationPaint              = new Paint();

	private Bitmap[]                          img;

	private Bitmap[]                          rimg;                                       // array that holds the images

	/**
	 * Each canvas draws into the rimg bitmap at the same index, so a ball's rotated fruit is
	 * redrawn without allocating each frame.
	 */
	private Canvas[]                          rc;

	private Matrix                            mat;

	private RectF                             to;

	/**
	 * Starts false, so the fruit assignment done during initialize plays no sound.
	 */
	public boolean                            soundEnabled               = false;

	/**
	 * When false, onDraw skips drawing and movement but still sleeps and invalidates, so the frame
	 * loop keeps running.
	 */
	public boolean                     running                    = true;

	protected static SoundPool         soundPool;

	Random                                    rand                       = new Random();

	protected int[]                    collSounds                 = new int[3];

	/**
	 * Shared rotation clock, advanced once per ball per frame, so with five balls it grows by five
	 * each frame. A ball with rate 0.5 at iterations 100 is drawn turned 50 degrees.
	 */
	int                                       iterations                 = 0;


	// //////////////////////////////////////////////////////
	// view methods
	// //////////////////////////////////////////////////////

	public MoveBackground(Context context)
	{
		super(context);
		initialize();
	}


	public MoveBackground(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}


	private void initialize()
	{

		mat = new Matrix();
		to = new RectF();

		// The pool is static, so each new instance releases and replaces the one created by earlier
		// instances.
		if (soundPool != null)
		{
			soundPool.release();
		}
		// Up to three collision sounds can play at once on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

		collSounds[0] = soundPool.load(getContext(), R.raw.colide1, 1);
		collSounds[1] = soundPool.load(getContext(), R.raw.colide2, 1);
		collSounds[2] = soundPool.load(getContext(), R.raw.colide3, 1);

		// create and load our animation bitmaps
		rimg = new Bitmap[ballCount];
		rc = new Canvas[ballCount];
		img = new Bitmap[AppUtils.fruitIcons.length];

		// get max image size for scaling
		maxFruitWidth = 0;
		maxFruitHeight = 0;

		for (int i = 0; i < AppUtils.fruitIcons.length; i++)
		{
			img[i] = BitmapFactory.decodeResource(getResources(), AppUtils.fruitIcons[i]);
			if (img[i].getWidth() > maxFruitWidth)
			{
				maxFruitWidth = img[i].getWidth();
			}
			if (img[i].getHeight() > maxFruitHeight)
			{
				maxFruitHeight = img[i].getHeight();
			}
		}

		for (int i = 0; i < ballCount; i += 1)
		{

			// give the ball a random fruit image
			onBallCollision(i);

			velX[i] = AppUtils.randomVelocity(rand);
			velY[i] = AppUtils.randomVelocity(rand);

			angs[i] = 0.3f + rand.nextFloat();

			// The offscreen bitmaps take the first fruit's pixel config and a square side of
			// maxFruitHeight, so every ball keeps one size whatever fruit it shows.
			rimg[i] = Bitmap.createBitmap(maxFruitHeight, maxFruitHeight, img[0].getConfig());
			rc[i] = new Canvas(rimg[i]);

		}

		// Alpha 150 of 255 draws every ball partly transparent over whatever lies behind the view.
		ballColor.setAlpha(150);

		// Balls are drawn at btn_size in both directions whatever their bitmap size, and the
		// bounce checks use the same size.
		buttonWidth = getResources().getDimensionPixelOffset(R.dimen.btn_size);
		buttonHeight = getResources().getDimensionPixelOffset(R.dimen.btn_size);

	}


	/**
	 * Picks a new random fruit for the ball and, if sound is on, plays one of the three loaded
	 * collision sounds at half volume.
	 */
	private void onBallCollision(int ball)
	{
		// give the ball a random fruit image
		fruits[ball] = AppUtils.randomFruitIndex();

		if (soundEnabled)
		{
			float volume = 0.5f;
			final int in = rand.nextInt(3);
			soundPool.play(collSounds[in], volume, volume, 1, 0, 1f);
		}

	}


	@Override
	public void onDraw(Canvas canvas)
	{

		if (running)
		{

			for (int ball = 0; ball < ballCount; ball++)
			{
				// Rotates about the center of the largest fruit's box, so smaller fruits turn
				// about the same point.
				mat.setRotate(angs[ball] * iterations, maxFruitWidth / 2, maxFruitHeight / 2);
				// Clearing is needed because the offscreen bitmap still holds the previous frame's
				// pixels.
				rc[ball].drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				rc[ball].drawBitmap(img[fruits[ball]], mat, rotationPaint);
				iterations++;

				to.set(posX[ball], posY[ball], posX[ball] + buttonWidth, posY[ball]
						+ buttonHeight);
				// A null source rect scales the whole offscreen bitmap into the button-sized
				// target.
				canvas.drawBitmap(rimg[ball], null, to, ballColor);

			}

			for (int ball = 0; ball < ballCount; ball++)
			{
				// move the coordinates of this blob by the velocities

				posX[ball] += velX[ball];
				posY[ball] += velY[ball];

				// if the blob has hit any canvas boundaries, bounce by reversing
				// the velocity in the direction that the blob hit

				if (posX[ball] + buttonWidth > maxX)
				{
					// Reversing the velocity and clamping to the edge keep the ball from staying
					// outside. For maxX 479, width 100 and posX 381.5, the ball is set to 379 and
					// moves left next frame. Each hit also swaps the fruit and may play a sound.
					onBallCollision(ball);
					velX[ball] = -velX[ball];
					posX[ball] = maxX - buttonWidth;
				}

				else if (posX[ball] < minX)
				{
					onBallCollision(ball);
					velX[ball] = -velX[ball];
					posX[ball] = minX;
				}

				if (posY[ball] + buttonHeight > maxY)
				{
					// The vertical axis is tested on its own, so a corner hit reverses both
					// velocities and counts as two collisions in one frame.
					onBallCollision(ball);
					velY[ball] = -velY[ball];
					posY[ball] = maxY - buttonHeight;
				}

				else if (posY[ball] < minY)
				{
					onBallCollision(ball);
					velY[ball] = -velY[ball];
					posY[ball] = minY;
				}
			}

		}

		// The 30 ms sleep paces frames, and invalidate queues the next onDraw, so the view redraws
		// continuously.
		try
		{
			Thread.sleep(30);
		}
		catch (final InterruptedException e)
		{
			// nothing to do
		}

		invalidate();
	}


	/**
	 * When the canvas has been resized, redefine its boundaries
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Bounds are the last pixel index; for a width of 480 that is 479.
		maxX = w - 1;
		maxY = h - 1;

		// Balls start between one button size and the far edge. One placed within a button size of
		// the right or bottom edge is pushed back inside by the first frame's bounds checks.
		for (int b = 0; b < ballCount; b += 1)
		{
			// put each ball at a random position
			posX[b] = buttonWidth + (maxX - buttonWidth) * rand.nextFloat();
			posY[b] = buttonHeight + (maxY - buttonHeight) * rand.nextFloat();
		}
	}

}
