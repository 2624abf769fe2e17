package de.solrera.schwimm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This Card class holds one playing card: its suit, its value and the name of its drawable
 */
public class Card implements Parcelable {
    /**
     * Reference to Parcelable Creator implementation
     */
    public static final Parcelable.Creator<Card> CREATOR = new CardCreator();
    /**
     * Suit of the card, 1 to 4
     */
    int suit;
    /**
     * Value of the card, 7 to 14
     */
    int value;
    /**
     * Name of the card's drawable, e.g. "card1_10"
     */
    String name;

    /**
     * Constructor used to instantiate a card object
     * @param suit The suit of the card
     * @param value The value of the card
     * @param name The name of the card's drawable
     */
    public Card(int suit, int value, String name) {
        this.suit = suit;
        this.value = value;
        this.name = name;
    } // Card

    /***
     * Restores the card from a Parcel
     * @param in Reference to a Parcel object containing the card
     */
    Card(Parcel in) {
        // Read order is suit, value, name, matching writeToParcel
        suit = in.readInt();
        value = in.readInt();
        name = in.readString();
    } // Card

    /**
     * Returns the name of the card's drawable
     *
     * @return The card's name
     */
    public String getName() {
        return name;
    } // Card::getName

    public int describeContents() {
        return 0;
    } // Card::describeContents

    /***
     * Serializes this card
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(suit);
        dest.writeInt(value);
        dest.writeString(name);
    } // Card::writeToParcel
} // Card
