/*
 * Checks the options screen. The music, sound-effect and shaker toggles flip their labels and
 * store their state in the GameState singleton, so a newly opened screen shows the same values.
 * The credits button toggles the credits text.
 */
package de.solrera.schwimm;

import static de.solrera.schwimm.GameFixture.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    private static OptionsActivity open() {
        return Robolectric.buildActivity(OptionsActivity.class).setup().get();
    }

    @Test
    public void togglesAreKeptInGameStateAndShownWhenReopened() {
        // GameState is not reset here, and the test ends with all three toggles back at their
        // starting values.
        GameState game = GameState.getInstance();
        OptionsActivity options = open();
        assertEquals("ON", text(options.findViewById(R.id.musictxt)));
        assertEquals("ON", text(options.findViewById(R.id.sfxtxt)));
        assertEquals("OFF", text(options.findViewById(R.id.txtShaker)));

        options.findViewById(R.id.musicbtn).performClick();
        options.findViewById(R.id.buttonsfx).performClick();
        options.findViewById(R.id.buttonshaker).performClick();
        assertEquals("OFF", text(options.findViewById(R.id.musictxt)));
        // After one click each, GameState's ready and active flags are false and its locked flag
        // is true.
        assertEquals(false, game.isReady());
        assertEquals(false, game.isActive());
        assertEquals(true, game.isLocked());

        // A new OptionsActivity reads its labels back from GameState.
        OptionsActivity reopened = open();
        assertEquals("OFF", text(reopened.findViewById(R.id.musictxt)));
        assertEquals("OFF", text(reopened.findViewById(R.id.sfxtxt)));
        assertEquals("ON", text(reopened.findViewById(R.id.txtShaker)));

        reopened.findViewById(R.id.musicbtn).performClick();
        reopened.findViewById(R.id.buttonsfx).performClick();
        reopened.findViewById(R.id.buttonshaker).performClick();
        assertEquals("ON", text(reopened.findViewById(R.id.sfxtxt)));
        assertEquals(true, game.isReady());
        assertEquals(true, game.isActive());
        assertEquals(false, game.isLocked());
    }

    @Test
    public void creditsButtonShowsAndHidesTheCredits() {
        OptionsActivity options = open();
        // The credits text starts empty, and each click on the credits button switches it on or
        // off.
        assertEquals("", text(options.findViewById(R.id.creditstxt)));

        options.findViewById(R.id.creditsbtn).performClick();
        assertEquals(true, text(options.findViewById(R.id.creditstxt)).startsWith("Ressources"));

        options.findViewById(R.id.creditsbtn).performClick();
        assertEquals("", text(options.findViewById(R.id.creditstxt)));
    }
}
