/*
 * Shows how readers split across up to six choices. onCreate reads "choice#count" pairs joined by
 * "@" from the "peoplesChoices" preference in MyPrefsFile and sums the counts. It then fills one
 * row per choice with the label, a rounded percentage and a progress bar, and makes that row's
 * container visible. Both button handlers play a click and store a value under "onResumeResponse"
 * before finishing: defaultResponse from endActivity, "go_to_wc_series" from goToSeries. Sounds go
 * through playSoundEffect, which keeps at most one MediaPlayer in mediaPlayer.
 */
package com.zalvero.demonschoice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class ChoiceStatScreen extends Activity {

    TextView choice0Text;
    TextView choice1Text;
    TextView choice2Text;
    TextView choice3Text;
    TextView choice4Text;
    TextView choice5Text;
    TextView totalText;

    LinearLayout container0;
    LinearLayout container1;
    LinearLayout container2;
    LinearLayout container3;
    LinearLayout container4;
    LinearLayout container5;

    TextView percent0;
    TextView percent1;
    TextView percent2;
    TextView percent3;
    TextView percent4;
    TextView percent5;

    ProgressBar percentBar0;
    ProgressBar percentBar1;
    ProgressBar percentBar2;
    ProgressBar percentBar3;
    ProgressBar percentBar4;
    ProgressBar percentBar5;

    /**
     * Value that endActivity stores under onResumeResponse.
     */
    String defaultResponse = "info";

    /**
     * Current sound-effect player, released before the next one is created.
     */
    MediaPlayer mediaPlayer;

    SharedPreferences prefs;

    // Method for playing sound effects at runtime.
    private void playSoundEffect (String soundName){
        // Read on every call, so a change to bVolumeOn applies to the next sound. A missing key
        // counts as sound on.
        boolean bVolumeOn = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getBoolean("bVolumeOn", true);
        if(!bVolumeOn){
            //If the activity is called when sound is set to off, exit the method immediately.
            return;
        }
        if(mediaPlayer != null){
            //Release any effect that is still playing before starting a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(soundName.equalsIgnoreCase("button")){
            mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
        }
        else if(soundName.equalsIgnoreCase("achievement_small")){
            mediaPlayer = MediaPlayer.create(this, R.raw.achievement_small);
        }
        else if(soundName.equalsIgnoreCase("achievement_large")){
            mediaPlayer = MediaPlayer.create(this, R.raw.achievement_large);
        }
        else if(soundName.equalsIgnoreCase("coins")){
            mediaPlayer = MediaPlayer.create(this, R.raw.coins);
        }
        else {
            // In case sound name typed wrong, default to click sound.
            mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
        }
        mediaPlayer.start();
        // Frees the player once the clip ends, so a finished effect doesn't hold its resources
        // until the next call.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    public void endActivity (View v){
        playSoundEffect("button");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the value is already readable after finish().
        getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit().putString("onResumeResponse", defaultResponse).apply();
        finish();
    }

    public void goToSeries(View v){
        playSoundEffect("button");
        getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit().putString("onResumeResponse", "go_to_wc_series").apply();
        finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_stat_screen);

        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        choice0Text = findViewById(R.id.choice_0);
        choice1Text = findViewById(R.id.choice_1);
        choice2Text = findViewById(R.id.choice_2);
        choice3Text = findViewById(R.id.choice_3);
        choice4Text = findViewById(R.id.choice_4);
        choice5Text = findViewById(R.id.choice_5);
        totalText = findViewById(R.id.txtTotal);

        container0 = findViewById(R.id.cointainer_0);
        container1 = findViewById(R.id.cointainer_1);
        container2 = findViewById(R.id.cointainer_2);
        container3 = findViewById(R.id.cointainer_3);
        container4 = findViewById(R.id.cointainer_4);
        container5 = findViewById(R.id.cointainer_5);

        percent0 = findViewById(R.id.percent_0);
        percent1 = findViewById(R.id.percent_1);
        percent2 = findViewById(R.id.percent_2);
        percent3 = findViewById(R.id.percent_3);
        percent4 = findViewById(R.id.percent_4);
        percent5 = findViewById(R.id.percent_5);

        percentBar0 = findViewById(R.id.percentBar0);
        percentBar1 = findViewById(R.id.percentBar1);
        percentBar2 = findViewById(R.id.percentBar2);
        percentBar3 = findViewById(R.id.percentBar3);
        percentBar4 = findViewById(R.id.percentBar4);
        percentBar5 = findViewById(R.id.percentBar5);

        String statString;

        // Stored as "choice#count@choice#count@..."
        String[] statChoices = prefs.getString("peoplesChoices", "none").split("@");

       String[] choiceStats;

       ArrayList<String> choices = new ArrayList<>();
       ArrayList<Integer> counts = new ArrayList<Integer>();

        int total = 0;

        if(statChoices.length > 0){
           for(String stat : statChoices){
              choiceStats = stat.split("#");
               // An entry without a count is skipped.
               if(choiceStats.length > 1){
                   choices.add(choiceStats[0]);

                   // A count that isn't a valid integer makes parseInt throw NumberFormatException
                   // out of onCreate.
                   int count = Integer.parseInt(choiceStats[1]);
                   counts.add(count);
                   // Every parsed entry adds to the total, including entries past the sixth that
                   // get no row.
                   total += count;

               }
               else{
                continue;
               }
           }
       }

       if(!choices.isEmpty()){
           int i = 0;
           for(String s : choices){

               double dCount = counts.get(i);
               double dTotal = total;

               // Example: counts 1 and 2 give a total of 3, so 33.3 rounds to 33 and 66.7 to 67.
               // Doubles keep the division from truncating to 0. If all counts are 0, 0/0 is NaN
               // and Math.round returns 0.
               int percentNum = (int) Math.round((dCount / dTotal) * 100);

               // Index i pairs each label with its count. Only indexes 0 to 5 have rows, so later
               // choices aren't shown but still affect the percentages.
               if(i == 0) {
                   choice0Text.setText(s);
                   percent0.setText(String.valueOf(percentNum) + "%");
                   percentBar0.setProgress(percentNum);
                   container0.setVisibility(View.VISIBLE);
               }
               else if(i == 1) {
                   choice1Text.setText(s);
                   percent1.setText(String.valueOf(percentNum) + "%");
                   percentBar1.setProgress(percentNum);
                   container1.setVisibility(View.VISIBLE);
               }
               else if(i == 2) {
                   choice2Text.setText(s);
                   percent2.setText(String.valueOf(percentNum) + "%");
                   percentBar2.setProgress(percentNum);
                   container2.setVisibility(View.VISIBLE);
               }
               else if(i == 3) {
                   choice3Text.setText(s);
                   percent3.setText(String.valueOf(percentNum) + "%");
                   percentBar3.setProgress(percentNum);
                   container3.setVisibility(View.VISIBLE);
               }
               else if(i == 4) {
                   choice4Text.setText(s);
                   percent4.setText(String.valueOf(percentNum) + "%");
                   percentBar4.setProgress(percentNum);
                   container4.setVisibility(View.VISIBLE);
               }
               else if(i == 5) {
                   choice5Text.setText(s);
                   percent5.setText(String.valueOf(percentNum) + "%");
                   percentBar5.setProgress(percentNum);
                   container5.setVisibility(View.VISIBLE);
               }

               i++;
           }
           // For example, counts 1 and 2 give "3 total choices recorded."
           statString = String.valueOf(total) + " total choices recorded.";
       }
       else {
           // Reached whenever no entry had a count, including when peoplesChoices was never set.
           statString = "Something went wrong with retrieving the stats. Perhaps you need a faster connection?";
       }

        totalText.setText(statString);
       }
}
