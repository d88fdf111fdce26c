/*
 * Gives one shared access point to the prepackaged remote-code database and runs lookups in its
 * remote table by brand, device, button and fragment name. getInstance creates a single object
 * that holds an asset-backed open helper. open must run before any query, because every query uses
 * the database field it sets, and close releases it. The lookup methods return nothing: they
 * replace public static fields (listBean, the frequency/main_frame pair, or the four fan pairs),
 * and other screens then read those fields.
 */
package com.solronor.acremotecontrolforhaier;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solronor.acremotecontrolforhaier.Bean.ListBean;

import java.util.ArrayList;

public class MLKLNDGHTHIAND_DatabaseAccess {

    /**
     * Results of the latest poweron or poweroff query, index-aligned: entry i of both lists came
     * from the same row.
     */
    public static ArrayList<String> frequency;
    public static ArrayList<String> main_frame;

    /**
     * The fan lists follow the same rule, with one frequency/main_frame pair per fan speed, and
     * each fan call refills all of them.
     */
    public static ArrayList<String> Fan_high_frequency;
    public static ArrayList<String> Fan_high_main_frame;

    public static ArrayList<String> Fan_low_frequency;
    public static ArrayList<String> Fan_low_main_frame;

    public static ArrayList<String> Fan_med_frequency;
    public static ArrayList<String> Fan_med_main_frame;


    public static ArrayList<String> Fan_auto_frequency;
    public static ArrayList<String> Fan_auto_main_frame;

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Created on the first getInstance call and kept after that; later calls return it whatever
     * context they pass.
     */
    private static MLKLNDGHTHIAND_DatabaseAccess instance;
    /**
     * Set by getPowerCodes. It holds the matched power rows as three index-aligned lists.
     */
    public static ListBean listBean;
    /**
     * Private constructor to aboid object creation from outside classes.
     *
     * @param context
     */
    private MLKLNDGHTHIAND_DatabaseAccess(Context context) {
        // Only builds the helper; the database itself is not opened until open calls
        // getWritableDatabase.
        this.openHelper = new MLKLNDGHTHIAND_DatabaseOpenHelper(context);
    }

