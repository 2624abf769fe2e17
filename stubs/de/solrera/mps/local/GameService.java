/*
 * Stand-in for the multiplayer service app (package de.solrera.mps.local, app label "GameService"),
 * a game's server that can't be had here and is not rebuilt. It relays the Messenger protocol that
 * ServiceClient speaks between the clients bound to it on this device: what 1 join, 3 data and
 * 5 leave from a client; what 2 player info, 4 data and 6 back to the menu to the clients. Its own
 * screen, MainActivity, is only named, not built.
 */
package de.solrera.mps.local;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class GameService extends Service
{

	// The joined clients' reply messengers, in join order; a client's id is its position.
	private final List<Messenger> clients = new ArrayList<Messenger>();

	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					if (!clients.contains(msg.replyTo)) clients.add(msg.replyTo);
					sendPlayerInfo();
					break;
				case 3:
					Bundle data = new Bundle();
					data.putString("message4.datatype", msg.getData().getString("message3.datatype"));
					data.putByteArray("message4.data", msg.getData().getByteArray("message3.data"));
					for (Messenger client : clients)
					{
						if (!client.equals(msg.replyTo)) send(client, 4, data);
					}
					break;
				case 5:
					clients.remove(msg.replyTo);
					for (Messenger client : clients)
						send(client, 6, new Bundle());
					break;
				default:
					super.handleMessage(msg);
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent)
	{
		return messenger.getBinder();
	}

	private void sendPlayerInfo()
	{
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < clients.size(); i++)
			names.append(i == 0 ? "" : ";").append("Player ").append(i + 1);

		for (int i = 0; i < clients.size(); i++)
		{
			Bundle data = new Bundle();
			data.putInt("message2.player.count", clients.size());
			data.putString("message2.player.names", names.toString());
			data.putInt("message2.self.id", i);
			data.putString("message2.activity", getClass().getPackage().getName() + ".MainActivity");
			send(clients.get(i), 2, data);
		}
	}

	private static void send(Messenger client, int what, Bundle data)
	{
		Message message = Message.obtain(null, what);
		message.setData(data);
		try
		{
			client.send(message);
		} catch (RemoteException e)
		{
			// A client that is gone gets nothing.
		}
	}

}
