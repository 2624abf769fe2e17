/*
 * Runs the render loop for a GameView: while running, it locks the holder's canvas, calls onDraw
 * while holding the holder's lock, posts the frame and then sleeps to pace the frames.
 */
package de.solrera.schwimm;

import android.graphics.Canvas;

public class DrawThread extends Thread
{

	private volatile boolean running = false;
	private GameView mPanel;

	public DrawThread(GameView panel)
	{
		mPanel = panel;
	}

	public void setRunning(boolean run)
	{
		running = run;
	}

	public void run()
	{

		Canvas c;
		while (running)
		{
			c = null;
			long start = System.currentTimeMillis();

			try

			{
				c = mPanel.getHolder().lockCanvas();
				synchronized (mPanel.getHolder())
				{
					mPanel.onDraw(c);

				}
			}

			finally

			{
				if (c != null)
				{
					mPanel.getHolder().unlockCanvasAndPost(c);
				}
			}

			long diff = System.currentTimeMillis() - start;
			// Zielzeit pro Bild: 50 ms
			long waitTime = 50 - diff;
			try
			{
				// A 30 ms frame sleeps 20 ms; a frame of 50 ms or more still sleeps 10 ms.
				if (waitTime > 0)
				{
					sleep(waitTime);
				} else
				{
					sleep(10);
				}
			} catch (Exception e)
			{
			}

		}
	}

}
