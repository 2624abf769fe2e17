/*
 * Dispatches the service's replies by their what code. Code 2 carries player info and is
 * rebroadcast to the selection screen, code 4 carries game traffic split by its datatype, and code
 * 6 opens the menu.
 */
package de.solrera.schwimm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class IncomingHandler extends Handler
{


	// Referenzen

	final ServiceClient client;


	// Konstruktor

	IncomingHandler(ServiceClient client)
	{
		super();
		this.client = client;
	}


	// Ereignismethode

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 2:
				// Kept on the client so that launchActivity can use activityName later.
				client.lastMessageData = msg.getData();
				client.activityName = client.lastMessageData.getString("message2.activity");
				Intent i = new Intent("de.solrera.schwimm.selectServiceActivity");
				i.putExtras(client.lastMessageData);
				// Limiting the broadcast to this package keeps it inside the app.
				i.setPackage(client.context.getPackageName());
				client.context.sendBroadcast(i);
				break;

			case 4:
				Bundle mData = msg.getData();
				// The datatype must be present, because each test calls equals on it.
				String datatype = mData.getString("message4.datatype");

				if (datatype.equals("go"))
				{
					Intent goIntent = new Intent(client.context, GameActivity.class);
					goIntent.putExtras(mData);
					// A new task is needed because the client's context is the application
					// context, not an activity.
					goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					client.context.startActivity(goIntent);
				}
				if (datatype.equals("data"))
				{
					Intent dataIntent = new Intent("de.solrera.schwimm.GameActivity");
					dataIntent.putExtras(mData);
					dataIntent.putExtra("de.solrera.schwimm.GameActivity.broadcastType", "de.solrera.schwimm.GameActivity.broadcast.message4");
					dataIntent.setPackage(client.context.getPackageName());

					client.context.sendBroadcast(dataIntent);
				}
				if (datatype.equals("end"))
				{
					Intent endIntent = new Intent("de.solrera.schwimm.GameActivity");
					endIntent.putExtras(mData);
					// End data keeps the "message4.data" payload and is tagged so that
					// GameReceiver shows the winner.
					endIntent.putExtra("de.solrera.schwimm.GameActivity.broadcastType", "de.solrera.schwimm.GameActivity.broadcast.endgame");
					endIntent.setPackage(client.context.getPackageName());

					client.context.sendBroadcast(endIntent);
				}
				break;

			case 6:
				Intent menuIntent = new Intent(client.context, MenuActivity.class);
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				client.context.startActivity(menuIntent);
				break;

			default:
				super.handleMessage(msg);
		}
	}
}
