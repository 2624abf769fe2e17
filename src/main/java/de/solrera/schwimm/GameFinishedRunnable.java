/*
 * When run, asks the activity for a yes/no dialog titled "Game is finished!" with the stored
 * message as its text.
 */
package de.solrera.schwimm;

class GameFinishedRunnable implements Runnable
{


	// Konstanten
	
	private final String message;


	// Referenzen
	
	final GameActivity activity;

	
	// Konstruktor
	
	GameFinishedRunnable(GameActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}

	
	// Ereignismethode
	
	public void run()
	{
		activity.showYesNoDialog("Game is finished!", message);
	}

}
