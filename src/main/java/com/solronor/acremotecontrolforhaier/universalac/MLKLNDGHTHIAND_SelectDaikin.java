/*
 * Shows a searchable list of AC brand names and opens MLKLNDGHTHIAND_RemoteLetsStartActivity with
 * extras naming a remote file for the chosen brand. The brand's position in checkname picks the
 * file name, and the code then decides between launching with "fromassets" and using files
 * extracted from ac.zip under the app's external files Remotes folder. When ac.zip exists but the
 * needed file has not been extracted, Re_unzip extracts it and then launches. A download path
 * (DownloadData, DownloadStatusListener, unzipdata, UnZipTask) saves ac.zip, extracts it and
 * rebuilds the list from the "SelectACActivity_data" preference. The names, temp, temp2 and
 * ac_List fields are shared state that onResume, UnZipTask and the adapter's filter all rewrite.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solronor.acremotecontrolforhaier.R;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * The list contents live in ac_List, which the adapter holds by reference, so every refresh clears
 * and refills that same list object and then calls notifyDataSetChanged; assigning a new list to
 * ac_List would leave the adapter showing the old one.
 */
public class MLKLNDGHTHIAND_SelectDaikin extends Activity {

    /**
     * Rows currently shown, either the full brand list or the result of the last search filter;
     * item clicks index into it by position.
     */
    List<String> ac_List = new ArrayList<>();
    ListView listView_ac;
    ListAdapter listAdapter;
    Intent intent;
    EditText ed_search;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static MLKLNDGHTHIAND_SelectDaikin selectACActivity;
    TextView nodata;
    ImageView id_cross;
    /**
     * Horizontal download progress dialog; it is recreated in onCreate, DownloadData and the
     * preparing callback, so code after onCreate can use it without a null check.
     */
    public ProgressDialog pDialog;
    /**
     * dialog is the spinner shown by unzipdata and dismissed by UnZipTask; progressDialog is the
     * spinner shown by Re_unzip and dismissed either by its own onPostExecute or when a download
     * starts preparing.
     */
    ProgressDialog dialog, progressDialog;
    int remote_size;
    /**
     * Brand names that the search filter scans; onResume and UnZipTask replace this array, so it
     * can differ from the initial single entry.
     */
    String[] names = {"Haier"};
    String[] defult = {"Haier"};
    /**
     * Brands in this list always launch with the "fromassets" extra and skip every file check.
     */
    List<String> default_list = Arrays.asList(defult);
    String[] names2 = {"Haier"};
    /**
     * Position i maps to the remote file "fonts" + (i + 1) + ".txt", so the order of entries must
     * not change: "Daikin" at index 3 gives fonts4.txt and "Bosch" at index 27 gives fonts28.txt.
     */
    String[] checkname = {"Americool", "Carrier", "Consul", "Daikin", "Electra", "Electrolux", "Gree", "Hisense",
            "Hyundai", "LG", "M1AC", "Midea", "Mitsubishi Heavy Industries", "National", "Other", "Panasonic",
            "PhilcoAir Cleanerlon", "Samsung", "Sharp", "Toshiba", "Toyotomi", "Trane", "United", "Videocon", "Voltas",
            "York", "Aux", "Bosch", "Boss", "Hitachi", "O General", "Onida", "Sanyo", "Vestel", "Whirlpool",
            "Multi Jocker", "Lloyd"};

    FileDownloadConfiguration.Builder builder;

    OnFileDownloadStatusListener onFileDownloadStatusListener;
    /**
     * Deleting a stale download task is a step in restarting a download: a successful delete calls
     * DownloadData again with the same URL so detection starts over.
     */
    public OnDeleteDownloadFileListener onDeleteDownloadFileListener = new OnDeleteDownloadFileListener() {
        @Override
        public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {
            Log.e("onDeleteDownload", "onDeleteDownloadFilePrepared");

        }

        @Override
        public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
            Log.e("onDeleteDownload", "onDeleteDownloadFileSuccess");
            DownloadData(downloadFileInfo.getUrl());

        }

        @Override
        public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason deleteDownloadFileFailReason) {
            Log.e("onDeleteDownload", "onDeleteDownloadFileFailed");

        }
    };


    /**
     * temp keeps the full, unfiltered brand list, which the filter restores when the query is
     * empty; temp2 is refilled with the same entries whenever temp is rebuilt.
     */
    List<String> temp = new ArrayList<String>();
    ArrayList<String> temp2 = new ArrayList<String>();

