/*
 * Shows one page with a power button that sends an infrared code and then reveals two feedback
 * views. newInstance stores its arguments in static fields shared by every instance, so each call
 * replaces the values that all pages see. The click handler does not read those fields: it takes
 * the code from the pager's static lists at the pager's current position, strips the spaces,
 * parses the comma-separated pattern and transmits it through ConsumerIrManager. The working view
 * opens the AC remote screen.
 */
package com.solronor.acremotecontrolforhaier;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

public class MLKLNDGHTHIAND_FragmentACPowerRemote extends Fragment {
    public static String title;
    public static String frequency;
    public static String mainFrame;
    public static String brand;
    public static String device;
    /**
     * Set by newInstance, but the click path reads MLKLNDGHTHIAND_Pager.position instead.
     */
    static int index;
    static int totalSize;
    private TextView notworking, working;
    private Button button;
    private int[] irPattern;
    public MLKLNDGHTHIAND_DbHelper dbHelper;
    private String menuFragmentName = "";
    ConsumerIrManager consumerIrManager;
    SQLiteDatabase database;
    Cursor cursor;
    String   shownTitle, shownFrequency, shownMainFrame;
    int position;

    /**
     * Returns a new fragment with no arguments bundle. All parameters go into the static fields,
     * so the last call wins for every page.
     */
    public static MLKLNDGHTHIAND_FragmentACPowerRemote newInstance(int i, String title, String frequency, String mainFrame, String brand, String device, int totalSize) {
        MLKLNDGHTHIAND_FragmentACPowerRemote fragment = new MLKLNDGHTHIAND_FragmentACPowerRemote();
        MLKLNDGHTHIAND_FragmentACPowerRemote.index = i;
        MLKLNDGHTHIAND_FragmentACPowerRemote.title = title;
        MLKLNDGHTHIAND_FragmentACPowerRemote.frequency = frequency;
        MLKLNDGHTHIAND_FragmentACPowerRemote.mainFrame = mainFrame;
        MLKLNDGHTHIAND_FragmentACPowerRemote.brand = brand;
        MLKLNDGHTHIAND_FragmentACPowerRemote.device = device;
        MLKLNDGHTHIAND_FragmentACPowerRemote.totalSize = totalSize;

        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mlklndghthiand_fragment_tab, container, false);
        button= view.findViewById(R.id.mainpower);
        notworking= view.findViewById(R.id.notworking);
        working= view.findViewById(R.id.working);
        button.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                Vibrator vb = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26, and older devices use the deprecated
                // vibrate(long); both give a 50 ms buzz.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vb.vibrate(VibrationEffect.createOneShot(50,VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vb.vibrate(50);
                }
                consumerIrManager = (ConsumerIrManager) getActivity().getSystemService(Context.CONSUMER_IR_SERVICE);
                try {
                    // When there is no emitter, both feedback views are hidden and the method
                    // returns before the lines that would show them.
                    if (consumerIrManager == null || !consumerIrManager.hasIrEmitter()) {
                        Toast.makeText(getActivity(), "IR Not Supported", Toast.LENGTH_LONG).show();
                        notworking.setVisibility(View.GONE);
                        working.setVisibility(View.GONE);
                        return;
                    }
                    else {
                        // The code is picked from the pager's static lists by the pager's current
                        // position, not by this page's index. All three lists must hold it.
                        position= MLKLNDGHTHIAND_Pager.position;
                        shownMainFrame = MLKLNDGHTHIAND_Pager.main_framelist.get(position);
                        shownFrequency = MLKLNDGHTHIAND_Pager.frequencylist.get(position);
                        shownTitle = MLKLNDGHTHIAND_Pager.fragmentlist.get(position);
                        // For example, main_frame "9000, 4500, 560" becomes "9000,4500,560" and
                        // then the pattern {9000, 4500, 560}. A blank or non-numeric entry throws
                        // NumberFormatException.
                        shownMainFrame = shownMainFrame.replace(" ", "");
                        ArrayList<String> pat = new ArrayList<String>(Arrays.asList(shownMainFrame.split(",")));
                        irPattern = new int[pat.size()];
                        for (int i = 0; i < pat.size(); i++) {
                            irPattern[i] = Integer.parseInt(pat.get(i));
                        }
                        // transmit takes the carrier frequency in hertz and alternating on and off
                        // durations in microseconds, so shownFrequency must parse as an int such
                        // as 38000.
                        consumerIrManager.transmit(Integer.parseInt(shownFrequency), irPattern);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                notworking.setVisibility(View.VISIBLE);
                working.setVisibility(View.VISIBLE);
            }
    });
        notworking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        working.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MLKLNDGHTHIAND_AcRemote without extras, so that screen gets no brand or
                // code from this page.
                Intent int_ac = new Intent(getActivity(), MLKLNDGHTHIAND_AcRemote.class);
                startActivity(int_ac);
            }
        });


        return view;
    }

    /**
     * Opens the "visio" database, inserts a fragment_menu_name row with remote_fragment set to
     * menuFragmentName and device to the pager's device type, then closes the database.
     */
    public void initFragmentMenuTable() {
        dbHelper = new MLKLNDGHTHIAND_DbHelper(getActivity());
        database = dbHelper.getWritableDatabase();
      cursor=database.query("fragment_menu_name",new String[] {"_id","remote_fragment","device"},"_ID",null,null,null,null);
        ContentValues contentValues=new ContentValues();
        contentValues.put("remote_fragment", menuFragmentName);
        contentValues.put("device", device);
        // device is the static field, so it holds whatever the latest newInstance call stored.
        database.insert("fragment_menu_name" ,null,contentValues);
        cursor.close();
        database.close();

    }
}
