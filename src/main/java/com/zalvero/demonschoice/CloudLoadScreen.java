/*
 * Restores game progress from Firestore using an email address as the lookup key. A tap asks for
 * confirmation, then validateAndLoad checks the connection and the email format. fetchSavedData
 * then queries the "saves" collection for one document whose uniqueName matches the trimmed email,
 * and keeps its comma-separated strData string in savedData. If that data came from a different
 * install, applySavedData writes its entries into the "MyPrefsFile" preferences. prefs, emailField
 * and savesCollection are only set in onCreate, so every other method depends on it having run.
 */
package com.zalvero.demonschoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Arrays;
import java.util.List;

public class CloudLoadScreen extends Activity
{	
	MediaPlayer player;
	public SharedPreferences prefs; 
	private ProgressBar loadingBar;
	private EditText emailField;
	Boolean dataFound;
	String savedData = "";
	
	CollectionReference savesCollection;
	
	FirebaseFirestore db = FirebaseFirestore.getInstance();
	
	/**
	 * Null or empty input returns false before the regex runs, and the whole text must match the
	 * email pattern.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
	
	public void validateAndLoad()
	{
		// Each failed check returns before any network query is made.
		if (isOnline() == false) { showAlert("Not Online", "Please check your internet connection. You need to be online to save progress."); return; }
		if (isValidEmail(emailField.getText().toString().trim()) == false)
		{
			showAlert("Invalid email", "Please check to make sure your email address is correct.");
			return;
		}
		
		fetchSavedData();
	}
	
	public boolean isOnline() {
	    ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    // This is null when there is no active network, and a network that is still connecting
	    // counts as online.
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
	    	return true;
	    } else {
			showAlert("You need a connection", "You appear to not be hooked up to wireless or have a connection to the internet at the moment. Please resolve and try again.");
	    	return false;
	    }
	}
	
	// The "z_" entry holds the install id of the device the data was saved from
	public boolean isDifferentInstall()
	{
		// Starting at true means data with no "z_" entry is treated as coming from another install
		// and gets applied.
		boolean differentInstall = true;
		for(String item:Arrays.asList(savedData.split(","))) { if (item.startsWith("z_")) 
		{ 
			// The value after the first colon is compared with the stored id, and -999 is used
			// when none is stored. For example, with a stored id of 1234, an entry "z_…:1234"
			// marks the data as coming from this same install.
			if (prefs.getInt("iUniqueInstall", -999) == Integer.parseInt(item.split(":")[1])) { differentInstall = false; }
		}}
		
		return differentInstall;
	}
	
	public void fetchSavedData()
	{
		// The query runs asynchronously, and the listener below runs later on the main thread.
		savesCollection
		.whereEqualTo("uniqueName", emailField.getText().toString().trim())
		.limit(1L)
		.get()
		.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
			@Override
			public void onSuccess(QuerySnapshot documentSnapshots) 
			{
				dataFound = true;
				
			        if (documentSnapshots.isEmpty())
					{
			        	dataFound = false;
			        	showAlert("Load Failed", "Sorry, we were unable to retrieve your progress. Please make sure the email address you put in is one you used to save with in the past.");
			        }
			        else
					{
			        	List<DocumentSnapshot> documents = documentSnapshots.getDocuments();
			        	
			        	// Only the first matching document is read, and its strData field is
			        	// turned into the string that the parsers split on commas.
			        	savedData = documents.get(0).get("strData").toString();
			        	
			        	// Data saved from this same install is refused, and preferences are only
			        	// overwritten when the install ids differ.
			        	if (isDifferentInstall())
						{
			        		applySavedData();
							showAlert("Successfully Loaded Your Data!", "You have loaded the data associated with this email address.\n\nWe recommend you restart the game now to see all updates.");
						}
						else
						{
							showAlert("Load Failed", "Snap! Error, sorry.");
						}
					}
			}
		});
	}
	
	// Entries are prefixed by type: "b_" boolean, "i_" int, "s_" string
	public void applySavedData()
	{
		SharedPreferences.Editor prefEditor = null;
		for(String item:Arrays.asList(savedData.split(",")))
		{ 
			// Each entry gets its own editor, which is applied before the next entry is read.
			prefEditor = null;

			// Boolean entries are always written as true, and the key is everything after the
			// prefix, so "b_flag" sets "flag" to true.
			if (item.startsWith("b_")) { prefEditor = prefs.edit().putBoolean(item.substring(2), true); }
			else if (item.startsWith("i_")) 
			{
				String[] data = item.split(":");
				// A coin entry such as "i_coins:50" is skipped, so the device keeps its local coin
				// count.
				if ("coins".equals(data[0].substring(2))) { continue; }
				// For example, "i_level:7" stores the int 7 under "level".
				prefEditor = prefs.edit().putInt(data[0].substring(2), Integer.parseInt(data[1]));
			}
			else if (item.startsWith("s_")) 
			{ 
				// The split limit of 2 keeps any later colons in the value, so "s_name:a:b" stores
				// "a:b" under "name".
				String[] data = item.split(":", 2);
				prefEditor = prefs.edit().putString(data[0].substring(2), data[1]);
			} 
			
			// Entries with any other prefix, such as "z_", leave the editor null and are not
			// written.
			if (prefEditor != null)
			{
				prefEditor.apply();
			}
		}
		
	} 
	private void playSound(String action) { 
		final SharedPreferences prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (prefs.getBoolean("bVolumeOn", true) == false) { return; } 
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
	
	public void endActivity(View view)
	{
		playSound("button");
		finish();
	}
	
	
	/**
	 * Because the dialog cannot be cancelled, it stays until the user presses OK, which only
	 * dismisses it.
	 */
	public void showAlert(String title, String message)
	{
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setIcon(R.drawable.tiny_icon)
        .setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).show();
	}
	
	public void loadFromItem(View view)
	{ 
		playSound("button");
		// Only the yes button goes on to validateAndLoad, so declining leaves the stored progress
		// untouched.
		new AlertDialog.Builder(this)
		.setTitle("Are you sure?")
		.setMessage("This will overwrite any progress you have on this device.")
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { validateAndLoad(); }
		}).setNegativeButton(android.R.string.no, null).show();
	} 
	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_load_screen);
        
        // This is the same preferences file that playSound reads and that applySavedData
        // overwrites.
        prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        
        loadingBar = findViewById(R.id.loadingProgressBar);
        loadingBar.setVisibility(View.GONE);
        
        savesCollection = db.collection("saves");
        
        emailField = findViewById(R.id.EditTextUniqueName);
    }
}