@SuppressLint("WrongConstant")
@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.mlklndghthiand_activity_select_ac_new);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView id_back = findViewById(R.id.id_back);

        // The intent is built and launched here, before the list views are set up, so the remote
        // screen opens as soon as this activity is created; the rest of onCreate still runs
        // afterwards.
        selectACActivity = this;
        intent = new Intent(MLKLNDGHTHIAND_SelectDaikin.this, MLKLNDGHTHIAND_RemoteLetsStartActivity.class);
        // Traced with the initial values: data is "Haier", which has no match in checkname, so
        // "remote" stays "fonts7.txt"; default_list contains "Haier", so the intent gets "data" =
        // "fromassets".
        String data = default_list.get(0);
        Log.e("clicked_item", "" + data);
        intent.putExtra("remote_name", data);
        intent.putExtra("folder", "font/");
        intent.putExtra("type", "AC");
        intent.putExtra("remote", "fonts7.txt");
        // The match ignores case and stops at the first hit; the last putExtra for a key replaces
        // the earlier default.
        for (int i = 0; i < checkname.length; i++) {
        if (checkname[i].equalsIgnoreCase(data)) {
        intent.putExtra("remote", "fonts" + (i + 1) + ".txt");
        Log.e("remote", "Name==>fonts" + (i + 1) + ".txt");
        break;
        }

        }
        if (default_list.contains(data)) {
        intent.putExtra("data", "fromassets");
        startActivity(intent);
        } else {
        // Only reached for brands outside default_list: with ac.zip on disk the remote file must
        // already be extracted under Unzip/font/, otherwise Re_unzip extracts it and launches
        // afterwards; without ac.zip the brand falls back to the asset copy.
        if (isFilePresent()) {
        if (isZipFilePresent(intent.getStringExtra("folder"), intent.getStringExtra("remote"))) {
        startActivity(intent);
        } else {
        new Re_unzip().execute();
        }

        } else {
        intent.putExtra("data", "fromassets");
        startActivity(intent);
        }
        }

        pDialog = new ProgressDialog(this);
        // Progress dialog message

        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgress(0);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(false);

        builder = new FileDownloadConfiguration.Builder(this);
        // This directory is only the library's configured default; DownloadData passes its own
        // folder under the app's external files directory to createAndStart.
        builder.configFileDownloadDir(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Remotes"); // config the download path
        // One task at a time, no retries and a 25000 ms connect timeout, so a single network
        // failure goes straight to onFileDownloadStatusFailed.
        builder.configDownloadTaskSize(1); // config the size of download task at the same time

        builder.configRetryDownloadTimes(0); // config retry download times when failed
        builder.configDebugMode(true); // config debug mode
        builder.configConnectTimeout(25000); // config socket timeout

        onFileDownloadStatusListener = new DownloadStatusListener();
        // Orders names by String.compareTo, which is case-sensitive, before the list is first
        // filled.
        Arrays.sort(names, new BrandNameComparator());
        TextView heder_select = findViewById(R.id.header_select);
        heder_select.setText("Select AC Brand");

        Typeface typeface_medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        heder_select.setTypeface(typeface_medium);
        id_back.setOnClickListener(new BackClickListener());

        listView_ac = findViewById(R.id.listviewACBrand);
        nodata = findViewById(R.id.nodata);
        ed_search = findViewById(R.id.ed_search);
        ed_search.setTypeface(typeface_medium);
        id_cross = findViewById(R.id.id_cross);
        ed_search.setCursorVisible(false);

        listAssetFiles(this, "fon");

        // temp, temp2 and ac_List start with the same entries; onResume rebuilds all three right
        // after this, so what the user sees comes from onResume.
        Collections.addAll(temp, names);
        for (int i = 0; i < temp.size(); i++) {
        ac_List.add(temp.get(i));
        temp2.add(temp.get(i));
        }

        listAdapter = new ListAdapter(this, ac_List);
        ed_search.setOnClickListener(new SearchClickListener());
        ed_search.addTextChangedListener(new SearchTextWatcher());
        id_cross.setOnClickListener(new ClearSearchClickListener());
        listView_ac.setAdapter(listAdapter);
        listView_ac.setOnItemClickListener(new BrandItemClickListener());

        }


        /**
         * Switches the UI from download progress to an extraction spinner and hands the archive
         * path to UnZipTask; the spinner is stored in the dialog field because
         * UnZipTask.onPostExecute dismisses that same field.
         */
        public void unzipdata(String outPut) throws IOException {

        if (pDialog != null && pDialog.isShowing()) {
        pDialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait unzipping files...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.show();

        // execute only queues the work, so this catch sees exceptions thrown while starting the
        // task, not failures during extraction, which UnZipTask handles itself.
        try {
        new UnZipTask().execute(outPut);

        } catch (Exception e) {

        e.printStackTrace();
        }


        }


        /* Lists the asset files under the given path, or null if there are none */

        private String[] listAssetFiles(Context context, String path) {

        // An empty listing and an IOException both give null, so callers cannot tell a missing
        // folder from an unreadable one.
        String[] list;
        try {
        list = context.getAssets().list(path);
        if (list.length > 0) {
        return list;
        }
        } catch (IOException e) {
        }

        return null;
        }

        /**
         * Checks for the downloaded archive at <external files dir>/Remotes/ac.zip; its existence
         * is what switches the activity from asset remotes to extracted ones.
         */
        public boolean isFilePresent() {
        String path = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + "ac.zip";
        File file = new File(path);
        Log.e("file path", "path==>" + path);
        Log.e("file resent", "path==>" + file.exists());
        return file.exists();
        }

        /**
         * Builds <external files dir>/Remotes/Unzip/ + folderName + filename, so folderName must
         * end with a slash; with "font/" and "fonts4.txt" the path ends in Unzip/font/fonts4.txt.
         */
        public boolean isZipFilePresent(String folderName, String filename) {
        String path = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + "Unzip/" + folderName + filename;
        File file = new File(path);
        Log.e("file path", "zippath==>" + path);
        Log.e("file resent", "zippath==>" + file.exists());
        return file.exists();
        }


        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissions.length == 0 || grantResults.length <= 0) {

        return;
        }
        }


