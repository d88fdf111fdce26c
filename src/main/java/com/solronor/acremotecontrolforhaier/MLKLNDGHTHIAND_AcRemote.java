/*
 * Builds one screen's buttons from database rows. The tab title comes from the pager's static
 * state, each query fills static result lists on MLKLNDGHTHIAND_DatabaseAccess, and setCode turns
 * the first row of each list into a click handler. The pager's static ac, brand, fragmentlist and
 * position must be set before this screen is created. The database is opened before the queries
 * and closed after the last one.
 */
package com.solronor.acremotecontrolforhaier;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.solronor.acremotecontrolforhaier.Bean.IrTransmitter;

import java.util.ArrayList;

/**
 * The full remote of the model just confirmed working in the pager: power on, power off and the
 * four fan speeds, read from the database for the pager's brand and shown tab.
 */
public class MLKLNDGHTHIAND_AcRemote extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mlklndghthiand_activity_ac_remote);

        // The tab title picks which model's rows the queries return; position must be a valid
        // index into fragmentlist.
        String fragment = MLKLNDGHTHIAND_Pager.fragmentlist.get(MLKLNDGHTHIAND_Pager.position);
        MLKLNDGHTHIAND_DatabaseAccess databaseAccess = MLKLNDGHTHIAND_DatabaseAccess.getInstance(this);
        databaseAccess.open();
        // poweron and poweroff fill the same static lists, so each is wired before the next query.
        databaseAccess.poweron(MLKLNDGHTHIAND_Pager.ac, MLKLNDGHTHIAND_Pager.brand, "PowerOn", fragment);
        setCode(R.id.id_power_on, MLKLNDGHTHIAND_DatabaseAccess.frequency, MLKLNDGHTHIAND_DatabaseAccess.main_frame);
        databaseAccess.poweroff(MLKLNDGHTHIAND_Pager.ac, MLKLNDGHTHIAND_Pager.brand, "PowerOff", fragment);
        setCode(R.id.id_power_off, MLKLNDGHTHIAND_DatabaseAccess.frequency, MLKLNDGHTHIAND_DatabaseAccess.main_frame);
        databaseAccess.fan(MLKLNDGHTHIAND_Pager.ac, MLKLNDGHTHIAND_Pager.brand, fragment);
        // Closing here does not affect the fan buttons, because fan has already filled the Fan_
        // lists that the calls below read.
        databaseAccess.close();
        setCode(R.id.id_fan_high, MLKLNDGHTHIAND_DatabaseAccess.Fan_high_frequency, MLKLNDGHTHIAND_DatabaseAccess.Fan_high_main_frame);
        setCode(R.id.id_fan_medium, MLKLNDGHTHIAND_DatabaseAccess.Fan_med_frequency, MLKLNDGHTHIAND_DatabaseAccess.Fan_med_main_frame);
        setCode(R.id.id_fan_low, MLKLNDGHTHIAND_DatabaseAccess.Fan_low_frequency, MLKLNDGHTHIAND_DatabaseAccess.Fan_low_main_frame);
        setCode(R.id.id_fan_auto, MLKLNDGHTHIAND_DatabaseAccess.Fan_auto_frequency, MLKLNDGHTHIAND_DatabaseAccess.Fan_auto_main_frame);
    }

    /**
     * Sends the first matching row's code on each press. A control with no row is disabled.
     */
    private void setCode(int id, ArrayList<String> frequencies, ArrayList<String> mainFrames) {
        View control = findViewById(id);
        if (frequencies.isEmpty()) {
            control.setEnabled(false);
            return;
        }
        // The code is read once, here, so a later query that refills the static lists does not
        // change what this control sends. A frequency that is not a decimal integer throws
        // NumberFormatException and aborts onCreate.
        control.setOnClickListener(new IrTransmitter(this, Integer.parseInt(frequencies.get(0)), mainFrames.get(0), control));
    }
}
