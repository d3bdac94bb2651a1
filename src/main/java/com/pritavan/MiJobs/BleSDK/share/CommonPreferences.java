/*
 * Wraps one private, named SharedPreferences file with typed setters and getters. init must run
 * before any other call, because every method goes through sp.
 */
package com.pritavan.MiJobs.BleSDK.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file.
 */
public class CommonPreferences {
    private SharedPreferences sp;

    /**
     * Each call replaces sp, so a later init with another name sends all later reads and writes to
     * that file.
     */
    public void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getValue right
        // after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
