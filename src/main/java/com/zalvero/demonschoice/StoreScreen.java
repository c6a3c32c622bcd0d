package com.zalvero.demonschoice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The store that GoBackScreen and BoosterScreen open for more luck. No purchase is made here: it
 * shows itself and closes.
 */
public class StoreScreen extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_screen);
    }

    /**
     * Returns to the screen that opened the store, which runs its onResume again.
     */
    public void endActivity(View v) {
        finish();
    }
}
