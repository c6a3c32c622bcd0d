/*
 * When the service handles an intent on Jelly Bean or later, it posts one notification announcing
 * the intro reward. Before posting, it sets intro_reward to true in MyPrefsFile. Tapping the
 * notification launches SplashActivity as the app's main launcher entry.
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

public class NotifServiceLastActivity extends IntentService {

   public NotifServiceLastActivity() {
      super("NotificationServiceForSpecialReward");
   }
   
   @SuppressWarnings("deprecation")
public void showNotification() {
	   // Recorded that we did this once
	  	SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		prefs.edit().putBoolean("intro_reward", true).apply();
		
		// getIdentifier returns 0 when no drawable has this name. In that case the small app icon
		// is decoded as the large icon instead.
		int coinsID = getResources().getIdentifier("medium_coins", "drawable", getPackageName());
		
		if (coinsID == 0) {
			coinsID = getResources().getIdentifier("tiny_icon", "drawable", getPackageName());
		}
		
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), coinsID);
	  	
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
		
	    // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent that already
	    // exists is reused with its extras replaced, rather than a second one being created.
	    PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
	    
	    compat.setContentIntent(pendingIntent);
	    
	    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); //Gets an instance of the NotificationManager service

	    // The id is fixed at 3, so posting again replaces the earlier notification with that id
	    // instead of adding another.
	    notificationManager.notify(3, compat.build()); //Builds the notification and issues it.
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			showNotification();
		}
	  
	}

}
