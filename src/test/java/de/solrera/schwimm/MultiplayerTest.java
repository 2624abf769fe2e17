/*
 * Plays a two-phone game through the local GameService. The service package is installed and bound
 * in Robolectric, this app joins as one phone, and the test's own Messenger acts as the second
 * phone. The second phone sends numbered messages to the service: 1 to join, 3 for game data and 5
 * to leave. It keeps every reply it receives. Game payloads are ParcelData marshalled into a
 * Bundle, with the datatypes go, data and end. After each send the main looper is idled so that
 * the service and the activities react before the asserts.
 */
package de.solrera.schwimm;

import static de.solrera.schwimm.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;

import de.solrera.mps.local.GameService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Two phones on the service stand-in: this app, and the test's own Messenger as the second phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

    /**
     * This package name is used both for the installed package and for the service and
     * MainActivity component names.
     */
    private static final String SERVICE_PACKAGE = "de.solrera.mps.local";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> received = new ArrayList<Message>();
    /**
     * The Handler runs on the main looper, so replies arrive when the test idles. Message.obtain
     * copies each reply because the looper recycles the original once it has been handled.
     */
    private final Messenger secondPhone = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    });
    private Messenger service;
    private GameState game;

    /** The device's part: the service app is installed and its binder is registered. */
    @Before
    public void installServiceApp() throws Exception {
        game = freshGameState();
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SERVICE_PACKAGE;
        info.applicationInfo.nonLocalizedLabel = "GameService";
        // nonLocalizedLabel is the label loadLabel returns, so ServiceDialog lists the package as
        // GameService.
        shadowOf(app.getPackageManager()).installPackage(info);
        GameService stub = Robolectric.setupService(GameService.class);
        // A bindService call for this component returns a binder from the stub. The test wraps
        // another binder from the same service in a Messenger and uses it as the second phone's
        // link.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(SERVICE_PACKAGE, SERVICE_PACKAGE + ".GameService"), stub.onBind(null));
        service = new Messenger(stub.onBind(null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the lobby and picks the service app in ServiceDialog. */
    private static SelectServiceActivity openLobby() {
        SelectServiceActivity lobby = Robolectric.buildActivity(SelectServiceActivity.class).setup().get();
        // Picking item 0, the only package listed, runs ServiceDialog.onClick, which binds to the
        // service.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Idling lets the bind callback and the service's first replies run.
        idle();
        return lobby;
    }

    /** Opens the lobby and lets the second phone join. */
    private SelectServiceActivity lobby() throws Exception {
        SelectServiceActivity lobby = openLobby();
        // Message 1 makes the second phone join the lobby.
        send(1, null);
        return lobby;
    }

    private void send(int what, Bundle data) throws Exception {
        Message message = Message.obtain(null, what);
        // replyTo routes the service's answers to the second phone's handler, where they are
        // recorded.
        message.replyTo = secondPhone;
        if (data != null) message.setData(data);
        service.send(message);
        idle();
    }

    /** The second phone sends a "data", "go" or "end" message with its index and the hands. */
    private void sendGame(String datatype, int index, boolean flagged, Vector players) throws Exception {
        ParcelData data = new ParcelData();
        data.setSenderIndex(index);
        data.setFlagged(flagged);
        data.setPlayers(players);
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        Bundle bundle = new Bundle();
        bundle.putString("message3.datatype", datatype);
        bundle.putByteArray("message3.data", parcel.marshall());
        send(3, bundle);
    }

    /** The last what 4 the second phone received, read back as ParcelData. */
    private ParcelData lastGameMessage(String datatype) {
        // Only the latest reply is read, so callers must check it right after the message that
        // causes it.
        Bundle data = received.get(received.size() - 1).getData();
        assertEquals(datatype, data.getString("message4.datatype"));
        byte[] bytes = data.getByteArray("message4.data");
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return ParcelData.CREATOR.createFromParcel(parcel);
    }

    private GameActivity startGame(SelectServiceActivity lobby) {
        lobby.findViewById(R.id.spielen).performClick();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    @Test
    public void lobbyJoinsShowsPlayersAndStarts() throws Exception {
        SelectServiceActivity lobby = openLobby();
        // Before the second phone joins, only this phone, with id 0, is in the lobby, and the play
        // button stays disabled.
        assertEquals("PlayerCount: 1", text(lobby.findViewById(R.id.selectService_text_playerCount)));
        assertEquals("MyId: 0", text(lobby.findViewById(R.id.selectService_text_playerId)));
        assertFalse(lobby.findViewById(R.id.spielen).isEnabled());

        send(1, null);
        assertEquals("PlayerCount: 2", text(lobby.findViewById(R.id.selectService_text_playerCount)));
        assertEquals("PlayerNames: Player 1;Player 2", text(lobby.findViewById(R.id.selectService_text_playerNames)));
        // The join reply gives the second phone id 1.
        assertEquals(1, received.get(received.size() - 1).getData().getInt("message2.self.id"));
        assertTrue(lobby.findViewById(R.id.spielen).isEnabled());

        // The start button opens the service app's own MainActivity.
        lobby.findViewById(R.id.selectService_button_start).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(SERVICE_PACKAGE, SERVICE_PACKAGE + ".MainActivity"), started.getComponent());

        // The second phone leaves: the service sends this one back to the menu.
        send(5, null);
        assertEquals(MenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameDealsSendsGoAndPassesTheTurnUntilTheStopperIsReached() throws Exception {
        GameActivity activity = startGame(lobby());
        // The three hands are the middle plus one for each phone.
        assertEquals(3, game.getPlayers().size());
        String middle = hand(game, 0), mine = hand(game, 1);
        // The go message carries the dealt hands, and copying them into GameState shows they match
        // what this phone dealt.
        ParcelData go = lastGameMessage("go");
        game.setPlayers(go.getPlayers());
        assertEquals(middle, hand(game, 0));
        assertEquals(mine, hand(game, 1));

        // Passing sends data with sender index 1, and the buttons are disabled until the turn
        // comes back.
        activity.findViewById(R.id.button5).performClick();
        idle();
        assertEquals(1, lastGameMessage("data").getSenderIndex());
        assertFalse(activity.findViewById(R.id.button4).isEnabled());

        // Data from player 2 hands the turn back to this phone, so a toast appears and the buttons
        // are enabled again.
        sendGame("data", 2, false, go.getPlayers());
        assertEquals("your turn...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.button4).isEnabled());

        activity.findViewById(R.id.button4).performClick();
        idle();
        // Stopping sends data with the flag set.
        assertTrue(lastGameMessage("data").isFlagged());

        // When the turn comes back round to the stopper, the round ends and an end message goes
        // out.
        sendGame("data", 2, false, go.getPlayers());
        lastGameMessage("end");
        Dialog winner = ShadowDialog.getLatestDialog();
        assertEquals("Game is finished!", text(winner.findViewById(R.id.txtTitleYN)));

        winner.findViewById(R.id.btnNoYN).performClick();
        idle();
        // No on the finished-game dialog makes the service send a reply with what 6 to the second
        // phone.
        assertEquals(6, received.get(received.size() - 1).what);
    }

    @Test
    public void itIsYourTurnRightAfterThePlayerBeforeYou() throws Exception {
        GameActivity activity = startGame(lobby());
        Vector players = lastGameMessage("go").getPlayers();
        // A fourth entry makes three phone slots, 1 to 3, so the turn order can wrap.
        players.add(new Player());
        activity.disableButtons();

        // With own index 2, data from player 3 leaves the buttons off, and data from player 1
        // turns them on.
        game.setIndex(2);
        sendGame("data", 3, false, players);
        assertFalse(activity.findViewById(R.id.button4).isEnabled());
        sendGame("data", 1, false, players);
        assertTrue(activity.findViewById(R.id.button4).isEnabled());

        activity.disableButtons();
        game.setIndex(1);
        // With own index 1, data from player 3, the last player, wraps round to 1 and skips the
        // middle, so the buttons turn on.
        sendGame("data", 3, false, players);
        assertTrue(activity.findViewById(R.id.button4).isEnabled());
    }

    @Test
    public void goFromAnotherPlayerOpensTheGameAndA31EndsIt() throws Exception {
        lobby();
        Vector players = new Vector();
        // The middle, hand 0, will hold 11 + 10 + 10 in suit 3, which is 31.
        for (int i = 0; i < 3; i++) players.add(new Player(new Vector(), i));
        game.setPlayers(players);
        setHands(game, "3_14 3_12 3_11", YOU, WEAK);
        sendGame("go", 1, false, players);
        // Clearing players after the go message means the hands seen once the activity is built
        // can only come from that message.
        game.setPlayers(new Vector());

        Intent go = shadowOf(app).getNextStartedActivity();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, go).setup().get();
        assertEquals(YOU, hand(game, 1));

        // Swap all takes the 31 middle. That ends the game at once, sends end and shows the winner
        // dialog.
        activity.findViewById(R.id.button6).performClick();
        idle();
        lastGameMessage("end");
        Dialog winner = ShadowDialog.getLatestDialog();
        assertEquals("Player 1 hat 31.0 Punkte.\nPlayer 2 hat 10.0 Punkte.\nwinner is: Player 1.\nnew game?",
                text(winner.findViewById(R.id.txtMsgYN)));

        // The reply count is noted so the first reply after Yes can be checked.
        int before = received.size();
        winner.findViewById(R.id.btnYesYN).performClick();
        idle();
        // Yes sends a new go message for a fresh game.
        assertEquals("go", received.get(before).getData().getString("message4.datatype"));
        assertFalse(winner.isShowing());

        // An end message from the other phone opens a new dialog, not the one already closed.
        sendGame("end", 2, true, game.getPlayers());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(winner, ShadowDialog.getLatestDialog());
    }
}
