/*
 * Bridges the Android binding to ServiceClient. On connect it wraps the binder in the client's
 * serviceMessenger, sends a what 1 join request carrying the reply messenger, and marks the client
 * bound even when that send fails. On disconnect it clears the messenger and the bound flag.
 */
package de.solrera.schwimm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class ServiceConnector implements ServiceConnection
{


	// Referenzen
	
	final ServiceClient client;

	
	// Konstruktor
	
	ServiceConnector(ServiceClient client)
	{
		this.client = client;
	}


	// Ereignismethoden
	
	public void onServiceConnected(ComponentName className, IBinder service)
	{

		client.serviceMessenger = new Messenger(service);
		Message joinRequest = Message.obtain(null, 1);
		joinRequest.replyTo = client.replyMessenger;

		try
		{
			client.serviceMessenger.send(joinRequest);
		} catch (RemoteException e)
		{
			// In all den Instanzen, die das abfangen müssten, wird es nicht
			// genau behandelt.
		}

		client.bound = true;
	}

	public void onServiceDisconnected(ComponentName className)
	{
		client.serviceMessenger = null;
		client.bound = false;
	}

}
