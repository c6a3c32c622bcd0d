package com.zalvero.demonschoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Below API 26, starts the special reward notification service; on newer versions the broadcast is
 * ignored.
 */
public class AlarmForSpecialReward extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        //This intent starts the notification (if less than Level 26) flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(new Intent(context, NotifServiceSpecialReward.class));
        }
    }


}
