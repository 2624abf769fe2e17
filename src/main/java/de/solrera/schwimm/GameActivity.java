/*
 * Runs one table of a three-card game in which a hand scores its best single card or same-suit
 * total, and a hand worth exactly 31 wins. Dealt hands sit in a Vector where index 0 is a hand
 * that scoring skips and that computer seats swap with, and index 1 is the local seat. Per-seat
 * lives sit in playerStates under the same indices. When hosting, button presses drive the
 * computer seats through waitForOpponent and playTurn; endRound then scores the table, takes a
 * life from the lowest seat and calls startNewRound. When not hosting, presses end the turn by
 * sending messages through the game's service client.
 */
package de.solrera.schwimm;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.Vector;

public class GameActivity extends Activity implements View.OnClickListener {

	/**
	 * Set from the application context in onCreate, so it stays null until an instance has been
	 * created.
	 */
	public static String packageName;
	private static final String className = GameActivity.class.getName();
	/**
	 * Holds the last deck built by dealCards; hand k is read from positions 3k to 3k+2.
	 */
	Vector cards = new Vector();
	Vector dealtHands = new Vector();
	/**
	 * Player objects by seat index, appended by dealCards; callers clear it first so seats are not
	 * added twice, and endRound and showWinner never score index 0.
	 */
	Vector players = new Vector();
	/**
	 * PlayerInfo lives per seat, filled only when hosting, with five entries for seats 0 to 4 so
	 * lookups use the same index as players.
	 */
	Vector playerStates = new Vector();
	GameState game;
	MediaPlayer mp;
	Dialog pointsDialog;
	Dialog yesNoDialog;
	AdView adView;
	AssetFileDescriptor winSound;
	AssetFileDescriptor loseSound;
	AssetFileDescriptor shuffleSound;
	/**
	 * Mirrors the enabled state of the three action buttons; onCreate applies it to the views once
	 * the layout exists.
	 */
	boolean buttonsEnabled = true;
	boolean hosting;
	boolean musicEnabled;
	boolean pointsShown = false;
	boolean roundEnded = false;
	boolean roundOver = false;
	boolean soundEnabled = true;
	int livesPerPlayer;
	int loseSoundID;
	int maxPlayers;
	int playerCount;
	int remainingLives = 42;
	int startScore = 42;
	/**
	 * Index of the first seat that stopped this round, where 0 means none yet; it is reset
	 * together with roundOver at each new round.
	 */
	int stopIndex = 0;
	/**
	 * Set in onCreate to livesPerPlayer times the maximum player count, and lowered by
	 * livesPerPlayer in endRound for each seat found with no lives.
	 */
	int targetScore = 42;
	/**
	 * Passed to SoundPool.play as both the left and right volume, where 1 is the top of its 0 to 1
	 * range.
	 */
	int volume = 1;
	int winSoundID;
	int shuffleSoundID;
	Vector messages = new Vector();
	SoundPool sp;
	private MotionDetector motionDetector;

	/**
	 * Registered in onCreate for the action named after this class and unregistered in onDestroy,
	 * so its lifetime matches the activity.
	 */
	private BroadcastReceiver resultReceiver = new GameReceiver(this);

	/*
	 * Shows a yes/no dialog with the given title and message
	 */

	final void showYesNoDialog(String title, String message) {

		// Each call replaces the yesNoDialog field with a new dialog, and one YesNoClickListener
		// is attached to both buttons.
		yesNoDialog = new Dialog(this);
		yesNoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		yesNoDialog.setContentView(R.layout.dialog_yesno);

		Button btnYes = (Button) yesNoDialog.findViewById(R.id.btnYesYN);
		Button btnNo = (Button) yesNoDialog.findViewById(R.id.btnNoYN);
		TextView txtTitle = (TextView) yesNoDialog.findViewById(R.id.txtTitleYN);
		TextView txtMessage = (TextView) yesNoDialog.findViewById(R.id.txtMsgYN);

		YesNoClickListener ync = new YesNoClickListener(this);

		btnYes.setOnClickListener(ync);
		btnNo.setOnClickListener(ync);

		yesNoDialog.setCanceledOnTouchOutside(false);
		txtTitle.setText(title);
		txtMessage.setText(message);
		yesNoDialog.show();

	}

