/*
 * Checks ChoiceStatScreen's reading of "peoplesChoices": entries "name#count" joined by "@", each
 * shown with its share of the total. A missing value shows an error line instead of a total.
 */
package com.zalvero.demonschoice;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChoiceStatTest extends AppTest {

    ChoiceStatScreen open(String choices) {
        prefs.edit().putString("peoplesChoices", choices).commit();
        return Robolectric.buildActivity(ChoiceStatScreen.class).setup().get();
    }

    @Test
    public void showsEachChoiceShareAndGoesToSeries() {
        // Total is 3 + 5 = 8; 3/8 = 37.5% shows as "38%" and 5/8 = 62.5% as "63%", so halves round
        // up, and the bar gets 63.
        ChoiceStatScreen screen = open("a#3@b#5");
        assertEquals("a", text(screen, R.id.choice_0));
        assertEquals("38%", text(screen, R.id.percent_0));
        assertEquals("63%", text(screen, R.id.percent_1));
        assertEquals(63, ((ProgressBar) screen.findViewById(R.id.percentBar1)).getProgress());
        // Only two entries exist, so the third row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.cointainer_2).getVisibility());
        assertEquals("8 total choices recorded.", text(screen, R.id.txtTotal));
        click(screen, R.id.btnSeries);
        // The series button answers through "onResumeResponse" rather than by starting a screen.
        assertEquals("go_to_wc_series", prefs.getString("onResumeResponse", null));
    }

    @Test
    public void malformedEntryIsSkippedAndNothingRecordedSaysSo() {
        // "broken" has no "#", so it is skipped: "b" moves up to the second row and the total
        // stays 8.
        ChoiceStatScreen screen = open("a#3@broken@b#5");
        assertEquals("b", text(screen, R.id.choice_1));
        assertEquals("8 total choices recorded.", text(screen, R.id.txtTotal));

        prefs.edit().remove("peoplesChoices").commit();
        screen = Robolectric.buildActivity(ChoiceStatScreen.class).setup().get();
        assertEquals("Something went wrong with retrieving the stats. Perhaps you need a faster connection?",
                text(screen, R.id.txtTotal));
    }
}
