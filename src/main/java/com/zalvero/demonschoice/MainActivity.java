/*
 * The app's hub screen: each public method is a layout onClick handler that takes the tapped View
 * and starts one screen. All handlers are independent and carry no extras, except the message
 * screen, which is told which stored message to show.
 */
package com.zalvero.demonschoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The screen the launcher and the notifications open, with a button for each screen.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen);
    }

    public void openProfileScreen(View v) {
        startActivity(new Intent(this, ProfileScreen.class));
    }

    public void openBoosterScreen(View v) {
        startActivity(new Intent(this, BoosterScreen.class));
    }

    public void openGoBackScreen(View v) {
        startActivity(new Intent(this, GoBackScreen.class));
    }

    public void openChoiceStatScreen(View v) {
        startActivity(new Intent(this, ChoiceStatScreen.class));
    }

    public void openMsgScreen(View v) {
        // "promo_dg" is looked up by MsgScreen; MsgTest shows it resolves to the library promotion
        // with its own title, art and store button.
        startActivity(new Intent(this, MsgScreen.class).putExtra("strID", "promo_dg"));
    }

    public void openCloudBackupScreen(View v) {
        startActivity(new Intent(this, CloudBackupScreen.class));
    }
}
