package de.solrera.schwimm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/**
 * This ParcelData class holds the sender's index, a flag and the players for transfer in a Parcel
 */
public class ParcelData implements Parcelable {
    /**
     * Reference to Parcelable Creator implementation
     */
    public static final Parcelable.Creator<ParcelData> CREATOR = new ParcelDataCreator();
    /**
     * Index of the player who sent the data
     */
    private int senderIndex = 0;
    /**
     * Flagged value for data object
     */
    boolean flagged = false;
    /**
     * Stores the players
     */
    private Vector players = new Vector();

    /***
     * Default constructor
     */
    public ParcelData() {
        // The field initializer has already created a Vector; this replaces it with another empty
        // one.
        players = new Vector();
    } // ParcelData

    /***
     * Restores the data from a Parcel
     * @param in Reference to a Parcel object containing the ParcelData object
     */
    ParcelData(Parcel in) {
        // Read out data from the parcel object
        senderIndex = in.readInt();
        // The byte is 1 for true and 0 for false, matching writeToParcel; any other value reads as
        // false.
        flagged = in.readByte() == 1;
        // Fields are read in the same order writeToParcel writes them: sender index, flag byte, then the
        // player list. The list must hold Player objects, since it is rebuilt with Player.CREATOR.
        in.readTypedList(players, Player.CREATOR);
    } // ParcelData

    /**
     * Returns the sender's index
     *
     * @return The index of the player who sent the data
     */
    public int getSenderIndex() {
        return senderIndex;
    } // ParcelData::getSenderIndex

    /**
     * Sets the sender's index
     * @param value The index of the player who sends the data
     */
    public void setSenderIndex(int value) {
        this.senderIndex = value;
    } // ParcelData::setSenderIndex

    /**
     * Sets the data's player association
     * @param value The player association that will be set
     */
    public void setPlayers(Vector value) {
        // The given Vector is stored as is, so later changes by the caller show up here.
        this.players = value;
    } // ParcelData::setPlayers

    /**
     * Enables or disables the data's flagged bit
     * @param value The value that the data's flagged bit will be set to
     */
    public void setFlagged(boolean value) {
        this.flagged = value;
    } // ParcelData::setFlagged

    /**
     * Returns either true or false based on the data object's flagged bit value
     * @return Either true or false based on the state of the data's flagged bit
     */
    public boolean isFlagged() {
        return flagged;
    } // ParcelData::isFlagged

    /**
     * Returns the players
     * @return The players
     */
    public Vector getPlayers() {
        return players;
    } // ParcelData::getPlayers

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    } // ParcelData::describeContents

    /***
     * Serializes this ParcelData
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Write the contents
        dest.writeInt(senderIndex);
        // Changing this order or encoding requires the same change in the Parcel constructor.
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeTypedList(players);
    } // ParcelData::writeToParcel
} // ParcelData
