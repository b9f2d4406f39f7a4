/*
 * Wraps one SharedPreferences instance with typed put, get and remove helpers. Each write opens
 * its own editor and commits asynchronously, and each read returns the supplied default when the
 * key is absent.
 */
package com.selrivik.cavitydentalstaffagency.data;

import android.content.SharedPreferences;

public class SharedPrefsHelper {
    private SharedPreferences mSharedPreferences;

    public SharedPrefsHelper(SharedPreferences sharedPreferences) {
        this.mSharedPreferences = sharedPreferences;
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a get
     * immediately afterwards sees the new value.
     */
    public void put(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        mSharedPreferences.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }


    public String get(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }


    /**
     * The value is boxed to Integer. Reading a key stored under another type, such as a String,
     * throws ClassCastException instead of returning the default.
     */
    public Integer get(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public Float get(String key, float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    public Boolean get(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public SharedPreferences getmSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * Once the key is removed, every get for it returns the caller's default.
     */
    public void deleteSavedData(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }
}
