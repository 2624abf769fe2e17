package de.solrera.schwimm;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Test helpers: a fresh GameState, a game started from the menu's Play button, known hands.
 */
class GameFixture {

    /** Hands used by the tests: middle 9, you 21, a weak computer 10, stoppers 30 and 30.5. */
    static final String MIDDLE = "4_7 3_9 1_8", YOU = "1_14 1_13 3_8", WEAK = "2_7 3_10 1_12",
            STOPPER = "4_14 4_12 4_9", TRIPLE = "1_11 3_11 4_11";

    /** GameState is a singleton that survives between tests: start each test with a new one. */
    static GameState freshGameState() throws Exception {
        Field instance = GameState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The device's part: the media info of the background music.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://de.solrera.schwimm/" + R.raw.background),
                new ShadowMediaPlayer.MediaInfo());
        return GameState.getInstance();
    }

    /** Presses Play in the menu and starts the GameActivity it asks for. */
    static ActivityController<GameActivity> play() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.button1).performClick();
        return Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /** Gives hand i the cards named like "1_14 2_7" (suit_value). */
    static void setHands(GameState game, String... hands) {
        for (int i = 0; i < hands.length; i++) {
            Vector cards = ((Player) game.getPlayers().elementAt(i)).getCards();
            cards.clear();
            for (String name : hands[i].split(" ")) {
                String[] parts = name.split("_");
                cards.add(new Card(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), "card" + name));
            }
        }
    }

    /** The cards of hand i, written like setHands takes them. */
    static String hand(GameState game, int i) {
        StringBuilder names = new StringBuilder();
        for (Object card : ((Player) game.getPlayers().elementAt(i)).getCards()) {
            names.append(names.length() == 0 ? "" : " ").append(((Card) card).getName().substring(4));
        }
        return names.toString();
    }

    static GameView gameView(GameActivity activity) {
        return (GameView) ((ViewGroup) activity.findViewById(R.id.ad).getParent()).getChildAt(1);
    }

    /** Draws the table as the draw thread would, on a Bitmap of the view's size. */
    static Bitmap draw(GameView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.onDraw(new Canvas(bitmap));
        return bitmap;
    }

    /** The text a TextView or Button shows. */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void touch(GameView view, int x, int y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
