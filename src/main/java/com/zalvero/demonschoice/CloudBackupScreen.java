/*
 * A menu screen that plays a click sound and then opens the cloud save screen, opens the cloud
 * load screen or closes itself. Each button handler calls playSound first. playSound reads the
 * volume flag from the "MyPrefsFile" preferences, frees any earlier player, picks a raw sound by
 * action name and starts it.
 */
package com.zalvero.demonschoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;

public class CloudBackupScreen extends Activity
{	
	MediaPlayer player;
	private void playSound(String action) { 
		final SharedPreferences prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// The default of true means sound plays until the flag has been stored as false.
		if (prefs.getBoolean("bVolumeOn", true) == false) { return; } 
	    // Only one player is held at a time, so a fast second tap stops and frees the first sound
	    // before creating the next.
	    if (player != null) { player.release(); player = null; }
	    if (action.equalsIgnoreCase("button")){
	    	player = MediaPlayer.create(this, R.raw.click_sound);
		} else if (action.equalsIgnoreCase("achievement_small")){
	    	player = MediaPlayer.create(this, R.raw.achievement_small);
		} else if (action.equalsIgnoreCase("achievement_large")){
	    	player = MediaPlayer.create(this, R.raw.achievement_large);
		} else if (action.equalsIgnoreCase("coins")){
	    	player = MediaPlayer.create(this, R.raw.coins);
		} else {
	    	player = MediaPlayer.create(this, R.raw.click_sound);
	    }
	    player.start();
	    player.setOnCompletionListener(new OnCompletionListener() {
	        public void onCompletion(MediaPlayer mp) {
	          mp.release();
	        }
	      });
	}
	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_backup_screen);
    }
    
	public void openSaveScreen(View view)
	{ 
		playSound("button");
	       Intent intent = new Intent(CloudBackupScreen.this, CloudSaveScreen.class);
	       // This screen stays on the back stack, so leaving the opened screen returns here.
	       startActivity(intent); 
	} 
	
	public void openLoadScreen(View view)
	{ 
		playSound("button");
	       Intent intent = new Intent(CloudBackupScreen.this, CloudLoadScreen.class);
	       startActivity(intent); 
	} 
	
	public void endActivity(View view)
	{
		playSound("button");
		finish();
	}
}
