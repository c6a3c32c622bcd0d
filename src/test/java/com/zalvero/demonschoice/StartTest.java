/*
 * Drives the app's launch path under Robolectric. A launcher intent starts SplashActivity, which
 * must finish itself and store an install value, and the activity it starts is then built as
 * MainActivity. The test prints MainActivity's buttons and its pending scheduled jobs, and expects
 * exactly two jobs. It then clicks six buttons in turn, checking that each opens its matching
 * screen and that the screen sets up without error.
 */
package com.zalvero.demonschoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start as Android runs it; README's start command runs this and prints what it shows. */
public class StartTest extends AppTest {
    @Test
    public void launcherStoresInstallSchedulesRemindersAndOpensEveryScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        // -999 is only a missing-key default, so this passes once the splash has written any other
        // iUniqueInstall value.
        assertNotEquals(-999, prefs.getInt("iUniqueInstall", -999));

        // The intent the splash started is reused, so MainActivity gets whatever extras the splash
        // put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        // btnProfile's parent is taken as the button row, and every child is cast to Button, so
        // any other view type there throws ClassCastException.
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.btnProfile).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
        }
        System.out.println("== jobs scheduled by the start:");
        List<JobInfo> jobs = main.getSystemService(JobScheduler.class).getAllPendingJobs();
        for (JobInfo job : jobs) {
            // Integer division truncates to whole hours, for example 5400000 ms prints as 1.
            System.out.println("  job " + job.getId() + " runs " + job.getService().getShortClassName()
                    + " in " + job.getMinLatencyMillis() / 3600000 + " hours");
        }
        assertEquals(2, jobs.size());

        // ids and screens are parallel lists: the button at index i must open the screen at index
        // i, so both need the same length and order.
        int[] ids = {R.id.btnProfile, R.id.btnBooster, R.id.btnGoBack, R.id.btnChoiceStats,
                R.id.btnMessage, R.id.btnCloudBackup};
        List<Class<? extends Activity>> screens = Arrays.asList(ProfileScreen.class, BoosterScreen.class,
                GoBackScreen.class, ChoiceStatScreen.class, MsgScreen.class, CloudBackupScreen.class);
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // This takes the intent off the queue, so each click is checked on its own; a click
            // that starts nothing gives null and fails on the next line.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), opened.getComponent().getClassName());
            Robolectric.buildActivity(screens.get(i), opened).setup();
        }
    }
}
