/*
 * Reads and writes strings and booleans in the private preferences file named gagazhuan.
 */
package com.zalsafen.gagazhuan.common.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsafen.gagazhuan.common.host.HostHelper;

/**
 * The app's SharedPreferences, read through the host's context on each call.
 */
public class PreferencesUtils {
    private static final String NAME = "gagazhuan";
    private static final PreferencesUtils INSTANCE = new PreferencesUtils();

    public static PreferencesUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // The context is fetched on every call, so the host helper must hold one before the first
        // call; Android caches the file by name, so repeated lookups are cheap.
        return HostHelper.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