@SuppressLint("LongLogTag")
@Override
public void onResume() {
        super.onResume();
        // mkdir creates only this last folder, so its parent, the external files directory, must
        // already exist.
        File folder = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes");
        if (!folder.exists()) {
        folder.mkdir();
        }
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, this);
        // With ac.zip present the list comes from the saved preference, and an empty preference
        // leaves the current list untouched; without ac.zip the list is always reset to the two
        // fixed brands.
        if (isFilePresent()) {
        // Clearing the search text fires SearchTextWatcher, which filters against the old names
        // before they are replaced below.
        ed_search.setText("");
        if (!MLKLNDGHTHIAND_SharedPrefs.getString(MLKLNDGHTHIAND_SelectDaikin.this, "SelectACActivity_data").equalsIgnoreCase("")) {
        Log.e("SelectACActivity_data==>", MLKLNDGHTHIAND_SharedPrefs.getString(MLKLNDGHTHIAND_SelectDaikin.this, "SelectACActivity_data"));
        names = MLKLNDGHTHIAND_SharedPrefs.getString(MLKLNDGHTHIAND_SelectDaikin.this, "SelectACActivity_data").split(",");
        names2 = MLKLNDGHTHIAND_SharedPrefs.getString(MLKLNDGHTHIAND_SelectDaikin.this, "SelectACActivity_data").split(",");
        // LinkedHashSet drops repeated entries and keeps the first occurrence in order:
        // "Daikin,Bosch,Daikin" becomes [Daikin, Bosch], then sorting gives [Bosch, Daikin].
        ArrayList<String> list = new ArrayList<String>(new LinkedHashSet<String>(Arrays.asList(names)));
        names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
        names[i] = list.get(i);


        }
        // String.compareTo sorts uppercase before lowercase, so "LG" comes before "Lloyd" because
        // 'G' is below 'l'.
        Arrays.sort(names, new Comparator<String>() {
        @Override
        public int compare(String s, String t1) {
        return s.compareTo(t1);
        }
        });

        temp.clear();
        temp2.clear();
        Collections.addAll(temp, names);
        ac_List.clear();
        for (int i = 0; i < temp.size(); i++) {
        ac_List.add(temp.get(i));
        temp2.add(temp.get(i));
        }
        listAdapter.notifyDataSetChanged();

        }
        } else {
        // Sorted, these become [Bosch, Daikin]; clicking Bosch looks for fonts28.txt and Daikin
        // for fonts4.txt.
        names = new String[]{"Daikin","Bosch"};
        names2 = new String[]{"Daikin","Bosch"};
        Arrays.sort(names, new Comparator<String>() {
        @Override
        public int compare(String s, String t1) {
        return s.compareTo(t1);
        }
        });

        temp.clear();
        temp2.clear();
        Collections.addAll(temp, names);
        ac_List.clear();
        for (int i = 0; i < temp.size(); i++) {
        ac_List.add(temp.get(i));
        temp2.add(temp.get(i));
        }
        listAdapter.notifyDataSetChanged();


        }

        }

