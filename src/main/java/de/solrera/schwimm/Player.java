package de.solrera.schwimm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/**
 * This Player class is responsible for storing a player's cards
 */
public class Player implements Parcelable {
    /**
     * Reference to Parcelable Creator implementation
     */
    public static final Parcelable.Creator<Player> CREATOR = new PlayerCreator();
    /**
     * Stores the player's cards
     */
    Vector cards = new Vector();
    /**
     * Stores the score of this player
     */
    int score = 0;

    /***
     * Default constructor
     */
    public Player() {
        // Initialize an empty cards vector
        cards = new Vector();
    } // Player

    /***
     * Restores the player from a Parcel
     * @param in Reference to a Parcel object containing the player
     */
    Player(Parcel in) {
        // Read out data from the parcel object
        score = in.readInt();
        // Read order is score then cards, matching writeToParcel; the cards must be Card objects,
        // since they are rebuilt with Card.CREATOR.
        in.readTypedList(cards, Card.CREATOR);
    } // Player

    /**
     * Constructor used to instantiate a player object
     * @param values The cards held by this player
     * @param value The score of this player
     */
    public Player(Vector values, int value) {
        // The given Vector is stored as is, not copied, so the caller and this player share it.
        this.cards = values;
        this.score = value;
    } // Player

    /**
     * Returns the player's cards
     *
     * @return The player's cards
     */
    public Vector getCards() {
        return cards;
    } // Player::getCards

    public int describeContents() {
        return 0;
    } // Player::describeContents

    /***
     * Serializes this player
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Write the score and the cards
        dest.writeInt(score);
        // The card list must hold only Card objects for the Parcel constructor to read it back.
        dest.writeTypedList(cards);
    } // Player::writeToParcel
} // Player
