package de.solrera.schwimm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * This class responsible for handling the user's application configuration
 */
public class OptionsActivity extends Activity implements View.OnClickListener {

    /**
     * Stores the name of the class used in log messages
     */
    private static final String logTag = OptionsActivity.class.getName();


    /**
     * Stores the value used to keep track of creditsOn button click events
     */
    boolean creditsShown;
    /**
     * Holds the credits information for the application
     */
    String creditsText;
    /**
     * Holds the value indicating whether music is on
     */
    boolean musicOn;
    /**
     * Holds the value indicating whether sound effects are on
     */
    boolean sfxOn;
    /**
     * Holds the value indicating whether the shaker is on
     */
    boolean shakerOn;
    /**
     * Stores the game state object
     */
    GameState gameState;

    /***
     * Called when the activity is first created.
     * @param savedInstanceState Bundle object holding data necessary for object re-instantiation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Disable the title view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Initialize the parent
        super.onCreate(savedInstanceState);
        // Set this activity's view
        setContentView(R.layout.activity_options);
        // Initialize the game state object
        gameState = GameState.getInstance();
        // Initialize the credits text
        creditsText = "Ressources: \n" +
                "http://medialoot.com/item/got-wood-ui-design-elements";
        // Initialize music option
        musicOn = gameState.isReady();
        // Credits always start hidden, matching the empty credits text set below.
        creditsShown = false;
        // Music state is kept in gameState's ready flag, so it outlives this activity.
        if (musicOn) {
            ((TextView) findViewById(R.id.musictxt)).setText("ON");
        } else
            ((TextView) findViewById(R.id.musictxt)).setText("OFF");
        // Initialize sfx option
        sfxOn = gameState.isActive();
        // Sound effect state is kept in gameState's active flag.
        if (sfxOn) {
            ((TextView) findViewById(R.id.sfxtxt)).setText("ON");
        } else
            ((TextView) findViewById(R.id.sfxtxt)).setText("OFF");
        // Initialize the shaker option
        shakerOn = gameState.isLocked();
        // Shaker state is kept in gameState's locked flag.
        if (shakerOn) {
            ((TextView) findViewById(R.id.txtShaker)).setText("ON");
        } else
            ((TextView) findViewById(R.id.txtShaker)).setText("OFF");
        // Set the specific TextView element to empty string
        ((TextView) findViewById(R.id.creditstxt)).setText("");
        // Set the specific onClick listeners for the preference buttons
        findViewById(R.id.musicbtn).setOnClickListener(this);
        findViewById(R.id.buttonsfx).setOnClickListener(this);
        findViewById(R.id.creditsbtn).setOnClickListener(this);
        findViewById(R.id.buttonshaker).setOnClickListener(this);
    } // OptionsActivity::onCreate

    /**
     * This method is invoked whenever an event occurs on the view that invokes this listener
     */
    @Override
    public void onClick(android.view.View v) {
        // Test if the music button was pressed
        if (v.getId() == R.id.musicbtn) {
            // Test if music is already turned on
            if (gameState.isReady()) {
                // The toggles read and write gameState directly; musicOn, sfxOn and shakerOn only
                // hold the values from onCreate.
                gameState.setReady(false);
                ((TextView) findViewById(R.id.musictxt)).setText("OFF");
            } else {
                gameState.setReady(true);
                ((TextView) findViewById(R.id.musictxt)).setText("ON");
            } // if
        } // if
        // Test if the sound effects button was pressed
        if (v.getId() == R.id.buttonsfx) {
            // Test if sound effects are turned on
            if (gameState.isActive()) {
                gameState.setActive(false);
                ((TextView) findViewById(R.id.sfxtxt)).setText("OFF");
            } else {
                gameState.setActive(true);
                ((TextView) findViewById(R.id.sfxtxt)).setText("ON");
            } // if
        } // if
        // Test if the shaker button was pressed
        if (v.getId() == R.id.buttonshaker) {
            // Test if shaker is turned on
            if (gameState.isLocked()) {
                gameState.setLocked(false);
                ((TextView) findViewById(R.id.txtShaker)).setText("OFF");
            } else {
                gameState.setLocked(true);
                ((TextView) findViewById(R.id.txtShaker)).setText("ON");
            } // if
        } // if
        // Test if the credits button was pressed
        if (v.getId() == R.id.creditsbtn) {
            // Test if credits are already turned on
            if (creditsShown == false) {
                // creditsShown alternates on each press and is the only record of whether the
                // credits text is visible.
                creditsShown = true;
                ((TextView) findViewById(R.id.creditstxt)).setText(creditsText);
            } else {
                creditsShown = false;
                ((TextView) findViewById(R.id.creditstxt)).setText("");
            } // if
        } // if
    } // OptionsActivity::onClick
} // OptionsActivity
