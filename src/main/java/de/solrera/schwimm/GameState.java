/*
 * Holds the one shared game state, reached through getInstance, that activities, receivers and
 * handlers read and change: the player Vector with each player's cards, the deck, the service
 * client, turn and display flags, and the log. The local player is expected at position 0 of
 * players; moveToFront and moveCurrentToFront put a player there, and swapCards relies on it. Card
 * images come from drawable resources named after each card, so setResources must run before
 * loadCardBitmap.
 */
package de.solrera.schwimm;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Collections;
import java.util.Vector;

public class GameState
{


	// Konstanten

	private static final String TAG = GameState.class.getName();


	// Attribute

	// Boolean-Attribute
	boolean active, started, connected, canPlay, ready, shown, locked;

	// Ganzzahlige und String-Attribute
	int maxPlayers, index;
	String middleCardName, playerNames[], playerCardName, playerCardSlot, message, middleCardSlot;

	/**
	 * Created along with the state; getDeck hands out this one instance.
	 */
	CardDeck deck;

	// Gamestate-Instanz
	private static GameState instance = null;

	// Kommunikationsprotokoll
	boolean flagOne, flagTwo, flagThree, flagFour, flagFive, flagSix;

	// Ressourcen
	Resources resources;

	// Spielerliste
	Vector players;

	// Dienstklasse
	ServiceClient serviceClient;

	Vector pool;

	Vector log;


	// Konstruktor

	private GameState()
	{
		// Defaults are three players, play and ready allowed, the view shown and unlocked, and all
		// six protocol flags cleared.
		players = new Vector();
		deck = new CardDeck();
		started = false;
		connected = false;
		canPlay = true;
		maxPlayers = 3;
		log = new Vector();
		ready = true;
		active = true;
		flagOne = false;
		flagTwo = false;
		flagThree = false;
		flagFour = false;
		flagFive = false;
		flagSix = false;
		shown = true;
		locked = false;
	}


	// Dienstmethoden

	// singleton getInstance() Methode
	public static GameState getInstance()
	{
		// Created on the first call and kept in the static field, so every later call returns the
		// same object.
		if (instance == null) instance = new GameState();
		return instance;
	}

	public Bitmap loadCardBitmap(int playerPos, int cardPos)
	{
		Bitmap cardBitmap;

		try
		{
			Player p1 = (Player) players.elementAt(playerPos);
			Vector cardsTmp = p1.getCards();
			Card cardX = (Card) cardsTmp.elementAt(cardPos);
			String cardName = cardX.getName();
			// Looks the card name up as a drawable in the app's package, e.g. "card3_12" becomes
			// "drawable/card3_12".
			int id = resources.getIdentifier("drawable/" + cardName, null, "de.solrera.schwimm");
			cardBitmap = BitmapFactory.decodeResource(resources, id);
		} catch (ArrayIndexOutOfBoundsException e)
		{
			// An out-of-range player or card position falls back to the card1_10 image instead of
			// failing.
			cardBitmap = BitmapFactory.decodeResource(resources, R.drawable.card1_10);
		}
		return cardBitmap;
	}

	public int nextIndex(int i, int offset)
	{
		int x = 1;
		try
		{
			// Result lies in 1 to size - 1, wrapping 0 to the last position, e.g. 4 players, i 2,
			// offset 1: 3 % 3 = 0, so 3. With one player the modulus is zero and 1 is
			// returned.
			x = (i + offset) % (players.size() - 1);
			if (x == 0) x = players.size() - 1;
		} catch (ArithmeticException a)
		{
			x = 1;
		}
		return x;
	}

	/**
	 * Exchanges the card at player2Card of player player2 with the card at myCard of the player at
	 * position 0, writing both hands in place.
	 */
	public void swapCards(int player2, int player2Card, int myCard)
	{
		Card card2 = ((Card) (((Player) players.elementAt(player2)).cards.elementAt(player2Card)));
		Card card1 = ((Card) (((Player) players.elementAt(0)).cards.elementAt(myCard)));

		((Player) players.elementAt(player2)).cards.setElementAt(card1, player2Card);
		((Player) players.elementAt(0)).cards.setElementAt(card2, myCard);

	}

