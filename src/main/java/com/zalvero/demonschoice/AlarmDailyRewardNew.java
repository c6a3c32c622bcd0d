/*
 * When its job runs, this JobService makes sure the "daily_channel" notification channel exists
 * and then posts a reminder that rewarded videos are available, which opens MainActivity on tap.
 * The channel is created first because on API 26 and up a notification on a missing channel is not
 * shown. scheduleDailyRewardJob and cancelDailyRewardJob are called on an instance with a caller's
 * Context. They share the job id in dailyJobId, so a cancel reaches only the job this class
 * scheduled.
 */
package com.zalvero.demonschoice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Random;

public class AlarmDailyRewardNew extends JobService {

    /**
     * Job id for schedule and cancel. AlarmForInactiveNew uses 11, so the two jobs never replace
     * each other.
     */
    int dailyJobId = 10;

    @Override
    public boolean onStartJob(JobParameters params) {
        createReminderChannel();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            showDailyRewardNotification();
        }

        // The work is done by now, so false reports the job as finished.
        return false;
    }

    private void createReminderChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Reminder for Rewards!";
            String description = "Reminder for when there is a rewarded video available.";
            // Low importance shows the reminder without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel("daily_channel", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the scheduler to run the job again if the system stops it while it is still
        // counted as running.
        return true;
    }

    // Random number between min and max, both inclusive.
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        // nextInt(bound) gives 0 to bound-1. For (1,5) the bound is 5, so the result is 1 to 5. A
        // max below min makes the bound zero or less, which nextInt rejects with
        // IllegalArgumentException.
        return random.nextInt((max - min) + 1) + min;
    }


    public void cancelDailyRewardJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(dailyJobId);
    }

    //Notification to remind readers that rewarded videos are available.
    public void showDailyRewardNotification (){
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT lets the tap intent be sent once. NEW_TASK with CLEAR_TASK opens
        // MainActivity in a fresh task with earlier activities cleared.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        randomInRange(1,5);
        randomInRange(1,5);
        int resId = getResources().getIdentifier("coins_small" , "drawable", getPackageName());
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),resId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"daily_channel")
                .setSmallIcon(R.drawable.tiny_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle("Demon's Choice")
                .setContentText("Rewarded videos are available!")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Id 1 makes a new reminder replace one still showing instead of stacking beside it.
        notificationManager.notify(1,builder.build());

    }

    /**
     * Both latency and deadline are 4 * 3,600,000 = 14,400,000 ms, so the job runs about four
     * hours out. Scheduling again with the same id replaces a pending job.
     */
    public void scheduleDailyRewardJob(Context context) {
        ComponentName componentName = new ComponentName(context, AlarmDailyRewardNew.class);
        //Come back in 4 hrs
        JobInfo info = new JobInfo.Builder(dailyJobId, componentName).setMinimumLatency(4 * (1000 * 60 * 60) ).setOverrideDeadline(4 * (1000 * 60 * 60) ).build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(info);
    }
}
