/*
 * Receives the rebroadcast what 2 reply and keeps the whole intent as the activity's gameExtras
 * for the play button. It then passes player count, names, own id and activity name to
 * updatePlayerInfo.
 */
package de.solrera.schwimm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceInfoReceiver extends BroadcastReceiver
{
	
	
	// Referenzen
	
	final SelectServiceActivity activity;
	

	// Konstruktor
	
	ServiceInfoReceiver(SelectServiceActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	
	// Ereignismethode
	
	public void onReceive(Context context, Intent intent)
	{
		activity.gameExtras = intent;
		
		// Missing int extras read as 0, and missing strings read as null.
		int numberOfPlayers = activity.gameExtras.getExtras().getInt("message2.player.count");
		String playerNames = activity.gameExtras.getExtras().getString("message2.player.names");
		int playerId = activity.gameExtras.getExtras().getInt("message2.self.id");
		String activityName = activity.gameExtras.getExtras().getString("message2.activity");
		activity.updatePlayerInfo(numberOfPlayers, playerNames, playerId, activityName);
	}

}
