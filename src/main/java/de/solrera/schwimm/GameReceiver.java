/*
 * Handles the game broadcasts sent inside this app and moves GameActivity between turns, round end
 * and the winner display. A "message4" broadcast carries a marshalled ParcelData whose player list
 * replaces the shared one before the turn test. If the round is not over, it enables the three
 * move buttons; otherwise showWinner runs and the end message goes out. A "swapped" broadcast
 * stops the game and checks for a winning hand, and an "endgame" broadcast takes the final player
 * list and shows the winner.
 */
package de.solrera.schwimm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.Toast;

import java.util.Vector;

class GameReceiver extends BroadcastReceiver
{


	// Referenzen

	final GameActivity activity;


	// Konstruktor

	GameReceiver(GameActivity activity)
	{
		super();
		this.activity = activity;
	}


	// Ereignismethode

	@Override
	public void onReceive(Context context, Intent intent)
	{

		// Every branch calls equals on the type extra, so each intent must carry it.
		if (intent.getStringExtra("de.solrera.schwimm.GameActivity.broadcastType").equals("de.solrera.schwimm.GameActivity.broadcast.message4"))
		{

			Bundle incomingData = intent.getExtras();
			byte[] byteArray = incomingData.getByteArray("message4.data");
			Parcel parcel = Parcel.obtain();
			// Rewinding after unmarshall lets createFromParcel read from the first byte.
			parcel.unmarshall(byteArray, 0, byteArray.length);
			parcel.setDataPosition(0);
			ParcelData data = ParcelData.CREATOR.createFromParcel(parcel);
			parcel.recycle();
			// It is our turn when the sender sits just before us, or sits last while we are index 1,
			// e.g. 3 players: index 1 follows 2.
			int senderIndex = data.getSenderIndex();
			boolean stopped = data.isFlagged();
			Vector players = data.getPlayers();
			// Stored before the test below, which uses the new list's size.
			activity.game.setPlayers(players);

			if (!activity.roundOver && (senderIndex == activity.game.getIndex() - 1 || (senderIndex == players.size() - 1 && activity.game.getIndex() == 1)))
			{

				Toast.makeText(activity.getApplicationContext(), "your turn...", Toast.LENGTH_SHORT).show();
				activity.findViewById(R.id.button4).setEnabled(true);
				activity.findViewById(R.id.button5).setEnabled(true);
				activity.findViewById(R.id.button6).setEnabled(true);
				activity.buttonsEnabled = true;
				// The senderIndex's flag says whether this turn ends the round.
				activity.roundOver = stopped;

			} else if (activity.roundOver && (senderIndex == activity.game.getIndex() - 1 || (senderIndex == players.size() - 1 && activity.game.getIndex() == 1)))
			{
				activity.showWinner();

				activity.game.getServiceClient().sendEndMessage(activity.game.getPlayers());
			}
		}

		if (intent.getStringExtra("de.solrera.schwimm.GameActivity.broadcastType").equals("de.solrera.schwimm.GameActivity.broadcast.swapped"))
		{

			activity.game.setStarted(false);

			if (activity.hosting)
			{
				// The host tests the hand at index 1; a joined player tests its own index.
				if (activity.isWinningHand(1))
				{

					activity.endRound();
				} else
				{
					activity.waitForOpponent();
				}
			}

			if (activity.hosting == false)
			{
				if (activity.isWinningHand(activity.game.getIndex()))
				{

					activity.showWinner();

					activity.game.getServiceClient().sendEndMessage(activity.game.getPlayers());
				} else
				{
					activity.disableButtons();
				}
			}

		}

		if (intent.getStringExtra("de.solrera.schwimm.GameActivity.broadcastType").equals("de.solrera.schwimm.GameActivity.broadcast.endgame"))
		{

			Bundle incomingData = intent.getExtras();
			// The endgame payload uses the same "message4.data" key as a data message.
			byte[] byteArray = incomingData.getByteArray("message4.data");
			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(byteArray, 0, byteArray.length);
			parcel.setDataPosition(0);
			ParcelData data = ParcelData.CREATOR.createFromParcel(parcel);
			parcel.recycle();

			activity.game.setPlayers(data.getPlayers());

			activity.showWinner();

		}

	}

}
