/*
 * Shows a splash layout, makes sure read and write external storage permissions are granted on API
 * 23 and later, then opens the main activity and finishes itself. Below API 23 the check is
 * skipped. checkPermission either goes straight to loaddata or asks for the permissions, showing a
 * snackbar first when a rationale is due. onRequestPermissionsResult calls loaddata only if both
 * permissions were granted, and otherwise offers the request again. loaddata is the only place
 * that starts the main activity.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.solronor.acremotecontrolforhaier.MLKLNDGHTHIAND_MainActivity;
import com.solronor.acremotecontrolforhaier.R;

public class MLKLNDGHTHIAND_Splashscreen extends Activity {
    /**
     * Never assigned in this class, so it keeps its default of zero and the launch in loaddata is
     * posted with no delay, running on a later pass of the main loop.
     */
    private static int SPLASH_TIME_OUT;

    Button button;
    /**
     * Request code shared by every permission request here, so onRequestPermissionsResult can tell
     * these results apart.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlklndghthiand_activity_splash);

        // Runtime permission requests exist only from API 23 (M); below that, permissions are
        // granted at install, so loading begins directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            loaddata();
        }
    }

    private void loaddata() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // fullscreen for splash screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Builds a fixed string into the public static text field and writes it to the error log;
        // nothing in this class reads it afterwards.
        text="ACME_@123#$456%^789&*acmesoftworks~!@#$%^&*()_+|ACME|+_)(*&^%$#@!123456789";
        text+="///!@12#$34%^56&*78()90acmesoftworks~!@#$%^&*()_+|ACME_@123#$456%^789&*$$%%&";
        Log.e("text",text);
        // The no-argument Handler uses the looper of the calling thread, which is the main thread
        // since loaddata runs from onCreate or the permission callback; finishing afterwards keeps
        // Back from returning to the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MLKLNDGHTHIAND_Splashscreen.this, MLKLNDGHTHIAND_MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {

        String[] PERMISSIONS = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // checkSelfPermission returns 0 when granted and -1 when denied, so the sum is 0 only if
        // both are granted; one denied gives -1, both denied give -2.
        int sum = ContextCompat.checkSelfPermission(MLKLNDGHTHIAND_Splashscreen.this, Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(MLKLNDGHTHIAND_Splashscreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if ((sum != 0)) {

            // The rationale flag is true after an earlier denial without "don't ask again", so the
            // user sees the snackbar before the system dialog reappears; otherwise the dialog is
            // shown at once.
            if ((ActivityCompat.shouldShowRequestPermissionRationale(MLKLNDGHTHIAND_Splashscreen.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) || (ActivityCompat.shouldShowRequestPermissionRationale(MLKLNDGHTHIAND_Splashscreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

                Snackbar.make(findViewById(android.R.id.content),
                        "Please Grant All Permissions",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            public void onClick(View v) {

                                String[] PERMISSIONS = {
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                };
                                requestPermissions(
                                        PERMISSIONS,
                                        PERMISSIONS_MULTIPLE_REQUEST
                                );

                            }
                        }).show();
            } else {
                requestPermissions(
                        PERMISSIONS,
                        PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            loaddata();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case PERMISSIONS_MULTIPLE_REQUEST:
                // An empty result array means the request was interrupted; nothing is done and
                // loaddata is not called.
                if (grantResults.length > 0) {
                    // Indexes follow the order of the requested array: 0 is read, 1 is write.
                    boolean writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (writeExternalFile && readExternalFile) {
                        loaddata();
                    } else {
                        // When either permission is refused, an indefinite snackbar lets the user
                        // ask again, which re-enters this callback with the same request code.
                        Snackbar.make(findViewById(android.R.id.content),
                                "Please Grant Permissions to upload profile photo",
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    public void onClick(View v) {
                                        String[] PERMISSIONS = {
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        };
                                        requestPermissions(
                                                PERMISSIONS,
                                                PERMISSIONS_MULTIPLE_REQUEST
                                        );

                                    }
                                }).show();
                    }
                }
                break;
        }
    }

    public static String text;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    static {
        // Runs once when the class is initialised, loading the native library before any instance
        // exists; if loading fails, class initialisation fails with an error.
        System.loadLibrary("hello-jni");
    }

}
