package de.solrera.schwimm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator: results are Object and callers cast them to Card.
 */
class CardCreator implements Parcelable.Creator
{
	
	
	// Dienstmethoden
	
	public Card parseCard(Parcel p)
	{
		return new Card(p);
	}

	public Card[] allocateCards(int length)
	{
		return new Card[length];
	}
	
	
	// Ereignismethoden
	
	public Object createFromParcel(Parcel source)
	{
		return parseCard(source);
	}

	public Object[] newArray(int size)
	{
		return allocateCards(size);
	}

}
