package com.zalvero.demonschoice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.Random;

/**
 * The launcher: gives this install its id on the first run, schedules the reminders and opens
 * MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // CloudLoadScreen compares this id with the one stored beside saved progress.
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // -999 means no id yet. nextInt(Integer.MAX_VALUE) gives 0 to MAX_VALUE - 1, never -999,
        // so the id is set only once.
        if (prefs.getInt("iUniqueInstall", -999) == -999) {
            prefs.edit().putInt("iUniqueInstall", new Random().nextInt(Integer.MAX_VALUE)).apply();
        }

        // Scheduling again on every start pushes the come-back reminder 48 hours on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new AlarmDailyRewardNew().scheduleDailyRewardJob(this);
            new AlarmForInactiveNew().scheduleInactiveJob(this);
        } else {
            new AlarmDailyReward().scheduleDailyRewardAlarm(this);
            new AlarmForInactive().scheduleInactiveAlarm(this);
        }

        startActivity(new Intent(this, MainActivity.class));
        // Finished so that Back from MainActivity does not come back here.
        finish();
    }
}
