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
		// pointsShown blocks a second result dialog; ResultDialogListener clears it on close. The run
		// comes 3 seconds after the round ended, when the screen may already be gone.
		if (activity.pointsShown == false && !activity.isDestroyed())
		{
			activity.showPointsDialog("Result", activity.game.getMessage());
		}
	}

}
