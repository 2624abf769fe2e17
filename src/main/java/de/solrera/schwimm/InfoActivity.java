package de.solrera.schwimm;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Basic info screen that is invoked by MenuActivity listener
 */
public class InfoActivity extends Activity {
    /**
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
        setContentView(R.layout.activity_info);
    } // onCreate
}// InfoActivity
