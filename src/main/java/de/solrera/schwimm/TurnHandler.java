/*
 * On a turn change, the move-buttons flag follows the game's locked state. While locked, the host
 * sets stop index 1 and waits for an opponent, and a joined player locks the round.
 */
package de.solrera.schwimm;

class TurnHandler implements TurnListener
{


	// Referenzen

	final GameActivity activity;


	// Konstruktor

	TurnHandler(GameActivity activity)
	{
		this.activity = activity;
	}


	// Ereignismethode

	@Override
	public void onTurnChanged()
	{

		activity.buttonsEnabled = activity.game.isLocked();


		if (activity.buttonsEnabled)
		{
			if (activity.hosting)
			{

				activity.setStopIndex(1);
				activity.waitForOpponent();
			}

			if (activity.hosting == false)
			{
				activity.lockRound();
			}
		}
	}

}
