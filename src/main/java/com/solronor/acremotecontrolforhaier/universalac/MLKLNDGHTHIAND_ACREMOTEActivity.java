package com.solronor.acremotecontrolforhaier.universalac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronor.acremotecontrolforhaier.MLKLNDGHTHIAND_MainActivity;
import com.solronor.acremotecontrolforhaier.R;
import com.solronor.obd.infrared.InfraRed;
import com.solronor.obd.infrared.patterns.PatternAdapter;
import com.solronor.obd.infrared.patterns.PatternConverter;
import com.solronor.obd.infrared.patterns.PatternType;
import com.solronor.obd.infrared.transmit.TransmitInfo;
import com.solronor.obd.infrared.transmit.TransmitterType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the remote's state in plain fields that the button handlers change in place, so a press
 * always continues from where the previous press of the same control left off.
 */
public class MLKLNDGHTHIAND_ACREMOTEActivity extends Activity {

    ImageView id_tempture_up, id_power, id_tempture_down;
    TextView id_tempture, id_mode, id_mode_view, id_speed_view, id_swing_view, id_header;
    LinearLayout id_swing, id_speed;
    LinearLayout layout_off;

    /**
     * Step or list index for the fan control. Each handler increments it before using it, so its
     * stored value is the step last sent. PowerOn sets it to 2, or to the index of "Fan Medium"
     * for remotes with "raw" and "type".
     */
    private int counterFan = 0;
    /**
     * Step or list index for the mode control, incremented before use. PowerOn leaves it at 1, or
     * at 0 for remotes with "raw" and "type".
     */
    private int counterMode = 0;
    /**
     * Step or list index for the swing control. It is only reset by PowerOn on remotes with "raw"
     * and "type", so on other remotes the Off/On or 1/2 alternation carries on across power
     * cycles.
     */
    private int counterSwing = 0;
    /**
     * Temperature currently shown, starting at 26. TempUp and TempDown move it by one and clamp
     * it, and PowerOn puts it back to 26.
     */
    private int counterTemp = 26;
    /**
     * Created in onCreate for the detected transmitter, started in onResume and stopped in
     * onDestroy. Every send goes through it.
     */
    private InfraRed infraRed;
    /**
     * Built for the same transmitter type as infraRed, and used only by sendIRCode's non-raw path
     * to turn a cycle-count pattern into what that transmitter takes.
     */
    PatternAdapter patternAdapter;
    /**
     * Vibrator used for a 100 ms pulse before each send attempt.
     */
    Vibrator v;
    SharedPreferences settings;

    /**
     * Copy of the "FIRST_RUN" preference, read again on every power press. It, not the power
     * field, decides whether the press turns the unit on or off.
     */
    boolean isOn;
    /**
     * Gate for every control except power. It starts false in onCreate, becomes true on a power-on
     * press and false on a power-off press.
     */
    Boolean  power;
    /**
     * Taken from the "index" extra, defaulting to 0 when the extra is absent.
     */
    int index;

    /**
     * Remote definition, null until loadCurrentRemote succeeds. The presence of its "raw", "type"
     * and "json" keys chooses the branch each control method takes.
     */
    JSONObject currentRemote = null;
    boolean enabled = false;
    /**
     * fan and mode are the defaults for "json" keys until Fan, Mode or PowerOn sets them. With
     * temp they form keys such as "C26F1".
     */
    String fan = "F1";
    /**
     * Fan names whose codes are non-empty, in the fixed order Auto, Low, Medium, High. Filled only
     * for remotes with "raw" and "type", and indexed by counterFan.
     */
    ArrayList<String> fanOpt = new ArrayList<String>();
    String remote_file;
    /**
     * Carrier frequency in Hz for sendIRCoderaw. sendIRCode's raw path uses 38000 instead, and its
     * other path takes the frequency from the code itself.
     */
    private int feq = 40000;
    boolean match = false;

    /**
     * Upper and lower temperature limits, 30 and 18 by default. loadCurrentRemote replaces both
     * with "max Temp" and "min Temp" for remotes with "raw" and "type", and only the "raw"+"type"
     * branches of TempUp and TempDown read them.
     */
    int max_temp = 30;
    int min_temp = 18;
    /**
     * Mode() switches this only between "C" and "H".
     */
    String mode = "C";
    /**
     * Mode names with non-empty codes, in the order Cool, Heat, Auto. Filled only for remotes with
     * "raw" and "type".
     */
    ArrayList<String> modeOpt = new ArrayList<String>();

    MLKLNDGHTHIAND_TinyDB tinyDB;
    ArrayList<MLKLNDGHTHIAND_SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();

    /**
     * Swing names with non-empty codes, in the order auto, up, middle, down. Filled only for
     * remotes with "raw" and "type".
     */
    ArrayList<String> swingOpt = new ArrayList<String>();
    /**
     * Temperature part of "json" keys. It changes only when a "json" branch of TempUp or TempDown
     * lands on a value from 18 to 30, and PowerOn resets it to 26.
     */
    int temp = 26;

