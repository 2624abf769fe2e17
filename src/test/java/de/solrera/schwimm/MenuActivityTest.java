/*
 * Checks the main menu: which buttons are shown, which activity each button starts, and that the
 * info screen shows the info text. Clicks are checked through the Intents that Robolectric
 * records, not by running the started screens.
 */
package de.solrera.schwimm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private Intent clickAndGetStarted(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        // getNextStartedActivity takes the oldest recorded Intent, so each call sees only the
        // Intent from its own click.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void menuShowsItsButtonsAndOpensEachScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        assertEquals(View.VISIBLE, menu.findViewById(R.id.button1).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.button3).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.infobutton).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.button2).getVisibility());

        assertEquals(GameActivity.class.getName(), clickAndGetStarted(menu, R.id.button1).getComponent().getClassName());
        // Pressing Play also sets GameState's connected flag.
        assertEquals(true, GameState.getInstance().isConnected());
        assertEquals(OptionsActivity.class.getName(), clickAndGetStarted(menu, R.id.button3).getComponent().getClassName());
        assertEquals(InfoActivity.class.getName(), clickAndGetStarted(menu, R.id.infobutton).getComponent().getClassName());
    }

    @Test
    public void infoButtonOpensTheInfoScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Intent intent = clickAndGetStarted(menu, R.id.infobutton);

        // The Intent captured from the info button starts InfoActivity, as the system would.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();

        // The info text is expected as the first child of the content view.
        TextView text = (TextView) ((android.view.ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(info.getString(R.string.info_text), text.getText().toString());
    }
}
