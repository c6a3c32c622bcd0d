/*
 * Sets, cancels and receives a one-shot wake-up alarm 48 hours ahead. When it fires, onReceive
 * starts NotificationServiceForInactive, and only below API 26. Both methods use request code 2
 * and an Intent for this receiver, and that match is what lets cancelInactiveAlarm find the alarm.
 */
package com.zalvero.demonschoice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmForInactive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //This intent starts the notification (if less than Level 26) flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(new Intent(context, NotificationServiceForInactive.class));
        }
    }

    public void scheduleInactiveAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmForInactive.class);
        // 1000*60*60*48 = 172,800,000 ms, still inside int range. Code 2 keeps this alarm apart
        // from the daily alarm's code 1, and setting it again replaces the previous one.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 2, alarmIntent,0);
        //Come back in 48 hrs
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 60 * 48), alarmPendingIntent);
    }

    public void cancelInactiveAlarm (Context context){
        Intent alarmIntent = new Intent(context, AlarmForInactive.class);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 2, alarmIntent,0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(alarmPendingIntent);
    }
}
