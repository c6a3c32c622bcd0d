/*
 * Checks ProfileScreen's achievement list in its chapter and series views. open() seeds a volume,
 * its title and two earned achievements. The test expects the matching text, art, completed/total
 * ratio and, for the series view only, points. The toggle must restore the chapter view exactly.
 */
package com.zalvero.demonschoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends AppTest {

    /**
     * Two earned ids give 2 in every ratio below.
     */
    ProfileScreen open(String volume) {
        prefs.edit().putString("currentVolume", volume).putString("currentVolumeTitle", "Volume 1")
                .putBoolean("crushingmove", true).putBoolean("first_death", true).commit();
        return Robolectric.buildActivity(ProfileScreen.class).setup().get();
    }

    static int visibility(ProfileScreen screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    static int art(ProfileScreen screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chapterViewShowsChapterAndGeneralRowsThenSwitchesToSeriesAndBack() {
        ProfileScreen screen = open("wcv1");
        assertEquals("Volume 1 Achievements:", text(screen, R.id.achievement_header));
        // Unearned rows stay visible but with crossed-out art, while earned ones get the deed art.
        assertEquals(View.VISIBLE, visibility(screen, R.id.wcv1_done_top));
        assertEquals(View.VISIBLE, visibility(screen, R.id.deaths_door_top));
        // Rows outside the current volume, like this one, are hidden in the chapter view.
        assertEquals(View.GONE, visibility(screen, R.id.honest_to_a_fault_top));
        assertEquals("First Death", text(screen, R.id.first_death_title));
        assertEquals("10 Points, 5 Coins, 1 Luck.", text(screen, R.id.first_death_points));
        assertEquals(R.drawable.a_deed, art(screen, R.id.crushingmove));
        assertEquals(R.drawable.crossed_out, art(screen, R.id.wcv1_done));
        // An unearned hidden achievement shows a placeholder title instead of its name.
        assertEquals("Hidden Achievement!", text(screen, R.id.deaths_door_title));
        assertEquals("2/19 Achievements Completed of this Chapter", text(screen, R.id.achievement_ratio));
        // Points are shown only in the series view.
        assertEquals(View.GONE, visibility(screen, R.id.pointsLayout));

        click(screen, R.id.btnShowHideRewards);
        assertEquals("Series Achievements:", text(screen, R.id.achievement_header));
        assertEquals(View.VISIBLE, visibility(screen, R.id.honest_to_a_fault_top));
        assertEquals("2/53 Achievements Complete for the Entire Wizard's Choice Series!",
                text(screen, R.id.achievement_ratio));
        assertEquals(View.VISIBLE, visibility(screen, R.id.pointsLayout));
        // 20 of 1310 points is 1.53%, shown as "2%", so the percentage is rounded, not truncated.
        assertEquals(" 20 / 1310 (2%)", text(screen, R.id.txtTotalProfileScore));
        assertEquals("I see you're just starting off. Hello, baby human!", text(screen, R.id.level));

        // Toggling back must undo every series-view change, including hiding series-only rows
        // again.
        click(screen, R.id.btnShowHideRewards);
        assertEquals("Volume 1 Achievements:", text(screen, R.id.achievement_header));
        assertEquals("2/19 Achievements Completed of this Chapter", text(screen, R.id.achievement_ratio));
        assertEquals(View.GONE, visibility(screen, R.id.pointsLayout));
        assertEquals(View.GONE, visibility(screen, R.id.honest_to_a_fault_top));
        assertEquals(View.VISIBLE, visibility(screen, R.id.wcv1_done_top));
        assertEquals(View.VISIBLE, visibility(screen, R.id.deaths_door_top));
    }

    @Test
    public void idListedTwiceIsCountedOnce() {
        // wcv3Ids lists "crushingmove" twice: 10 distinct ids and the 6 general ones.
        ProfileScreen screen = open("wcv3");
        // With a duplicate, 11 listed ids give 10 distinct plus 6 general = 16, so ids are counted
        // once.
        assertEquals("2/16 Achievements Completed of this Chapter", text(screen, R.id.achievement_ratio));
    }

    @Test
    public void scoreMessageThresholds() {
        ProfileScreen screen = open("wcv1");
        // Pairs are earned and total points. 10/10 is perfect, 9/10 (90%) is in the top band,
        // while 89/100 falls in the next one. Zero earned out of 10 and out of 0 give different
        // messages.
        int[][] earnedOfTotal = {{10, 10}, {9, 10}, {89, 100}, {1, 10}, {0, 10}, {0, 0}};
        String[] starts = {"Perfect!", "Wowsa", "Very respectable", "At least", "I see you're", "Baby beginner"};
        for (int i = 0; i < starts.length; i++) {
            // The fields are set directly, so getScoreMessage uses only these two values.
            screen.earnedPoints = earnedOfTotal[i][0];
            screen.totalPoints = earnedOfTotal[i][1];
            String message = screen.getScoreMessage();
            assertTrue(message, message.startsWith(starts[i]));
        }
    }
}
