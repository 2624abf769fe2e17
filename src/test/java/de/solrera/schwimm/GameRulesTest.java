/*
 * Checks GameActivity's scoring and computer play directly, without touches or buttons. It covers
 * hand values, the winning-hand test, a computer's turn, auto-arranging, turn order in GameState,
 * and the ParcelData round trip used to send hands. Each test starts from a fresh GameState and a
 * game launched from the menu.
 */
package de.solrera.schwimm;

import static de.solrera.schwimm.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private GameState game;
    private GameActivity activity;

    @Before
    public void startGame() throws Exception {
        game = freshGameState();
        activity = play().get();
    }

    private float value(String hand) {
        // Puts MIDDLE in slot 0 and the given hand in slot 1, then scores player 1.
        setHands(game, MIDDLE, hand);
        return activity.handValue(1);
    }

    @Test
    public void handValueCountsTheBestSuitOrThreeOfAKind() {
        // Only the best single suit counts: 1_14 2_13 1_7 scores 11 plus 7, which is 18, and three
        // different suits score the best card, 11. Three of a kind scores 30.5, and 11 + 10 + 10
        // in one suit makes 31, the winning hand.
        assertEquals(30f, value("1_14 1_13 1_9"), 0);
        assertEquals(18f, value("1_14 2_13 1_7"), 0);
        assertEquals(11f, value("1_14 2_13 3_9"), 0);
        assertEquals(30.5f, value("2_12 3_12 4_12"), 0);
        assertEquals(31f, value("3_14 3_12 3_11"), 0);
        assertTrue(activity.isWinningHand(1));
        value("1_14 1_13 1_9");
        assertFalse(activity.isWinningHand(1));
    }

    @Test
    public void computerTakesABetterMiddleArrangesOrStops() {
        setHands(game, "1_9 2_10 2_11", YOU, WEAK, STOPPER, TRIPLE);
        // WEAK, worth 10, sees a middle worth 20 in suit 2 and takes all of it.
        activity.playTurn(2);
        assertEquals("1_9 2_10 2_11", hand(game, 2));
        assertEquals(WEAK, hand(game, 0));

        // Only three hands are reset, so hands 3 and 4 keep STOPPER and TRIPLE.
        setHands(game, "4_8 2_9 1_7", WEAK, "2_14 2_13 3_7");
        activity.playTurn(2);
        // Player 2 trades 3_7 for 2_9 and reaches 30 in suit 2, but does not stop on this turn.
        assertEquals("2_14 2_13 2_9", hand(game, 2));
        assertFalse(activity.roundOver);

        // STOPPER already holds 30, so player 3 stops and ends the round.
        activity.playTurn(3);
        assertEquals(STOPPER, hand(game, 3));
        assertEquals(3, activity.stopIndex);
        assertTrue(activity.roundOver);
    }

    @Test
    public void autoArrangeCompletesAPairOfValues() {
        // Player 2 holds a pair of 10s. autoArrange swaps its 4_7 for the middle's 1_10 and
        // completes three of a kind.
        setHands(game, "4_8 1_10 3_7", YOU, "2_10 3_10 4_7");
        activity.autoArrange(2);
        assertEquals("2_10 3_10 1_10", hand(game, 2));
        assertEquals("4_8 4_7 3_7", hand(game, 0));
    }

    @Test
    public void nextIndexWrapsPastTheLastPlayer() {
        // Moving from index 1 by 1 gives 2, and from 2 by 2 gives 4. After the last index, 4, the
        // count wraps to 1, so slot 0, the middle, is never a turn.
        assertEquals(2, game.nextIndex(1, 1));
        assertEquals(4, game.nextIndex(2, 2));
        assertEquals(1, game.nextIndex(4, 1));
        game.setPlayers(new Vector());
        game.getPlayers().add(new Player());
        // With only one entry in players, a move from 3 by 1 still lands on 1.
        assertEquals(1, game.nextIndex(3, 1));
    }

    @Test
    public void parcelDataKeepsPlayersAndCards() {
        setHands(game, MIDDLE, YOU);
        ParcelData data = new ParcelData();
        data.setSenderIndex(2);
        data.setFlagged(true);
        data.setPlayers(game.getPlayers());
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // The bytes are marshalled and then read into a new Parcel, the same path a message
        // between phones takes.
        byte[] bytes = parcel.marshall();

        Parcel received = Parcel.obtain();
        received.unmarshall(bytes, 0, bytes.length);
        // Reading starts at position 0. Without this reset, createFromParcel would read from the
        // end of the data.
        received.setDataPosition(0);
        ParcelData copy = ParcelData.CREATOR.createFromParcel(received);
        assertEquals(2, copy.getSenderIndex());
        assertTrue(copy.isFlagged());
        game.setPlayers(copy.getPlayers());
        // All five hands come back, not just the two set above.
        assertEquals(5, game.getPlayers().size());
        assertEquals(YOU, hand(game, 1));
        assertEquals(MIDDLE, hand(game, 0));
    }
}
