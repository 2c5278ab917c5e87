/*
 * Static helpers over the default SharedPreferences of the given context. Each put writes a single
 * key with apply, which updates the in-memory values at once and saves to disk in the background,
 * so a read straight after a put already sees the new value.
 */
package com.wellaren.hez2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the default shared preferences, the same store the Settings screen writes.
 */
public class Preferences {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean contains(Context context, String key) {
        return get(context).contains(key);
    }

    public static void put(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return get(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        // Falls back to 0 when the key is absent.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static String getUserName(Context context) {
        // Null until something is stored under USER_NAME.
        return get(context).getString("USER_NAME", null);
    }

    /**
     * Sound is on until the user turns it off.
     */
    public static boolean isSoundOn(Context context) {
        return get(context).getBoolean("SON", true);
    }
}
