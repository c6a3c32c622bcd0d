/*
 * Base for every Robolectric test here. @Before makes the app's click sound playable and opens the
 * app's prefs. The static helpers tap views, read dialogs and report started screens, each letting
 * main-looper work finish before the test asserts.
 */
package com.zalvero.demonschoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the tests share: the host's media info for the click sounds, the app's prefs, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    SharedPreferences prefs;

    @Before
    public void setUpHost() {
        // Robolectric's MediaPlayer shadow fails on a data source it has no media info for;
        // answering every source with an empty MediaInfo lets MediaPlayer.create and start in
        // playSound succeed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Same file name the activities use, so values written here are what the screens read in
        // onCreate.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work posted by the click, such as dialogs being shown,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogTitle() {
        return shadowOf(dialog()).getTitle().toString();
    }

    static void answer(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen the activity started last, or null. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls report
        // successive launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
