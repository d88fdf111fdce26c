/*
 * Walks the user through a list of candidate remotes for one brand and device type, sends a power
 * code from each in turn and asks whether the device reacted. Intent extras drive everything:
 * "remote" and "folder" pick the code collection, "data" picks the asset or storage loader in
 * MLKLNDGHTHIAND_Share, and "type" picks the labels, the JSON keys read and the paired-screen
 * name. The listeners share three fields: the 1-based index, the 0-based index_no of the last
 * remote sent, and the dialog flag. The arrows move index; a power press loads entry index-1,
 * transmits it and shows the yes/no panel; the panel then opens MLKLNDGHTHIAND_PairedActivity with
 * index_no or moves on to the next candidate.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solronor.acremotecontrolforhaier.R;
import com.solronor.github.timnew.androidinfrared.IrCommand;
import com.solronor.obd.infrared.InfraRed;
import com.solronor.obd.infrared.patterns.PatternAdapter;
import com.solronor.obd.infrared.patterns.PatternConverter;
import com.solronor.obd.infrared.patterns.PatternType;
import com.solronor.obd.infrared.transmit.TransmitInfo;
import com.solronor.obd.infrared.transmit.TransmitterType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MLKLNDGHTHIAND_NewRemoteMatchActivity extends Activity {
    Handler code_handler = new Handler();
    /**
     * Count of entries in the loaded collection. It stays 0 if both loads throw, and with 0 the
     * right arrow starts disabled.
     */
    int remote_size;
    /**
     * Entry most recently loaded. Its keys ("raw", "type") decide which send method a power press
     * uses. If a load throws, it keeps its previous value, which is null at first.
     */
    JSONObject currentRemote;
    Vibrator vibrator;
    TextView txt_ac,header,txt_power,testbutton,txt_dialog,txt_ac1;
    ImageView id_leftArrow,back,id_rightArrow;
    PatternAdapter patternAdapter;
    LinearLayout power,layout_dailog;
    TextView layout_dailog_yes,layout_dailog_no;
    /**
     * True while the yes/no panel is shown. The arrow and power listeners check it so the
     * candidate cannot change until the user answers.
     */
    boolean dialog = false;
    /**
     * Carrier frequency used only by sendIRCoderaw. The other send paths take the frequency from
     * the code string or from the remote's "freq" field.
     */
    private int feq = 40000;

    /**
     * index is the 1-based candidate shown to the user. index_no starts at 0 and holds the 0-based
     * position of the remote whose code was last sent, which is the value handed on when the user
     * answers yes.
     */
    int index_no,index = 1;

    IrCommand irCommand;
    /**
     * Static handle to the latest instance, set in onCreate.
     */
    public static MLKLNDGHTHIAND_NewRemoteMatchActivity newRemoteMatchActivity;
    private InfraRed infraRed;
    Animation bottomup,upbottom;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.mlklndghthiand_activity_new_remote_match);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The transmitter must exist before any listener can send a code. detect() and
        // createTransmitter() below complete its setup.
        infraRed = new InfraRed(this.getApplication());
          newRemoteMatchActivity = this;
        // An intent carrying "data" reads from the asset-based loader, otherwise from storage.
        // Either way the first entry (group 0, key "0") becomes currentRemote and remote_size is
        // set, and both are needed for the counter text below.
        if(getIntent().hasExtra("data")){
        loadCurrentRemote(getIntent().getStringExtra("remote"),0,0);
        }else{
            loadCurrentRemoteStorage(getIntent().getStringExtra("remote"),0,0);
        }
        // The same detected type is passed to PatternAdapter further down, so the patterns built
        // match the transmitter actually in use.
        final TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);
        header = findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name")+" Remote");
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        header.setTypeface(font);

        TextView t = findViewById(R.id.txt0);
        t.setText("Only one remote work for your "+getIntent().getStringExtra("type")+" so test one by one.");
        t.setTypeface(font);
        Boolean hasIrEmitter = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
        // Below KitKat, or without the consumer-IR feature, a dialog is shown whose OK button
        // closes the activity. The rest of onCreate still runs behind the dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("Device Not Supported");
            dialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
            dialog.setButton("OK", new SdkUnsupportedDialogListener());
            dialog.show();
        } else{
            if (!hasIrEmitter) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("Device Not Supported");
                dialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                dialog.setButton("OK", new InfraredUnsupportedDialogListener());
                dialog.show();
            }
        }

        // Used by sendIRCode and sendIRCodeHex to turn cycle patterns into TransmitInfo for this
        // transmitter type.
        patternAdapter = new PatternAdapter(type);


         testbutton = findViewById(R.id.testbutton);
         testbutton.setTypeface(font);
         txt_power = findViewById(R.id.txt_power);
         txt_ac =findViewById(R.id.txt_ac);
         header.setTypeface(font);
         txt_ac1 =findViewById(R.id.t111);
         txt_ac1.setTypeface(font);

         txt_dialog = findViewById(R.id.txt_dialog);
        Typeface fontheavy = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Heavy_0.otf");
        txt_dialog.setTypeface(fontheavy);
        txt_ac.setTypeface(fontheavy);
         txt_power.setTypeface(fontheavy);

        back = findViewById(R.id.id_back);



        power =findViewById(R.id.id_test_power);
        layout_dailog_yes = findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = findViewById(R.id.layout_dailog_no);
        layout_dailog = findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
         id_leftArrow =findViewById(R.id.id_leftArrow);
        id_rightArrow =findViewById(R.id.id_rightArrow);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        // Back arrow goes through onBackPressed, so it behaves the same as the system back key.
        ImageView back =findViewById(R.id.id_back);
        back.setOnClickListener(new BackClickListener());
        // Counts below 10 get a leading zero. For example, remote_size 5 with index 3 gives
        // "Remote 03" and "(03/05)", while remote_size 12 with index 10 gives "(10/12)". The same
        // formatting is repeated in every listener that changes index.
        String s;
        if(remote_size>9){
            s=""+remote_size;
        }else{
            s="0"+remote_size;
        }

        if(index>9){
            txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote "+index);
            testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" ("+index+"/"+s+")");
        }else{
            txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote 0"+index);
            testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" (0"+index+"/"+s+")");
        }



        // If the "type" extra is missing, getStringExtra returns null and equalsIgnoreCase throws.
        // The catch then leaves txt_ac at its layout default.
        try{
            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")){
                txt_ac.setVisibility(View.VISIBLE);
            }else{
                txt_ac.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A touch listener rather than a click listener, so the code goes out on ACTION_DOWN
        // without waiting for the finger to lift.
        power.setOnTouchListener( new PowerTouchListener());

        // The text watcher is only attached at the end of onCreate, so the first setText above
        // never reaches it. The arrow states are therefore set by hand here; the right arrow is
        // also disabled when nothing was loaded.
        if(index==remote_size||remote_size==0){
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        }else{
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1f);
        }
        layout_dailog_yes.setOnClickListener(new DialogYesClickListener());

        layout_dailog_no.setOnClickListener(new DialogNoClickListener());

        id_leftArrow.setOnClickListener(new PreviousRemoteClickListener());
        // index starts at 1, so there is no earlier remote to go back to.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);
        id_rightArrow.setOnClickListener(new NextRemoteClickListener());

        // Each listener rewrites testbutton's text whenever index changes, so this watcher is the
        // single place where the arrow enable and dim states follow index.
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The left arrow is dimmed at index 1 and the right at index == remote_size. Both use
            // alpha 0.5 and setClickable(false) together.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
             if(index==1){
                 id_leftArrow.setClickable(false);
                 id_leftArrow.setAlpha(0.5f);
             }
             else{
                 id_leftArrow.setClickable(true);
                 id_leftArrow.setAlpha(1f);
             }

             if(index==remote_size){
                 id_rightArrow.setClickable(false);
                 id_rightArrow.setAlpha(0.5f);
             }
             else{
                 id_rightArrow.setClickable(true);
                 id_rightArrow.setAlpha(1f);
             }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Both unsupported-device dialogs close the activity, because without an IR emitter no
     * candidate can be tested.
     */
    class SdkUnsupportedDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    }
    class InfraredUnsupportedDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    }
     class BackClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
           onBackPressed();
        }
    }


    /**
     * Ignored while the panel is open or at the first remote. Otherwise it steps back one and
     * rewrites the labels, which lets the text watcher update the arrows.
     */
    class PreviousRemoteClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(dialog==false&&index!=1){
                index--;
                String s ;
                if(remote_size>9){
                    s=""+remote_size;
                }else{
                    s="0"+remote_size;
                }
                if(index>9){
                    txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote "+index);
                    testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" ("+index+"/"+s+")");
                }else{
                    txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote 0"+index);
                    testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" (0"+index+"/"+s+")");
                }


            }

        }
    }
    /**
     * Strips spaces, splits on commas and sends the numbers as-is at feq, without going through
     * patternAdapter. For example, "9000, 4500, 560" becomes [9000, 4500, 560] at 40000. Any parse
     * or transmit error is caught and logged, and nothing is sent.
     */
    public void sendIRCoderaw(String raw){
        try{
            String s = raw.replace(" ","");
            String[] integerStrings = s.split(",");
            int[] intArray = new int[integerStrings.length];
            for(int i = 0; i < integerStrings.length; i++)
            {
                intArray[i] = Integer.parseInt(integerStrings[i]);
            }

            infraRed.transmit(new TransmitInfo(feq, intArray));
        }
        catch (Exception e){
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
        }
    }
    /**
     * The result of getJSONObjectFromFile is indexed twice: the groupIndex-th element, then its
     * member keyed by position as a string. The power listener passes index-1 for both, so index 3
     * reads element 2, key "2". Any failure is swallowed and leaves currentRemote and remote_size
     * unchanged.
     */
    public void loadCurrentRemote(String name,int groupIndex,int position){
        try{
            currentRemote =MLKLNDGHTHIAND_Share.getJSONObjectFromFile(this,name,getIntent().getStringExtra("folder")).getJSONObject(groupIndex).getJSONObject(String.valueOf(position));
           // remote_size is the length of the whole result, not of one group, so it counts
           // candidates.
           remote_size = MLKLNDGHTHIAND_Share.getJSONObjectFromFile(this,name,getIntent().getStringExtra("folder")).length();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
     /**
      * Same lookup as loadCurrentRemote, but through getJSONObjectFromFileStorage. It is used when
      * the intent has no "data" extra.
      */
     public void loadCurrentRemoteStorage(String name,int groupIndex,int position){
        try{
            currentRemote =MLKLNDGHTHIAND_Share.getJSONObjectFromFileStorage(this,name,getIntent().getStringExtra("folder")).getJSONObject(groupIndex).getJSONObject(String.valueOf(position));
            remote_size = MLKLNDGHTHIAND_Share.getJSONObjectFromFileStorage(this,name,getIntent().getStringExtra("folder")).length();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the code from the remote's "type" field. "rc5" and "rc6" read the frequency from
     * "freq". Any other value goes through buildNEC with 32 as its first argument and ignores
     * "freq". The resulting cycle pattern is then sent through patternAdapter.
     */
    public void sendIRCodeHex(int code){
        try{

            if(currentRemote.getString("type").equalsIgnoreCase("rc5")){
                irCommand = IrCommand.RC5.buildRC5(currentRemote.getInt("freq"), code);
                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand
                        .frequency, irCommand
                        .pattern)));
            }
            else if(currentRemote.getString("type").equalsIgnoreCase("rc6")){
                irCommand = IrCommand.RC6.buildRC6(currentRemote.getInt("freq"), code);
                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand
                        .frequency, irCommand
                        .pattern)));
            }
            else{
                irCommand = IrCommand.NEC.buildNEC(32, code);
                infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand
                        .frequency, irCommand
                        .pattern)));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Expects comma-separated integers where the first value is the frequency and the rest are the
     * pattern in cycles. For example, "38000,342,171,21" sends [342,171,21] at 38000.
     */
    public void sendIRCode(String code){
        try{
                      // A string beginning "0000 " is first passed to
                      // MLKLNDGHTHIAND_Share.convertProntoHexStringToIntString. Its result must be
                      // in the comma-separated form parsed below.
                      if(code.startsWith("0000 ")){
                        code =  MLKLNDGHTHIAND_Share.convertProntoHexStringToIntString(code);
                       }
                        String[] integerStrings = code.split(",");
                   List<String> tempList = new ArrayList<String>();
                   for(int i=0;i<integerStrings.length;i++){
                    if(i!=0){
                        tempList.add(integerStrings[i]);
                    }
                       }
                    // A malformed number here or in the loop below throws, which is caught at the
                    // end, so nothing is transmitted for that remote.
                    int freq = Integer.parseInt(integerStrings[0]);
                   String[] correctStrings = tempList.toArray(new String[tempList.size()]);
                   int[] intArray = new int[correctStrings.length];
                    for(int i = 0; i <  correctStrings.length; i++)
                       {
                           intArray[i] = Integer.parseInt(correctStrings[i]);
                       }
                   infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq
                           , intArray)));

        }
                catch (Exception e){
                    e.printStackTrace();
        }
    }


    /**
     * The main test step. On ACTION_DOWN with no panel open, it refreshes the labels for the
     * current index, vibrates, loads entry index-1, sends its power code and opens the yes/no
     * panel. It returns true for every event, so the view consumes all touches.
     */
    class PowerTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(dialog==false&&event.getAction()==MotionEvent.ACTION_DOWN) {

                String s;
                if(remote_size>9){
                    s=""+remote_size;
                }else{
                    s="0"+remote_size;

                }

                if(index>9){
                    txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote "+index);
                    testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" ("+index+"/"+s+")");
                }else{
                    txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote 0"+index);
                    testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" (0"+index+"/"+s+")");
                }
                vibrator.vibrate(100);

                // On the last candidate index is not advanced, so a later No finds index_no ==
                // remote_size-1 and wraps back to the first remote.
                if(index==remote_size){
                    dialog=true;
                    txt_dialog.setText(txt_power.getText().toString()+" is working for your "+getIntent().getStringExtra("type")+" ?");
                    layout_dailog.setVisibility(View.VISIBLE);

                    if(getIntent().hasExtra("data")){
                        loadCurrentRemote(getIntent().getStringExtra("remote"),index-1,index-1);
                    }else{
                        loadCurrentRemoteStorage(getIntent().getStringExtra("remote"),index-1,index-1);
                    }
                    // Remembers which 0-based entry was actually sent, because index may change
                    // before the user answers.
                    index_no = index-1;
                    try {

                        // AC entries send their "Power Off" value, as raw numbers when the entry
                        // has a "raw" key, otherwise through sendIRCode. Other types read "power":
                        // as an int through sendIRCodeHex when the entry has "type", otherwise as
                        // a code string.
                        if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                            if(currentRemote.has("raw")){
                                sendIRCoderaw(currentRemote.getString("Power Off"));
                            }else {

                                sendIRCode(currentRemote.getString("Power Off"));
                            }

                        } else {
                            if (currentRemote.has("type")) {

                                sendIRCodeHex(currentRemote.getInt("power"));
                            } else {
                                sendIRCode(currentRemote.getString("power"));
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
                else {
                    if(getIntent().hasExtra("data")){
                        loadCurrentRemote(getIntent().getStringExtra("remote"),index-1,index-1);
                    }else{
                        loadCurrentRemoteStorage(getIntent().getStringExtra("remote"),index-1,index-1);
                    }
                    index_no = index-1;

                try {

                    // The next two branches repeat the send logic above, but advance index after
                    // sending so that a No answer leads to the next candidate.
                    if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                        if(currentRemote.has("raw")){
                            sendIRCoderaw(currentRemote.getString("Power Off"));
                        }else{
                            sendIRCode(currentRemote.getString("Power Off"));
                        }

                        // If the send above threw, this increment is skipped, so the same
                        // candidate is retried on the next press.
                        index++;
                    } else {
                            if (currentRemote.has("type")) {

                                sendIRCodeHex(currentRemote.getInt("power"));
                            } else {
                                sendIRCode(currentRemote.getString("power"));
                            }

                            index++;
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }

                }
                // Runs on both branches. txt_power still names the remote just sent, because the
                // labels were written before index was advanced.
                dialog=true;
                txt_dialog.setText(txt_power.getText().toString()+" is working for your "+getIntent().getStringExtra("type") +" ?");
                layout_dailog.setVisibility(View.VISIBLE);

            }
            return true;
        }
    }
    /**
     * Ignored while the panel is open or at the last remote. Otherwise it steps forward one and
     * rewrites the labels, which lets the text watcher update the arrows.
     */
    class NextRemoteClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(dialog==false&&index<remote_size){
                index++;

                String s;
                if(remote_size>9){
                    s=""+remote_size;
                }else{
                    s="0"+remote_size;

                }

                    if(index>9){
                        txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote "+index);
                        testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" ("+index+"/"+s+")");
                    }else{
                        txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote 0"+index);
                        testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" (0"+index+"/"+s+")");
                    }

            }


        }
    }
    /**
     * Redraws the labels for the already-advanced index, closes the panel and releases the dialog
     * lock. For example, with remote_size 5, answering No after remote 03 shows "Remote 04
     * (04/05)".
     */
    class DialogNoClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String s;
            if(remote_size>9){
                s=""+remote_size;
            }else{
                s="0"+remote_size;

            }

            if(index>9){
                txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote "+index);
                testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" ("+index+"/"+s+")");
            }else{
                txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote 0"+index);
                testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" (0"+index+"/"+s+")");
            }

            layout_dailog.setVisibility(View.GONE);
            dialog=false;
            // After the last entry has been tried (index_no 4 when remote_size is 5), it shows a
            // hint and wraps back to remote 01.
            if(index_no==remote_size-1) {

                Toast.makeText(MLKLNDGHTHIAND_NewRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                index=1;
                if(index>9){
                    txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote "+index);
                    testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" ("+index+"/"+s+")");
                }else{
                    txt_power.setText(getIntent().getStringExtra("remote_name")+" Remote 0"+index);
                    testbutton.setText("Test "+getIntent().getStringExtra("type")+" Remote"+" (0"+index+"/"+s+")");
                }

            }
 }
    }
    /**
     * For the seven recognised types, opens MLKLNDGHTHIAND_PairedActivity with index_no and the
     * source extras; only the devicename suffix differs (for example "STB" becomes "
     * Set-Top-Box"). For any other type, nothing happens and the panel stays open.
     */
    class DialogYesClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                Intent in = new Intent(MLKLNDGHTHIAND_NewRemoteMatchActivity.this, MLKLNDGHTHIAND_PairedActivity.class);
                in.putExtra("index", index_no);
                in.putExtra("remote", getIntent().getStringExtra("remote"));
                in.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                in.putExtra("folder", getIntent().getStringExtra("folder"));
                in.putExtra("devicename", getIntent().getStringExtra("remote_name") + " AC");
                in.putExtra("type", getIntent().getStringExtra("type"));
                // Passes on whether the codes came from assets, so the next screen picks the
                // matching loader.
                if(getIntent().hasExtra("data")){
                    in.putExtra("data","fromassets");
                }

                startActivity(in);
                layout_dailog.setVisibility(View.GONE);
                dialog =false;
                // Sets index back to the confirmed remote, undoing the advance made when the code
                // was sent, so returning here shows that remote again.
                index = index_no+1;
            } else if(getIntent().getStringExtra("type").equalsIgnoreCase("AV Receiver")){
                Intent in = new Intent(MLKLNDGHTHIAND_NewRemoteMatchActivity.this, MLKLNDGHTHIAND_PairedActivity.class);
                in.putExtra("index", index_no);
                in.putExtra("remote", getIntent().getStringExtra("remote"));
                in.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                in.putExtra("folder", getIntent().getStringExtra("folder"));
                in.putExtra("devicename",getIntent().getStringExtra("remote_name")+" AV Receiver");
                in.putExtra("type",getIntent().getStringExtra("type"));
                if(getIntent().hasExtra("data")){
                    in.putExtra("data","fromassets");
                }

                startActivity(in);
                layout_dailog.setVisibility(View.GONE);
                dialog =false;
                index = index_no+1;
            }
            else if(getIntent().getStringExtra("type").equalsIgnoreCase("Camera")){
                Intent in = new Intent(MLKLNDGHTHIAND_NewRemoteMatchActivity.this, MLKLNDGHTHIAND_PairedActivity.class);
                in.putExtra("index", index_no);
                in.putExtra("remote", getIntent().getStringExtra("remote"));
                in.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                in.putExtra("folder", getIntent().getStringExtra("folder"));
                in.putExtra("devicename",getIntent().getStringExtra("remote_name")+" Camera");
                in.putExtra("type",getIntent().getStringExtra("type"));
                if(getIntent().hasExtra("data")){
                    in.putExtra("data","fromassets");
                }
                startActivity(in);
                layout_dailog.setVisibility(View.GONE);
                dialog =false;
                index = index_no+1;
            }
            else if(getIntent().getStringExtra("type").equalsIgnoreCase("DVD")){
                Intent in = new Intent(MLKLNDGHTHIAND_NewRemoteMatchActivity.this, MLKLNDGHTHIAND_PairedActivity.class);
                in.putExtra("index", index_no);
                in.putExtra("remote", getIntent().getStringExtra("remote"));
                in.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                in.putExtra("folder", getIntent().getStringExtra("folder"));
                in.putExtra("devicename",getIntent().getStringExtra("remote_name")+" DVD");
                in.putExtra("type",getIntent().getStringExtra("type"));
                if(getIntent().hasExtra("data")){
                    in.putExtra("data","fromassets");
                }

                startActivity(in);
                layout_dailog.setVisibility(View.GONE);
                dialog =false;
                index = index_no+1;
            } else if(getIntent().getStringExtra("type").equalsIgnoreCase("STB")){
                Intent in = new Intent(MLKLNDGHTHIAND_NewRemoteMatchActivity.this, MLKLNDGHTHIAND_PairedActivity.class);
                in.putExtra("index", index_no);
                in.putExtra("remote", getIntent().getStringExtra("remote"));
                in.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                in.putExtra("folder", getIntent().getStringExtra("folder"));
                in.putExtra("devicename",getIntent().getStringExtra("remote_name")+" Set-Top-Box");
                in.putExtra("type",getIntent().getStringExtra("type"));
                if(getIntent().hasExtra("data")){
                    in.putExtra("data","fromassets");
                }

                startActivity(in);
                layout_dailog.setVisibility(View.GONE);
                dialog =false;
                index = index_no+1;
            } else if(getIntent().getStringExtra("type").equalsIgnoreCase("Projector")){
                Intent in = new Intent(MLKLNDGHTHIAND_NewRemoteMatchActivity.this, MLKLNDGHTHIAND_PairedActivity.class);
                in.putExtra("index", index_no);
                in.putExtra("devicename", getIntent().getStringExtra("remote_name")+" Projector");
                in.putExtra("remote", getIntent().getStringExtra("remote"));
                in.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                in.putExtra("type",getIntent().getStringExtra("type"));
                in.putExtra("folder", getIntent().getStringExtra("folder"));
                if(getIntent().hasExtra("data")){
                    in.putExtra("data","fromassets");
                }
                startActivity(in);
                layout_dailog.setVisibility(View.GONE);
                dialog =false;
                index = index_no+1;
            } else if(getIntent().getStringExtra("type").equalsIgnoreCase("TV")){
                Intent in = new Intent(MLKLNDGHTHIAND_NewRemoteMatchActivity.this, MLKLNDGHTHIAND_PairedActivity.class);
                in.putExtra("index", index_no);
                in.putExtra("devicename",getIntent().getStringExtra("remote_name")+" TV");
                in.putExtra("remote", getIntent().getStringExtra("remote"));
                in.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                in.putExtra("type",getIntent().getStringExtra("type"));
                in.putExtra("folder", getIntent().getStringExtra("folder"));
                if(getIntent().hasExtra("data")){
                    in.putExtra("data","fromassets");
                }

                startActivity(in);
                layout_dailog.setVisibility(View.GONE);
                dialog =false;
                        index = index_no+1;
            }

        }
    }
    /**
     * Only for storage-loaded remotes: if the unzipped remote file or the zip under the app's
     * external files dir "/Remotes/" is missing, it calls MLKLNDGHTHIAND_Share.RestartApp.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getIntent().hasExtra("data")){
            Log.e("from","Asstes");
        }else{
            Log.e("from","Storage");
            // folder and remote are joined with no separator, so any slash between them must
            // already be part of the "folder" extra.
            File remoteFile = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + "Unzip/" + getIntent().getStringExtra("folder")+getIntent().getStringExtra("remote"));
            if(!remoteFile.exists()){
                MLKLNDGHTHIAND_Share.RestartApp(this);
            }
            File zipFile = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + "ac.zip");
            if(!zipFile.exists()){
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

    /**
     * Kept as the single exit path, which both the system back key and the on-screen back arrow
     * reach.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
