/*
 * Shows the points dialog with the game's current message, but only while pointsShown is false, so
 * a second copy never opens.
 */
package de.solrera.schwimm;

class ResultRunnable implements Runnable
{


	// Referenzen

	final GameActivity activity;


	// Konstruktor

	ResultRunnable(GameActivity activity)
	{
		this.activity = activity;
	}


	// Ereignismethode

	public void run()
	{
		if (activity.pointsShown == false)
		{
			activity.showPointsDialog("Result", activity.game.getMessage());
		}
	}

}
