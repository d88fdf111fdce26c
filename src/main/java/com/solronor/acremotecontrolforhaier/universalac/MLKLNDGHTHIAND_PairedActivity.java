/*
 * Lets the user give a device name to one remote read from a JSON file, then saves that remote
 * encrypted and opens the remote screen for AC types. onCreate sets up the window and calls
 * findViews, then intViews. intViews reads the intent extras, loads currentRemote from assets or
 * from storage, and installs the name filters and the pair click handler. A click with a non-empty
 * name starts save_remote, which writes on a background thread through writeToFile, encodeFile and
 * generateKey, and calls next_activity on success. The static pairedActivity field exposes the
 * running instance to other classes.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solronor.acremotecontrolforhaier.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class MLKLNDGHTHIAND_PairedActivity extends Activity {

    String TAG = "PairedActivity==>";
    LinearLayout pair_data;

    /**
     * Set in onCreate and not cleared in onDestroy, so it keeps pointing at the last created
     * instance even after that instance finishes.
     */
    public static MLKLNDGHTHIAND_PairedActivity pairedActivity;
    EditText ed_device_name;
LinearLayout ll_diningroom,ll_bedroom,ll_Ofc,ll_Study,ll_default,ll_Livingroom;

    /**
     * Each character is tested on its own with indexOf, so the order and any repeats make no
     * difference.
     */
    public String blockCharacterSet = "\u00cf\u20ac!\u00c5\u00b8\u00c5\u2019\u00c5\u201c~`\u00e2\u201a\u00b9\u00e2\u201a\u00ac@\"$%^&*()_#-+=|\\ ';:,.?/ 1 2 3 4 5 6 7 8 9 0 <>[]{}\u00c2\u00a2\u00c2\u00a3\u00c2\u00a4\u00c2\u00a5\u00c2\u00a6\u00c2\u00a7\u00c2\u00a8`\u00c2\u00a9\u00c2\u00aa\u00c2\u00ab\u00c2\u00ac\u00c2\u00ae\u00cb\u2030\u00c2\u00b0\u00c2\u00b1\u00c2\u00b2\u00c2\u00b3\u00c2\u00b4\u00c2\u00b5\u00c2\u00b6\u00c2\u00b8\u00c2\u00b9\u00c2\u00ba\u00c2\u00bb\u00c2\u00bc\u00c2\u00bd\u00c2\u00bd\u00c2\u00bf\u00c3\u20ac\u00c3\ufffd\u00c3\u201a\u00c3\u0192\u00c3\u201e\u00c3\u2026\u00c3\u2020\u00c3\u2021\u00c3\u02c6\u00c3\u2030\u00c3\u0160\u00c3\u2039\u00c3\u0152\u00c3\ufffd\u00c3\u017d\u00c3\ufffd\u00c3\ufffd\u00c3\u2018\u00c3\u2019\u00c3\u201c\u00c3\u201d\u00c3\u2022\u00c3\u2013\u00c3\u2014\u00c3\u02dc\u00c3\u2122\u00c3\u0161\u00c3\u203a\u00c3\u0153\u00c3\ufffd\u00c3\u017e\u00c3\u0178\u00c3\u00a4\u00c3\u00a5\u00c3\u00a6\u00c3\u00a7\u00c3\u00a8\u00c3\u00a9\u00c3\u00aa\u00c3\u00ab\u00c3\u00ac\u00c3\u00ad\u00c3\u00ae\u00c3\u00af\u00c3\u00b0\u00c3\u00b1\u00c3\u00b2\u00c3\u00b3\u00c3\u00b4\u00c3\u00b5\u00c3\u00b6\u00c3\u00b7\u00c3\u00b8\u00c3\u00b9\u00c3\u00ba\u00c3\u00bb\u00c3\u00bc\u00c3\u00bd\u00c3\u00be\u00c3\u00bf";

    // Rejects input that is contained in blockCharacterSet
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Each inserted character that appears in blockCharacterSet is dropped, whether it was
            // typed alone or pasted with others. Returning null keeps the input as it is.
            StringBuilder kept = new StringBuilder();
            // Only the range start to end of source is new text, and each character is judged
            // alone, so dest and its offsets are not used. Example: pasting three characters, one
            // of them listed, leaves kept at length 2, which differs from 3, so the two kept
            // characters replace the paste.
            for (int i = start; source != null && i < end; i++) {
                if (blockCharacterSet.indexOf(source.charAt(i)) < 0) {
                    kept.append(source.charAt(i));
                }
            }
            return source == null || kept.length() == end - start ? null : kept;
        }
    };
    /**
     * Both come from the intent in intViews, and index is used as both the group and the remote
     * key when loading.
     */
    String remote_file;
    int index;
    /**
     * Stays null if loading fails; the toString call in save_remote then throws, and the save is
     * reported as failed.
     */
    JSONObject currentRemote = null;
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, kept on while shown, and full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.mlklndghthiand_activity_paired);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // findViews must run first, because intViews uses ed_device_name and pair_data.
        findViews();
        intViews();
        pairedActivity = MLKLNDGHTHIAND_PairedActivity.this;
        ImageView backBtn=findViewById(R.id.id_back);
        TextView txt_select_brand=findViewById(R.id.t33);

        Typeface typeface=   Typeface.createFromAsset(this.getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        txt_select_brand.setTypeface(typeface);
        TextView txt_name_remote= findViewById(R.id.tr1);
        TextView pairtxt=findViewById(R.id.tpair);
        pairtxt.setTypeface(typeface);
        Typeface fontheavy= Typeface.createFromAsset(this.getApplicationContext().getAssets(), "AvenirLTStd-Heavy_0.otf");
        txt_name_remote.setTypeface(fontheavy);

        ed_device_name.setTypeface(typeface);

        backBtn.setOnClickListener(new BackClickListener());

    }
    class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            // Goes through the overridden onBackPressed, so the back icon also opens the selection
            // screen.
            onBackPressed();
        }
    }

    private void findViews() {
        pair_data=findViewById(R.id.pair_data);
        ed_device_name=findViewById(R.id.ed_device_name);

    }
    private void intViews() {
        // A missing index extra gives 0.
        index=getIntent().getIntExtra("index",0);
        remote_file=getIntent().getStringExtra("remote");

        ed_device_name.setText(getIntent().getStringExtra("devicename"));
        // Puts the cursor after the prefilled name.
        ed_device_name.setSelection(ed_device_name.length());

        // Whether the "data" extra is present, not its value, picks the source: assets when
        // present, otherwise storage.
        if (getIntent().hasExtra("data")) {
            Log.e("from", "Asstes");
            loadCurrentRemote(remote_file,index,index);
        }else {
            Log.e("from", "Storage");
            loadCurrentRemoteStorage(remote_file, index, index);
        }


        // Set after the initial text, so the prefilled name does not pass through these filters.
        // Later typing is capped at 40 characters and drops any character found in
        // blockCharacterSet.
        ed_device_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40),filter });

    pair_data.setOnClickListener(new PairClickListener());

    }
    class PairClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {

            if (ed_device_name.getText().length()>0) {
                new save_remote(getIntent().getStringExtra("remote_name") + "@" + ed_device_name.getText().toString() + "@" + getIntent().getStringExtra("remote").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt").execute();
            }else {
                Toast.makeText(MLKLNDGHTHIAND_PairedActivity.this,"Please enter device name",Toast.LENGTH_SHORT).show();
            }



        }

    }

    /**
     * Writes currentRemote encrypted to Favourites/<data>. It then calls next_activity() only if
     * the save succeeded.
     */
    public class save_remote extends AsyncTask<Void, Void, Void> {
        File dic;
        ProgressDialog progressDialog;
        ContextWrapper cw;
        /**
         * Carries the outcome of doInBackground to onPostExecute on the main thread.
         */
        Boolean crash = false;
        String path;
        String name;
        String data;

        save_remote(String data) {
            this.data = data;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MLKLNDGHTHIAND_PairedActivity.this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so further taps are blocked until the task posts its result.
            progressDialog.setCancelable(false);
            progressDialog.show();
            cw = new ContextWrapper(getApplicationContext());
            // Built on the main thread before the background work starts, and points under the
            // app's private files directory.
            path = cw.getFilesDir().getAbsolutePath() + "/Favourites/";
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                dic = new File(path);
                if (!dic.exists()) {
                    // mkdir creates only the last level, which is enough because getFilesDir
                    // already exists.
                    dic.mkdir();
                }

                File file = new File(dic, data);
                // Later passed to the next screen as the "file" extra.
                name = file.getName();

                writeToFile(currentRemote.toString(), dic, file);
                crash = false;
            } catch (Exception e) {
                e.printStackTrace();
                crash = true;
                // On failure the activity is also finished, and onPostExecute still runs and shows
                // the failure toast.
                finish();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d("file", "file==>" + dic);
            // Recreates the folder if it is gone before listing it.
            if (dic.exists()) {
                Log.d(TAG, "intViews: Exist");
            } else {
                Log.d(TAG, "intViews: Not Exist");
                dic.mkdir();
            }

            File[] files = dic.listFiles();
            Log.d("files", "files==>" + files);
            for (File f : files) {
                Log.e(TAG, "onPostExecute: " + f.getName());
            }
            // A failed save only tells the user; the flow moves on after a saved one.
            if (crash) {
                Toast.makeText(MLKLNDGHTHIAND_PairedActivity.this, "Sorry ! Your remote not save check device storage", Toast.LENGTH_SHORT).show();
            } else {
                next_activity();
            }
        }

        private void next_activity() {

            // Nothing happens unless the "type" extra equals AC, ignoring case; otherwise this
            // screen stays open after the save.
            if (getIntent() != null && getIntent().hasExtra("type")) {
                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                    Intent intent = new Intent(MLKLNDGHTHIAND_PairedActivity.this, MLKLNDGHTHIAND_ACREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    // The typed name goes out as remote_name, and the incoming remote_name goes
                    // out as Company.
                    intent.putExtra("remote_name", ed_device_name.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file",name);
                    // Passes on only whether the remote came from assets, as the fixed value
                    // "fromassets".
                    if (getIntent().hasExtra("data")){
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);

                    // When MLKLNDGHTHIAND_Share.remote is set, three earlier screens are closed
                    // through their static references, which must be non-null by then.
                    if (MLKLNDGHTHIAND_Share.remote) {
                        MLKLNDGHTHIAND_NewRemoteMatchActivity.newRemoteMatchActivity.finish();
                        MLKLNDGHTHIAND_RemoteLetsStartActivity.remoteLetsStartActivity.finish();
                        MLKLNDGHTHIAND_SelectDaikin.selectACActivity.finish();
                    }

                }

            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so nothing runs.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        // An empty grantResults array with a non-empty permissions array leaves
        // allPermissionsGranted true.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        if (allPermissionsGranted) {
            switch (requestCode) {
                case 1:
                    // Request code 1 retries the save with the same file name the pair click
                    // builds.
                    new save_remote(getIntent().getStringExtra("remote_name") + "@" + ed_device_name.getText().toString() + "@" + getIntent().getStringExtra("remote").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt").execute();
                    break;
            }
        }
    }

    class NoOpDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    class OpenSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Opens the system settings page for this app's package, and NEW_TASK lets it start as
            // its own task.
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    private void loadCurrentRemote(String name, int group, int remote) {
        try {
            // Reads the file from the given folder, takes element group, then the key
            // String.valueOf(remote) inside it; for index 2 that is element 2 and key "2". Any
            // failure is printed and leaves currentRemote unchanged.
            currentRemote = MLKLNDGHTHIAND_Share.getJSONObjectFromFile(this, name, getIntent().getStringExtra("folder"))
                    .getJSONObject(group).getJSONObject(String.valueOf(remote));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadCurrentRemoteStorage(String name, int group, int remote) {
        try {
            // Same lookup as loadCurrentRemote, but read through getJSONObjectFromFileStorage.
            currentRemote = MLKLNDGHTHIAND_Share.getJSONObjectFromFileStorage(this, name,getIntent().getStringExtra("folder"))
                    .getJSONObject(group).getJSONObject(String.valueOf(remote));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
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
        // super.onBackPressed finishes this screen, and the new intent then opens
        // MLKLNDGHTHIAND_SelectDaikin, so back always leads there.
        super.onBackPressed();
        Intent i = new Intent(MLKLNDGHTHIAND_PairedActivity.this, MLKLNDGHTHIAND_SelectDaikin.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent() == null) {
            return;
        }
        // Remotes loaded from assets skip the file checks below.
        if (getIntent().hasExtra("data")) {
            Log.e("from", "Asstes");

        }else {
            Log.e("from", "Storage");
            // folder and remote are joined with no separator, so folder must end with a slash for
            // this path to match. If this file or Remotes/ac.zip is missing, the app is restarted.
            File remoteFile = new File(this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/"+getIntent().getStringExtra("folder") + getIntent().getStringExtra("remote"));
            if (!remoteFile.exists()){
                MLKLNDGHTHIAND_Share.RestartApp(this);
            }
            File zipFile = new File(this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/ac.zip");
            if (!zipFile.exists()){
                MLKLNDGHTHIAND_Share.RestartApp(this);
            }
        }

    }

    /**
     * Replaces any existing file and writes data encrypted with the key from generateKey. An
     * IOException reaches the caller, so a failed write is not taken for a save.
     */
    public void writeToFile(String data, File fv, File file) throws IOException
    {

        // mkdirs also creates any missing parent folders.
        if (!fv.exists()) {
            fv.mkdirs();
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // The key is rebuilt from MLKLNDGHTHIAND_Splashscreen.text on every write, so that
            // value must be set before saving.
            byte[] key = generateKey(MLKLNDGHTHIAND_Splashscreen.text);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = data.getBytes();
            byte[] encBytes = encodeFile(key, bytes);
            try (BufferedOutputStream bos
                    = new BufferedOutputStream(new FileOutputStream(file))) {
                bos.write(encBytes);
                bos.flush();
            }
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static byte[] encodeFile(byte[] yourKey,byte[] fileData)
            throws Exception
    {

        // The key bytes are wrapped as given, with no hashing here; the spec carries the label
        // "MD5" and is passed to an AES cipher.
        SecretKeySpec key = new SecretKeySpec(yourKey, "MD5");

        // "AES" alone takes the provider's default mode and padding, so decryption must use the
        // same transformation and key.
        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.ENCRYPT_MODE, key);

        return cipher.doFinal(fileData);
    }

    public static byte[] generateKey(String password) throws Exception
    {
        byte[] keyStart = password.getBytes("UTF-8");
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // The password bytes seed a SHA1PRNG from MLKLNDGHTHIAND_CryptoProvider. That generator
        // supplies the randomness for a 128-bit AES key, which is returned as 16 bytes.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", new MLKLNDGHTHIAND_CryptoProvider());
        sr.setSeed(keyStart);
        kgen.init(128, sr);
        return kgen.generateKey().getEncoded();
    }

}
