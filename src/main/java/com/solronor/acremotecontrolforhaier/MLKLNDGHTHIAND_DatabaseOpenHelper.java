/*
 * Opens the prepackaged ACLOCAL database through SQLiteAssetHelper, which copies it from the app's
 * assets on first use, at schema version 1.
 */
package com.solronor.acremotecontrolforhaier;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MLKLNDGHTHIAND_DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "ACLOCAL";
    private static final int DATABASE_VERSION = 1;



    public MLKLNDGHTHIAND_DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
