/*
 * Wraps one private SharedPreferences file named by the caller (the app uses "data"), with one put
 * that picks the slot by runtime type and one getter per type. A value must be read with the
 * getter matching the type it was stored as.
 */
package com.galrivia.translatecnen.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file, chosen by name.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences mPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // Stores an Integer, Long, Boolean or String under its own type; anything else as its text.
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The runtime type picks the slot: an int colour passed as "index" is stored as an Integer
        // that getInt reads back. A millisecond time must arrive as a Long for getLong, and
        // reading a key with the wrong getter throws ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value also ends up here and is stored as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once, so a getter called right after sees them,
        // and it writes the file in the background.
        editor.apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
