/*
 * Plays a single-device game through GameActivity under Robolectric. Each test gets a fresh
 * GameState, starts the game from the menu's Play button and then replaces the dealt hands with
 * known ones: hand 0 is the middle, hand 1 is yours, and hands 2 to 4 belong to the computers.
 * Tests touch the table view or press buttons, then check the hands, lives, stop index and
 * dialogs. Table pixels are compared with card bitmaps, so the position arithmetic here has to
 * follow how GameView lays out the cards.
 */
package de.solrera.schwimm;

import static de.solrera.schwimm.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    private GameState game;
    private GameActivity activity;

    @Before
    public void startGame() throws Exception {
        game = freshGameState();
        activity = play().get();
        // Hands are set after play has dealt. The tests therefore see MIDDLE worth 9, YOU worth
        // 21, WEAK worth 10, and stoppers worth 30 and 30.5.
        setHands(game, MIDDLE, YOU, WEAK, STOPPER, TRIPLE);
    }

    private int lives(int player) {
        // The log holds one PlayerInfo per hand, at the same index as the hand.
        return ((PlayerInfo) game.getLog().elementAt(player)).getLives();
    }

    @Test
    public void playDealsFiveHandsAndDrawsTheTable() {
        assertEquals(5, game.getPlayers().size());
        for (Object player : game.getPlayers()) assertEquals(3, ((Player) player).getCards().size());
        assertEquals(5, game.getLog().size());
        for (int i = 0; i < 5; i++) assertEquals(4, lives(i));
        assertTrue(activity.mp.isPlaying());
        assertTrue(activity.findViewById(R.id.ad) instanceof AdView);

        Bitmap table = draw(gameView(activity));
        Bitmap card = game.loadCardBitmap(1, 1);
        // Cards are centred horizontally. Your row sits on the bottom edge, the middle row halfway
        // up and the card back at the top. For example, a 480-wide table and a 70-wide card give
        // centerX 205.
        int centerX = (table.getWidth() - card.getWidth()) / 2;
        int bottomY = table.getHeight() - card.getHeight();
        int middleY = bottomY / 2;
        // Sampling 5 pixels inside each expected top-left corner keeps the check off the card
        // edges.
        assertEquals(card.getPixel(0, 0), table.getPixel(centerX + 5, bottomY + 5));
        assertEquals(game.loadCardBitmap(0, 1).getPixel(0, 0), table.getPixel(centerX + 5, middleY + 5));
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.cardback).getPixel(0, 0),
                table.getPixel(centerX + 5, 5));
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lives_three).getPixel(0, 0),
                table.getPixel(5, bottomY - card.getWidth() / 2 + 5));
    }

    @Test
    public void tappingOwnCardThenMiddleCardSwapsThemAndComputersPlay() {
        GameView view = gameView(activity);
        Bitmap table = draw(view);
        int width = game.loadCardBitmap(1, 0).getWidth();
        int height = game.loadCardBitmap(1, 0).getHeight();
        int centerX = (table.getWidth() - width) / 2;
        int bottomY = table.getHeight() - height;

        // Cards lie left, centre and right. This first touch selects your right-hand card 3_8 and
        // sets flag 3. The second touch hits the middle row's left card 4_7 and swaps the two.
        touch(view, centerX + width + 5, bottomY + 5);
        assertTrue(game.isFlag(3));
        touch(view, centerX - width + 5, bottomY / 2 + 5);

        assertEquals("1_14 1_13 4_7", hand(game, 1));
        assertEquals("3_8 3_9 1_8", hand(game, 0));
        assertFalse(game.isFlag(3));
        assertFalse(game.isFlag(4));

        // Idling the main looper runs the computer turns queued after your move.
        shadowOf(Looper.getMainLooper()).idle();
        // The weak computer took the better middle; the stopper stopped the round.
        assertEquals("3_8 3_9 1_8", hand(game, 2));
        assertEquals(WEAK, hand(game, 0));
        assertTrue(activity.roundOver);
        assertEquals(3, activity.stopIndex);
    }

    @Test
    public void swapAllTradesHandAndMiddleThenComputersPlay() {
        // button6 trades your whole hand for the middle.
        activity.findViewById(R.id.button6).performClick();

        assertEquals(MIDDLE, hand(game, 1));
        // The weak computer took your old hand from the middle.
        assertEquals(YOU, hand(game, 2));
        assertEquals(WEAK, hand(game, 0));
        assertEquals(3, activity.stopIndex);
    }

    @Test
    public void passLetsTheComputersPlay() {
        // button5 passes. WEAK keeps its hand because MIDDLE is no better, and STOPPER stops.
        activity.findViewById(R.id.button5).performClick();

        assertEquals(YOU, hand(game, 1));
        assertEquals(WEAK, hand(game, 2));
        assertEquals(STOPPER, hand(game, 3));
        assertEquals(3, activity.stopIndex);
        assertTrue(activity.roundOver);
    }

    @Test
    public void stopEndsTheRoundShowsPointsAndTheLowestLosesALife() {
        Object oldHand = game.getPlayers().elementAt(1);
        // Stopping scores every hand: an ace counts 11 and a 13 counts 10, so YOU gets 21. WEAK
        // gets 10, STOPPER 30 and TRIPLE 30.5. Player 2, the lowest, drops from 4 lives to 3.
        activity.findViewById(R.id.button4).performClick();

        Dialog points = ShadowDialog.getLatestDialog();
        assertTrue(points.isShowing());
        assertEquals("Player 1 has 21.0 points.\nPlayer 2 has 10.0 points.\nPlayer 3 has 30.0 points.\n"
                + "Player 4 has 30.5 points.\n", text(points.findViewById(R.id.textDialogPoints)));
        assertEquals(3, lives(2));
        assertEquals(4, lives(1));
        // A new round is dealt.
        assertEquals(5, game.getPlayers().size());
        // After the stop a new round is dealt at once, so hand 1 is a new Player object.
        assertNotSame(oldHand, game.getPlayers().elementAt(1));
        assertFalse(activity.roundOver);

        // Closing the points dialog clears pointsShown.
        points.findViewById(R.id.buttondialogp).performClick();
        assertFalse(points.isShowing());
        assertFalse(activity.pointsShown);
    }

    @Test
    public void lastComputerOutWinsAndYesStartsANewGame() {
        ((PlayerInfo) game.getLog().elementAt(2)).setLives(1);
        ((PlayerInfo) game.getLog().elementAt(3)).setLives(-1);
        ((PlayerInfo) game.getLog().elementAt(4)).setLives(-1);
        activity.targetScore = 4;
        // Player 2 has one life left and players 3 and 4 are already below zero. The stop costs
        // player 2 its last life, so closing the points dialog leads to the win dialog.
        activity.findViewById(R.id.button4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttondialogp).performClick();

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("you have won!", text(result.findViewById(R.id.txtTitleYN)));
        assertEquals("new game?", text(result.findViewById(R.id.txtMsgYN)));

        // Yes starts a new game, which puts targetScore back to 12 and every player back to 4
        // lives.
        result.findViewById(R.id.btnYesYN).performClick();
        assertFalse(result.isShowing());
        assertEquals(12, activity.targetScore);
        for (int i = 0; i < 5; i++) assertEquals(4, lives(i));
    }

    @Test
    public void ownLivesGoneLosesAndNoSendsTheAppToTheBack() {
        // Your hand is now WEAK, the lowest score, and you have one life left, so the stop ends
        // the game with your loss.
        setHands(game, MIDDLE, WEAK, STOPPER, TRIPLE, "2_14 2_13 2_7");
        ((PlayerInfo) game.getLog().elementAt(1)).setLives(1);
        activity.findViewById(R.id.button4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttondialogp).performClick();

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("unfortunately you have lost!", text(result.findViewById(R.id.txtTitleYN)));

        // No moves the app's task to the back.
        result.findViewById(R.id.btnNoYN).performClick();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