	/**
	 * Shows the round result with a single button handled by ResultDialogListener, then sets
	 * pointsShown, which nothing in this class sets back to false.
	 */
	final void showPointsDialog(String title, String message) {

		pointsDialog = new Dialog(this);
		pointsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pointsDialog.setContentView(R.layout.dialog_showpoints);

		Button dialogButton = (Button) pointsDialog.findViewById(R.id.buttondialogp);

		TextView tv = (TextView) pointsDialog.findViewById(R.id.textDialogPoints);

		dialogButton.setOnClickListener(new ResultDialogListener(this));

		pointsDialog.setCanceledOnTouchOutside(false);
		tv.setText(message);
		pointsDialog.setTitle(title);

		pointsDialog.show();

		pointsShown = true;
	}

	/**
	 * Does the work which is needed for a new round.
	 */
	public void startNewRound() {

		// The shown flag is dropped while the deck and hands are rebuilt and raised again at the
		// end, bracketing the reset.
		game.setShown(false);
		game.setStarted(false);
		game.setCanPlay(true);

		if (soundEnabled)
			sp.play(shuffleSoundID, volume, volume, 1, 0, 1f);

		game.setPool(new CardDeck().buildDeck());

		players.clear();
		// Only the host deals. maxPlayers is used as the last index, so with the 4 set in onCreate
		// five hands (0 to 4) are dealt, using 15 cards; on a client, players is left empty.
		if (hosting) {
			dealCards(maxPlayers);
		}
		stopIndex = 0;
		roundOver = false;
		game.setShown(true);
	}

	/**
	 * deals 3 cards to every hand from index 0 up to the given index
	 * 
	 * @param lastIndex
	 *            index of the last hand
	 */

	public void dealCards(int lastIndex) {

		// Cards are read from the front of the deck and not removed: hand k gets elements 3k, 3k+1
		// and 3k+2, so lastIndex 4 uses positions 0 to 14. The deck must hold at least 3 ×
		// (lastIndex + 1) cards, or elementAt throws.
		cards = game.getDeck().buildDeck();

		for (int counter = 0; counter <= lastIndex; counter++) {
			Vector hand = new Vector();
			hand.add(cards.elementAt(counter * 3));
			hand.add(cards.elementAt(counter * 3 + 1));
			hand.add(cards.elementAt(counter * 3 + 2));
			// The seat index given to Player matches its position in players only when players was
			// empty before the call.
			Player newPlayer = new Player(hand, counter);
			players.add(newPlayer);

		}
		game.setPlayers(players);

	}

	/**
	 * Clears the players playfield and re-deals the cards
	 */
	public void restartGame() {
		// Unlike startNewRound, this deals on both host and client and sends the new hands out.
		game.setShown(false);
		game.setStarted(false);
		game.setCanPlay(true);

		stopIndex = 0;
		roundOver = false;

		if (soundEnabled)
			sp.play(shuffleSoundID, volume, volume, 1, 0, 1f);

		game.setPool(new CardDeck().buildDeck());
		// The count is read before players.clear() so the new deal has as many hands as the
		// previous one, and dealCards gets playerCount - 1 because its index is inclusive.
		playerCount = game.getPlayers().size();
		players.clear();

		// Only seat 1 gets its buttons back here; any other seat stays disabled.
		if (game.getIndex() == 1) {
			findViewById(R.id.button4).setEnabled(true);
			findViewById(R.id.button5).setEnabled(true);
			findViewById(R.id.button6).setEnabled(true);
			buttonsEnabled = true;
		}

		dealCards(playerCount - 1);
		game.setShown(true);

		game.getServiceClient().sendGoMessage(game.getPlayers());

		// A hand worth exactly 31 straight from the deal ends the game at once; the local result
		// is scheduled before the end message is sent.
		if (isWinningHand(game.getIndex())) {
			showWinner();
			game.getServiceClient().sendEndMessage(game.getPlayers());
		}

	}

	/**
	 * Plays the turn of a computer-controlled player
	 * 
	 * @param player
	 *            player index
	 */

