/*
 * On Jelly Bean and later, handling an intent posts a notification that invites the player to
 * claim the intro reward. It first sets intro_reward to true in MyPrefsFile. It then builds the
 * notification with a coin image and has a tap open SplashActivity as the launcher entry.
 */
package com.zalvero.demonschoice;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotifServiceSpecialReward extends IntentService {

   public NotifServiceSpecialReward() {
      super("NotificationServiceForSpecialReward");
   }
   
   @SuppressWarnings("deprecation")
public void showNotification() {
	   // Recorded that we did this once
	  	SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// The flag is set before the notification is built, so it reads true even if posting does
		// not complete.
		prefs.edit().putBoolean("intro_reward", true).apply();
		
		int coinsID = getResources().getIdentifier("medium_coins", "drawable", getPackageName());
		
		if (coinsID == 0) {
			coinsID = getResources().getIdentifier("tiny_icon", "drawable", getPackageName());
		}
		
		// The coin drawable is used when it exists; otherwise getIdentifier returned 0, and
		// tiny_icon is decoded instead.
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), coinsID);
	  	
	  	// This single-argument builder is deprecated, which is why the method suppresses
	  	// deprecation warnings.
	  	NotificationCompat.Builder compat = new NotificationCompat.Builder(this);
		
	    compat.setSmallIcon(R.drawable.tiny_icon);
	    compat.setLargeIcon(largeIcon);
	    compat.setContentTitle("Demon's Choice"); //The title of the notification
	    compat.setContentText("Intro reward! Claim it!"); //Text
	    
	    Intent intent = new Intent(this, SplashActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
		
	    // FLAG_UPDATE_CURRENT with request code 0 updates any existing matching pending intent in
	    // place instead of making a new one.
	    PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
	    
	    compat.setContentIntent(pendingIntent);
	    
	    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); //Gets an instance of the NotificationManager service

	    // Uses id 3, so a repeat post replaces the notification already shown under that id.
	    notificationManager.notify(3, compat.build()); //Builds the notification and issues it.
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			showNotification();
		}
	  
	}

}
