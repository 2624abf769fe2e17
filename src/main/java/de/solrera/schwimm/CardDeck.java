/*
 * Builds the 32-card deck. createCards adds one Card for each suit 1 to 4 and each value 7 to 14,
 * named like "card3_12". shuffle swaps random pairs, and buildDeck runs the two in that order and
 * returns the shared Vector.
 */
package de.solrera.schwimm;

import java.util.Random;
import java.util.Vector;

public class CardDeck
{


	// Attribute

	Vector cards;
	Random random;


	// Konstruktor

	public CardDeck()
	{
		cards = new Vector();
		random = new Random(System.currentTimeMillis());
	}


	// Dienstmethoden

	public void createCards()
	{
		for (int i = 7; i <= 14; i++)
		{
			for (int k = 1; k <= 4; k++)
			{
				String s = "card" + k + "_" + i;
				Card card = new Card(k, i, s);
				cards.add(card);
			}
		}
	}

	public void shuffle()
	{
		for (int i = 0; i < 1000; i++)
		{
			// Indices up to 31 match the 32 cards that createCards adds.
			int r1 = random.nextInt(32);
			int r2 = random.nextInt(32);

			Card c1 = (Card) cards.get(r1);
			Card c2 = (Card) cards.get(r2);

			cards.setElementAt(c2, r1);
			cards.setElementAt(c1, r2);
		}
	}

	public Vector buildDeck()
	{
		createCards();
		shuffle();
		return cards;
	}

}
