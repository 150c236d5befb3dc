/*
 * Thin wrapper over one private preferences file: strings are read and written, and booleans are
 * only written.
 */
package co.rallavia.android.chatandroll.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Keeps the user's settings (accept, name, gender, myid) in the "randomvideocall_prefs" file,
 * which the screens also read directly.
 */
public class SharedPrefHelper {
    private static final String PREFS_NAME = "randomvideocall_prefs";

    private final SharedPreferences sharedPreferences;

    public SharedPrefHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as the empty string.
     */
    @NonNull
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // Each setter commits its own edit with apply, which updates memory at once and writes to
        // disk later, so a read straight after returns the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
