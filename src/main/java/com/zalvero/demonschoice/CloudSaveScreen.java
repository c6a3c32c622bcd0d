/*
 * Uploads this install's SharedPreferences to a Firestore document keyed by the entered e-mail,
 * for another install to download. saveProgress is the button handler. It checks connectivity
 * first, then the address, and only then serialises the prefs through getSaveData and writes them.
 * A success dialog appears only when the write reports success. playSound and showAlert are shared
 * by both buttons, and both read the same "MyPrefsFile" prefs that onCreate opens.
 */
package com.zalvero.demonschoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves this device's progress under an e-mail address, for CloudLoadScreen to load on another
 * install.
 */
public class CloudSaveScreen extends Activity
{
	MediaPlayer player;
	public SharedPreferences prefs;
	private EditText emailField;

	/**
	 * Created with the activity, so every save goes through this one Firestore handle.
	 */
	FirebaseFirestore db = FirebaseFirestore.getInstance();

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_save_screen);

		// Same prefs file that SplashActivity writes the install id to and the tests seed, so the
		// data saved is the whole game state.
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		emailField = findViewById(R.id.EditTextUniqueName);
	}

	public void saveProgress(View view)
	{
		playSound();
		// Trimming matters because the address becomes the document id: " a@b " and "a@b" must map
		// to the same save for a later load to find it.
		String email = emailField.getText().toString().trim();
		NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Connectivity is checked before the address, so an offline user with a bad address sees
		// "Not Online" first.
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) { showAlert("Not Online", "Please check your internet connection. You need to be online to save progress."); return; }
		if (CloudLoadScreen.isValidEmail(email) == false)
		{
			showAlert("Invalid email", "Please check to make sure your email address is correct.");
			return;
		}

		Map<String, Object> save = new HashMap<>();
		save.put("uniqueName", email);
		save.put("strData", getSaveData());
		// set() without merge replaces the whole document, so a later save under the same address
		// overwrites the earlier one from any device.
		db.collection("saves").document(email).set(save).addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void unused)
			{
				showAlert("Successfully Saved Your Progress!", "Load it on another device with this email address.");
			}
		});
	}

	// Entries as CloudLoadScreen.applySavedData reads them; this install's id goes only in the
	// "z_" entry that isDifferentInstall checks, so a load elsewhere keeps that device's own id.
	public String getSaveData()
	{
		List<String> entries = new ArrayList<>();
		// getAll() gives no fixed order, so entry order in the string varies; the reader must not
		// depend on it.
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet())
		{
			String key = entry.getKey();
			Object value = entry.getValue();
			if (key.equals("iUniqueInstall")) { continue; }
			// Only true booleans are written, as a bare "b_" name; false booleans and long, float
			// or set values produce no entry and are absent after a load.
			if (Boolean.TRUE.equals(value)) { entries.add("b_" + key); }
			else if (value instanceof Integer) { entries.add("i_" + key + ":" + value); }
			else if (value instanceof String) { entries.add("s_" + key + ":" + value); }
		}
		// For prefs {luck=42, currentVolume="wcv2", iUniqueInstall=111} the result is like
		// "i_luck:42,s_currentVolume:wcv2,z_iUniqueInstall:111". It is -999 if SplashActivity
		// never assigned an id.
		entries.add("z_iUniqueInstall:" + prefs.getInt("iUniqueInstall", -999));
		return TextUtils.join(",", entries);
	}

	private void playSound()
	{
		// Volume defaults to on when the flag was never stored.
		if (prefs.getBoolean("bVolumeOn", true) == false) { return; }
		// Releasing the previous player before creating another keeps repeated taps from holding
		// one MediaPlayer each.
		if (player != null) { player.release(); }
		player = MediaPlayer.create(this, R.raw.click_sound);
		player.start();
	}

	public void showAlert(String title, String message)
	{
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setIcon(R.drawable.tiny_icon)
		.setCancelable(false)
		.setPositiveButton("OK", null).show();
	}

	public void endActivity(View view)
	{
		playSound();
		finish();
	}
}