@Override
public void onPause() {
        super.onPause();
        // The null check covers a pause that happens before onCreate reaches the line that finds
        // the search field.
        if (ed_search != null) {
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, this);
        }

        }


/*Start Activity after click on list*/

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * position indexes ac_List, which holds the filtered rows, so the name matches the row the
     * user tapped even while a search is active.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh Intent per click keeps extras such as "data" from an earlier launch out of this
        // one, and the field is updated so Re_unzip launches this intent after extracting.
        intent = new Intent(MLKLNDGHTHIAND_SelectDaikin.this, MLKLNDGHTHIAND_RemoteLetsStartActivity.class);
        String data = ac_List.get(position);
        Log.e("clicked_item", "" + data);
        intent.putExtra("remote_name", data);
        intent.putExtra("folder", "font/");
        intent.putExtra("type", "AC");

        // Brands with no checkname match fall back to fonts4.txt, the same file that "Daikin" maps
        // to.
        intent.putExtra("remote", "fonts4.txt");
        for (int i = 0; i < checkname.length; i++) {
            if (checkname[i].equalsIgnoreCase(data)) {
                intent.putExtra("remote", "fonts" + (i + 1) + ".txt");
                Log.e("remote", "Name==>fonts" + (i + 1) + ".txt");
                break;
            }

        }

        // Same launch decision as in onCreate: default brands and the no-archive case launch with
        // "fromassets", otherwise the extracted file must exist or Re_unzip runs first.
        if (default_list.contains(data)) {
            intent.putExtra("data", "fromassets");
            startActivity(intent);
        } else {
            if (isFilePresent()) {
                if (isZipFilePresent(intent.getStringExtra("folder"), intent.getStringExtra("remote"))) {
                    startActivity(intent);
                } else {
                    new Re_unzip().execute();
                }

            } else {
                intent.putExtra("data", "fromassets");
                startActivity(intent);
            }
        }


    }
}

/*
 * Downloads the remotes archive with the FileDownloader library
 * */

