/*
 * Only wires the home screen: each of four controls gets an OpenClickListener that holds the
 * activity class to start. The one for the select-AC flow also raises the shared remote flag
 * before starting that screen.
 */
package com.solronor.acremotecontrolforhaier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SavedRemote;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SelectDaikin;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_Share;

/**
 * Home screen. One control each opens the AC brand list, the universal select-AC flow, the saved
 * remotes and the privacy policy.
 */
public class MLKLNDGHTHIAND_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mlklndghthiand_activity_main);

        findViewById(R.id.id_ac_list).setOnClickListener(new OpenClickListener(MLKLNDGHTHIAND_AcList.class));
        findViewById(R.id.id_select_ac).setOnClickListener(new OpenClickListener(MLKLNDGHTHIAND_SelectDaikin.class));
        findViewById(R.id.id_saved_remote).setOnClickListener(new OpenClickListener(MLKLNDGHTHIAND_SavedRemote.class));
        findViewById(R.id.id_privacy_policy).setOnClickListener(new OpenClickListener(MLKLNDGHTHIAND_Priv_policy.class));
    }

    /**
     * An inner class, not a static one, so it can use the enclosing activity as the Intent's
     * context; each control gets its own instance, fixed to one target screen.
     */
    class OpenClickListener implements View.OnClickListener {
        private Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // The select-AC flow ends in PairedActivity, which closes the flow's earlier screens
            // when this is set.
            if (screen == MLKLNDGHTHIAND_SelectDaikin.class) {
                // This is the only place in this file that touches the flag, and nothing here sets
                // it back to false.
                MLKLNDGHTHIAND_Share.remote = true;
            }
            // An explicit intent by class, so the target needs no intent filter but must be
            // declared in the manifest.
            startActivity(new Intent(MLKLNDGHTHIAND_MainActivity.this, screen));
        }
    }
}
