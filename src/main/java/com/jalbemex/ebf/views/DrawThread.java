/*
 * Runs a render loop for a RectPanel surface. While running, it waits in 50 ms sleeps when paused;
 * otherwise it locks the holder's canvas, has the view draw its grid and posts the result.
 * RectPanel sets running before start, then clears it and joins the thread in surfaceDestroyed.
 */
package com.jalbemex.ebf.views;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Thread used for drawing a grid on a SurfaceView
 */
final class DrawThread extends Thread
{

	volatile boolean               running = false;
	volatile boolean               paused;

	final RectPanel                panel;

	private SurfaceHolder          holder;

	private RectPanel              view;


	public DrawThread(RectPanel panel, SurfaceHolder holder, RectPanel view)
	{
		super();
		this.panel = panel;
		this.holder = holder;
		this.view = view;
	}


	public final void setRunning(boolean running)
	{
		this.running = running;
	}


	public final void setPaused(boolean paused)
	{
		this.paused = paused;
	}


	@Override
	public final void run()
	{
		while (running)
		{
			while (paused)
			{
				try
				{
					Thread.sleep(50);
				}
				catch (final InterruptedException e)
				{
					// nothing to do
				}
			}

			Canvas c = null;
			try
			{
				// Drawing holds the holder's lock. The finally block unlocks only when a canvas
				// was obtained, and it runs even if drawing throws.
				c = holder.lockCanvas();
				synchronized (holder)
				{
					view.drawGrid(c);
				}
			}
			finally
			{
				if (c != null)
				{
					holder.unlockCanvasAndPost(c);
				}
			}

		}
	}

}