	public void playTurn(int player) {

		// Computer strategy: if hand 0 is worth more, the seat calls moveToFront; otherwise a hand
		// worth 28 or less is rearranged against hand 0 and anything above 28 stops. Example: with
		// hand 0 at 20, a seat at 29 goes to setStopIndex and a seat at 25 goes to autoArrange.
		if (handValue(0) > handValue(player)) {
			game.moveToFront(player);
		} else {

			if (handValue(player) <= 28) {
				autoArrange(player);
			} else {
				setStopIndex(player);
			}
		}
		// The 31 check runs after the move, so a win ends the round even in the middle of
		// waitForOpponent's loop.
		if (isWinningHand(player)) {
			endRound();
		}
	}

	/**
	 * Checks each hand and tells the player what the other players want to do
	 */
	public void waitForOpponent() {

		// Computer seats start at index 2 because index 0 is the hand they swap with and index 1
		// is the local seat.
		Toast.makeText(getApplicationContext(),
				"it's your opponents turn...", Toast.LENGTH_SHORT).show();

		// While nobody has stopped, each computer seat plays one turn and control returns to the
		// buttons.
		if (!roundOver) {

			for (int counter = 2; counter < players.size(); ++counter) {

				playTurn(counter);
			}

			return;
		}

		if (roundOver) {

			// If the local seat stopped, every computer gets a last turn. If computer seat k
			// stopped, only seats 2 to k−1 play now, because seats after k already moved after the
			// stop in the previous pass. Example: five hands and stopIndex 3 means only seat 2
			// plays before endRound.
			if (stopIndex == 1) {

				for (int counter = 2; counter < players.size(); ++counter) {

					playTurn(counter);
				}

			} else {

				for (int counter = 2; counter < stopIndex; ++counter) {

					playTurn(counter);
				}
			}

			endRound();
		}
	}
	
	/**
	 * Remembers the index of the player who stopped first
	 */

	public void setStopIndex(int player) {

		// Only the first stop of a round is kept; later calls change nothing until stopIndex is
		// reset to 0.
		if (stopIndex == 0) {
			stopIndex = player;
			roundOver = true;
		}
	}

	/**
	 * freezes the players actions
	 */
	public void disableButtons() {

		// Ends a client turn without stopping: sends this seat's index, false, and the hands.
		// lockRound makes the same call with true.
		findViewById(R.id.button4).setEnabled(false);
		findViewById(R.id.button5).setEnabled(false);
		findViewById(R.id.button6).setEnabled(false);
		buttonsEnabled = false;
		game.getServiceClient().sendDataMessage(game.getIndex(), false,
				game.getPlayers());

	}

	/**
	 * checks if the hand of the player is worth 31 points
	 * 
	 * @param hand
	 *            index of the player
	 * @return boolean if (hand value == 31)
	 */
	public boolean isWinningHand(int hand) {

		// Only an exact 31 counts, so a three-of-a-kind score of 30.5 is not a win.
		return handValue(hand) == 31;
	}

	/**
	 * Informs the remaining players that the player does not want to continue
	 * and disables the player's action buttons
	 */
	public void lockRound() {

		// Unlike disableButtons, this also sets roundOver and sends true as the second argument.
		findViewById(R.id.button4).setEnabled(false);
		findViewById(R.id.button5).setEnabled(false);
		findViewById(R.id.button6).setEnabled(false);
		buttonsEnabled = false;
		roundOver = true;
		game.getServiceClient().sendDataMessage(game.getIndex(), true,
				game.getPlayers());

	}

