/*
 * Lets the player spend luck to raise or lower some of the current volume's stats, and undo those
 * changes, before returning to the calling screen. Stats and the per-volume spend cap are read
 * from SharedPreferences under keys that end with the current volume code, while the profile-wide
 * luck pool uses one shared key. clickBooster and clickCancelBooster change the in-memory fields,
 * labels and minus buttons together with both luck counters. Nothing is saved until endActivity
 * calls saveStats. The onResumeResponse preference tells the calling screen what to refresh: it is
 * written on create and resume, and is set to "update_stats" or "update_section" when the player
 * confirms.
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

/**
 * Stat buttons are matched by their View tag against stat names, compared case-insensitively, so
 * clickBooster and clickCancelBooster each serve every stat row.
 */
public class BoosterScreen extends Activity {
    /**
     * Spend cap for this round in the current volume. The initial 3 is replaced by loadStats from
     * iLuckAvailable plus the volume code; each successful boost takes one and each undo gives one
     * back.
     */
    int luckAvailable = 3;
    /**
     * Profile-wide luck pool stored under the unsuffixed key "luck", so all volumes share it;
     * onCreate and onResume load it with a default of 100.
     */
    int totalLuck = 100;
    /**
     * Value written to onResumeResponse. It stays "cancel" unless a Manna, Favor or Bullets boost
     * sets "update_section"; endActivity turns any other value into "update_stats".
     */
    String resumeResponse = "cancel";
    /**
     * Holds the out-of-luck dialog built in clickBooster; each time that case is hit, a new dialog
     * replaces the reference.
     */
    AlertDialog luckDialog;

    // Current volume
    String currentVolume;

    // Current stats to track from the volume
    int life;
    /**
     * Like life above, each stat field holds the value for currentVolume, loaded from saved plus
     * the stat name plus the volume code with a default of 10, and written back under the same key
     * by saveStats.
     */
    int sanity;
    int manna;
    int favor;
    int morale;
    int gold;
    int infection;
    int popularity;
    int bullets;
    int humanity;
    int moxie;
    int cool;
    int money;
    int rage;
    int fuel;
    int heroism;

    /**
     * Player for the latest sound; playSound releases the previous one before creating the next,
     * so one click does not stack on another.
     */
    MediaPlayer mediaPlayer;

    /**
     * Reads currentVolume first because every other key is built by appending it; for example,
     * volume "wcv1" reads life from "savedLifewcv1". Missing keys give 10 for each stat and 3 for
     * spendable luck. totalLuck is not read here.
     */
    private void loadStats() {
        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        currentVolume = preferences.getString("currentVolume", "wcv1");

        // Get our luck global stats
        luckAvailable = preferences.getInt("iLuckAvailable" + currentVolume, 3);

        // Get our stats
        life = preferences.getInt("savedLife" + currentVolume, 10);
        sanity = preferences.getInt("savedSanity" + currentVolume, 10);
        manna = preferences.getInt("savedManna" + currentVolume, 10);
        favor = preferences.getInt("savedFavor" + currentVolume, 10);
        morale = preferences.getInt("savedMorale" + currentVolume, 10);
        gold = preferences.getInt("savedGold" + currentVolume, 10);
        infection = preferences.getInt("savedInfection" + currentVolume, 10);
        popularity = preferences.getInt("savedPopularity" + currentVolume, 10);
        bullets = preferences.getInt("savedBullets" + currentVolume, 10);
        humanity = preferences.getInt("savedHumanity" + currentVolume, 10);
        moxie = preferences.getInt("savedMoxie" + currentVolume, 10);
        cool = preferences.getInt("savedCool" + currentVolume, 10);
        money = preferences.getInt("savedMoney" + currentVolume, 10);
        rage = preferences.getInt("savedRage" + currentVolume, 10);
        fuel = preferences.getInt("savedFuel" + currentVolume, 10);
        heroism = preferences.getInt("savedHeroism" + currentVolume, 10);
    }

