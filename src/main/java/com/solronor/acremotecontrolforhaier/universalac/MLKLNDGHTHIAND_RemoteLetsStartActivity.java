/*
 * Shows the intro screen that comes before remote matching. It counts the entries in the chosen
 * remote's JSON, loading it from one of two sources depending on whether the launching intent
 * carries a "data" extra, and puts that count in the headline. If the device has no consumer IR
 * emitter, it shows a dialog that can only close the screen. Tapping the start text passes the
 * remote, folder, name, type and data-origin extras on to MLKLNDGHTHIAND_NewRemoteMatchActivity,
 * and back returns to MLKLNDGHTHIAND_MainActivity. On resume, remotes loaded from storage have
 * their unzipped file and zip archive checked.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronor.acremotecontrolforhaier.MLKLNDGHTHIAND_MainActivity;
import com.solronor.acremotecontrolforhaier.R;

import java.io.File;

public class MLKLNDGHTHIAND_RemoteLetsStartActivity extends Activity {
    Handler code_handler = new Handler();
    /**
     * Holds the length() of the JSON value returned by MLKLNDGHTHIAND_Share for the current
     * remote; it stays 0 if loading throws, so the headline then reads "We found 0 remotes".
     */
    int remote_size;
    ImageView back;
    TextView txt_lets_start,header;
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.mlklndghthiand_activity_remote_lets_start);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        txt_lets_start = findViewById(R.id.txt_lets_start);

        // The branch is chosen only by whether the "data" extra is present; its value is never
        // read. Either branch sets remote_size before the headline text is built further down.
        if (getIntent().hasExtra("data")) {
            Log.e("from","Asstes");
            loadCurrentRemote(getIntent().getStringExtra("remote"));
        }
        else {
            Log.e("from","Storage");
            loadCurrentRemoteStorage(getIntent().getStringExtra("remote"));
        }

        header = findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        header.setTypeface(typeface);
        txt_lets_start.setTypeface(typeface);

        // Publishes this instance through a static field so other classes can reach the running
        // screen.
        remoteLetsStartActivity = MLKLNDGHTHIAND_RemoteLetsStartActivity.this;

        ((TextView) findViewById(R.id.txt1)).setText("Point the remote at TV and tap the button.");
        // The dialog cannot be cancelled by back or an outside touch, so its OK button is the only
        // way out, and that button dismisses and finishes. show() does not block, so the rest of
        // onCreate still runs behind the dialog.
        boolean hasIr = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
        if (!hasIr) {
            final AlertDialog alertDialog;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialog = alertDialogBuilder.create();
            alertDialog.setTitle("Device Not Supported");
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
            alertDialog.setOnCancelListener(new CancelClickListener());
            alertDialog.setButton("OK",new OkClickListener());
            alertDialog.show();
        }

        ((TextView) findViewById(R.id.txt2)).setText("Make sure TV responds.");
        back = findViewById(R.id.id_back);
        TextView t0 = findViewById(R.id.txt0);
        Typeface fontheavy = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Heavy_0.otf");
        t0.setTypeface(fontheavy);
        TextView t2 = findViewById(R.id.t2);
        TextView t1 = findViewById(R.id.t1);
        t1.setTypeface(typeface);
        t2.setTypeface(typeface);
        TextView txt2 = findViewById(R.id.txt2);
        TextView txt3 = findViewById(R.id.txt3);
        TextView txt1 = findViewById(R.id.txt1);
        txt1.setTypeface(typeface);
        txt2.setTypeface(typeface);
        txt3.setTypeface(typeface);
        // For example, remote_size 12, remote_name "Brand" and type "AC" give "We found 12 remotes
        // for your Brand AC".
        t0.setText("We found " + remote_size + " remotes for your "+getIntent().getStringExtra("remote_name")+" "+
                getIntent().getStringExtra("type"));
        findViewById(R.id.id_back).setOnClickListener(new BackClickListener());
        txt_lets_start.setOnClickListener(new OpenMatchClickListener());
    }
    public static MLKLNDGHTHIAND_RemoteLetsStartActivity remoteLetsStartActivity;

    boolean dialog = false;

    /**
     * Passes the remote file name and the intent's "folder" extra to MLKLNDGHTHIAND_Share. Any
     * exception is printed and swallowed, which leaves remote_size at its previous value.
     */
    private void loadCurrentRemote(String fileName) {
        try {
            remote_size = MLKLNDGHTHIAND_Share.getJSONObjectFromFile(this,fileName,getIntent().getStringExtra("folder")).length();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same as loadCurrentRemote but uses the storage variant of the MLKLNDGHTHIAND_Share reader,
     * and also swallows any failure.
     */
    private void loadCurrentRemoteStorage(String fileName) {
        try {
            remote_size = MLKLNDGHTHIAND_Share.getJSONObjectFromFileStorage(this,fileName,getIntent().getStringExtra("folder")).length();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    int index = 1;

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent().hasExtra("data")) {
            Log.e("from","Asstes");
        }
        else {
            Log.e("from","Storage");
            // Folder and remote are joined with no separator, so folder must end with "/". For
            // example, folder "ac/" and remote "r1.json" give <external files
            // dir>/Remotes/Unzip/ac/r1.json.
            File currentRemote = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+
                    "/Remotes/Unzip/" + getIntent().getStringExtra("folder") + getIntent().getStringExtra("remote"));
            // If either the unzipped remote file or the ac.zip archive below is missing, control
            // goes to MLKLNDGHTHIAND_Share.RestartApp. The two checks are independent of each
            // other.
            if (!currentRemote.exists()){
               MLKLNDGHTHIAND_Share.RestartApp(this);
            }
            File zipFile = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+
                    "/Remotes/ac.zip");
            if (!zipFile.exists()){
               MLKLNDGHTHIAND_Share.RestartApp(this);
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {

        // Starts the main screen explicitly, then lets super.onBackPressed finish this one.
        Intent intent = new Intent(MLKLNDGHTHIAND_RemoteLetsStartActivity.this,
                MLKLNDGHTHIAND_MainActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }
    /**
     * Sends the on-screen back arrow through onBackPressed, so both back paths end on the main
     * screen.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
    class CancelClickListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            finish();
        }
    }
    class OpenMatchClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

            // Copies every extra the match screen needs from this screen's own intent.
            Intent intent = new Intent(MLKLNDGHTHIAND_RemoteLetsStartActivity.this,MLKLNDGHTHIAND_NewRemoteMatchActivity.class);
            intent.putExtra("remote",getIntent().getStringExtra("remote"));
            intent.putExtra("folder",getIntent().getStringExtra("folder"));
            intent.putExtra("remote_name",getIntent().getStringExtra("remote_name"));
            intent.putExtra("type",getIntent().getStringExtra("type"));
            // "data" is re-added only when it was present here, with the value "fromassets", so
            // the next screen gets the same data-origin extra this screen received.
            if (getIntent().hasExtra("data")){
                intent.putExtra("data","fromassets");
            }
            startActivity(intent);
        }
    }

    class OkClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

            // Dismisses the dialog first, then finish() closes this screen.
            dialogInterface.dismiss();
            finish();
        }
    }
}