	/**
	 * Parses suit and value of each card in the given hand and in hand 0. A name's suit is the
	 * number between its first 'd' and first '_', and its value is the number after '_'; parseInt
	 * throws if either is not numeric. When two of the hand's cards share a value, the position of
	 * the third card and the position of the first card in hand 0 with that value go to
	 * game.swapCards. The same is then done for a shared suit.
	 */
	public void autoArrange(int hand) {

		String cardName1 = game.getCardName(hand, 0);
		String cardName2 = game.getCardName(hand, 1);
		String cardName3 = game.getCardName(hand, 2);

		int cardIndex1 = cardName1.indexOf('_');
		int cardIndex2 = cardName1.indexOf('d');
		int cardCount = cardName1.length();
		int suit1 = Integer.parseInt(cardName1.substring(cardIndex2 + 1,
				cardIndex1));
		int value1 = Integer.parseInt(cardName1.substring(cardIndex1 + 1,
				cardCount));

		cardIndex1 = cardName2.indexOf('_');
		cardIndex2 = cardName2.indexOf('d');
		cardCount = cardName2.length();
		int suit2 = Integer.parseInt(cardName2.substring(cardIndex2 + 1,
				cardIndex1));
		int value2 = Integer.parseInt(cardName2.substring(cardIndex1 + 1,
				cardCount));

		cardIndex1 = cardName3.indexOf('_');
		cardIndex2 = cardName3.indexOf('d');
		cardCount = cardName3.length();
		int suit3 = Integer.parseInt(cardName3.substring(cardIndex2 + 1,
				cardIndex1));
		int value3 = Integer.parseInt(cardName3.substring(cardIndex1 + 1,
				cardCount));

		String cardNameF1 = game.getCardName(0, 0);
		String cardNameF2 = game.getCardName(0, 1);
		String cardNameF3 = game.getCardName(0, 2);

		int cardIndexF1 = cardNameF1.indexOf('_');
		int cardIndexF2 = cardNameF1.indexOf('d');
		int cardCountF = cardNameF1.length();

		int suitF1 = Integer.parseInt(cardNameF1.substring(cardIndexF2 + 1,
				cardIndexF1));

		int valueF1 = Integer.parseInt(cardNameF1.substring(cardIndexF1 + 1,
				cardCountF));

		cardIndexF1 = cardNameF2.indexOf('_');
		cardIndexF2 = cardNameF2.indexOf('d');
		cardCountF = cardNameF2.length();

		int suitF2 = Integer.parseInt(cardNameF2.substring(cardIndexF2 + 1,
				cardIndexF1));
		int valueF2 = Integer.parseInt(cardNameF2.substring(cardIndexF1 + 1,
				cardCountF));

		cardIndexF1 = cardNameF3.indexOf('_');
		cardIndexF2 = cardNameF3.indexOf('d');
		cardCountF = cardNameF3.length();
		int suitF3 = Integer.parseInt(cardNameF3.substring(cardIndexF2 + 1,
				cardIndexF1));
		int valueF3 = Integer.parseInt(cardNameF3.substring(cardIndexF1 + 1,
				cardCountF));

		// Example: hand values 9, 9, 4 and hand 0 values 5, 9, 2 give value1 == value2 and value1
		// == valueF2, so swapCards(hand, 2, 1) is called.
		if (value1 == value2) {

			if (value1 == valueF1)
				game.swapCards(hand, 2, 0);

			else if (value1 == valueF2)
				game.swapCards(hand, 2, 1);

			else if (value1 == valueF3)
				game.swapCards(hand, 2, 2);

		} else if (value1 == value3) {

			if (value1 == valueF1)
				game.swapCards(hand, 1, 0);
			else if (value1 == valueF2)
				game.swapCards(hand, 1, 1);
			else if (value1 == valueF3)
				game.swapCards(hand, 1, 2);

		} else if (value2 == value3) {

			if (value2 == valueF1)
				game.swapCards(hand, 0, 0);

			else if (value2 == valueF2)
				game.swapCards(hand, 0, 1);

			else if (value2 == valueF3)
				game.swapCards(hand, 0, 2);

		}

		// Runs after the value pass whether or not it swapped, with the same pattern: the card
		// left out of the matching pair is paired with the first hand 0 card of that suit.
		if (suit1 == suit2) {

			if (suit1 == suitF1)
				game.swapCards(hand, 2, 0);

			else if (suit1 == suitF2)
				game.swapCards(hand, 2, 1);

			else if (suit1 == suitF3)
				game.swapCards(hand, 2, 2);

		} else if (suit1 == suit3) {

			if (suit1 == suitF1)
				game.swapCards(hand, 1, 0);

			else if (suit1 == suitF2)
				game.swapCards(hand, 1, 1);

			else if (suit1 == suitF3)
				game.swapCards(hand, 1, 2);

		} else if (suit2 == suit3) {

			if (suit2 == suitF1)
				game.swapCards(hand, 0, 0);

			else if (suit2 == suitF2)
				game.swapCards(hand, 0, 1);

			else if (suit2 == suitF3)
				game.swapCards(hand, 0, 2);

		}

	}