	public void moveToFront(int i)
	{
		// Swaps rather than rotates: with players A, B, C and i 2, the order becomes C, B, A.
		Collections.swap(players, i, 0);
	}

	public void setResources(Resources res)
	{
		resources = res;
	}

	public void setServiceClient(ServiceClient sc)
	{
		serviceClient = sc;
	}

	public void setLog(Vector log)
	{
		this.log = log;
	}

	public Vector getLog()
	{
		return log;
	}

	public void setPlayerCardName(String name)
	{
		playerCardName = name;
	}

	public void setPool(Vector vec)
	{
		pool = vec;
	}

	public boolean isStarted()
	{
		return started;
	}

	public void setStarted(boolean started)
	{
		this.started = started;
	}

	public void setPlayers(Vector players)
	{
		// Stores the given Vector itself, so later changes made through either reference show in
		// both.
		this.players = players;
	}

	public void setConnected(boolean connected)
	{
		this.connected = connected;
	}

	public void setCanPlay(boolean canPlay)
	{
		this.canPlay = canPlay;
	}

	public boolean canPlay()
	{
		return canPlay;
	}

	public int getMaxPlayers()
	{
		return maxPlayers;
	}

	public void setMaxPlayers(int maxPlayers)
	{
		this.maxPlayers = maxPlayers;
	}

	public void setPlayerCardSlot(String slot)
	{
		playerCardSlot = slot;
	}

	public String getPlayerCardSlot()
	{
		return playerCardSlot;
	}

	public void setMiddleCardName(String middleCardName)
	{
		this.middleCardName = middleCardName;
	}

	/**
	 * Only numbers 1 to 6 map to a flag. Any other number changes nothing, and isFlag returns
	 * false for it.
	 */
	public void setFlag(int flag, boolean b)
	{
		if (flag == 1) flagOne = b;
		if (flag == 2) flagTwo = b;
		if (flag == 3) flagThree = b;
		if (flag == 4) flagFour = b;
		if (flag == 5) flagFive = b;
		if (flag == 6) flagSix = b;
	}

	public boolean isFlag(int flag)
	{
		boolean bool = false;
		if (flag == 1) bool = flagOne;
		if (flag == 2) bool = flagTwo;
		if (flag == 3) bool = flagThree;
		if (flag == 4) bool = flagFour;
		if (flag == 5) bool = flagFive;
		if (flag == 6) bool = flagSix;
		return bool;
	}

	public void moveCurrentToFront()
	{
		// Uses the stored index, so setIndex must run first.
		Collections.swap(players, index, 0);
	}

	public void setMiddleCardSlot(String slot)
	{
		middleCardSlot = slot;
	}

	public String getMiddleCardSlot()
	{
		return middleCardSlot;
	}

	public void setReady(boolean ready)
	{
		this.ready = ready;
	}

	public boolean isReady()
	{
		return ready;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}

	public void setMessage(String msg)
	{
		message = msg;
	}

	public String getMessage()
	{
		return message;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public boolean isActive()
	{
		return active;
	}

	public boolean isConnected()
	{
		return connected;
	}

	public CardDeck getDeck()
	{
		return deck;
	}

	public Vector getPlayers()
	{
		return players;
	}

	public ServiceClient getServiceClient()
	{
		return serviceClient;
	}

	public String[] getPlayerNames()
	{
		return playerNames;
	}

	public void setPlayerNames(String[] pn)
	{
		playerNames = pn;
	}

	public String getCardName(int playerPos, int cardPos)
	{
		// Unlike loadCardBitmap, an out-of-range position throws here.
		Player p1 = (Player) players.elementAt(playerPos);
		Vector cardsTmp = p1.getCards();
		Card cardX = (Card) cardsTmp.elementAt(cardPos);
		return cardX.getName();
	}

	public void setShown(boolean shown)
	{
		this.shown = shown;
	}

	public boolean isShown()
	{
		return shown;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public boolean isLocked()
	{
		return locked;
	}

}
