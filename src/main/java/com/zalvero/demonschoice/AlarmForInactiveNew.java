/*
 * When its job runs, this JobService creates the notification channel and posts an "Adventure
 * awaits!" reminder that opens MainActivity on tap. Channel creation comes first, so on API 26 and
 * up the notification has a channel to land in. scheduleInactiveJob and cancelInactiveJob take a
 * caller's Context and share inactiveJobId, so a cancel targets only this class's job. The channel
 * id is the same one AlarmDailyRewardNew uses, so both kinds of reminder share a single channel.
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

public class AlarmForInactiveNew extends JobService {

    /**
     * Distinct from AlarmDailyRewardNew's id 10, so scheduling one job doesn't replace the other.
     */
    int inactiveJobId = 11;

    @Override
    public boolean onStartJob(JobParameters params) {
        createInactiveReminderChannel();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            showInactiveNotification();
        }

        // The work is done by now, so false reports the job as finished.
        return false;
    }

    private void createInactiveReminderChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Demon's Choice Reminders";
            String description = "Reminders for Demon's Choice readers/players.";
            int importance = NotificationManager.IMPORTANCE_LOW;
            // The id matches the one AlarmDailyRewardNew creates. Creating an existing channel id
            // again keeps the channel but can update its name and description.
            NotificationChannel channel = new NotificationChannel("daily_channel", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the scheduler to retry the job if the system stops it while it is still
        // counted as running.
        return true;
    }

    // Random number between min and max, both inclusive.
    public static int randomInRangeInactive(int min, int max) {
        Random random = new Random();
        // For (1,5), nextInt(5) gives 0 to 4, and adding 1 makes 1 to 5. If max is below min, the
        // bound is zero or less and nextInt throws IllegalArgumentException.
        return random.nextInt((max - min) + 1) + min;
    }


    public void cancelInactiveJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(inactiveJobId);
    }

    //Notification to remind inactive readers to come back.
    public void showInactiveNotification (){
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT allows the tap intent to be sent once. NEW_TASK plus CLEAR_TASK opens
        // MainActivity in a fresh task with older activities cleared.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        randomInRangeInactive(1,5);
        randomInRangeInactive(1,5);
        int resId = getResources().getIdentifier("coins_small" , "drawable", getPackageName());
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),resId);
        // Must name the channel created in createInactiveReminderChannel, or on API 26 and up
        // nothing is shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"daily_channel")
                .setSmallIcon(R.drawable.tiny_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle("Demon's Choice")
                .setContentText("Adventure awaits!")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Notification id 2, as NotificationServiceForInactive posts it below API 26.
        notificationManager.notify(2,builder.build());

    }

    public void scheduleInactiveJob(Context context) {
        // 48 * 3,600,000 = 172,800,000 ms for both latency and deadline, so the job runs about two
        // days later. A new schedule with the same id replaces a pending one.
        ComponentName componentName = new ComponentName(context, AlarmForInactiveNew.class);
        //Come back in 48 hrs
        JobInfo info = new JobInfo.Builder(inactiveJobId, componentName).setMinimumLatency(48 * (1000 * 60 * 60) ).setOverrideDeadline(48 * (1000 * 60 * 60) ).build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(info);
    }
}
