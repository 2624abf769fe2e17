/*
 * Closes the points dialog and decides whether the match is over. A target score at or below zero
 * means a win, and points at or below zero for the entry at position 1 mean a loss; either case
 * resets the target to 12 and offers a new game.
 */
package de.solrera.schwimm;

import android.view.View;

class ResultDialogListener implements View.OnClickListener
{


	// Referenzen

	final GameActivity activity;


	// Konstruktor

	ResultDialogListener(GameActivity activity)
	{
		this.activity = activity;
	}


	// Ereignismethode

	public void onClick(View v)
	{
		if (activity.targetScore <= 0)
		{
			// Clearing pointsShown lets ResultRunnable open the dialog again.
			activity.pointsShown = false;
			activity.pointsDialog.dismiss();
			activity.targetScore = 12;
			activity.showYesNoDialog("you have won!", "new game?");
		} else if (((PlayerInfo) activity.playerStates.elementAt(1)).getPoints() <= 0)
		{
			activity.pointsShown = false;
			activity.pointsDialog.dismiss();
			activity.targetScore = 12;
			activity.showYesNoDialog("unfortunately you have lost!", "new game?");
		} else
		{
			activity.pointsShown = false;
			activity.pointsDialog.dismiss();
		}
	}

}
