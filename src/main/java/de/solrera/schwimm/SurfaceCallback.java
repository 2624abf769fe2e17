/*
 * Ties the draw thread's life to the surface. Each creation starts a fresh DrawThread, since a
 * finished thread cannot be restarted, and destruction stops the loop and waits for it to end.
 */
package de.solrera.schwimm;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback
{


	// Referenzen

	final GameView view;


	// Konstruktor

	SurfaceCallback(GameView view)
	{
		this.view = view;
	}


	// Ereignismethoden

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		view.drawThread = new DrawThread(view);
		if (view.drawThread.getState() == Thread.State.NEW)
		{
			view.drawThread.start();
			view.drawThread.setRunning(true);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		view.drawThread.setRunning(false);
		boolean retry = true;
		// Joins again after an interruption, so drawing has ended before the surface goes away.
		while (retry)
		{
			try
			{
				view.drawThread.join();
				retry = false;
			} catch (InterruptedException e)
			{

			}
		}
	}

}