	/**
	 * Calculates hand value
	 * 
	 * @param hand
	 *            Player index
	 * @return hand value as float
	 */
	public float handValue(int hand) {

		// The score is the larger of 30.5 for three equal values and the suit total. The suit
		// total starts at the highest single card and is raised by any same-suit pair, or replaced
		// by the sum when all three cards share a suit.
		float points = 0;
		String cardName1 = game.getCardName(hand, 0);
		String cardName2 = game.getCardName(hand, 1);
		String cardName3 = game.getCardName(hand, 2);

		int cardIndex1 = cardName1.indexOf('_');
		int cardIndex2 = cardName1.indexOf('d');
		int cardCount = cardName1.length();
		int suit1 = Integer.parseInt(cardName1.substring(cardIndex2 + 1,
				cardIndex1));
		int value1 = Integer.parseInt(cardName1.substring(cardIndex1 + 1,
				cardCount));

		cardIndex1 = cardName2.indexOf('_');
		cardIndex2 = cardName2.indexOf('d');
		cardCount = cardName2.length();
		int suit2 = Integer.parseInt(cardName2.substring(cardIndex2 + 1,
				cardIndex1));
		int value2 = Integer.parseInt(cardName2.substring(cardIndex1 + 1,
				cardCount));

		cardIndex1 = cardName3.indexOf('_');
		cardIndex2 = cardName3.indexOf('d');
		cardCount = cardName3.length();
		int suit3 = Integer.parseInt(cardName3.substring(cardIndex2 + 1,
				cardIndex1));
		int value3 = Integer.parseInt(cardName3.substring(cardIndex1 + 1,
				cardCount));

		// Three of a kind
		if (value1 == value2 && value1 == value3) {
			// Three equal raw values score 30.5 whatever their suits. That is below a 31 win but
			// above any two-card sum, which the converted values cap at 22.
			points = 30.5f;
		}

		// correct card values
		if (value1 == 11 || value1 == 12 || value1 == 13) {
			// The three-of-a-kind test above used raw values, so three different face cards that
			// each count 10 are not three of a kind.
			value1 = 10;
		}
		if (value2 == 11 || value2 == 12 || value2 == 13) {
			value2 = 10;
		}
		if (value3 == 11 || value3 == 12 || value3 == 13) {
			value3 = 10;
		}
		// Raw 14 counts 11 and raw 11 to 13 count 10; any other raw value counts as it is.
		if (value1 == 14) {
			value1 = 11;
		}
		if (value2 == 14) {
			value2 = 11;
		}
		if (value3 == 14) {
			value3 = 11;
		}

		int maxvalue;

		if (value1 > value2) {
			maxvalue = value1;
		} else {
			maxvalue = value2;
		}

		if (value3 > maxvalue) {
			maxvalue = value3;
		}

		// Example: raw 14, 13, 5 with suits 1, 1, 2 become 11, 10, 5. The highest single card
		// gives 11, the suit-1 pair raises it to 21, and 21 is returned.
		float suitPoints = maxvalue;

		if (suit1 == suit2) {

			if (suitPoints < value1 + value2) {
				suitPoints = value1 + value2;
			}
		}
		if (suit1 == suit3) {

			if (suitPoints < value1 + value3) {
				suitPoints = value1 + value3;
			}
		}
		if (suit2 == suit3) {

			if (suitPoints < value2 + value3) {
				suitPoints = value2 + value3;
			}
		}

		// all cards of one suit
		if (suit1 == suit2 && suit1 == suit3) {
			// A full suit overrides the pair checks; for example 14, 13, 12 of one suit gives 11 +
			// 10 + 10 = 31, the winning total.
			suitPoints = value1 + value2 + value3;
		}

		// On a tie suitPoints is returned; the float type lets 30.5 sit between whole-number
		// totals.
		return points > suitPoints ? points : suitPoints;

	}

