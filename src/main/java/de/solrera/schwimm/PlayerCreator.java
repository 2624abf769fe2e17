/*
 * Implements the raw Parcelable.Creator for Player: createFromParcel delegates to Player's Parcel
 * constructor, and newArray returns a Player array of the requested size.
 */
package de.solrera.schwimm;

import android.os.Parcel;
import android.os.Parcelable;

class PlayerCreator implements Parcelable.Creator
{
	
	
	// Dienstmethoden
	
	public Player parsePlayer(Parcel p)
	{
		return new Player(p);
	}

	public Player[] allocatePlayers(int length)
	{
		return new Player[length];
	}
	
	
	// Ereignismethoden
	
	public Object createFromParcel(Parcel source)
	{
		return parsePlayer(source);
	}

	public Object[] newArray(int size)
	{
		return allocatePlayers(size);
	}

}
