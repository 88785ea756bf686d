/*
 * Looks up a string in the MyApplication instance's default shared preferences, returning defValue
 * when the key is absent; it depends on MyApplication.onCreate having set that instance.
 */
package com.app.funsnap.utils;

import android.preference.PreferenceManager;

import com.app.funsnap.base.MyApplication;

/**
 * Reads the app's default shared preferences.
 */
public class MyPreferenceManager {

    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getString(key, defValue);
    }
}