    /**
     * Writes each stat back under its volume-suffixed key, then both luck counters. Each call uses
     * its own editor and apply, which updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    private void saveStats() {
        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // Update stats
        preferences.edit().putInt("savedLife" + currentVolume, life).apply();
        preferences.edit().putInt("savedSanity" + currentVolume, sanity).apply();
        preferences.edit().putInt("savedManna" + currentVolume, manna).apply();
        preferences.edit().putInt("savedFavor" + currentVolume, favor).apply();
        preferences.edit().putInt("savedMorale" + currentVolume, morale).apply();
        preferences.edit().putInt("savedGold" + currentVolume, gold).apply();
        preferences.edit().putInt("savedInfection" + currentVolume, infection).apply();
        preferences.edit().putInt("savedPopularity" + currentVolume, popularity).apply();
        preferences.edit().putInt("savedBullets" + currentVolume, bullets).apply();
        preferences.edit().putInt("savedHumanity" + currentVolume, humanity).apply();
        preferences.edit().putInt("savedMoxie" + currentVolume, moxie).apply();
        preferences.edit().putInt("savedCool" + currentVolume, cool).apply();
        preferences.edit().putInt("savedMoney" + currentVolume, money).apply();
        preferences.edit().putInt("savedRage" + currentVolume, rage).apply();
        preferences.edit().putInt("savedFuel" + currentVolume, fuel).apply();
        preferences.edit().putInt("savedHeroism" + currentVolume, heroism).apply();

        // Update global stats
        preferences.edit().putInt("iLuckAvailable" + currentVolume, luckAvailable).apply();
        preferences.edit().putInt("luck", totalLuck).apply();
    }

    // SOUNDS
    private void playSound(String sound) {

        // Check if sound is turned on before attempting to play anything
        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        boolean bVolumeOn = preferences.getBoolean("bVolumeOn", true);
        if (!bVolumeOn) {
            return;
        }

        // Releasing the previous player frees its native resources before a new player is created
        // for this sound.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Assign the appropriate sound
        if (sound.equalsIgnoreCase("button")) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
        }
        // Reward achievement sounds
        else if (sound.equalsIgnoreCase("achievement_small")) {
            mediaPlayer = MediaPlayer.create(this, R.raw.achievement_small);
        } else if (sound.equalsIgnoreCase("achievement_large")) {
            mediaPlayer = MediaPlayer.create(this, R.raw.achievement_large);
        } else if (sound.equalsIgnoreCase("coins")) {
            mediaPlayer = MediaPlayer.create(this, R.raw.coins);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
        }

        // Start the media
        mediaPlayer.start();

        // Release the mediaplayer when the sound has finished playing
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Sets FLAG_FULLSCREEN with OR, or clears it with AND on its complement, in the window's
     * layout params. It then passes the params back through setAttributes so the window applies
     * the change.
     */
    private void setFullScreen(boolean enableFullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (enableFullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    public void OpenStoreScreen(View view) {
        playSound("button");
        startStoreScreen();
    }

    /**
     * Opens the store with bRewardShown set to false; the positive button of the out-of-luck
     * dialog also comes here.
     */
    public void startStoreScreen() {
        Intent intent = new Intent(this, StoreScreen.class);
        intent.putExtra("bRewardShown", false);
        startActivity(intent);
    }

    /**
     * Leaves without saving stats or luck. The onResumeResponse stored at the last onCreate or
     * onResume stays in place, so this path never writes an update response.
     */
    public void cancelActivity(View view) {
        playSound("button");
        finish();
    }

    /**
     * Spends one luck on the stat named by the view's tag. The spend cap is checked before the
     * profile pool, so with 0 spendable and 0 total the player sees the spend-cap message rather
     * than the store offer. Life, Sanity, Manna, Favor and Bullets go up by one; Infection and
     * Rage go down by one, and only while above 0.
     */
    public void clickBooster(View view) {
        playSound("button");

        // No luck available
        if (luckAvailable < 1) {
            showInfoDialog("You're out of spendable luck!",
                    "You're out of spendable luck for this round. " +
                            "Spendable luck is reset to 3 when you go back in the story " +
                            "(e.g. start over, go back a choice, or load a checkpoint).",
                    "crossed_out_small");
            return;
        }
        // Check if we're out of profile luck
        else if (totalLuck < 1) {
            int iconLuck = getResources().getIdentifier("get_luck", "drawable", getPackageName());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You're out of luck at the moment. " +
                            "You get more by unlocking achievements or going to the store.")
                    .setTitle("You're out of luck")
                    .setIcon(iconLuck)
                    .setCancelable(false)
                    .setPositiveButton("Get lucky", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // OK clicked, open the store screen
                            dialog.cancel();
                            startStoreScreen();
                        }
                    })
                    .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel clicked, just close the dialog
                            dialog.cancel();
                        }
                    });

            luckDialog = builder.create();
            luckDialog.show();
            return;
        }

        // Boost a stat if we have any left
        if (luckAvailable > 0) {

            // Spend a luck
            String rewardName = (String) view.getTag();

            // Assign labels and values to the appropriate stat
            if (rewardName.equalsIgnoreCase("Life")) {
                // Each branch enables its minus button so the boost can be undone; onResume
                // disables all of them again.
                life++;
                TextView label = findViewById(R.id.Life);
                label.setText(rewardName + ": " + life);
                luckAvailable--;
                totalLuck--;
                Button minusButton = findViewById(R.id.Life_minus);
                minusButton.setEnabled(true);
            } else if (rewardName.equalsIgnoreCase("Sanity")) {
                sanity++;
                TextView label = findViewById(R.id.Sanity);
                label.setText(rewardName + ": " + sanity);
                luckAvailable--;
                totalLuck--;
                Button minusButton = findViewById(R.id.Sanity_minus);
                minusButton.setEnabled(true);
            } else if (rewardName.equalsIgnoreCase("Manna")) {
                manna++;
                TextView label = findViewById(R.id.Manna);
                label.setText(rewardName + ": " + manna);
                // Manna, Favor and Bullets mark the response as update_section. The other stats
                // leave it unchanged, so endActivity reports update_stats for them.
                resumeResponse = "update_section";
                luckAvailable--;
                totalLuck--;
                Button minusButton = findViewById(R.id.Manna_minus);
                minusButton.setEnabled(true);
            } else if (rewardName.equalsIgnoreCase("Favor")) {
                favor++;
                TextView label = findViewById(R.id.Favor);
                label.setText(rewardName + ": " + favor);
                resumeResponse = "update_section";
                luckAvailable--;
                totalLuck--;
                Button minusButton = findViewById(R.id.Favor_minus);
                minusButton.setEnabled(true);
            } else if (rewardName.equalsIgnoreCase("Infection")) {
                // Infection is lowered rather than raised. At 0 the click does nothing: no luck is
                // spent and the minus button is left as it was.
                if (infection > 0) {
                    infection--;
                    TextView label = findViewById(R.id.Infection);
                    label.setText(rewardName + ": " + infection);
                    luckAvailable--;
                    totalLuck--;
                    Button minusButton = findViewById(R.id.Infection_minus);
                    minusButton.setEnabled(true);
                }
            } else if (rewardName.equalsIgnoreCase("Rage")) {
                // Rage behaves like Infection: it drops by one, and a click at 0 is ignored
                // without spending luck.
                if (rage > 0) {
                    rage--;
                    TextView label = findViewById(R.id.Rage);
                    label.setText(rewardName + ": " + rage);
                    luckAvailable--;
                    totalLuck--;
                    Button minusButton = findViewById(R.id.Rage_minus);
                    minusButton.setEnabled(true);
                }
            } else if (rewardName.equalsIgnoreCase("Bullets")) {
                bullets++;
                TextView label = findViewById(R.id.Bullets);
                label.setText(rewardName + ": " + bullets);
                resumeResponse = "update_section";
                luckAvailable--;
                totalLuck--;
                Button minusButton = findViewById(R.id.Bullets_minus);
                minusButton.setEnabled(true);
            }

            // Update displays
            TextView textView = findViewById(R.id.txtLuckAvailable);
            textView.setText(" " + luckAvailable);
            TextView textTotalLuck = findViewById(R.id.txtTotalProfileLuck);
            textTotalLuck.setText(" " + totalLuck);
        }
    }

    /**
     * Undoes one boost on the stat named by the view's tag, never going past the saved value.
     * Raised stats may only drop back to their saved value, and the lowered ones, Infection and
     * Rage, may only climb back to it. The saved value is reread from preferences on every click,
     * which works because nothing is written until endActivity.
     */
    public void clickCancelBooster(View view) {
        playSound("button");

        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // Reclaim a luck
        String rewardName = (String) view.getTag();

        // Assign labels and values to the appropriate stat
        if (rewardName.equalsIgnoreCase("Life")) {
            // At or below the saved value there is nothing to undo, so the method returns before
            // any luck is given back.
            if (life <= preferences.getInt("savedLife" + currentVolume, 10)) {
                return;
            }
            life--;
            TextView label = findViewById(R.id.Life);
            label.setText(rewardName + ": " + life);
            // When the value is back at its saved level, the minus button is disabled. For
            // example, saved 10 boosted to 12 takes two undos, 11 then 10, and the second one
            // disables Life_minus.
            if (life == preferences.getInt("savedLife" + currentVolume, 10)) {
                Button minusButton = findViewById(R.id.Life_minus);
                minusButton.setEnabled(false);
            }
        } else if (rewardName.equalsIgnoreCase("Sanity")) {
            if (sanity <= preferences.getInt("savedSanity" + currentVolume, 10)) {
                return;
            }
            sanity--;
            TextView label = findViewById(R.id.Sanity);
            label.setText(rewardName + ": " + sanity);
            if (sanity == preferences.getInt("savedSanity" + currentVolume, 10)) {
                Button minusButton = findViewById(R.id.Sanity_minus);
                minusButton.setEnabled(false);
            }
        } else if (rewardName.equalsIgnoreCase("Manna")) {
            if (manna <= preferences.getInt("savedManna" + currentVolume, 10)) {
                return;
            }
            manna--;
            TextView label = findViewById(R.id.Manna);
            label.setText(rewardName + ": " + manna);
            if (manna == preferences.getInt("savedManna" + currentVolume, 10)) {
                Button minusButton = findViewById(R.id.Manna_minus);
                minusButton.setEnabled(false);
            }
            // Undoing a boost changes the pending response to "update_stats" unless a Manna, Favor
            // or Bullets boost is left.
            resumeResponse = sectionStatBoosted(preferences) ? "update_section" : "update_stats";
        } else if (rewardName.equalsIgnoreCase("Favor")) {
            if (favor <= preferences.getInt("savedFavor" + currentVolume, 10)) {
                return;
            }
            favor--;
            TextView label = findViewById(R.id.Favor);
            label.setText(rewardName + ": " + favor);
            if (favor == preferences.getInt("savedFavor" + currentVolume, 10)) {
                Button minusButton = findViewById(R.id.Favor_minus);
                minusButton.setEnabled(false);
            }
            resumeResponse = sectionStatBoosted(preferences) ? "update_section" : "update_stats";
        } else if (rewardName.equalsIgnoreCase("Bullets")) {
            if (bullets <= preferences.getInt("savedBullets" + currentVolume, 10)) {
                return;
            }
            bullets--;
            TextView label = findViewById(R.id.Bullets);
            label.setText(rewardName + ": " + bullets);
            if (bullets == preferences.getInt("savedBullets" + currentVolume, 10)) {
                Button minusButton = findViewById(R.id.Bullets_minus);
                minusButton.setEnabled(false);
            }
            resumeResponse = sectionStatBoosted(preferences) ? "update_section" : "update_stats";
        } else if (rewardName.equalsIgnoreCase("Infection")) {
            // Infection was boosted downward, so the guard is reversed: undo is allowed only while
            // the value is below the saved one, and it adds one back.
            if (infection >= preferences.getInt("savedInfection" + currentVolume, 10)) {
                return;
            }
            infection++;
            TextView label = findViewById(R.id.Infection);
            label.setText(rewardName + ": " + infection);
            if (infection == preferences.getInt("savedInfection" + currentVolume, 10)) {
                Button minusButton = findViewById(R.id.Infection_minus);
                minusButton.setEnabled(false);
            }
        } else if (rewardName.equalsIgnoreCase("Rage")) {
            if (rage >= preferences.getInt("savedRage" + currentVolume, 10)) {
                return;
            }
            rage++;
            TextView label = findViewById(R.id.Rage);
            label.setText(rewardName + ": " + rage);
            if (rage == preferences.getInt("savedRage" + currentVolume, 10)) {
                Button minusButton = findViewById(R.id.Rage_minus);
                minusButton.setEnabled(false);
            }
        }

        // Give back the luck
        luckAvailable++;
        totalLuck++;

        // Update displays
        TextView textView = findViewById(R.id.txtLuckAvailable);
        textView.setText(" " + luckAvailable);
        TextView textTotalLuck = findViewById(R.id.txtTotalProfileLuck);
        textTotalLuck.setText(" " + totalLuck);

        // Check if we can use buttons again
        if (luckAvailable > 0) {
            enableStatButtons();
        }
    }

    // True while Manna, Favor or Bullets is above its saved value.
    private boolean sectionStatBoosted(SharedPreferences preferences) {
        // Each saved value is read with the same default of 10 that loadStats uses, so a stat that
        // was never saved compares against 10.
        return manna > preferences.getInt("savedManna" + currentVolume, 10)
                || favor > preferences.getInt("savedFavor" + currentVolume, 10)
                || bullets > preferences.getInt("savedBullets" + currentVolume, 10);
    }

    /**
     * Makes visible the stat rows used by currentVolume and writes their current values. Rows are
     * only ever switched to visible here, so a row not listed for the volume keeps its layout
     * visibility, and a volume that matches no branch gets no rows from this method. onResume
     * calls it after loadStats, so the labels show the saved values.
     */
    public void refreshStatLabels() {

        TextView textView;
        String text;

        // Display only the stats used by the current volume
        if (currentVolume.equalsIgnoreCase("wcv1") || currentVolume.equalsIgnoreCase("wcv2")
                || currentVolume.equalsIgnoreCase("wcv3") || currentVolume.equalsIgnoreCase("wcv4")
                || currentVolume.equalsIgnoreCase("wcv5") || currentVolume.equalsIgnoreCase("wcv6")
                || currentVolume.equalsIgnoreCase("acv0") || currentVolume.equalsIgnoreCase("acv1")
                || currentVolume.equalsIgnoreCase("acv2") || currentVolume.equalsIgnoreCase("acv3")
                || currentVolume.equalsIgnoreCase("acv4") || currentVolume.equalsIgnoreCase("acv5")
                || currentVolume.equalsIgnoreCase("acv6") || currentVolume.equalsIgnoreCase("acv7")
                || currentVolume.equalsIgnoreCase("acv8") || currentVolume.equalsIgnoreCase("acv9")
                || currentVolume.equalsIgnoreCase("acv10") || currentVolume.equalsIgnoreCase("wsv2")
                || currentVolume.equalsIgnoreCase("wsv3") || currentVolume.equalsIgnoreCase("wsv4")) {
            findViewById(R.id.LifeContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Life);
            text = "Life: " + life;
            textView.setText(text);
            findViewById(R.id.MannaContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Manna);
            text = "Manna: " + manna;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("wsv1") || currentVolume.equalsIgnoreCase("wsv5")
                || currentVolume.equalsIgnoreCase("wsv7")) {
            findViewById(R.id.LifeContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Life);
            text = "Life: " + life;
            textView.setText(text);
            findViewById(R.id.SanityContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Sanity);
            text = "Sanity: " + sanity;
            textView.setText(text);
            findViewById(R.id.MannaContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Manna);
            text = "Manna: " + manna;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("wsv6")) {
            findViewById(R.id.SanityContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Sanity);
            text = "Sanity: " + sanity;
            textView.setText(text);
            findViewById(R.id.MannaContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Manna);
            text = "Manna: " + manna;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("zhv1") || currentVolume.equalsIgnoreCase("zhv2")) {
            findViewById(R.id.InfectionContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Infection);
            text = "Infection: " + infection;
            textView.setText(text);
            findViewById(R.id.BulletsContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Bullets);
            text = "Bullets: " + bullets;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("zhv3")) {
            findViewById(R.id.InfectionContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Infection);
            text = "Infection: " + infection;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("zhv4") || currentVolume.equalsIgnoreCase("zhv5")) {
            findViewById(R.id.LifeContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Life);
            text = "Life: " + life;
            textView.setText(text);
            findViewById(R.id.InfectionContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Infection);
            text = "Infection: " + infection;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("zhv6") || currentVolume.equalsIgnoreCase("zhv7")
                || currentVolume.equalsIgnoreCase("zhv8") || currentVolume.equalsIgnoreCase("zhv9")
                || currentVolume.equalsIgnoreCase("zhv10") || currentVolume.equalsIgnoreCase("bbp1")
                || currentVolume.equalsIgnoreCase("bbp2") || currentVolume.equalsIgnoreCase("pcv1")
                || currentVolume.equalsIgnoreCase("mm1") || currentVolume.equalsIgnoreCase("jj1")
                || currentVolume.equalsIgnoreCase("rcv2") || currentVolume.equalsIgnoreCase("rcv3")
                || currentVolume.equalsIgnoreCase("rcv4")) {
            findViewById(R.id.LifeContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Life);
            text = "Life: " + life;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("rcv5") || currentVolume.equalsIgnoreCase("rcv6")
                || currentVolume.equalsIgnoreCase("rcv7") || currentVolume.equalsIgnoreCase("rcv8")
                || currentVolume.equalsIgnoreCase("rcv9")) {
            findViewById(R.id.LifeContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Life);
            text = "Life: " + life;
            textView.setText(text);
            findViewById(R.id.FavorContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Favor);
            text = "Favor: " + favor;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("bhc")) {
            findViewById(R.id.LifeContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Life);
            text = "Life: " + life;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("scv1")) {
            findViewById(R.id.LifeContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Life);
            text = "Life: " + life;
            textView.setText(text);
        } else if (currentVolume.equalsIgnoreCase("dcv1") || currentVolume.equalsIgnoreCase("dcv2")
                || currentVolume.equalsIgnoreCase("dcv3") || currentVolume.equalsIgnoreCase("dcv4")) {
            findViewById(R.id.LifeContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Life);
            text = "Life: " + life;
            textView.setText(text);
            findViewById(R.id.RageContainer).setVisibility(View.VISIBLE);
            textView = findViewById(R.id.Rage);
            text = "Rage: " + rage;
            textView.setText(text);
        }
    }

    /**
     * Shows a non-cancelable dialog whose icon is looked up by drawable name at run time;
     * getIdentifier returns 0 when the name is not found. The OK listener is empty because
     * pressing a dialog button already dismisses it.
     */
    public void showInfoDialog(String title, String message, String iconName) {
        int iconID = getResources().getIdentifier(iconName, "drawable", getPackageName());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setIcon(iconID)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK clicked, just close the dialog
                    }
                })
                .show();
    }

    /**
     * Confirms the boosts: it stores the response for the calling screen, saves every stat and
     * both luck counters, then closes.
     */
    public void endActivity(View view) {
        playSound("button");

        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // Let the App know we need to update
        if (!resumeResponse.equalsIgnoreCase("update_section")) {
            resumeResponse = "update_stats";
        }
        preferences.edit().putString("onResumeResponse", resumeResponse).apply();
        saveStats();
        finish();
    }

    /**
     * Enables the Life, Manna, Favor, Sanity, Bullets and Infection labels; the minus buttons are
     * left unchanged.
     */
    public void enableStatButtons() {
        TextView textView = findViewById(R.id.Life);
        textView.setEnabled(true);
        textView = findViewById(R.id.Manna);
        textView.setEnabled(true);
        textView = findViewById(R.id.Favor);
        textView.setEnabled(true);
        textView = findViewById(R.id.Sanity);
        textView.setEnabled(true);
        textView = findViewById(R.id.Bullets);
        textView.setEnabled(true);
        textView = findViewById(R.id.Infection);
        textView.setEnabled(true);
    }

    /**
     * Builds the screen. It loads the volume's stats, applies the fullscreen preference, records
     * the current response, shows the intro once, then shows both luck counters. The stat rows
     * themselves are filled in by onResume, which runs after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booster_screen);

        // Must run before anything that uses currentVolume or luckAvailable, since both are set
        // here.
        loadStats();

        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // Configure if we should run fullsreen
        if (preferences.getBoolean("bFullScreen", true)) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }

        // Store the current resume response for the calling screen
        preferences.edit().putString("onResumeResponse", resumeResponse).apply();

        // Show a quick tutorial if it hasn't been shown before
        boolean seenBoosterIntroMsg = preferences.getBoolean("seenBoosterIntroMsg", false);
        if (!seenBoosterIntroMsg) {
            // The flag is stored before the dialog is shown, so the intro appears only once, even
            // if the screen closes while the dialog is open.
            preferences.edit().putBoolean("seenBoosterIntroMsg", true).apply();
            showInfoDialog("Boosting Stats", "Here's where you spend luck to boost some of your critical stats." +
                    "\n\nNote that you're only allowed to spend 3 luck when boosting stats. However, this is reset " +
                    "each time you you go back." +
                    "\n\nAlso note that there are occasional choice outcomes that will straight-up kill you. " +
                    "Boosting is helpful, but no guarantee for survival. :)", "boost_small");
        }

        // Get our global stats
        totalLuck = preferences.getInt("luck", 100);

        // Display available luck
        TextView textView = findViewById(R.id.txtLuckAvailable);
        textView.setText(" " + luckAvailable);

        // Display total luck
        TextView textViewTotal = findViewById(R.id.txtTotalProfileLuck);
        textViewTotal.setText(" " + totalLuck);
    }

    /**
     * Reloads stats and luck from preferences each time the screen comes to the foreground, and
     * resets the undo state. Every minus button is disabled, so undo becomes possible again only
     * after a new boost during this visit.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // loadStats runs again on every resume, so stat values come back from the saved
        // preferences each time this screen returns to the foreground. Any boosts applied but not
        // yet saved by endActivity are replaced by the stored values, and the rows show them.
        loadStats();
        refreshStatLabels();
        // These are all seven minus buttons that clickBooster can enable.
        for (int minusId : new int[]{R.id.Life_minus, R.id.Sanity_minus, R.id.Manna_minus, R.id.Favor_minus,
                R.id.Infection_minus, R.id.Rage_minus, R.id.Bullets_minus}) {
            findViewById(minusId).setEnabled(false);
        }

        // Get the global stats
        luckAvailable = preferences.getInt("iLuckAvailable" + currentVolume, 3);

        // Store the current resume response for the calling screen
        preferences.edit().putString("onResumeResponse", resumeResponse).apply();

        // Get our global stats
        totalLuck = preferences.getInt("luck", 100);

        // Display available luck
        TextView textView = findViewById(R.id.txtLuckAvailable);
        textView.setText(" " + luckAvailable);

        // Display total luck
        TextView textViewTotal = findViewById(R.id.txtTotalProfileLuck);
        textViewTotal.setText(" " + totalLuck);
    }
}
