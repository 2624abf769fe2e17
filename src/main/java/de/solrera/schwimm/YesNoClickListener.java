/*
 * Handles the new-game dialog's buttons. On either button a host resets the match: a target of 12,
 * five fresh PlayerInfo entries for indices 0 to 4 with livesPerPlayer, that list set as the
 * game's log, and three players. On yes a joined player restarts; on no it leaves the service, and
 * the task moves to the back.
 */
package de.solrera.schwimm;

import android.view.View;

class YesNoClickListener implements View.OnClickListener
{


	// Referenzen

	final GameActivity activity;


	// Konstruktor

	YesNoClickListener(GameActivity activity)
	{
		this.activity = activity;
	}


	// Ereignismethode

	public void onClick(View v)
	{

			if (v.getId() == R.id.btnYesYN)
			{

				if (activity.hosting)
				{

					activity.targetScore = 12;
					activity.playerStates.clear();
					for (int i = 0; i <= 4; i++)
						activity.playerStates.add(new PlayerInfo(i, activity.livesPerPlayer));
					// From here on, the game's log and playerStates are the same Vector.
					activity.game.setLog(activity.playerStates);
					activity.game.setMaxPlayers(3);
				}
				if (activity.hosting == false)
				{

					activity.restartGame();
				}
				activity.yesNoDialog.dismiss();
			}
			if (v.getId() == R.id.btnNoYN)
			{
				if (activity.hosting)
				{

					activity.targetScore = 12;
					activity.playerStates.clear();
					for (int i = 0; i <= 4; i++)
						activity.playerStates.add(new PlayerInfo(i, activity.livesPerPlayer));
					activity.game.setLog(activity.playerStates);
					activity.game.setMaxPlayers(3);
				}

				if (activity.hosting == false)
				{

					activity.game.getServiceClient().sendLeaveRequest();
				}
				activity.moveTaskToBack(true);
			}
		
	}

}
