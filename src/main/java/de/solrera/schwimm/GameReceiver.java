package de.solrera.schwimm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.Toast;

import java.util.Vector;

/**
 * Handles GameActivity broadcasts by their type extra: message4 data, swapped, endgame.
 */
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
	public void onReceive(Context arg0, Intent arg1)
	{

		// Each broadcast must carry the type extra, or equals throws.
		if (arg1.getStringExtra("de.solrera.schwimm.GameActivity.broadcastType").equals("de.solrera.schwimm.GameActivity.broadcast.message4"))
		{

			Bundle incomingData = arg1.getExtras();
			byte[] byteArray = incomingData.getByteArray("message4.data");
			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(byteArray, 0, byteArray.length);
			// unmarshall leaves the position at the end, so it is rewound before reading.
			parcel.setDataPosition(0);
			ParcelData newPlayerInfo = (ParcelData) ParcelData.CREATOR.createFromParcel(parcel);
			parcel.recycle();
			// lives carries the sender's index. It is our turn when the sender sits just before
			// us, or sits last while we are index 1, e.g. 3 players: index 1 follows 2.
			int lives = newPlayerInfo.getLives();
			boolean shown2 = newPlayerInfo.isFlagged();
			Vector players = newPlayerInfo.getPlayers();
			activity.game.setPlayers(players);

			if (!activity.roundOver && (lives == activity.game.getIndex() - 1 || (lives == players.size() - 1 && activity.game.getIndex() == 1)))
			{

				Toast.makeText(activity.getApplicationContext(), "your turn...", Toast.LENGTH_SHORT).show();
				activity.findViewById(R.id.button4).setEnabled(true);
				activity.findViewById(R.id.button5).setEnabled(true);
				activity.findViewById(R.id.button6).setEnabled(true);
				activity.buttonsEnabled = true;
				// The sender's flag says whether this turn ends the round.
				activity.roundOver = shown2;

			} else if (activity.roundOver && (lives == activity.game.getIndex() - 1 || (lives == players.size() - 1 && activity.game.getIndex() == 1)))
			{
				activity.showWinner();

				activity.game.getServiceClient().sendEndMessage(activity.game.getPlayers());
			}
		}

		if (arg1.getStringExtra("de.solrera.schwimm.GameActivity.broadcastType").equals("de.solrera.schwimm.GameActivity.broadcast.swapped"))
		{

			activity.game.setStarted(false);

			if (activity.hosting)
			{
				// The host checks hand 1, other players their own index.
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

		if (arg1.getStringExtra("de.solrera.schwimm.GameActivity.broadcastType").equals("de.solrera.schwimm.GameActivity.broadcast.endgame"))
		{

			Bundle incomingData2 = arg1.getExtras();
			byte[] byteArray2 = incomingData2.getByteArray("message4.data");
			Parcel parcel2 = Parcel.obtain();
			parcel2.unmarshall(byteArray2, 0, byteArray2.length);
			parcel2.setDataPosition(0);
			ParcelData newPlayerInfo2 = (ParcelData) ParcelData.CREATOR.createFromParcel(parcel2);
			parcel2.recycle();
			int lives2 = newPlayerInfo2.getLives();
			boolean shown3 = newPlayerInfo2.isFlagged();
			Vector players2 = newPlayerInfo2.getPlayers();

			// The final player list replaces the current one before the winner is shown.
			activity.game.setPlayers(players2);

			activity.showWinner();

		}

	}

}
