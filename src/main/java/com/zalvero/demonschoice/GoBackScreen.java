/*
 * Presents the go-back menu for a gamebook. From here the player can load the last checkpoint,
 * return to the last choice, start the volume over, watch a video or open the store. The screen
 * never carries out the choice itself: each option stores a response string under onResumeResponse
 * in the MyPrefsFile preferences and then finishes. onCreate stores "cancel" there first, so
 * leaving without confirming reports cancel. The options that need confirming set pendingResponse,
 * and showConfirmDialog writes it only when the player taps yes. Luck is read from the same
 * preferences in onCreate and onResume to enable or disable the last-choice button.
 */
package com.zalvero.demonschoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class GoBackScreen extends Activity {
	
	/**
	 * Holds the player for the most recent sound, so the next playSound call can release it before
	 * it creates another.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Response written when a dialog is confirmed. It starts as "cancel", and each option handler
	 * overwrites it just before its dialog opens.
	 */
	String pendingResponse = "cancel";
	int luck = 0;
	String luckDescription = "Luck is for spending. You can earn more luck by unlocking achievements.";
	
	/**
	 * Plays one short effect unless bVolumeOn is false; that setting defaults to true when it was
	 * never stored. Any name that matches none of the branches falls back to the click sound, so a
	 * misspelled name still produces a click.
	 */
	private void playSound(String sound) {
    	// get status of sound settings
    	SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		boolean bVolumeOn = prefs.getBoolean("bVolumeOn", true);
		if(!bVolumeOn) {
			return;
		}
    	
    	// release previous
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		// switch between sound options
		if (sound.equalsIgnoreCase("button")) {
			mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
		} else if (sound.equalsIgnoreCase("achievement_small")) {
			mediaPlayer = MediaPlayer.create(this, R.raw.achievement_small);
		} else if (sound.equalsIgnoreCase("achievement_large")) {
			mediaPlayer = MediaPlayer.create(this, R.raw.achievement_large);
		} else if (sound.equalsIgnoreCase("coins")) { 
			mediaPlayer = MediaPlayer.create(this, R.raw.coins);
		} else {
			mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
		}
		
		// play sound
		mediaPlayer.start();
		
		// Frees the player once playback ends, so a sound that no later call replaces does not
		// keep holding its resources.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

	        @Override
	        public void onCompletion(MediaPlayer mp) {
	            mp.release();
	        }

	    });
    }
	
	/**
	 * Sets or clears only the FLAG_FULLSCREEN bit, using OR to set and AND with the complement to
	 * clear, so the other window flags keep their values. The changed attributes take effect only
	 * when they are passed back through setAttributes.
	 */
	private void setFullScreen(boolean bFullScreen) {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
	    if (bFullScreen) {
	        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	    } else {
	        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
	    }
	    getWindow().setAttributes(attrs);
	}
	
	public void OpenStoreScreen(View v) {
		playSound("button");
		Intent storeScreen = new Intent(this, StoreScreen.class);
		// Tells the store screen that no reward is being shown on this visit.
		storeScreen.putExtra("bRewardShown", false);
		startActivity(storeScreen);
	}
	
	/**
	 * Tapping yes stores pendingResponse under onResumeResponse and finishes the screen. Tapping
	 * no only dismisses the dialog, so the value written in onCreate stays in place and the screen
	 * remains open.
	 */
	public void showConfirmDialog(String title, String message) {
		new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	
            	final SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            	prefs.edit().putString("onResumeResponse", pendingResponse).apply();
            	
            	finish();
            }
        })
        .setNegativeButton(android.R.string.no, null).show();
	}

	/**
	 * Closes without writing a response, so the "cancel" stored in onCreate is the value that
	 * remains.
	 */
	public void endActivity(View v) {
		playSound("button");
		finish();
	}
	
	public void loadLastCheckpoint(View v) {
		playSound("button");
		pendingResponse = "load_last_checkpoint";
		showConfirmDialog("Load last checkpoint?", "Are you sure you want to load your last checkpoint for this book?");
	}
	
	public void loadLastChoice(View v) {
		playSound("button");
		pendingResponse = "LastChoice";
		showConfirmDialog("Go back to your last choice?", "This costs 1 luck. " + luckDescription);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_back_screen);
        
     // load preferences and settings
     		final SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
     		Boolean bFullScreen = prefs.getBoolean("bFullScreen", true);
     		if(bFullScreen) {
     			setFullScreen(true);
     		} else {
     			setFullScreen(false);
     		}
     		
     		// Written before any button is pressed, so a response left from an earlier visit is
     		// replaced by "cancel". Only a confirmed option or watchVideo overwrites it after
     		// this.
     		prefs.edit().putString("onResumeResponse", pendingResponse).apply();
     		
     		luck = prefs.getInt("luck", 0);
     		
     		// set text of luck label at top
     		TextView txtTotalProfileLuck = findViewById(R.id.txtTotalProfileLuck);
     		txtTotalProfileLuck.setText(" " + luck);
     		
     		// When luck is below 1, including the default 0 when nothing is stored, the
     		// last-choice option is disabled and the store button is shown in its place.
     		if (luck < 1) {
     			Button go_back_choice_button = findViewById(R.id.go_back_choice_button);
     			go_back_choice_button.setEnabled(false);
     			Button open_store_button = findViewById(R.id.open_store_button);
     			open_store_button.setVisibility(View.VISIBLE);
     		}
        
    }
	
	/**
	 * Runs after onCreate on first display and again whenever the player comes back, for example
	 * from the store. If luck grew from 0 to 2 in the meantime, the last-choice button is enabled
	 * again.
	 */
	protected void onResume() {
		super.onResume();
		
		SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		luck = prefs.getInt("luck", 0);
		
		TextView txtTotalProfileLuck = findViewById(R.id.txtTotalProfileLuck);
		txtTotalProfileLuck.setText(" " + luck);
		
		if (luck < 1) {
 			Button go_back_choice_button = findViewById(R.id.go_back_choice_button);
 			go_back_choice_button.setEnabled(false);
 			Button open_store_button = findViewById(R.id.open_store_button);
 			open_store_button.setVisibility(View.VISIBLE);
 		} else {
 			Button go_back_choice_button = findViewById(R.id.go_back_choice_button);
 			go_back_choice_button.setEnabled(true);
 		}
	}

	public void startOver(View v) {
		playSound("button");
		pendingResponse = "start_over";
		showConfirmDialog("Start volume over from the beginning?", "Sometimes this is necessary when critical stats are too low from a checkpoint. And sometimes you just want a fresh start.");
	}

	public void watchVideo(View v) {
		playSound("button");
		
		// load preferences and settings
 		final SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
 		
 		// Stores its own response and finishes at once, with no confirmation dialog.
 		prefs.edit().putString("onResumeResponse", "video_start_over").apply();
 		
		finish();
	}
	

}