	/**
	 * ends the current round - determines player with the highest / lowest
	 * score, shows result dialog to host and updates the player status table
	 */
	public void endRound() {

		// canPlay is cleared first so play stops while scoring; startNewRound at the end sets it
		// again.
		game.setCanPlay(false);

		StringBuffer text = new StringBuffer();
		StringBuffer textInfo = new StringBuffer();
		float maxPoints = 0;
		String highestPlayer = "";
		// Starting at 50 makes the first seat scoring below 50 the lowest, and the strict
		// comparison keeps the earlier seat on a tie. lowestPlayer stays 0 only when players has
		// fewer than two entries.
		float minPoints = 50f;
		int lowestPlayer = 0;

		for (int counter = 1; counter < players.size(); counter++) {

			text.append("Player " + counter + " has " + handValue(counter)
					+ " points.\n");

			if (maxPoints < handValue(counter)) {
				maxPoints = handValue(counter);
				highestPlayer = "Player " + counter;
			}
			if (minPoints > handValue(counter)) {
				minPoints = handValue(counter);
				lowestPlayer = counter;
			}
		}

		if (hosting) {

			// Only the host keeps lives. The lowest seat loses one, looked up in playerStates,
			// which shares seat numbers with players.
			int lives = ((PlayerInfo) playerStates.elementAt(lowestPlayer))
					.getLives();
			lives--;
			((PlayerInfo) playerStates.elementAt(lowestPlayer)).setLives(lives);
			for (int counter = 1; counter < playerStates.size(); ++counter) {

				lives = ((PlayerInfo) playerStates.elementAt(counter)).getLives();
				// Each seat found at 0 lives lowers targetScore by livesPerPlayer. A computer seat
				// is also removed from the game's max player count and pushed to −1 lives, so
				// later rounds do not match it again; seat 1 stays at 0.
				if (lives == 0) {
					targetScore = targetScore - livesPerPlayer;
					if ((counter != 1)
							&& (((PlayerInfo) playerStates.elementAt(counter))
									.getLives() == 0)) {
						game.setMaxPlayers(game.getMaxPlayers() - 1);
						lives--;
						((PlayerInfo) playerStates.elementAt(counter))
								.setLives(lives);
					}
				}
			}

			// Only seats that still have lives appear in the status message given to the game.
			for (int counter = 1; counter < players.size(); ++counter) {

				if ((((PlayerInfo) playerStates.elementAt(counter)).getLives()) > 0) {
					textInfo.append("Player " + counter + " has "
							+ handValue(counter) + " points.\n");
				}
			}

			String status = textInfo.toString();

			game.setMessage(status);

			try {
				// Blocks the calling thread for three seconds before the result is posted; an
				// interrupt is only printed.
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			roundEnded = true;
			// ResultRunnable is posted to the UI thread, so it can run after startNewRound below
			// has already reset the round.
			runOnUiThread(new ResultRunnable(this));
			int computerLives = 0;
			// computerLives sums the lives of seats 2 and up, and remainingLives ends with the
			// same total. The win sound plays when it is 0 and the lose sound when seat 1 has
			// none, so both can play in one round.
			for (int counter = 2; counter < playerStates.size(); ++counter) {

				computerLives = computerLives
						+ ((PlayerInfo) playerStates.elementAt(counter))
								.getLives();
				remainingLives = computerLives;
			}
			if (computerLives == 0 && soundEnabled) {
				sp.play(winSoundID, volume, volume, 1, 0, 1f);
			}

			if ((((PlayerInfo) playerStates.elementAt(1)).getLives()) == 0
					&& soundEnabled) {
				sp.play(loseSoundID, volume, volume, 1, 0, 1f);
			}

			game.setLog(playerStates);
		}
		// Every call starts the next round; on a client this only resets flags, because
		// startNewRound deals only when hosting.
		startNewRound();
	}

	/**
	 * runs, if game is finished, and shows the points of all players and the
	 * winner
	 */

	public void showWinner() {
		// Ends the game locally: play and roundOver are cleared and the three buttons disabled
		// before the results are put together.
		game.setCanPlay(false);
		roundOver = false;
		String[] playerNames = game.getPlayerNames();
		findViewById(R.id.button4).setEnabled(false);
		findViewById(R.id.button5).setEnabled(false);
		findViewById(R.id.button6).setEnabled(false);
		buttonsEnabled = false;
		StringBuffer text = new StringBuffer();
		float maxPoints = 0;
		String highestPlayer = "";

		// Seat k is named playerNames[k - 1] because seat 0 is not a player. The highest score
		// wins, ties go to the earlier seat, and the name stays empty if no seat scores above 0.
		for (int counter = 1; counter < game.getPlayers().size(); counter++) {

			text.append(playerNames[counter - 1] + " hat "
					+ handValue(counter) + " Punkte.\n");

			if (maxPoints < handValue(counter)) {
				maxPoints = handValue(counter);
				highestPlayer = playerNames[counter - 1];
			}
		}

		text.append("winner is: " + highestPlayer + ".\n");
		text.append("new game?");

		String sInfo = text.toString();

		runOnUiThread(new GameFinishedRunnable(this, sInfo));
	}

	/**
	 * If a button is pressed, this method acts on it's information (which
	 * button has been pressed)
	 */
	public void onClick(View v) {

		// Every button first clears flags 1 to 6. button5 ends the turn without stopping: the host
		// runs the computer seats, and a client sends its hands and disables its buttons.
		if (v.getId() == R.id.button5) {

			game.setFlag(1, false);
			game.setFlag(2, false);
			game.setFlag(3, false);
			game.setFlag(4, false);
			game.setFlag(5, false);
			game.setFlag(6, false);

			if (hosting) {
				waitForOpponent();
			}

			if (!hosting) {
				disableButtons();
			}
		}

		// button4 stops. The host records seat 1 as the first to stop, so each computer gets one
		// last turn and the round ends; a client locks its round and tells the others.
		if (v.getId() == R.id.button4) {
			game.setFlag(1, false);
			game.setFlag(2, false);
			game.setFlag(3, false);
			game.setFlag(4, false);
			game.setFlag(5, false);
			game.setFlag(6, false);

			if (hosting) {
				setStopIndex(1);
				waitForOpponent();
			}

			if (!hosting) {

				lockRound();
			}
		}

		// button6 calls moveCurrentToFront first. A 31 then ends the round on the host, or the
		// game on a client with the end message sent first; otherwise play passes on as with
		// button5.
		if (v.getId() == R.id.button6) {
			game.setFlag(1, false);
			game.setFlag(2, false);
			game.setFlag(3, false);
			game.setFlag(4, false);
			game.setFlag(5, false);
			game.setFlag(6, false);

			game.moveCurrentToFront();

			if (hosting) {

				if (isWinningHand(1)) {
					endRound();
				} else {
					waitForOpponent();
				}
			}
			if (!hosting) {

				if (isWinningHand(this.game.getIndex())) {
					this.game.getServiceClient().sendEndMessage(this.game.getPlayers());
					showWinner();

				} else {

					disableButtons();
				}
			}
		}
	}

	/**
	 * Order matters: the GameState and flags are set before sounds and cards, and setContentView
	 * comes before any findViewById, which is why buttonsEnabled reaches the views only near the
	 * end.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		game = GameState.getInstance();
		// The side the game reports as connected deals for itself and runs the computer seats.
		hosting = this.game.isConnected();
		livesPerPlayer = 4;
		maxPlayers = this.game.getMaxPlayers();
		this.game.setMessage("temp");
		this.game.setStarted(false);
		this.game.setCanPlay(true);

		registerReceiver(resultReceiver, new IntentFilter(
				"de.solrera.schwimm.GameActivity"));

		// Example: 4 lives and 4 maximum players start targetScore at 16.
		targetScore = livesPerPlayer * this.game.getMaxPlayers();

		// isReady turns on the looping music and isActive turns on the sound effects.
		musicEnabled = (this.game.isReady());
		soundEnabled = (this.game.isActive());

		if (soundEnabled) {

			sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

			try {
				winSound = getAssets().openFd("win.wav");
				loseSound = getAssets().openFd("lose.wav");
				shuffleSound = getAssets().openFd("shuffle.wav");

			} catch (IOException e1) {

				e1.printStackTrace();
			}

			// load returns the IDs that sp.play uses later; the pool plays at most five streams at
			// once.
			winSoundID = sp.load(winSound, 1);
			loseSoundID = sp.load(loseSound, 1);
			shuffleSoundID = sp.load(shuffleSound, 1);

			// SoundPool keeps its own copy of each descriptor.
			try {
				winSound.close();
				loseSound.close();
				shuffleSound.close();
			} catch (IOException e1) {

				e1.printStackTrace();
			}
		}

		if (musicEnabled) {

			// MediaPlayer.create returns null on failure, so mp is configured only when it exists.
			mp = MediaPlayer.create(this, R.raw.background);

			if (mp != null) {

				mp.setLooping(true);
				mp.setVolume(100, 100);
			}
		}

		if (hosting) {

			// The host always uses 4 as the last seat index, overriding the value read above: five
			// hands are dealt and five life entries for seats 0 to 4 are made, each with
			// livesPerPlayer.
			maxPlayers = 4;
			this.game.setIndex(1);

			dealCards(maxPlayers);

			for (int counter = 0; counter <= 4; counter++) {
				PlayerInfo newPlayer = new PlayerInfo(counter, livesPerPlayer);
				playerStates.add(newPlayer);

			}

			this.game.setLog(playerStates);

			buttonsEnabled = true;

		}

		// Re-build player table
		if (!hosting) {

			// A client starts with its buttons off and turns them on only for a deal message, or
			// for a data message when it holds seat 1.
			buttonsEnabled = false;
			Intent i = getIntent();
			if (i.hasExtra("message2.self.id")) {

				Bundle extras = i.getExtras();

				// dealCards takes an inclusive last index, so a player count of n deals n + 1
				// hands, which are sent out at once.
				dealCards(extras.getInt("message2.player.count"));
				this.game.getServiceClient().sendGoMessage(this.game.getPlayers());
				buttonsEnabled = true;
			}

			if (i.hasExtra("message4.datatype")) {

				this.game.setStarted(false);
				this.game.setCanPlay(true);

				stopIndex = 0;
				roundOver = false;
				if (this.game.getIndex() == 1) {
					buttonsEnabled = true;
				}
				Bundle extras = i.getExtras();
				byte[] bytes = extras.getByteArray("message4.data");
				Parcel p = Parcel.obtain();
				// The bytes are unmarshalled into a pooled Parcel and the read position is rewound
				// to 0 before ParcelData reads it. The Parcel is recycled once the players have
				// been taken out.
				p.unmarshall(bytes, 0, bytes.length);
				p.setDataPosition(0);
				ParcelData data = ParcelData.CREATOR.createFromParcel(p);
				p.recycle();

				this.game.setPlayers(data.getPlayers());
			}

		}

		setContentView(R.layout.activity_game);

		adView = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.button5).setOnClickListener(this);
		findViewById(R.id.button6).setOnClickListener(this);

		packageName = this.getApplicationContext().getPackageName();

		// Applies the flag to the views now that the layout exists.
		if (!buttonsEnabled) {
			findViewById(R.id.button4).setEnabled(false);
			findViewById(R.id.button5).setEnabled(false);
			findViewById(R.id.button6).setEnabled(false);
			buttonsEnabled = false;
		}

		// The detector is paused and resumed together with the activity in onPause and onResume.
		motionDetector = new MotionDetector(GameActivity.this);
		motionDetector.setListener(new TurnHandler(GameActivity.this));
	}

	/**
	 * Pairs with onCreate: the receiver registered there is removed, and each media player is
	 * released if it was created.
	 */
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(resultReceiver);

		if (mp != null) {
			mp.release();
		}
		if (sp != null) {
			sp.release();
		}
	}

	protected void onPause() {
		super.onPause();
		if (musicEnabled) {
			// pause instead of stop so that start() in onResume works again
			mp.pause();
		}
		motionDetector.pause();
	}

	protected void onResume() {
		super.onResume();
		if (musicEnabled) {
			mp.start();
		}
		motionDetector.resume();
	}

	/**
	 * Each time the activity becomes visible, the game is marked not started and playable again.
	 */
	protected void onStart() {
		super.onStart();
		this.game.setStarted(false);
		this.game.setCanPlay(true);
	}

	protected void onStop() {
		super.onStop();
	}
}
