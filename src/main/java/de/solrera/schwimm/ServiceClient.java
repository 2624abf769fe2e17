/*
 * Talks to the bound game service through Messengers: what 1 joins, what 5 leaves and what 3
 * carries a payload. Every request names replyMessenger, so the service's answers reach
 * IncomingHandler. serviceMessenger is set only by ServiceConnector, so every send needs the
 * service connected first, and a RemoteException on any send is dropped. The three payload methods
 * share one format: a ParcelData holding sender index, flag and player list is marshalled to bytes
 * and stored under "message3.data", together with its datatype and an address id of -1.
 */
package de.solrera.schwimm;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Vector;

public class ServiceClient
{


	// Konstanten

	private final String TAG = ServiceClient.class.getName();


	// Referenzen

	Messenger serviceMessenger;
	Context context;


	// Attribute

	private ServiceConnection connection;
	/**
	 * Set by IncomingHandler to the bundle of the latest what 2 reply.
	 */
	Bundle lastMessageData;
	final Messenger replyMessenger;
	/**
	 * Written by ServiceConnector and setBound; checked before unbinding.
	 */
	boolean bound;
	String activityName;


	// Konstruktor

	public ServiceClient(Context context)
	{
		connection = new ServiceConnector(this);
		replyMessenger = new Messenger(new IncomingHandler(this));
		bound = false;
		this.context = context;
	}


	// Dienstmethoden

	public ServiceConnection getConnection()
	{
		return connection;
	}

	/**
	 * Sends what 3 with a marshalled ParcelData under "message3.data" and datatype "data"; the
	 * index travels as its sender index.
	 */
	public void sendDataMessage(int index, boolean stopped, Vector playerList)
	{
		Bundle data = new Bundle();
		ParcelData pd = new ParcelData();
		pd.setSenderIndex(index);
		pd.setFlagged(stopped);
		pd.setPlayers(playerList);
		Parcel parcel = Parcel.obtain();
		pd.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// Marshalling turns the parcel into bytes that fit in a Bundle; the receiver rebuilds it
		// with unmarshall.
		byte[] byteArray = parcel.marshall();
		parcel.recycle();
		data.putInt("message3.address.id", -1);
		data.putString("message3.datatype", "data");
		data.putByteArray("message3.data", byteArray);
		Message toServer = Message.obtain(null, 3);
		toServer.replyTo = replyMessenger;
		toServer.setData(data);

		try
		{
			serviceMessenger.send(toServer);
		} catch (RemoteException e)
		{

		}
	}

	/**
	 * Uses the same format as sendDataMessage, with datatype "go", sender index 0 and the flag
	 * cleared; IncomingHandler turns a "go" reply into a GameActivity start.
	 */
	public void sendGoMessage(Vector playerList)
	{
		Bundle data = new Bundle();
		ParcelData pd = new ParcelData();
		pd.setSenderIndex(0);
		pd.setFlagged(false);
		pd.setPlayers(playerList);
		Parcel parcel = Parcel.obtain();
		pd.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		byte[] byteArray = parcel.marshall();
		parcel.recycle();
		data.putInt("message3.address.id", -1);
		data.putString("message3.datatype", "go");
		data.putByteArray("message3.data", byteArray);
		Message toServer = Message.obtain(null, 3);
		toServer.replyTo = replyMessenger;
		toServer.setData(data);

		try
		{
			serviceMessenger.send(toServer);
		} catch (RemoteException e)
		{

		}
	}

	public void setBound(boolean bound)
	{
		this.bound = bound;
	}

	/**
	 * Sends datatype "end" with sender index 0 and the flag set; an "end" reply becomes the
	 * endgame broadcast that shows the winner.
	 */
	public void sendEndMessage(Vector playerList)
	{
		Bundle data = new Bundle();
		ParcelData pd = new ParcelData();
		pd.setSenderIndex(0);
		pd.setFlagged(true);
		pd.setPlayers(playerList);

		Parcel parcel = Parcel.obtain();
		pd.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		byte[] byteArray = parcel.marshall();
		parcel.recycle();

		data.putInt("message3.address.id", -1);
		data.putString("message3.datatype", "end");
		data.putByteArray("message3.data", byteArray);

		Message toServer = Message.obtain(null, 3);
		toServer.replyTo = replyMessenger;
		toServer.setData(data);
		try
		{
			serviceMessenger.send(toServer);
		} catch (RemoteException e)
		{

		}
	}

	public boolean isBound()
	{
		return bound;
	}

	/**
	 * Needs activityName from a what 2 message. The package is the text before the first '.' at or
	 * after position 15, just past the "de.solrera.mps." prefix, e.g. "de.solrera.mps.chat.MainActivity"
	 * gives "de.solrera.mps.chat"; with no such dot substring throws.
	 */
	public void launchActivity()
	{
		int point = activityName.indexOf('.', 15);
		Intent activity = new Intent();
		activity.setClassName(activityName.substring(0, point), activityName);
		activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(activity);
	}

	/**
	 * The same join request that ServiceConnector sends on connect.
	 */
	public void sendJoinRequest()
	{
		Message message = Message.obtain(null, 1);
		message.replyTo = replyMessenger;

		try
		{
			serviceMessenger.send(message);
		} catch (RemoteException e)
		{

		}
	}

	/**
	 * Sent after unbinding, or when a joined player declines a new game.
	 */
	public void sendLeaveRequest()
	{
		Message message = Message.obtain(null, 5);
		message.replyTo = replyMessenger;

		try
		{
			serviceMessenger.send(message);
		} catch (RemoteException e)
		{

		}
	}
}
