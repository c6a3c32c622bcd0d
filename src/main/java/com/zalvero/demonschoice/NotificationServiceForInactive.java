/*
 * Reminds an inactive player to come back, with a notification whose text and large icon depend on
 * the volume they last played. showNotification reads currentVolume (default wcv1) from
 * MyPrefsFile to choose the icon, then calls getInactiveMessage for the text. That method reads
 * the highScore<volume> entries from the same preferences. The notification is posted under id 2
 * and opens SplashActivity as the main entry when tapped. The work runs when the service handles
 * an intent, on Jelly Bean and later only.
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

public class NotificationServiceForInactive extends IntentService {
	   public NotificationServiceForInactive() {
	      super("NotificationServiceForInactive");
	   }
	   
	   @SuppressWarnings("deprecation")
	public void showNotification() {
		  	SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			String currentVolume = prefs.getString("currentVolume", "wcv1");
			
			// Icon names follow the pattern a_<volume>_done; for example, wcv3 gives a_wcv3_done.
			// Two volumes are mapped by hand below.
			String iconString = "a_" + currentVolume + "_done";
			
			// The first volume uses a fixed drawable name instead of the achievement pattern.
			if (currentVolume.equalsIgnoreCase("wcv1")) {
				iconString = "medusa_small";
			}
			
			// wsv5 borrows the wsv1 achievement icon.
			if (currentVolume.equalsIgnoreCase("wsv5")) {
				iconString = "a_wsv1_done";
			}
			
			int achievementID = getResources().getIdentifier(iconString, "drawable", getPackageName());
			
			// 0 means getIdentifier found no drawable with that name, so the small app icon stands
			// in as the large icon.
			if (achievementID == 0) {
				achievementID = getResources().getIdentifier("tiny_icon", "drawable", getPackageName());
			}
			
			Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), achievementID);
		  	
		  	NotificationCompat.Builder compat = new NotificationCompat.Builder(this);
			
		    compat.setSmallIcon(R.drawable.tiny_icon);
		    compat.setLargeIcon(largeIcon);
		    compat.setContentTitle("Demon's Choice"); //The title of the notification
		    compat.setContentText(getInactiveMessage()); //Text
		    Intent intent = new Intent(this, SplashActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
	        stackBuilder.addNextIntent(intent);
			
		    PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		    
		    compat.setContentIntent(pendingIntent);
		    
		    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); //Gets an instance of the NotificationManager service

		    // Id 2 is fixed, so a new inactivity notice replaces an earlier one instead of
		    // stacking beside it.
		    notificationManager.notify(2, compat.build()); //Builds the notification and issues it.
		}
	   
	   /**
	    * Picks the message for the first volume, counting from the current one, that has no
	    * recorded high score. Each series is a chain of if blocks in order. A block that matches
	    * moves currentVolume to the next volume and loads that volume's score, so the next block
	    * matches in turn. Trace: currentVolume is wcv2, wcv2 has a score and wcv3 has none. The
	    * wcv2 block moves on to wcv3 and loads -999, and the wcv3 block then returns its Vol 3
	    * line.
	    */
	   public String getInactiveMessage() {
		// generate a notification message to send to this user regarding their lack of activity
			SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			String currentVolume = prefs.getString("currentVolume", "wcv1");
			// -999 is the default getInt returns for a missing key, and the code treats it as
			// unplayed. A stored score of exactly -999 therefore counts the same as no score.
			int highScore = prefs.getInt("highScore" + currentVolume, -999);
			
			// Returned only when currentVolume matches none of the chains below.
			String strMessage = "The gamebooks miss you!";
			
			if (currentVolume.equalsIgnoreCase("wcv1")) {
				currentVolume = "wcv2";
				if (highScore == -999) {
					return "You're at the beginning of an epic tale!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("wcv2")) {
				currentVolume = "wcv3";
				if (highScore == -999) {
					return "Vol 2: Uncover the conspiracy. Smite evil.";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("wcv3")) {
				currentVolume = "wcv4";
				if (highScore == -999) {
					return "Vol 3: There's a surprise ending!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("wcv4")) {
				currentVolume = "wcv5";
				if (highScore == -999) {
					return "How will you play a spell-casting vampire?";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("wcv5")) {
				currentVolume = "wcv6";
				if (highScore == -999) {
					return "Slay a dragon, finish your bucket list.";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			// The last block of a series always returns, so a chain never falls through into the
			// next series. Reaching the else means every volume from the current one through wcv6
			// has a score.
			if (currentVolume.equalsIgnoreCase("wcv6")) {
				if (highScore == -999) {
					return "The Abyss is not what you expect.";
				} else {
					return "Victory! Now, please check out other series!";
				}
			}
			
			// Only a volume starting with zhv reaches this point, since every wcv path has already
			// returned.
			if (currentVolume.equalsIgnoreCase("zhv1")) {
				currentVolume = "zhv2";
				if (highScore == -999) {
					return "It's more than teenage awko. It's survival!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("zhv2")) {
				currentVolume = "zhv3";
				if (highScore == -999) {
					return "Tommy was asking about you.";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("zhv3")) {
				currentVolume = "zhv4";
				if (highScore == -999) {
					return "Vol 3: The plot will thicken and twist!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("zhv4")) {
				currentVolume = "zhv5";
				if (highScore == -999) {
					return "Vol 4: Danger and romance kick it up!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("zhv5")) {
				currentVolume = "zhv6";
				if (highScore == -999) {
					return "Vol 5: Can you outwit the HFVMs?";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("zhv6")) {
				currentVolume = "zhv7";
				if (highScore == -999) {
					return "Vol 6: Daaang, you're in for a surprise!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("zhv7")) {
				currentVolume = "zhv8";
				if (highScore == -999) {
					return "Vol 7: How you gonna deal as a fecto?";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("zhv8")) {
				currentVolume = "zhv9";
				if (highScore == -999) {
					return "Vol 8: Find the cure and save the world!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("zhv9")) {
				currentVolume = "zhv10";
				if (highScore == -999) {
					return "Vol 9: It's fan hittin' time!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			// End of the ten-volume chain. The else branch means the volumes from the current one
			// through zhv10 all have scores.
			if (currentVolume.equalsIgnoreCase("zhv10")) {
				if (highScore == -999) {
					return "Vol 10: Can you make it to the end?";
				} else {
					return "Victory! Now, please check out other series!";
				}
			}
			
			// Four-volume chain, which ends with a return at dcv4.
			if (currentVolume.equalsIgnoreCase("dcv1")) {
				currentVolume = "dcv2";
				if (highScore == -999) {
					return "You're tough as nails and on the case!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("dcv2")) {
				currentVolume = "dcv3";
				if (highScore == -999) {
					return "Time for another case!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("dcv3")) {
				currentVolume = "dcv4";
				if (highScore == -999) {
					return "Vol 3: Werewolves and doll-face flirting!";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("dcv4")) {
				if (highScore == -999) {
					return "Vol 4: The intense conclusion!";
				} else {
					return "Victory! Now, please check out other series!";
				}
			}
			
			// Five-volume chain, which ends with a return at wsv5.
			if (currentVolume.equalsIgnoreCase("wsv1")) {
				currentVolume = "wsv2";
				if (highScore == -999) {
					return "What's the evil secret of this town?";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("wsv1")) {
				currentVolume = "wsv2";
				if (highScore == -999) {
					return "What's the evil secret of this town?";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("wsv2")) {
				currentVolume = "wsv3";
				if (highScore == -999) {
					return "You have an evil artifact. Well, it's a start.";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("wsv3")) {
				currentVolume = "wsv4";
				if (highScore == -999) {
					return "Thomas is saying creepy things again.";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			if (currentVolume.equalsIgnoreCase("wsv4")) {
				currentVolume = "wsv5";
				if (highScore == -999) {
					return "What's this about an underground city?";
				}
				highScore = prefs.getInt("highScore" + currentVolume, -999);
			}
			
			// Unlike the ends of the other series, a finished wsv run returns a message saying
			// more volumes are coming.
			if (currentVolume.equalsIgnoreCase("wsv5")) {
				if (highScore == -999) {
					return "Thomas might put on some moves...";
				} else {
					return "More on the way! Now, please check out other series.";
				}
			}
			
			return strMessage;
		}

		/**
		 * IntentService calls this on its worker thread, one intent at a time.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onHandleIntent(Intent intent)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				showNotification();
			}
		}
	   
}
