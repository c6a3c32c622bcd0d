/*
 * Round-trips game prefs through CloudSaveScreen and CloudLoadScreen. The "z_" install id decides
 * whether a load is allowed. save() types an address and taps Save; load() types one, taps Load
 * and confirms the dialog that follows. Both use the shared prefs from AppTest.
 */
package com.zalvero.demonschoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CloudTest extends AppTest {

    void save(String email) {
        CloudSaveScreen screen = Robolectric.buildActivity(CloudSaveScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.EditTextUniqueName)).setText(email);
        click(screen, R.id.btnSave);
    }

    void load(String email) {
        CloudLoadScreen screen = Robolectric.buildActivity(CloudLoadScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.EditTextUniqueName)).setText(email);
        click(screen, R.id.btnLoad);
        // Load asks for confirmation first; nothing is fetched until the positive button is
        // pressed.
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void progressSavedOnOneInstallLoadsOnAnotherOnly() {
        prefs.edit().putInt("iUniqueInstall", 111).putInt("coins", 50).putInt("luck", 42)
                .putBoolean("wcv1_done", true).putBoolean("bVolumeOn", true)
                .putString("currentVolume", "wcv2").putString("onResumeResponse", "")
                .putString("peoplesChoices", "Fight: now#3@Run#5").commit();
        // The surrounding spaces are trimmed, so the plain address used by load finds the same
        // document.
        save(" reader@mail.example ");
        assertEquals("Successfully Saved Your Progress!", dialogTitle());

        load("reader@mail.example");
        // The same install (id 111) is refused, because the saved id equals its own.
        assertEquals("Load Failed", dialogTitle());

        // Clearing and giving a new id 222 stands for another device that already has some local
        // coins.
        prefs.edit().clear().putInt("iUniqueInstall", 222).putInt("coins", 7).commit();
        load("reader@mail.example");
        assertEquals("Successfully Loaded Your Data!", dialogTitle());
        assertEquals(42, prefs.getInt("luck", 0));
        assertTrue(prefs.getBoolean("wcv1_done", false));
        assertEquals("wcv2", prefs.getString("currentVolume", null));
        assertEquals("", prefs.getString("onResumeResponse", null));
        assertEquals("Fight: now#3@Run#5", prefs.getString("peoplesChoices", null));
        // coins keeps the local 7 rather than the saved 50, and the install id stays 222: the load
        // does not replace them.
        assertEquals(7, prefs.getInt("coins", 0));
        assertEquals(222, prefs.getInt("iUniqueInstall", 0));
    }

    @Test
    public void invalidEmailIsRefused() {
        save("reader-at-mail.example");
        assertEquals("Invalid email", dialogTitle());
        // The query finds no document under that name, so the refused save wrote nothing.
        assertTrue(FirebaseFirestore.getInstance().collection("saves")
                .whereEqualTo("uniqueName", "reader-at-mail.example").get().getResult().isEmpty());
        load("reader-at-mail.example");
        assertEquals("Invalid email", dialogTitle());
    }

    @Test
    public void offlineLoadStopsBeforeFetching() {
        prefs.edit().putInt("iUniqueInstall", 111).putInt("luck", 42).commit();
        save("offline@mail.example");
        prefs.edit().clear().putInt("iUniqueInstall", 222).commit();
        ConnectivityManager network = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes both screens' online checks fail.
        shadowOf(network).setActiveNetworkInfo(null);
        load("offline@mail.example");
        assertEquals("Not Online", dialogTitle());
        // The load stopped before any saved value reached the prefs.
        assertFalse(prefs.contains("luck"));
    }

    @Test
    public void backupScreenOpensSaveAndLoad() {
        CloudBackupScreen screen = Robolectric.buildActivity(CloudBackupScreen.class).setup().get();
        click(screen, R.id.btnSave);
        // started() pops each intent, so the second assert sees only the Load launch.
        assertEquals(CloudSaveScreen.class.getName(), started(screen));
        click(screen, R.id.btnLoad);
        assertEquals(CloudLoadScreen.class.getName(), started(screen));
    }
}
