package de.solrera.schwimm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Main menu screen of the application
 */
public class MenuActivity extends Activity implements View.OnClickListener {

    /**
     * Stores the name of the class used in log messages
     */
    private static final String logTag = MenuActivity.class.getName();


    /**
     * Stores the game state object
     */
    GameState gameState;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState Bundle object holding data necessary for object re-instantiation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Disable the title view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Initialize the parent
        super.onCreate(savedInstanceState);
        // Initialize the game state object
        gameState = GameState.getInstance();
        // Set this activity's view
        setContentView(R.layout.activity_menu);
        // Initialize the on-click listeners
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        // button2 keeps its listener but is GONE, so the SelectServiceActivity branch is only
        // reachable if it is made visible again.
        findViewById(R.id.button2).setVisibility(View.GONE);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.infobutton).setOnClickListener(this);
    } // MenuActivity::onCreate

    /**
     * This method is invoked as an event when one of the menu buttons is clicked
     *
     * @param v The view that invoked the listener
     */
    @Override
    public void onClick(android.view.View v) {
        // Test if first button was clicked
        if (v.getId() == R.id.button1) {
            // The connected flag must be set before the game starts, because GameView reads it in
            // its constructor to enable lives and choose the seat count.
            gameState.setConnected(true);
            startActivity(new Intent(this, GameActivity.class));
        } // if
        // Test if second button was clicked
        if (v.getId() == R.id.button2) {
            // Clearing the connected flag makes GameView hide lives and label each seat with its
            // player name.
            gameState.setConnected(false);
            startActivity(new Intent(this, SelectServiceActivity.class));
        } // if
        // Test if third button was clicked
        if (v.getId() == R.id.button3) {
            startActivity(new Intent(this, OptionsActivity.class));
        } // if
        // Test if infobutton was clicked
        if (v.getId() == R.id.infobutton) {
            startActivity(new Intent(this, InfoActivity.class));
        } // if
    } // MenuActivity::onClick
} // MenuActivity
