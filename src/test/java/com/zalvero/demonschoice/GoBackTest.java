/*
 * Checks GoBackScreen's answers, which it leaves in "onResumeResponse" before finishing. Opening
 * writes "cancel" as the default. Each of the three confirmed buttons replaces it with its own
 * response, while the video button answers without a dialog. With no profile luck the
 * go-back-a-choice option is off and a store button appears.
 */
package com.zalvero.demonschoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoBackTest extends AppTest {

    @Test
    public void confirmedChoiceIsReportedAndVideoAtOnce() {
        // Five luck enables the go-back-a-choice button, which the loop needs to click.
        prefs.edit().putInt("luck", 5).commit();
        int[] buttons = {R.id.load_checkpoint_button, R.id.go_back_choice_button, R.id.start_over_button};
        String[] responses = {"load_last_checkpoint", "LastChoice", "start_over"};
        for (int i = 0; i < buttons.length; i++) {
            GoBackScreen screen = Robolectric.buildActivity(GoBackScreen.class).setup().get();
            // Each fresh screen writes "cancel" again, so every iteration starts from the same
            // answer.
            assertEquals("cancel", prefs.getString("onResumeResponse", null));
            click(screen, buttons[i]);
            answer(AlertDialog.BUTTON_POSITIVE);
            assertEquals(responses[i], prefs.getString("onResumeResponse", null));
            assertTrue(screen.isFinishing());
        }
        GoBackScreen screen = Robolectric.buildActivity(GoBackScreen.class).setup().get();
        click(screen, R.id.watch_video_button);
        assertEquals("video_start_over", prefs.getString("onResumeResponse", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoLuckGoingBackAChoiceIsDisabledAndStoreOpens() {
        // No "luck" stored, so the profile luck shows " 0".
        GoBackScreen screen = Robolectric.buildActivity(GoBackScreen.class).setup().get();
        assertEquals(" 0", text(screen, R.id.txtTotalProfileLuck));
        assertFalse(screen.findViewById(R.id.go_back_choice_button).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.open_store_button).getVisibility());
        click(screen, R.id.open_store_button);
        assertEquals(StoreScreen.class.getName(), started(screen));
    }
}
