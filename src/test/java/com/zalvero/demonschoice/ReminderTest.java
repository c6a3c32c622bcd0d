/*
 * Checks the reminders SplashActivity schedules. From API 26 they are jobs with ids 10 and 11;
 * below it they are alarms with request codes 1 and 2. Each leads to a notification with its own
 * id and text. Helpers start the splash screen, run a pending job as the system would and read
 * posted notifications. A below-API-26 test drives each receiver and its IntentService by hand,
 * and the last test checks the come-back message chosen for each volume.
 */
package com.zalvero.demonschoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

public class ReminderTest extends AppTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * JobScheduler is looked up once per test instance from the test application.
     */
    JobScheduler jobs = app.getSystemService(JobScheduler.class);

    void start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Runs the job the scheduler holds under this id, as the system would; its work ends with the call. */
    void runJob(int id) throws Exception {
        JobInfo job = jobs.getPendingJob(id);
        Class<? extends JobService> service = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
        // Null params are passed, and false means the job finished within the call; the
        // notification is then already posted.
        assertFalse(Robolectric.buildService(service).create().get().onStartJob(null));
    }

    Notification posted(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void dailyRewardJobPostsRewardedVideoNotice() throws Exception {
        start();
        // Job 10 posts notification 1 on the "daily_channel" channel.
        runJob(10);
        assertEquals("Rewarded videos are available!", text(posted(1)));
        assertEquals("daily_channel", posted(1).getChannelId());
        new AlarmDailyRewardNew().cancelDailyRewardJob(app);
        assertNull(jobs.getPendingJob(10));
    }

    @Test
    public void comeBackJobPostsItsOwnNotice() throws Exception {
        start();
        // Job 11 posts notification 2 and leaves id 1 unused.
        runJob(11);
        assertEquals("Adventure awaits!", text(posted(2)));
        assertNull(posted(1));
        new AlarmForInactiveNew().cancelInactiveJob(app);
        assertNull(jobs.getPendingJob(11));
    }

    @Test
    public void belowApi26AlarmsReceiversAndServicesPostTheirNotices() {
        // SDK_INT is a static field that outlives this test, so it is forced to 25 to take the
        // alarm branch and reset in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            start();
            AlarmManager alarms = app.getSystemService(AlarmManager.class);
            List<Integer> requestCodes = new ArrayList<>();
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                requestCodes.add(shadowOf(alarm.operation).getRequestCode());
            }
            // Both alarms are scheduled in order: daily reward (1) then inactivity (2).
            assertEquals(List.of(1, 2), requestCodes);
            new AlarmDailyReward().cancelDailyRewardAlarm(app);
            new AlarmForInactive().cancelInactiveAlarm(app);
            assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

            BroadcastReceiver[] receivers = {new AlarmDailyReward(), new AlarmForInactive(),
                    new AlarmForSpecialReward(), new AlarmLastActivity()};
            Class<?>[] services = {NotificationServiceDailyReward.class, NotificationServiceForInactive.class,
                    NotifServiceSpecialReward.class, NotifServiceLastActivity.class};
            prefs.edit().putString("currentVolume", "zhv3").commit();
            for (int i = 0; i < receivers.length; i++) {
                // Each receiver only starts its service, so the test builds that service and calls
                // its protected onHandleIntent by reflection with the started intent.
                receivers[i].onReceive(app, new Intent());
                Intent started = shadowOf(app).getNextStartedService();
                assertEquals(services[i].getName(), started.getComponent().getClassName());
                IntentService service = (IntentService) Robolectric.buildService(services[i].asSubclass(IntentService.class)).create().get();
                ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                        ReflectionHelpers.ClassParameter.from(Intent.class, started));
                if (i == 0) {
                    assertEquals("Rewarded videos are available!", text(posted(1)));
                } else if (i == 1) {
                    // With currentVolume "zhv3" and no high score, the come-back notice names Vol
                    // 3 and carries a large icon.
                    assertEquals("Vol 3: The plot will thicken and twist!", text(posted(2)));
                    assertNotNull(posted(2).getLargeIcon());
                    assertEquals(R.drawable.tiny_icon, posted(2).getSmallIcon().getResId());
                } else {
                    // The last two receivers both post notification 3 and set "intro_reward".
                    // Removing the flag makes the fourth iteration prove its own write.
                    assertEquals("Intro reward! Claim it!", text(posted(3)));
                    assertTrue(prefs.getBoolean("intro_reward", false));
                    prefs.edit().remove("intro_reward").commit();
                }
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    String inactiveMessage(String volume, boolean finished) {
        prefs.edit().clear().putString("currentVolume", volume).commit();
        if (finished) {
            // Any high score for the volume marks it finished.
            prefs.edit().putInt("highScore" + volume, 120).commit();
        }
        return Robolectric.buildService(NotificationServiceForInactive.class).create().get().getInactiveMessage();
    }

    @Test
    public void inactiveMessageFollowsTheCurrentVolume() {
        // An unfinished volume promotes itself and a finished one the next; finishing "dcv4" gives
        // the closing message. An unknown prefix falls back to a generic one.
        assertEquals("Vol 2: Uncover the conspiracy. Smite evil.", inactiveMessage("wcv2", false));
        assertEquals("Vol 3: There's a surprise ending!", inactiveMessage("wcv2", true));
        assertEquals("Vol 10: Can you make it to the end?", inactiveMessage("zhv9", true));
        assertEquals("Victory! Now, please check out other series!", inactiveMessage("dcv4", true));
        assertEquals("The gamebooks miss you!", inactiveMessage("xyz1", false));
    }
}
