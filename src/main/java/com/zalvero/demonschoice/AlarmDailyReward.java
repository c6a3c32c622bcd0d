/*
 * Sets, cancels and receives a one-shot wake-up alarm 24 hours ahead. When it fires, onReceive
 * starts NotificationServiceDailyReward, and only below API 26. The schedule and cancel methods
 * must build matching PendingIntents, so both use request code 1 and an Intent aimed at this
 * receiver.
 */
package com.zalvero.demonschoice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmDailyReward extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //This intent starts the notification (if less than Level 26) flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(new Intent(context, NotificationServiceDailyReward.class));
        }
    }

    public void scheduleDailyRewardAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmDailyReward.class);
        // 1000*60*60*24 = 86,400,000 ms, which still fits in an int. set() fires once, and a
        // second call with this matching PendingIntent replaces the earlier alarm rather than
        // adding one.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent,0);
        // Come back in 24 hrs
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 60 * 24), alarmPendingIntent);
    }

    public void cancelDailyRewardAlarm(Context context) {
        Intent alarmIntent = new Intent(context, AlarmDailyReward.class);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent,0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(alarmPendingIntent);
    }
}
