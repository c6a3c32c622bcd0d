/*
 * Checks BoosterScreen's luck spending. open() seeds the volume and marks the intro as seen so no
 * dialog covers the taps. The expected numbers follow from fresh prefs: each stat starts at 10,
 * round luck at 3 and profile luck at 100. Each boost moves the stat one step and costs one of
 * each luck; undo returns them. Done writes the per-volume stat, the round luck, the profile luck
 * and an "update_section" response, while Cancel writes none of them.
 */
package com.zalvero.demonschoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BoosterTest extends AppTest {

    BoosterScreen open(String volume) {
        // commit() rather than apply() so the values are on disk before the screen reads them in
        // onCreate.
        prefs.edit().putString("currentVolume", volume).putBoolean("seenBoosterIntroMsg", true).commit();
        return Robolectric.buildActivity(BoosterScreen.class).setup().get();
    }

    static void assertLuck(BoosterScreen screen, String round, String profile) {
        assertEquals(round, text(screen, R.id.txtLuckAvailable));
        assertEquals(profile, text(screen, R.id.txtTotalProfileLuck));
    }

    @Test
    public void boostSpendsLuckUndoGivesItBackDoneSavesCancelDoesNot() {
        BoosterScreen screen = open("wcv1");
        click(screen, R.id.Life);
        assertEquals("Life: 11", text(screen, R.id.Life));
        // One boost: round luck 3 → 2 and profile luck 100 → 99, shown with a leading space.
        assertLuck(screen, " 2", " 99");
        assertTrue(screen.findViewById(R.id.Life_minus).isEnabled());
        click(screen, R.id.Life_minus);
        assertEquals("Life: 10", text(screen, R.id.Life));
        assertLuck(screen, " 3", " 100");
        // The minus button is disabled once the stat is back at its starting value, so the second
        // undo below changes nothing.
        assertFalse(screen.findViewById(R.id.Life_minus).isEnabled());
        click(screen, R.id.Life_minus);
        assertLuck(screen, " 3", " 100");

        click(screen, R.id.Manna);
        click(screen, R.id.btnCancel);
        assertTrue(screen.isFinishing());
        // Cancel discards the pending Manna boost and leaves even the profile luck key unwritten.
        assertFalse(prefs.contains("savedMannawcv1"));
        assertFalse(prefs.contains("luck"));

        screen = open("wcv1");
        click(screen, R.id.Manna);
        click(screen, R.id.btnDone);
        assertTrue(screen.isFinishing());
        // Done stores Manna 10 + 1 = 11 under the volume-suffixed key, round luck 3 − 1 = 2 and
        // profile luck 100 − 1 = 99.
        assertEquals(11, prefs.getInt("savedMannawcv1", 0));
        assertEquals(2, prefs.getInt("iLuckAvailablewcv1", 0));
        assertEquals(99, prefs.getInt("luck", 0));
        assertEquals("update_section", prefs.getString("onResumeResponse", null));
    }

    @Test
    public void unsavedBoostsShownUndoneAfterTheStore() {
        prefs.edit().putString("currentVolume", "wcv1").putBoolean("seenBoosterIntroMsg", true).commit();
        ActivityController<BoosterScreen> controller = Robolectric.buildActivity(BoosterScreen.class).setup();
        BoosterScreen screen = controller.get();
        click(screen, R.id.Life);
        click(screen, R.id.btnStore);
        // Returning from the store re-reads stored values on resume, so the unsaved Life boost
        // disappears and its luck comes back.
        controller.pause().resume();
        assertEquals("Life: 10", text(screen, R.id.Life));
        assertFalse(screen.findViewById(R.id.Life_minus).isEnabled());
        assertLuck(screen, " 3", " 100");
    }

    @Test
    public void outOfRoundOrProfileLuckShowsDialogs() {
        // Zero round luck blocks the boost with a dialog and leaves Life at 10.
        prefs.edit().putInt("iLuckAvailablewcv1", 0).commit();
        BoosterScreen screen = open("wcv1");
        click(screen, R.id.Life);
        assertEquals("You're out of spendable luck!", dialogTitle());
        assertEquals("Life: 10", text(screen, R.id.Life));

        // With round luck left but profile luck 0, a different dialog appears whose positive
        // button opens StoreScreen.
        prefs.edit().putInt("iLuckAvailablewcv1", 3).putInt("luck", 0).commit();
        screen = open("wcv1");
        click(screen, R.id.Life);
        assertEquals("You're out of luck", dialogTitle());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(StoreScreen.class.getName(), started(screen));
    }

    @Test
    public void infectionAndRageAreLoweredNeverBelowZero() {
        // Rage and Infection are lowered by a boost instead of raised. Rage 1 → 0 costs one luck;
        // the second tap at 0 costs nothing, hence 2 and 99 rather than 1 and 98.
        prefs.edit().putInt("savedRagedcv1", 1).putInt("savedInfectionzhv4", 0).commit();
        BoosterScreen screen = open("dcv1");
        click(screen, R.id.Rage);
        click(screen, R.id.Rage);
        assertEquals("Rage: 0", text(screen, R.id.Rage));
        assertLuck(screen, " 2", " 99");

        // Infection already 0: the tap neither changes it nor spends luck.
        screen = open("zhv4");
        click(screen, R.id.Infection);
        assertEquals("Infection: 0", text(screen, R.id.Infection));
        assertLuck(screen, " 3", " 100");
    }

    @Test
    public void rowsShownPerVolumeGroup() {
        // Each row is a volume followed by the only stat rows it must show; every other stat's
        // container must be hidden.
        String[][] shown = {{"wcv1", "Life", "Manna"}, {"wsv1", "Life", "Sanity", "Manna"}, {"wsv6", "Sanity", "Manna"},
                {"zhv1", "Infection", "Bullets"}, {"zhv3", "Infection"}, {"rcv5", "Life", "Favor"}, {"dcv1", "Life", "Rage"}};
        String[] stats = {"Life", "Sanity", "Manna", "Favor", "Infection", "Rage", "Bullets"};
        for (String[] group : shown) {
            BoosterScreen screen = open(group[0]);
            for (String stat : stats) {
                boolean expected = java.util.Arrays.asList(group).contains(stat);
                // Container ids follow the pattern "<Stat>Container", so they are resolved by
                // name.
                int id = screen.getResources().getIdentifier(stat + "Container", "id", screen.getPackageName());
                assertEquals(group[0] + " " + stat, expected, screen.findViewById(id).getVisibility() == View.VISIBLE);
            }
        }
        BoosterScreen screen = open("zhv1");
        click(screen, R.id.Bullets);
        // Bullets is raised like Life: 10 → 11.
        assertEquals("Bullets: 11", text(screen, R.id.Bullets));

        prefs.edit().putString("currentVolume", "wcv2").putInt("iLuckAvailablewcv2", 1).commit();
        // Only create() runs here, so the round luck text must already be filled in onCreate.
        screen = Robolectric.buildActivity(BoosterScreen.class).create().get();
        assertEquals(" 1", text(screen, R.id.txtLuckAvailable));
    }

    @Test
    public void introDialogShownOnce() {
        // No intro flag is seeded, so the first open shows "Boosting Stats"; the second open shows
        // no new dialog, leaving the same one latest.
        Robolectric.buildActivity(BoosterScreen.class).setup();
        AlertDialog intro = dialog();
        assertEquals("Boosting Stats", dialogTitle());
        Robolectric.buildActivity(BoosterScreen.class).setup();
        assertSame(intro, dialog());
    }
}
