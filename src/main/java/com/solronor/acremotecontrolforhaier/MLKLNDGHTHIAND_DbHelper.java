/*
 * Creates a separate local database named visio, version 1, with three empty tables the first time
 * it is opened. onUpgrade does nothing, so a version change leaves the existing schema as it is.
 */
package com.solronor.acremotecontrolforhaier;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MLKLNDGHTHIAND_DbHelper extends SQLiteOpenHelper {

    String createFragmentMenuTableSql = "CREATE TABLE fragment_menu_name (_id INTEGER PRIMARY KEY AUTOINCREMENT, remote_fragment TEXT NOT NULL, device TEXT NOT NULL);";
    /**
     * Has the same columns as the remote table queried elsewhere, all NOT NULL, so an insert that
     * lacks any of them fails.
     */
    String createRemoteTableSql = "CREATE TABLE remote (_id INTEGER PRIMARY KEY AUTOINCREMENT, fragment TEXT NOT NULL,button_fragment TEXT NOT NULL,device TEXT NOT NULL,brand TEXT NOT NULL,frequency TEXT NOT NULL,main_frame TEXT NOT NULL);";
    String createPowerTableSql = "CREATE TABLE power (_id INTEGER PRIMARY KEY AUTOINCREMENT, fragment TEXT NOT NULL,frequency TEXT NOT NULL,main_frame TEXT NOT NULL);";

    public static final String unusedTableTag = "a";


    public MLKLNDGHTHIAND_DbHelper(Context context) {
        super(context, "visio", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createFragmentMenuTableSql);
        db.execSQL(createRemoteTableSql);
        db.execSQL(createPowerTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
