/*
 * One static lookup over the app's default preferences file.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads values from the app's default SharedPreferences.
 */
public class MLKLNDGHTHIAND_SharedPrefs {

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getString(Context context, String key) {
        // A value stored under key that is not a string makes getString throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
