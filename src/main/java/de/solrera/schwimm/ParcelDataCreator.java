/*
 * Implements the raw Parcelable.Creator for ParcelData: createFromParcel builds one through
 * ParcelData's Parcel constructor, and newArray returns a ParcelData array of the requested size.
 */
package de.solrera.schwimm;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelDataCreator implements Parcelable.Creator
{
	
	
	// Dienstmethoden
	
	public ParcelData parseParcelData(Parcel p)
	{
		return new ParcelData(p);
	}

	public ParcelData[] allocateArray(int length)
	{
		return new ParcelData[length];
	}
	
	
	// Ereignismethoden
	
	public Object createFromParcel(Parcel source)
	{
		return parseParcelData(source);
	}

	public Object[] newArray(int size)
	{
		return allocateArray(size);
	}

}
