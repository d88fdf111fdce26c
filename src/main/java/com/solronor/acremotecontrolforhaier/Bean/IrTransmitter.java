/*
 * Sends an infrared code through the phone's consumer IR emitter, either on a click or by a direct
 * call, after an optional short vibration. Both send methods turn the comma-separated codes string
 * given at construction into an int pattern and pass it with frequency to
 * ConsumerIrManager.transmit. transmitIrWithStatus also shows or hides the working and notworking
 * views found inside view. The vibration setting is read from the "Vibration" preferences under
 * the key "checkbox".
 */
package com.solronor.acremotecontrolforhaier.Bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.solronor.acremotecontrolforhaier.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IrTransmitter implements View.OnClickListener {

    private Activity activity;
    private ConsumerIrManager irManager;
    private int[] pattern;
    private int frequency;
    private String codes;
    private View view;

    /**
     * codes should hold decimal integers separated by commas, and spaces are allowed. It is not
     * parsed until a send, so bad input only fails then.
     */
    public IrTransmitter(Activity activity, int frequency, String codes, View view) {
        this.activity = activity;
        this.frequency = frequency;
        this.codes = codes;
        this.view = view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        transmitIr();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void transmitIr(){
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Looked up again on every send, so the field holds only the latest lookup, which can be
        // null on devices without the service.
        irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
        SharedPreferences pref = activity.getSharedPreferences("Vibration", Context.MODE_PRIVATE);
        // Defaults to true, so vibration stays on until the preference is saved as false.
        @SuppressLint({"NewApi", "LocalSuppress"}) Boolean vibration =  pref.getBoolean("checkbox", true);
        if (vibration) {
            // The hasVibrator check skips devices that report no motor. The 20 ms pulse uses
            // VibrationEffect from API 26 and the older long overload below that.
            if (v != null && v.hasVibrator()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(20,
                            VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(20);
                }

            }
        }

        // The stripped string is written back to the field, so later sends strip it again with no
        // change.
        codes = codes.replace(" ",""); // remove spaces

        List<String> list = new ArrayList<String>(Arrays.asList(codes.split(",")));

        pattern = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Example: "9000, 4500, 560" becomes "9000,4500,560" and then {9000, 4500, 560}, on
            // and off durations in microseconds for a carrier of frequency hertz. A non-numeric
            // entry throws NumberFormatException here, outside the try, so it reaches the caller.
            pattern[i] = Integer.parseInt(list.get(i));
        }

        try {
            if (irManager == null || !irManager.hasIrEmitter()) {
                // No ir hardware.
                Toast.makeText(activity, "IR Not Supported", Toast.LENGTH_SHORT).show();
            } else {
                irManager.transmit(frequency, pattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void transmitIrWithStatus(){
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        SharedPreferences pref = activity.getSharedPreferences("Vibration", Context.MODE_PRIVATE);
        @SuppressLint({"NewApi", "LocalSuppress"}) Boolean vibration =  pref.getBoolean("checkbox", true);
        if (vibration) {
            // Unlike transmitIr, there is no hasVibrator check here, and the pulse lasts 100 ms.
            if (v != null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100,
                            VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(100);
                }
            }
        }

        codes = codes.replace(" ",""); // remove spaces

        List<String> list = new ArrayList<String>(Arrays.asList(codes.split(",")));

        pattern = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            pattern[i] = Integer.parseInt(list.get(i));
        }

        try {
            irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
            if (irManager == null) {
                // No ir hardware.
                Toast.makeText(activity, "IR Not Supported", Toast.LENGTH_SHORT).show();
                // Both status views are hidden when there is no IR support, and the return skips
                // the lines at the end that would show them.
                view.findViewById(R.id.working).setVisibility(View.GONE);
                view.findViewById(R.id.notworking).setVisibility(View.GONE);
                return;
            } else {
                if (irManager.hasIrEmitter()){
                    irManager.transmit(frequency, pattern);
                }else {
                    Toast.makeText(activity, "IR Not Supported", Toast.LENGTH_SHORT).show();
                    view.findViewById(R.id.working).setVisibility(View.GONE);
                    view.findViewById(R.id.notworking).setVisibility(View.GONE);
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any transmit call, including one that threw and was caught above. Both
        // views therefore become visible whenever an emitter was found.
        view.findViewById(R.id.working).setVisibility(View.VISIBLE);
        view.findViewById(R.id.notworking).setVisibility(View.VISIBLE);
    }
}