    /**
     * Return a singleton instance of DatabaseAccess.
     *
     * @param context the Context
     * @return the instance of DabaseAccess
     */
    public static MLKLNDGHTHIAND_DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new MLKLNDGHTHIAND_DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        // Must be called before any query method, because database stays null until then.
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        // Does nothing when open was never called.
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Collects the power rows for one brand of AC. Each row whose button_fragment is exactly
     * Power, PowerOn or PowerOff adds its fragment, frequency and main_frame to three lists at the
     * same index, and the lists go into a new listBean even when nothing matches.
     */
    public void getPowerCodes(String brand) {
        ArrayList<String> fragmentlist = new ArrayList<String>();
        ArrayList<String> frequencylist = new ArrayList<String>();
        ArrayList<String> main_framelist = new ArrayList<String>();
        String[] columns = new String[]{"_id", "fragment", "button_fragment", "device", "brand", "frequency", "main_frame"};
        String[] whereArgs = new String[]{brand, "AC"};
        // The arguments contain no wildcards, so LIKE compares whole values, and SQLite's LIKE
        // ignores ASCII case, so "haier" matches "Haier".
        Cursor cursor = database.query("remote", columns, "brand Like ? " + " AND device Like ? ", whereArgs, null, null, null);
        // query the database
        if (cursor.getCount() > 0) {
            // The first row is checked here and the rest in the loop, because moveToNext after
            // moveToFirst starts at the second row. The button test uses equals, so unlike the
            // query it is case-sensitive.
            cursor.moveToFirst();
            if (cursor.getString(cursor.getColumnIndex("button_fragment")).equals("Power") || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOn") || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOff")) {
                fragmentlist.add(cursor.getString(cursor.getColumnIndex("fragment")));
                frequencylist.add(cursor.getString(cursor.getColumnIndex("frequency")));
                main_framelist.add(cursor.getString(cursor.getColumnIndex("main_frame")));
            }
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("button_fragment")).equals("Power") || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOn") || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOff")) {
                    fragmentlist.add(cursor.getString(cursor.getColumnIndex("fragment")));
                    frequencylist.add(cursor.getString(cursor.getColumnIndex("frequency")));
                    main_framelist.add(cursor.getString(cursor.getColumnIndex("main_frame")));
                }
            }
        }
        cursor.close();
        // Replaced on every call, so when no rows match, listBean ends up holding three empty
        // lists.
        listBean = new ListBean();
        listBean.setFragments(fragmentlist);
        listBean.setFrequencies(frequencylist);
        listBean.setMainFrames(main_framelist);
    }

    /**
     * Looks up the codes for one button of one remote fragment and stores them in the shared
     * frequency and main_frame lists, dropping whatever an earlier poweron or poweroff left there.
     */
    public void poweron(String deviceType, String Brand, String button_fragment, String fragmentname) {
        frequency = new ArrayList<String>();
        main_frame = new ArrayList<String>();
        String[] columns = new String[]{ "frequency", "main_frame"};
        String[] whereArgs = new String[]{Brand, deviceType, button_fragment,fragmentname };
        Cursor cursor1 = database.query("remote", columns, "brand Like ? " + " AND device Like ? " + " AND button_fragment Like ? "  + " AND fragment Like ? ", whereArgs, null, null, null);
        // query the database
        if (cursor1.getCount() > 0) {
            // On a fresh cursor, moveToNext moves to the first row, so this loop visits every row;
            // the count check only skips an empty loop.
            while (cursor1.moveToNext()) {
                    frequency.add(cursor1.getString(cursor1.getColumnIndex("frequency")));
                    main_frame.add(cursor1.getString(cursor1.getColumnIndex("main_frame")));
            }
        }
        cursor1.close();
    }

    /**
     * Runs the same query as poweron and fills the same output fields, so whichever of the two
     * runs last decides what frequency and main_frame hold.
     */
    public void poweroff(String deviceType, String Brand, String button_fragment, String fragmentname) {
        frequency = new ArrayList<String>();
        main_frame = new ArrayList<String>();
        String[] columns = new String[]{ "frequency", "main_frame"};
        String[] whereArgs = new String[]{Brand, deviceType, button_fragment, fragmentname};
        Cursor cursor1 = database.query("remote", columns, "brand Like ? " + " AND device Like ? " + " AND button_fragment Like ? "   + " AND fragment Like ? ", whereArgs, null, null, null);
        // query the database
        if (cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                    frequency.add(cursor1.getString(cursor1.getColumnIndex("frequency")));
                    main_frame.add(cursor1.getString(cursor1.getColumnIndex("main_frame")));
            }
        }
        cursor1.close();
    }

    /**
     * Runs one query per fan speed (FAN_HIGH, FAN_LOW, FAN_MED, FAN_AUTO) for the given brand,
     * device and fragment, and fills that speed's pair of static lists. A speed with no rows
     * leaves its pair empty.
     */
    public void fan(String deviceType, String Brand,String fragmentname) {

        Fan_high_frequency = new ArrayList<String>();
        Fan_high_main_frame = new ArrayList<String>();

        Fan_low_frequency = new ArrayList<String>();
        Fan_low_main_frame = new ArrayList<String>();

        Fan_med_frequency = new ArrayList<String>();
        Fan_med_main_frame = new ArrayList<String>();

        Fan_auto_frequency = new ArrayList<String>();
        Fan_auto_main_frame = new ArrayList<String>();

        String[] columns = new String[]{ "frequency", "main_frame"};

        String button_fragment_high = "FAN_HIGH";
        // The arguments follow the order of the clauses: brand, device, fragment, then button.
        String[] whereArgs_high = new String[]{Brand, deviceType, fragmentname,button_fragment_high };
        Cursor cursor1_high = database.query("remote", columns, "brand Like ? " + " AND device Like ? "  + " AND fragment Like ? " + " AND button_fragment Like ? ", whereArgs_high, null, null, null);
        // query the database
        if (cursor1_high.getCount() > 0) {
            while (cursor1_high.moveToNext()) {
                Fan_high_frequency.add(cursor1_high.getString(cursor1_high.getColumnIndex("frequency")));
                Fan_high_main_frame.add(cursor1_high.getString(cursor1_high.getColumnIndex("main_frame")));
            }
        }
        cursor1_high.close();

        String button_fragment_low = "FAN_LOW";
        String[] whereArgs_low = new String[]{Brand, deviceType, fragmentname,button_fragment_low };
        Cursor cursor1_low = database.query("remote", columns, "brand Like ? " + " AND device Like ? "  + " AND fragment Like ? " + " AND button_fragment Like ? ", whereArgs_low, null, null, null);
        // query the database
        if (cursor1_low.getCount() > 0) {
            while (cursor1_low.moveToNext()) {
                Fan_low_frequency.add(cursor1_low.getString(cursor1_low.getColumnIndex("frequency")));
                Fan_low_main_frame.add(cursor1_low.getString(cursor1_low.getColumnIndex("main_frame")));
            }
        }
        cursor1_low.close();

        String button_fragment_med = "FAN_MED";
        String[] whereArgs_med = new String[]{Brand, deviceType, fragmentname,button_fragment_med };
        Cursor cursor1_med = database.query("remote", columns, "brand Like ? " + " AND device Like ? "  + " AND fragment Like ? " + " AND button_fragment Like ? ", whereArgs_med, null, null, null);
        // query the database
        if (cursor1_med.getCount() > 0) {
            while (cursor1_med.moveToNext()) {
                Fan_med_frequency.add(cursor1_med.getString(cursor1_med.getColumnIndex("frequency")));
                Fan_med_main_frame.add(cursor1_med.getString(cursor1_med.getColumnIndex("main_frame")));
            }
        }
        cursor1_med.close();

        String button_fragment_auto = "FAN_AUTO";
        String[] whereArgs_auto = new String[]{Brand, deviceType, fragmentname,button_fragment_auto };
        Cursor cursor1_auto = database.query("remote", columns, "brand Like ? " + " AND device Like ? "  + " AND fragment Like ? " + " AND button_fragment Like ? ", whereArgs_auto, null, null, null);
        // query the database
        if (cursor1_auto.getCount() > 0) {
            while (cursor1_auto.moveToNext()) {
                Fan_auto_frequency.add(cursor1_auto.getString(cursor1_auto.getColumnIndex("frequency")));
                Fan_auto_main_frame.add(cursor1_auto.getString(cursor1_auto.getColumnIndex("main_frame")));
            }
        }
        cursor1_auto.close();
    }

    /**
     * Returns an open cursor over all rows whose fragment matches, across every brand and device,
     * and the caller must close it.
     */
    public Cursor queryByFragment(String fragment) {
        String[] columns = new String[]{"_id", "fragment", "button_fragment", "frequency", "main_frame"};
        String selection = "fragment Like ? ";
        String[] selectionArgs = new String[]{fragment};
        return database.query("remote", columns, selection, selectionArgs, null, null, null);
    }
}