public void DownloadData(String url) {

    // A new dialog replaces pDialog, and it is not shown here; the preparing callback creates and
    // shows its own.
    pDialog = new ProgressDialog(this);
    pDialog.setMessage("Downloading file. Please wait...");
    pDialog.setIndeterminate(false);
    pDialog.setMax(100);
    pDialog.setProgress(0);
    pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    pDialog.setCancelable(false);
    // Initialising and registering here means every call to DownloadData reinitialises
    // FileDownloader with the same builder and registers the listener again.
    FileDownloader.init(builder.build());

    FileDownloader.registerDownloadStatusListener(onFileDownloadStatusListener);

    FileDownloader.detect(url, new OnDetectBigUrlFileListener() {
        @Override
        public void onDetectNewDownloadFile(String downloadUrl, String fileName, String saveDir, long fileSize) {
            Log.e("FileDownloader", "onDetectNewDownloadFile" + downloadUrl);
            Log.e("FileDownloader", "onDetectNewDownloadFilePath" + getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes");
            // The saved file is always named ac.zip, which is the name isFilePresent and Re_unzip
            // look for.
            FileDownloader.createAndStart(downloadUrl, getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes", "ac.zip");

        }

        @Override
        public void onDetectUrlFileExist(String url) {
            // the old download task has existed

            Log.e("FileDownloader", "onDetectUrlFileExist" + url);

            // After a successful delete, onDeleteDownloadFileSuccess calls DownloadData with this
            // URL, restarting detection.
            FileDownloader.delete(url, false, onDeleteDownloadFileListener);// delete the old task before starting a new task

        }

        // When detection fails no dialog is shown and no download starts.
        @Override
        public void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason) {
            // failed to check the url

        }
    });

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
public void onDestroy() {
    super.onDestroy();
}

@Override
public void onBackPressed() {
    super.onBackPressed();
}

/**
 * Hides the soft keyboard for the window that holds the given view, with flags 0.
 */
@SuppressLint("WrongConstant")
public void hideKeyBoard(View view, Activity activity) {
    InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
}


/*
*confifure fileDownloader
*
* */

class DownloadStatusListener implements OnFileDownloadStatusListener {

    /**
     * A waiting task has its file removed from disk first, so the download starts from an empty
     * file; any visible progress dialog is closed.
     */
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        Log.e("OnFileDownloadStatus", "onFileDownloadStatusWaiting");
        File file = new File(downloadFileInfo.getFilePath());
        if (file.exists()) {
            file.delete();
        }


        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Closes the Re_unzip spinner if it is still up, then shows a fresh progress dialog at 0 out
     * of 100 that the downloading callback updates.
     */
    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        Log.e("OnFileDownloadStatus", "onFileDownloadStatusPreparing");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        pDialog = new ProgressDialog(MLKLNDGHTHIAND_SelectDaikin.this);
        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgress(0);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(false);
        pDialog.setProgress(0);
        pDialog.show();

    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        Log.e("OnFileDownloadStatus", "onFileDownloadStatusPrepared");


    }

    /**
     * Progress is downloaded bytes over total bytes times 100, truncated to int: 512 of 2048 bytes
     * gives 25.0 and a bar value of 25.
     */
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        Log.e("OnFileDownloadStatus", "onFileDownloadStatusDownloading");
        Log.e("FileDownload", "DownloadFileInfo--> " + " " + downloadFileInfo.getDownloadedSizeLong() + "downloadSpeed--> " + " " + downloadSpeed + "remainingTime--> " + " " + remainingTime);
        double per = (((double) downloadFileInfo.getDownloadedSizeLong() / (double) downloadFileInfo.getFileSizeLong()) * 100);
        Log.e("OnFileDownloadStatusper", "onFileDownloadStatusDownloading==>" + per);
        if (pDialog.isShowing()) {
            pDialog.setProgress((int) per);
        }


    }

    /**
     * A paused download is discarded: the partial file is removed and, only when that file
     * existed, the task is deleted, and the delete success callback then calls DownloadData again.
     */
    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        Log.e("OnFileDownloadStatus", "onFileDownloadStatusPaused" + downloadFileInfo.getFilePath());
        File file = new File(downloadFileInfo.getFilePath());
        if (file.exists()) {
            file.delete();

            FileDownloader.delete(downloadFileInfo.getUrl(), true, onDeleteDownloadFileListener);
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * unzipdata only starts UnZipTask, so FileDownloader.release runs while extraction may still
     * be in progress.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        Toast.makeText(MLKLNDGHTHIAND_SelectDaikin.this, "Downloaded Successfully", Toast.LENGTH_SHORT).show();
        try {
            unzipdata(downloadFileInfo.getFilePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileDownloader.release();


    }

    /**
     * The partial file is removed and the progress dialog closed before the reason is checked;
     * reasons other than the four handled below show no dialog.
     */
    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
        Log.e("OnFileDownloadStatus", "onFileDownloadStatusFailed" + downloadFileInfo.getFilePath());

        File file = new File(downloadFileInfo.getFilePath());
        Log.e("file.exits", "" + file.exists());
        if (file.exists()) {
            file.delete();
        }

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // Each handled reason shows a non-cancelable alert whose only button closes it; the user
        // must press Ok to continue.
        String failedType = failReason.getType();
        if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failedType)) {
            // prompt "the download url is illegal"

            AlertDialog.Builder alertDialogs = new AlertDialog.Builder(MLKLNDGHTHIAND_SelectDaikin.this);
            alertDialogs.setCancelable(false);
            alertDialogs.setTitle("Download Failed!");
            alertDialogs.setMessage("Somthing went to wrong.");
            alertDialogs.setPositiveButton("Ok", new InvalidUrlDialogListener());
            alertDialogs.create();
            alertDialogs.show();

        } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failedType)) {
            // prompt "there is no space in storage"
            AlertDialog.Builder alertDialogs = new AlertDialog.Builder(MLKLNDGHTHIAND_SelectDaikin.this);
            alertDialogs.setCancelable(false);
            alertDialogs.setTitle("Download Failed!");
            alertDialogs.setMessage("Storage is FULL.");
            alertDialogs.setPositiveButton("Ok", new StorageFullDialogListener());
            alertDialogs.create();
            alertDialogs.show();

        } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failedType)) {
            // prompt "unable to access the network, maybe the network permission was denied"
            AlertDialog.Builder alertDialogs = new AlertDialog.Builder(MLKLNDGHTHIAND_SelectDaikin.this);
            alertDialogs.setCancelable(false);
            alertDialogs.setTitle("Download Failed!");

            alertDialogs.setMessage("No Internet Connection.");
            alertDialogs.setPositiveButton("Ok", new NoConnectionDialogListener());
            alertDialogs.create();
            alertDialogs.show();

        } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failedType)) {
            AlertDialog.Builder alertDialogs = new AlertDialog.Builder(MLKLNDGHTHIAND_SelectDaikin.this);
            alertDialogs.setCancelable(false);
            alertDialogs.setTitle("Download Failed!");
            alertDialogs.setMessage("Network Timed Out.");
            alertDialogs.setPositiveButton("Ok", new NetworkTimeoutDialogListener());
            alertDialogs.create();
            alertDialogs.show();

        }

    }

    /**
     * Each of these four listeners only dismisses its alert and changes no other state.
     */
    class NetworkTimeoutDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    class NoConnectionDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    class StorageFullDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    class InvalidUrlDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}


