package com.zalvero.demonschoice;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Random;

/**
 * Posts the daily notification saying rewarded videos are available.
 */
public class NotificationServiceDailyReward extends IntentService {
	
	public NotificationServiceDailyReward() {
		super("NotificationServiceDailyReward");
	}
	
	/**
	 * Returns a value from min to max inclusive. For example, (1,5) gives nextInt(5) + 1, which is
	 * 1 to 5. max must be at least min, or nextInt throws.
	 */
	public static int randomInt(int min, int max) {

		// NOTE: Usually this should be a field rather than a method
		// variable so that it is not re-seeded every call.
		Random rand = new Random();

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}
	
	public void showNotification() {
		Intent intent = new Intent(this, MainActivity.class);
		// Tapping starts MainActivity in a fresh task, clearing any activities already open in it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_ONE_SHOT lets this pending intent be sent only once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		
		int intStickerID = randomInt(1,5);
		int intToyID = randomInt(1,5);
		
		int resourceForIcon = getResources().getIdentifier("coins_small", "drawable", getPackageName()); 
		
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), resourceForIcon);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "daily_channel")
                .setSmallIcon(R.drawable.tiny_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle("Demon's Choice") //The title of the notification
                .setContentText("Rewarded videos are available!")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		
		// Id 1 keeps a single daily notification, each post replacing the last.
		notificationManager.notify(1, builder.build()); //Builds the notification and issues it.
		
	}
	
	@Override
	protected void onHandleIntent(Intent intent)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			showNotification();
		}
	}
	
	
	
}
