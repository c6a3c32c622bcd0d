package com.zalvero.demonschoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts NotifServiceLastActivity, below API 26 only.
 */
public class AlarmLastActivity extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //This intent starts the notification (if less than Level 26) flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(new Intent(context, NotifServiceLastActivity.class));
        }
    }

}