    /**
     * Routes the on-screen back icon to onBackPressed, so it takes the same return path as the
     * system back button.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Binds the views, sets up the transmitter, loads the remote named by the "file" extra and
     * wires the buttons. The screen starts in the "Off" look with power false.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, keeps the display awake while the remote is open, and
        // hides the status bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.mlklndghthiand_activity_acremote);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.id_header = findViewById(R.id.id_header);
        this.id_tempture = findViewById(R.id.id_tempture);
        this.id_speed_view = findViewById(R.id.id_speed_view);
        this.layout_off = findViewById(R.id.layout_off);
        this.id_swing_view = findViewById(R.id.id_swing_view);
        this.id_mode_view = findViewById(R.id.id_mode_view);
        this.id_power = findViewById(R.id.id_power);
        this.id_tempture_up = findViewById(R.id.id_tempture_up);
        this.id_tempture_down = findViewById(R.id.id_tempture_down);
        this.id_mode = findViewById(R.id.id_mode);
        this.id_speed = findViewById(R.id.id_speed);
        this.id_swing = findViewById(R.id.id_swing);
        this.tinyDB = new MLKLNDGHTHIAND_TinyDB(this);
        // Vibrator fetched once here and used for every send.
        this.v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        this.infraRed = new InfraRed(getApplication());
        // The detected type is used twice: once to create the transmitter and once to build
        // patternAdapter. The two stay matched only because both calls receive the same value.
        TransmitterType transmitterType = this.infraRed.detect();
        this.infraRed.createTransmitter(transmitterType);
        this.patternAdapter = new PatternAdapter(transmitterType);
        Bundle info = new Bundle();
        // Power starts off on every launch, whatever the stored "FIRST_RUN" flag says.
        this.power = false;
        // This bundle is only written to the log, keyed by the "Company", "remote" and "index"
        // extras.
        info.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote"));
        info.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));
        Log.e("AC_Remote_Data", "params_for_tvremote" + info);
        this.id_header = findViewById(R.id.id_header);
        this.id_header.setText(getIntent().getStringExtra("remote_name"));
        TextView textView2 = findViewById(R.id.textView2);
        TextView textView3 = findViewById(R.id.textView3);
        TextView textView4 = findViewById(R.id.textView4);
        Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Medium.otf");
        this.id_header.setTypeface(type);
        this.id_speed_view.setTypeface(type);
        this.id_swing_view.setTypeface(type);
        this.id_mode_view.setTypeface(type);
        this.id_mode.setTypeface(type);
        textView2.setTypeface(type);
        textView3.setTypeface(type);
        textView4.setTypeface(type);
        this.index = getIntent().getIntExtra("index", 0);
        this.remote_file = getIntent().getStringExtra("remote");
        findViewById(R.id.id_back).setOnClickListener(new BackClickListener());
        // Must run before any button can act, because it fills currentRemote, the option lists and
        // the temperature limits. If it fails, currentRemote stays null or the lists stay partly
        // empty, and the handlers then send nothing.
        loadCurrentRemote(getIntent().getStringExtra("file"));
        this.id_tempture.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "AvenirLTStd-Heavy_0.otf"));
        // Initial look: the temperature reads "Off" and the status rows are hidden until PowerOn
        // shows them.
        this.id_tempture.setText("Off");
        this.layout_off.setVisibility(View.GONE);
        this.id_mode_view.setVisibility(View.GONE);
        this.id_swing_view.setVisibility(View.GONE);
        this.id_speed_view.setVisibility(View.GONE);
        this.id_power.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The on/off choice comes from the stored "FIRST_RUN" flag, so it persists across
                // launches. If a previous session left it true, the first press here sends Power
                // Off and sets power to false, and a second press is needed to turn the unit on.
                settings = MLKLNDGHTHIAND_ACREMOTEActivity.this.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                isOn = settings.getBoolean("FIRST_RUN", false);
                // Flag false means the unit counts as off: show the on icon, open the gate, send
                // Power On and reset the state, then store true.
                if (!isOn) {
                    id_power.setImageResource(R.drawable.poweron);
                    power = true;
                    PowerOn();
                    // commit writes synchronously, so the next press reads the value just stored.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("FIRST_RUN", true);
                    editor.commit();
                    return;
                }
                // Flag true means the unit counts as on: close the gate, send Power Off and store
                // false.
                power = false;
                id_power.setImageResource(R.drawable.poweroff);
                PowerOff();
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putBoolean("FIRST_RUN", false);
                editor2.commit();
            }
        });
        // This listener and the ones below do nothing while power is false, so temperature, fan,
        // mode and swing presses before power-on are ignored.
        this.id_tempture_down.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (power) {
                    TempDown(view);
                }
            }
        });
        this.id_speed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (power) {
                    Fan(view);
                }
            }
        });
        this.id_tempture_up.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (power) {
                    TempUp(view);
                }
            }
        });
        this.id_mode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (power) {
                    Mode(view);
                }
            }
        });
        this.id_swing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (power) {
                    Swing(view);
                }
            }
        });
    }

    /**
     * Only remotes with both "raw" and "type" get limits and option lists. Other remotes keep the
     * defaults 18 and 30 and empty lists, because their handlers use fixed key names instead.
     */
    private void loadCurrentRemote(String fileName) {
        try {
            this.currentRemote = MLKLNDGHTHIAND_Share.getRemote(this, fileName);
            // Null or missing keys simply skip the setup, leaving the lists empty.
            if (this.currentRemote != null && this.currentRemote.has("raw") && this.currentRemote.has("type")) {
                // getInt and getString throw JSONException for a missing key, which jumps to the
                // catch and stops the rest of the filling. For example, if "Fan High" is absent,
                // fanOpt keeps its first three entries while swingOpt and modeOpt stay empty.
                this.min_temp = this.currentRemote.getInt("min Temp");
                this.max_temp = this.currentRemote.getInt("max Temp");
                // Each option is added only when its code string is non-empty, so list positions
                // follow the fixed order with gaps closed. For example, empty "Fan Auto" and "Fan
                // Low" leave fanOpt as [Fan Medium, Fan High].
                if (!this.currentRemote.getString("Fan Auto").equalsIgnoreCase("")) {
                    this.fanOpt.add("Fan Auto");
                }
                if (!this.currentRemote.getString("Fan Low").equalsIgnoreCase("")) {
                    this.fanOpt.add("Fan Low");
                }
                if (!this.currentRemote.getString("Fan Medium").equalsIgnoreCase("")) {
                    this.fanOpt.add("Fan Medium");
                }
                if (!this.currentRemote.getString("Fan High").equalsIgnoreCase("")) {
                    this.fanOpt.add("Fan High");
                }
                // Swing options are checked in the order auto, up, middle, down. PowerOn relies on
                // "swing auto" coming first when choosing the starting index.
                if (!this.currentRemote.getString("swing auto").equalsIgnoreCase("")) {
                    this.swingOpt.add("swing auto");
                }
                if (!this.currentRemote.getString("swing up").equalsIgnoreCase("")) {
                    this.swingOpt.add("swing up");
                }
                if (!this.currentRemote.getString("swing middle").equalsIgnoreCase("")) {
                    this.swingOpt.add("swing middle");
                }
                if (!this.currentRemote.getString("swing down").equalsIgnoreCase("")) {
                    this.swingOpt.add("swing down");
                }
                // Only Cool, Heat and Auto are collected. A remote of this kind therefore cannot
                // reach Dry or Fan mode through Mode().
                if (!this.currentRemote.getString("Cool").equalsIgnoreCase("")) {
                    this.modeOpt.add("Cool");
                }
                if (!this.currentRemote.getString("Heat").equalsIgnoreCase("")) {
                    this.modeOpt.add("Heat");
                }
                if (!this.currentRemote.getString("Auto").equalsIgnoreCase("")) {
                    this.modeOpt.add("Auto");
                }
            }
        } catch (Exception e) {
            // Any failure is only printed. The activity stays open with whatever was loaded before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * Swing updates no label; id_swing_view stays hidden in every branch. Nothing happens while
     * currentRemote is null.
     */
    public void Swing(View v) {
        try {
            if (this.currentRemote != null) {
                if (this.currentRemote.has("raw") && this.currentRemote.has("type")) {
                    // The index is advanced before sending and wraps to 0 past the last entry. For
                    // example, with [swing auto, swing up, swing middle, swing down] and
                    // counterSwing 0 after PowerOn, presses send up, middle, down, auto and so on.
                    this.counterSwing++;
                    // With an empty swingOpt the limit is -1, the counter resets to 0, and get(0)
                    // throws IndexOutOfBoundsException, which is caught, so nothing is sent.
                    if (this.counterSwing > this.swingOpt.size() - 1) {
                        this.counterSwing = 0;
                    }
                    sendIRCoderaw(this.currentRemote.getString(this.swingOpt.get(this.counterSwing)));
                    Log.e("swing Opt", "opt==>" + this.swingOpt.get(this.counterSwing));
                } else if (this.currentRemote.has("raw") && !this.currentRemote.has("type")) {
                    this.counterSwing++;
                    if (this.counterSwing == 1) {
                        SendIRFunction("Swing Off");
                    }
                    if (this.counterSwing == 2) {
                        SendIRFunction("Swing On");
                        this.counterSwing = 0;
                    }
                } else {
                    this.counterSwing++;
                    if (this.counterSwing == 1) {
                        SendIRFunction("Swing 1");
                    }
                    if (this.counterSwing == 2) {
                        SendIRFunction("Swing 2");
                        this.counterSwing = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends Power On and resets the on-screen state and the values the next key is built from to
     * Cool, Fan Medium, 26.
     */
    @SuppressLint("WrongConstant")
    public void PowerOn() {
        SendIRFunction("Power On");
        this.id_mode_view.setText("Cool");
        // Only Power On is sent; the Cool, Fan Medium and 26° shown are a display reset and no
        // codes are sent for them. Mode starts at step 1, so the next Mode press sends step 2:
        // Heat on "raw" or "json" remotes, Dry on others.
        this.counterMode = 1;
        this.id_speed_view.setText("Fan Medium");
        this.id_tempture.setText("26\u00b0");
        this.counterTemp = 26;
        this.temp = 26;
        this.mode = "C";
        this.fan = "F2";
        // Fan starts at step 2, so the next Fan press on a stepped remote sends step 3.
        this.counterFan = 2;
        this.id_mode_view.setVisibility(View.VISIBLE);
        this.id_swing_view.setVisibility(View.GONE);
        this.id_speed_view.setVisibility(View.VISIBLE);
        this.layout_off.setVisibility(View.VISIBLE);
        // For list-driven remotes the counters become list indexes instead of steps.
        if (this.currentRemote != null && this.currentRemote.has("raw") && this.currentRemote.has("type")) {
            // counterFan becomes the index of "Fan Medium" in fanOpt, so the next press moves to
            // the entry after it. With [Fan Low, Fan Medium, Fan High] it becomes 1, and the next
            // press sends Fan High. If "Fan Medium" is absent, it stays at 2.
            if (this.fanOpt.size() != 0) {
                for (int i = 0; i < this.fanOpt.size(); i++) {
                    if (this.fanOpt.get(i).equalsIgnoreCase("Fan Medium")) {
                        this.counterFan = i;
                        break;
                    }
                }
            }
            // is_auto stays true when swingOpt is empty or contains "swing auto", and is false
            // only when a non-empty list lacks it.
            boolean is_auto = true;
            if (this.swingOpt.size() != 0) {
                int i2 = 0;
                while (true) {
                    if (i2 >= this.swingOpt.size()) {
                        break;
                    } else if (this.swingOpt.get(i2).equalsIgnoreCase("swing auto")) {
                        is_auto = true;
                        break;
                    } else {
                        is_auto = false;
                        i2++;
                    }
                }
            }
            // Because Swing increments before sending, 0 makes the next press send index 1, and 1
            // makes it send index 2.
            if (is_auto) {
                this.counterSwing = 0;
            } else {
                this.counterSwing = 1;
            }
            // With modeOpt [Cool, Heat, Auto], index 0 makes the next Mode press send Heat,
            // wrapping back to Cool after Auto.
            this.counterMode = 0;
        }
    }

    /**
     * Sends Power Off and hides the status views. The counters, mode, temp and fan keep their
     * values until the next PowerOn resets them.
     */
    @SuppressLint("WrongConstant")
    public void PowerOff() {
        SendIRFunction("Power Off");
        this.id_mode_view.setVisibility(View.GONE);
        this.id_swing_view.setVisibility(View.GONE);
        this.id_speed_view.setVisibility(View.GONE);
        this.layout_off.setVisibility(View.GONE);
        this.id_tempture.setText("Off");
    }

    /**
     * Central lookup for named codes. The key must exist and hold a non-empty string, otherwise
     * nothing happens and no vibration occurs. Composite "json" keys arrive here too, for example
     * "C24F3" for Cool, 24° and fan step 3.
     */
    public void SendIRFunction(String operation) {
        try {
            // JSONException from getString is caught below and the press is ignored.
            if (this.currentRemote != null && this.currentRemote.has(operation) && !this.currentRemote.getString(operation).equalsIgnoreCase("")) {
                this.v.vibrate(100);
                sendIRCode(this.currentRemote.getString(operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These wrappers each send one fixed key through SendIRFunction. A remote without that key
     * makes the press silent, while the handler still updates the label.
     */
    public void SendIRModeCool() {
        SendIRFunction("Cool");
    }

    public void SendIRModeDry() {
        SendIRFunction("Dry");
    }

    public void SendIRModeHeat() {
        SendIRFunction("Heat");
    }

    public void SendIRModeFan() {
        SendIRFunction("Fan");
    }

    public void SendIRModeAuto() {
        SendIRFunction("Auto");
    }

    public void SendIRFanLow() {
        SendIRFunction("Fan Low");
    }

    public void SendIRFanMedium() {
        SendIRFunction("Fan Medium");
    }

    public void SendIRFanHigh() {
        SendIRFunction("Fan High");
    }

    public void SendIRFanAuto() {
        SendIRFunction("Fan Auto");
    }

    /**
     * For list-driven remotes the label comes from fanOpt. For stepped remotes it comes from the
     * fixed step names, whether or not the code was sent.
     */
    public void Fan(View v) {
        try {
            if (this.currentRemote != null) {
                if (this.currentRemote.has("raw") && this.currentRemote.has("type")) {
                    // The index wraps past the last entry. With four fan entries and counterFan 2
                    // after PowerOn, presses give Fan High, then Fan Auto at 0, then Fan Low, and
                    // so on. An empty fanOpt makes get(0) throw, which is caught, so nothing is
                    // sent.
                    this.counterFan++;
                    if (this.counterFan > this.fanOpt.size() - 1) {
                        this.counterFan = 0;
                    }
                    sendIRCoderaw(this.currentRemote.getString(this.fanOpt.get(this.counterFan)));
                    this.id_speed_view.setText(this.fanOpt.get(this.counterFan));
                } else if (this.currentRemote.has("raw") && !this.currentRemote.has("type")) {
                    // Steps 1–4 map to Low, Medium, High and Auto. Step 4 resets the counter to 0
                    // so the next press starts at Low again. PowerOn sets the counter to 2, so the
                    // first press after it gives High.
                    this.counterFan++;
                    if (this.counterFan == 1) {
                        SendIRFanLow();
                        this.id_speed_view.setText("Fan Low");
                    }
                    if (this.counterFan == 2) {
                        SendIRFanMedium();
                        this.id_speed_view.setText("Fan Medium");
                    }
                    if (this.counterFan == 3) {
                        SendIRFanHigh();
                        this.id_speed_view.setText("Fan High");
                    }
                    if (this.counterFan == 4) {
                        SendIRFanAuto();
                        this.id_speed_view.setText("Fan Auto");
                        this.counterFan = 0;
                    }
                } else if (this.currentRemote.has("json")) {
                    this.counterFan++;
                    if (this.counterFan == 1) {
                        this.fan = "F1";
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_speed_view.setText("Fan Low");
                    }
                    if (this.counterFan == 2) {
                        this.fan = "F2";
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_speed_view.setText("Fan Medium");
                    }
                    if (this.counterFan == 3) {
                        this.fan = "F3";
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_speed_view.setText("Fan High");
                    }
                    if (this.counterFan == 4) {
                        this.fan = "F4";
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_speed_view.setText("Fan Auto");
                        this.counterFan = 0;
                    }
                } else {
                    this.counterFan++;
                    if (this.counterFan == 1) {
                        SendIRFanLow();
                        this.id_speed_view.setText("Fan Low");
                    }
                    if (this.counterFan == 2) {
                        SendIRFanMedium();
                        this.id_speed_view.setText("Fan Medium");
                    }
                    if (this.counterFan == 3) {
                        SendIRFanHigh();
                        this.id_speed_view.setText("Fan High");
                    }
                    if (this.counterFan == 4) {
                        SendIRFanAuto();
                        this.id_speed_view.setText("Fan Auto");
                        this.counterFan = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the temperature by one within the branch's limit and sends the matching code. The
     * branches differ in their keys and in how they handle the top limit.
     */
    public void TempUp(View v) {
        try {
            // The counter is clamped at max_temp after the increment, so at the limit each press
            // resends the "Temp max" code. For example, max_temp 30 and counter 30 give 31, then
            // 30, and "Temp 30" is sent again.
            if (this.currentRemote.has("raw") && this.currentRemote.has("type")) {
                this.counterTemp++;
                if (this.counterTemp >= this.max_temp + 1) {
                    this.counterTemp = this.max_temp;
                }
                sendIRCoderaw(this.currentRemote.getString("Temp " + this.counterTemp));
                this.id_tempture.setText(this.counterTemp + "\u00b0");
            } else if (this.currentRemote.has("raw") && !this.currentRemote.has("type")) {
                SendIRFunction("Temp Up");
                this.counterTemp++;
                if (this.counterTemp == 18) {
                    this.id_tempture.setText("18\u00b0");
                }
                if (this.counterTemp == 19) {
                    this.id_tempture.setText("19\u00b0");
                }
                if (this.counterTemp == 20) {
                    this.id_tempture.setText("20\u00b0");
                }
                if (this.counterTemp == 21) {
                    this.id_tempture.setText("21\u00b0");
                }
                if (this.counterTemp == 22) {
                    this.id_tempture.setText("22\u00b0");
                }
                if (this.counterTemp == 23) {
                    this.id_tempture.setText("23\u00b0");
                }
                if (this.counterTemp == 24) {
                    this.id_tempture.setText("24\u00b0");
                }
                if (this.counterTemp == 25) {
                    this.id_tempture.setText("25\u00b0");
                }
                if (this.counterTemp == 26) {
                    this.id_tempture.setText("26\u00b0");
                }
                if (this.counterTemp == 27) {
                    this.id_tempture.setText("27\u00b0");
                }
                if (this.counterTemp == 28) {
                    this.id_tempture.setText("28\u00b0");
                }
                if (this.counterTemp == 29) {
                    this.id_tempture.setText("29\u00b0");
                }
                if (this.counterTemp == 30) {
                    this.id_tempture.setText("30\u00b0");
                }
                // At 30 the counter reaches 31, no label matches, and it returns to 30. The
                // display stays at 30° while Temp Up was still sent.
                if (this.counterTemp >= 31) {
                    this.counterTemp = 30;
                }
            } else if (this.currentRemote.has("json")) {
                this.counterTemp++;
                if (this.counterTemp == 18) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("18\u00b0");
                }
                if (this.counterTemp == 19) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("19\u00b0");
                }
                if (this.counterTemp == 20) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("20\u00b0");
                }
                if (this.counterTemp == 21) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("21\u00b0");
                }
                if (this.counterTemp == 22) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("22\u00b0");
                }
                if (this.counterTemp == 23) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("23\u00b0");
                }
                if (this.counterTemp == 24) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("24\u00b0");
                }
                if (this.counterTemp == 25) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("25\u00b0");
                }
                if (this.counterTemp == 26) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("26\u00b0");
                }
                if (this.counterTemp == 27) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("27\u00b0");
                }
                if (this.counterTemp == 28) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("28\u00b0");
                }
                if (this.counterTemp == 29) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("29\u00b0");
                }
                if (this.counterTemp == 30) {
                    this.temp = this.counterTemp;
                    SendIRFunction(this.mode + this.temp + this.fan);
                    this.id_tempture.setText("30\u00b0");
                }
                // A press at 30 reaches 31 without sending any code and is clamped back, so
                // nothing is sent at the top limit.
                if (this.counterTemp >= 31) {
                    this.counterTemp = 30;
                }
            } else {
                this.counterTemp++;
                if (this.counterTemp == 18) {
                    SendIRFunction("Cool Temp 18");
                    this.id_tempture.setText("18\u00b0");
                }
                if (this.counterTemp == 19) {
                    SendIRFunction("Cool Temp 19");
                    this.id_tempture.setText("19\u00b0");
                }
                if (this.counterTemp == 20) {
                    SendIRFunction("Cool Temp 20");
                    this.id_tempture.setText("20\u00b0");
                }
                if (this.counterTemp == 21) {
                    SendIRFunction("Cool Temp 21");
                    this.id_tempture.setText("21\u00b0");
                }
                if (this.counterTemp == 22) {
                    SendIRFunction("Cool Temp 22");
                    this.id_tempture.setText("22\u00b0");
                }
                if (this.counterTemp == 23) {
                    SendIRFunction("Cool Temp 23");
                    this.id_tempture.setText("23\u00b0");
                }
                if (this.counterTemp == 24) {
                    SendIRFunction("Cool Temp 24");
                    this.id_tempture.setText("24\u00b0");
                }
                if (this.counterTemp == 25) {
                    SendIRFunction("Cool Temp 25");
                    this.id_tempture.setText("25\u00b0");
                }
                if (this.counterTemp == 26) {
                    SendIRFunction("Cool Temp 26");
                    this.id_tempture.setText("26\u00b0");
                }
                if (this.counterTemp == 27) {
                    SendIRFunction("Cool Temp 27");
                    this.id_tempture.setText("27\u00b0");
                }
                if (this.counterTemp == 28) {
                    SendIRFunction("Cool Temp 28");
                    this.id_tempture.setText("28\u00b0");
                }
                if (this.counterTemp == 29) {
                    SendIRFunction("Cool Temp 29");
                    this.id_tempture.setText("29\u00b0");
                }
                if (this.counterTemp == 30) {
                    SendIRFunction("Cool Temp 30");
                    this.id_tempture.setText("30\u00b0");
                }
                if (this.counterTemp >= 31) {
                    this.counterTemp = 30;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowers the temperature by one within the branch's limit. Unlike TempUp, it does nothing
     * while currentRemote is null.
     */
    public void TempDown(View v) {
        try {
            if (this.currentRemote != null) {
                // Clamps at min_temp, so at the limit each press resends "Temp min". For example,
                // min_temp 16 and counter 16 give 15, then 16, and "Temp 16" is sent.
                if (this.currentRemote.has("raw") && this.currentRemote.has("type")) {
                    this.counterTemp--;
                    if (this.counterTemp <= this.min_temp) {
                        this.counterTemp = this.min_temp;
                    }
                    sendIRCoderaw(this.currentRemote.getString("Temp " + this.counterTemp));
                    this.id_tempture.setText(this.counterTemp + "\u00b0");
                } else if (this.currentRemote.has("raw") && !this.currentRemote.has("type")) {
                    SendIRFunction("Temp Down");
                    this.counterTemp--;
                    // The clamp runs before the display checks, so a press at 18 shows 18° again.
                    if (this.counterTemp <= 17) {
                        this.counterTemp = 18;
                    }
                    if (this.counterTemp == 18) {
                        this.id_tempture.setText("18\u00b0");
                    }
                    if (this.counterTemp == 19) {
                        this.id_tempture.setText("19\u00b0");
                    }
                    if (this.counterTemp == 20) {
                        this.id_tempture.setText("20\u00b0");
                    }
                    if (this.counterTemp == 21) {
                        this.id_tempture.setText("21\u00b0");
                    }
                    if (this.counterTemp == 22) {
                        this.id_tempture.setText("22\u00b0");
                    }
                    if (this.counterTemp == 23) {
                        this.id_tempture.setText("23\u00b0");
                    }
                    if (this.counterTemp == 24) {
                        this.id_tempture.setText("24\u00b0");
                    }
                    if (this.counterTemp == 25) {
                        this.id_tempture.setText("25\u00b0");
                    }
                    if (this.counterTemp == 26) {
                        this.id_tempture.setText("26\u00b0");
                    }
                    if (this.counterTemp == 27) {
                        this.id_tempture.setText("27\u00b0");
                    }
                    if (this.counterTemp == 28) {
                        this.id_tempture.setText("28\u00b0");
                    }
                    if (this.counterTemp == 29) {
                        this.id_tempture.setText("29\u00b0");
                    }
                    if (this.counterTemp == 30) {
                        this.id_tempture.setText("30\u00b0");
                    }
                } else if (this.currentRemote.has("json")) {
                    this.counterTemp--;
                    if (this.counterTemp <= 17) {
                        this.counterTemp = 18;
                    }
                    if (this.counterTemp == 18) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("18\u00b0");
                    }
                    if (this.counterTemp == 19) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("19\u00b0");
                    }
                    if (this.counterTemp == 20) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("20\u00b0");
                    }
                    if (this.counterTemp == 21) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("21\u00b0");
                    }
                    if (this.counterTemp == 22) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("22\u00b0");
                    }
                    if (this.counterTemp == 23) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("23\u00b0");
                    }
                    if (this.counterTemp == 24) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("24\u00b0");
                    }
                    if (this.counterTemp == 25) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("25\u00b0");
                    }
                    if (this.counterTemp == 26) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("26\u00b0");
                    }
                    if (this.counterTemp == 27) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("27\u00b0");
                    }
                    if (this.counterTemp == 28) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("28\u00b0");
                    }
                    if (this.counterTemp == 29) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("29\u00b0");
                    }
                    if (this.counterTemp == 30) {
                        this.temp = this.counterTemp;
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_tempture.setText("30\u00b0");
                    }
                } else {
                    this.counterTemp--;
                    if (this.counterTemp <= 17) {
                        this.counterTemp = 18;
                    }
                    if (this.counterTemp == 18) {
                        SendIRFunction("Cool Temp 18");
                        this.id_tempture.setText("18\u00b0");
                    }
                    if (this.counterTemp == 19) {
                        SendIRFunction("Cool Temp 19");
                        this.id_tempture.setText("19\u00b0");
                    }
                    if (this.counterTemp == 20) {
                        SendIRFunction("Cool Temp 20");
                        this.id_tempture.setText("20\u00b0");
                    }
                    if (this.counterTemp == 21) {
                        SendIRFunction("Cool Temp 21");
                        this.id_tempture.setText("21\u00b0");
                    }
                    if (this.counterTemp == 22) {
                        SendIRFunction("Cool Temp 22");
                        this.id_tempture.setText("22\u00b0");
                    }
                    if (this.counterTemp == 23) {
                        SendIRFunction("Cool Temp 23");
                        this.id_tempture.setText("23\u00b0");
                    }
                    if (this.counterTemp == 24) {
                        SendIRFunction("Cool Temp 24");
                        this.id_tempture.setText("24\u00b0");
                    }
                    if (this.counterTemp == 25) {
                        SendIRFunction("Cool Temp 25");
                        this.id_tempture.setText("25\u00b0");
                    }
                    if (this.counterTemp == 26) {
                        SendIRFunction("Cool Temp 26");
                        this.id_tempture.setText("26\u00b0");
                    }
                    if (this.counterTemp == 27) {
                        SendIRFunction("Cool Temp 27");
                        this.id_tempture.setText("27\u00b0");
                    }
                    if (this.counterTemp == 28) {
                        SendIRFunction("Cool Temp 28");
                        this.id_tempture.setText("28\u00b0");
                    }
                    if (this.counterTemp == 29) {
                        SendIRFunction("Cool Temp 29");
                        this.id_tempture.setText("29\u00b0");
                    }
                    if (this.counterTemp == 30) {
                        SendIRFunction("Cool Temp 30");
                        this.id_tempture.setText("30\u00b0");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycles the mode and updates its label. As in the fan control, stepped branches set the label
     * even when the key is missing and nothing is sent.
     */
    public void Mode(View v) {
        try {
            if (this.currentRemote != null) {
                // The index wraps past the last entry of modeOpt, and an empty list throws on
                // get(0), which is caught, so nothing is sent.
                if (this.currentRemote.has("raw") && this.currentRemote.has("type")) {
                    this.counterMode++;
                    if (this.counterMode > this.modeOpt.size() - 1) {
                        this.counterMode = 0;
                    }
                    sendIRCoderaw(this.currentRemote.getString(this.modeOpt.get(this.counterMode)));
                    this.id_mode_view.setText(this.modeOpt.get(this.counterMode));
                } else if (this.currentRemote.has("raw")) {
                    this.counterMode++;
                    if (this.counterMode == 1) {
                        SendIRModeCool();
                        this.id_mode_view.setText("Cool");
                    }
                    if (this.counterMode == 2) {
                        SendIRModeHeat();
                        this.id_mode_view.setText("Heat");
                    }
                    if (this.counterMode == 3) {
                        SendIRModeAuto();
                        this.id_mode_view.setText("Auto");
                        this.counterMode = 0;
                    }
                } else if (this.currentRemote.has("json")) {
                    this.counterMode++;
                    if (this.counterMode == 1) {
                        this.mode = "C";
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_mode_view.setText("Cool");
                    }
                    if (this.counterMode == 2) {
                        this.mode = "H";
                        SendIRFunction(this.mode + this.temp + this.fan);
                        this.id_mode_view.setText("Heat");
                        this.counterMode = 0;
                    }
                } else {
                    this.counterMode++;
                    if (this.counterMode == 1) {
                        SendIRModeCool();
                        this.id_mode_view.setText("Cool");
                    }
                    if (this.counterMode == 2) {
                        SendIRModeDry();
                        this.id_mode_view.setText("Dry");
                    }
                    if (this.counterMode == 3) {
                        SendIRModeFan();
                        this.id_mode_view.setText("Fan");
                    }
                    if (this.counterMode == 4) {
                        SendIRModeHeat();
                        this.id_mode_view.setText("Heat");
                    }
                    if (this.counterMode == 5) {
                        SendIRModeAuto();
                        this.id_mode_view.setText("Auto");
                        this.counterMode = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for remotes with "raw" and "type". The code is a comma-separated list of integers,
     * transmitted as-is at feq.
     */
    public void sendIRCoderaw(String raw) {
        try {
            this.v.vibrate(100);
            // Spaces are stripped first, so "9000, 4500" parses. Any other non-integer token makes
            // parseInt throw, and the catch sends nothing. The vibration has already fired by
            // then.
            String[] arrRaw = raw.replace(" ", "").split(",");
            int[] temp = new int[arrRaw.length];
            for (int j = 0; j < temp.length; j++) {
                temp[j] = Integer.parseInt(arrRaw[j]);
            }
            // The parsed values are handed to the transmitter unchanged, with no conversion
            // through patternAdapter.
            this.infraRed.transmit(new TransmitInfo(this.feq, temp));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Starts the transmitter each time the screen comes to the front.
     */
    public void onResume() {
        super.onResume();
        if (this.infraRed != null) {
            this.infraRed.start();
        }
    }

    /**
     * Stops the transmitter when the activity is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.infraRed != null) {
            this.infraRed.stop();
        }
    }

    /**
     * No transmitter handling here; the transmitter keeps running until onDestroy.
     */
    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Leaves this screen by finishing the paired screen if its static reference is set, opening
     * the main activity and finishing this task's activities.
     */
    @Override
    public void onBackPressed() {
        // The static reference may be null when that screen was never opened, hence the check.
        if (MLKLNDGHTHIAND_PairedActivity.pairedActivity != null) {
            MLKLNDGHTHIAND_PairedActivity.pairedActivity.finish();
        }
        // The main activity is launched before finishAffinity.
        startActivity(new Intent(this, MLKLNDGHTHIAND_MainActivity.class));
        finishAffinity();
        super.onBackPressed();
    }

    /**
     * Reached only through SendIRFunction, which has already checked that currentRemote is
     * non-null. The "raw" key alone picks the format, so "json" remotes use the frequency-first
     * path.
     */
    public void sendIRCode(String code) {
        // "raw" remotes hold plain pulse lists: quotes and spaces are removed, the values are
        // parsed, and they are sent at a fixed 38000 Hz without pattern conversion.
        if (this.currentRemote.has("raw")) {
            try {
                // For example, "\"9000, 4500, 560\"" becomes [9000, 4500, 560]. A bad token
                // throws, and the catch drops the press.
                String[] arrTemp = code.replace(" ", "").replace("\"", "").split(",");
                int[] temp = new int[arrTemp.length];
                for (int j = 0; j < arrTemp.length; j++) {
                    temp[j] = Integer.parseInt(arrTemp[j]);
                }
                this.infraRed.transmit(new TransmitInfo(38000, temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Pronto hex codes are converted to a comma-separated list first
                if (code.startsWith("0000 ")) {
                    code = MLKLNDGHTHIAND_Share.convertProntoHexStringToIntString(code);
                }
                // After any Pronto conversion, the first value is the carrier frequency and the
                // rest are the pattern. This path does not strip spaces, so a token such as " 342"
                // makes parseInt throw and nothing is sent.
                String[] array = code.split(",");
                List<String> list = new ArrayList<>();
                // Copies every element except index 0, leaving only the pattern values.
                for (int i2 = 0; i2 < array.length; i2++) {
                    if (i2 != 0) {
                        list.add(array[i2]);
                    }
                }
                // For example, "38000,342,171,21" gives frequency 38000 and pattern [342, 171,
                // 21].
                int carrierFrequency = Integer.parseInt(array[0]);
                String[] pulses = list.toArray(new String[list.size()]);
                int[] temp2 = new int[pulses.length];
                for (int j2 = 0; j2 < pulses.length; j2++) {
                    temp2[j2] = Integer.parseInt(pulses[j2]);
                }
                // The values are treated as carrier-cycle counts, and patternAdapter converts them
                // into the form the detected transmitter expects before sending.
                this.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, carrierFrequency, temp2)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
