/*
 * Every instance opens the same private file, named after the package; putString's apply updates
 * memory at once and the disk later, so a read straight after sees the new value.
 */
package com.fennovel.app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public class SPUtil {

    private final SharedPreferences mPreferences;

    public SPUtil(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