/*
 *confifure unzip
 *
 * */

private class UnZipTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Extracts the archive at params[0] into <external files dir>/Remotes/Unzip/, the folder
     * isZipFilePresent looks in; the third argument passed to unzip is an empty string.
     */
    @Override
    public Boolean doInBackground(String... params) {
        try {
            Log.e("UnZipTask", "UnZipTask");
            ZipArchive za = new ZipArchive();
            za.unzip(params[0], getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + "Unzip/", "");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // False when extraction threw. onPostExecute then leaves the list as it was.
        return true;
    }

    /**
     * Dismisses the spinner that unzipdata stored in dialog, so unzipdata must have assigned that
     * field before this task finishes.
     */
    @Override
    public void onPostExecute(Boolean result) {
        dialog.dismiss();
        try {
            // The list is rebuilt only when extraction succeeded and the saved brand string is
            // non-empty; the steps match onResume: split on commas, drop duplicates, sort, then
            // refill temp, temp2 and ac_List in place.
            if (result && !MLKLNDGHTHIAND_SharedPrefs.getString(MLKLNDGHTHIAND_SelectDaikin.this, "SelectACActivity_data").equalsIgnoreCase("")) {
                ed_search.setText("");
                names = MLKLNDGHTHIAND_SharedPrefs.getString(MLKLNDGHTHIAND_SelectDaikin.this, "SelectACActivity_data").split(",");
                names2 = MLKLNDGHTHIAND_SharedPrefs.getString(MLKLNDGHTHIAND_SelectDaikin.this, "SelectACActivity_data").split(",");
                ArrayList<String> list = new ArrayList<String>(new LinkedHashSet<String>(Arrays.asList(names)));
                names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i);

                }
                Arrays.sort(names, new UnzipBrandNameComparator());
                ac_List.clear();
                temp.clear();
                temp2.clear();
                Collections.addAll(temp, names);
                for (int i = 0; i < temp.size(); i++) {
                    ac_List.add(temp.get(i));
                    temp2.add(temp.get(i));
                }
                listAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Natural, case-sensitive String order, the same order used by the comparators in onResume and
     * BrandNameComparator.
     */
    class UnzipBrandNameComparator implements Comparator<String> {
        @Override
        public int compare(String s, String t1) {
            return s.compareTo(t1);
        }
    }
}

/*
 *confifure SearchTextWatcher and do filter
 *
 * */

class SearchTextWatcher implements TextWatcher {
    /**
     * Each edit runs the filter first, so the ac_List size checked below already reflects the new
     * query.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listAdapter.filter(s.toString());
        // The clear button is shown only while there is text; an empty result hides the list and
        // shows the no-data view instead.
        if (ed_search.getText().toString().equalsIgnoreCase("")) {
            id_cross.setVisibility(View.GONE);
        } else {
            id_cross.setVisibility(View.VISIBLE);
        }
        if (ac_List.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            listView_ac.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            listView_ac.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}



/*
 *confifure unzip,In Background
 *
 * */

private class Re_unzip extends AsyncTask<Void, Void, Void> {
    /**
     * Shows a non-cancelable spinner in progressDialog, which onPostExecute or the download
     * preparing callback dismisses.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(MLKLNDGHTHIAND_SelectDaikin.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Extracts the stored ac.zip into the Unzip folder; failures are only printed, and
     * onPostExecute then finds the remote file still missing.
     */
    @Override
    public Void doInBackground(Void... params) {
        try {
            String path = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + "ac.zip";
            Log.e("UnZipTask", "UnZipTask");
            ZipArchive za = new ZipArchive();
            za.unzip(path, getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + "Unzip/", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // Launches the intent field as it is now, which is the one last built in onCreate or by a
        // list click, once its remote file has been extracted.
        if (isZipFilePresent(intent.getStringExtra("folder"), intent.getStringExtra("remote")))
            startActivity(intent);
    }
}

/* ListAdapter Class*/

class ListAdapter extends BaseAdapter {

    List<String> tvlist;
    Context context;

    /**
     * Keeps the list reference rather than a copy, so changes made to ac_List elsewhere show up
     * after notifyDataSetChanged.
     */
    public ListAdapter(Context context, List<String> list) {
        this.tvlist = list;
        this.context = context;
    }

    @Override
    public int getCount() {


        return tvlist.size();
    }

    @Override
    public Object getItem(int i) {
        return tvlist.get(i);
    }

    /**
     * Every row reports id 0; the click listener works from position, not id.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Rows reuse their view and cached holder when Android passes one back, so inflation and font
     * loading happen only for new row views.
     */
    @Override
    public View getView(int pos, View v, ViewGroup viewGroup) {

        MyViewHolder mViewHolder;

        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.mlklndghthiand_tv_list_item,
                    viewGroup, false);

            mViewHolder = new MyViewHolder(v);
            v.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) v.getTag();
        }
        String item = tvlist.get(pos);
        // When the row text contains "fonts", the title comes from names at the same position
        // rather than from the row text itself.
        if (item.contains("fonts")) {
            item.replace("fonts", "").replace(".txt", "");
            mViewHolder.tvTitle.setText(names[pos]);
        } else {
            mViewHolder.tvTitle.setText(item);

        }

        return v;


    }

    /**
     * Matches are case-insensitive substring checks against the names array under the default
     * locale: with names [Bosch, Daikin], "DA" gives [Daikin]; an empty query restores every entry
     * of temp.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        ac_List.clear();
        if (charText.length() == 0) {
            ac_List.addAll(temp);
        } else {
            for (String wp : names) {
                if (wp.toLowerCase(Locale.getDefault()).contains(charText)) {
                    ac_List.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the title view of one row, stored as the row view's tag.
     */
    private class MyViewHolder {

        TextView tvTitle;

        public MyViewHolder(View v) {
            tvTitle = v.findViewById(R.id.txt_tvbranname);
            // The font is loaded from the app's assets each time a holder is created, which
            // happens once per inflated row.
            Typeface custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
            tvTitle.setTypeface(custom_font);
        }
    }


}

/* Back Click Listener on Back*/

class BackClickListener implements View.OnClickListener {
    /**
     * Routes the back arrow through onBackPressed, so it behaves like the system back button.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}

/* Search Click Listener on Edittext*/

class SearchClickListener implements View.OnClickListener {
    /**
     * Turns the cursor on, which onCreate, onResume and onPause turn off, and asks for the
     * keyboard with SHOW_IMPLICIT.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        ed_search.setCursorVisible(true);
        InputMethodManager keyboard = (InputMethodManager)
                MLKLNDGHTHIAND_SelectDaikin.this.getSystemService(Context.INPUT_METHOD_SERVICE);

        keyboard.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
    }
}

/* To clear search text */

class ClearSearchClickListener implements View.OnClickListener {
    /**
     * Setting empty text triggers SearchTextWatcher, which restores the full list from temp and
     * hides this button.
     */
    @Override
    public void onClick(View v) {

        ed_search.setText("");
    }
}

/* To Sort name in ascending order */

class BrandNameComparator implements Comparator<String> {
    /**
     * Ascending, case-sensitive String order; used in onCreate to sort names before the first
     * fill.
     */
    @Override
    public int compare(String s, String t1) {
        return s.compareTo(t1);
    }
}

/* Logs received broadcasts */
class LogBroadcastReceiver extends BroadcastReceiver {
    /**
     * Writes one log line for each broadcast it receives and reads neither the context nor the
     * intent.
     */
    @Override
    public void onReceive(Context context, Intent arg1) {
        Log.e("Res", "onreceive==>");
    }
}
}
