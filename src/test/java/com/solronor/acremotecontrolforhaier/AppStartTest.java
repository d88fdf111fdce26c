/*
 * Each step depends on the one before it. The emitter is registered first, the permission result
 * reaches the splash before the looper is idled, and only then is the next started activity read
 * and built.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host's part of launching the app as a user does. Registers the IR-emitter
 * stand-in, launches the manifest's launcher activity, allows the storage permissions it asks for,
 * lets the splash run, follows the screen it starts and prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsHomeScreen() throws Exception {
        IrEmitterStandIn.register();
        Application app = RuntimeEnvironment.getApplication();
        // Taking the launcher from the package manager follows whatever the manifest declares,
        // without naming a class here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granting in the shadow app does not call the activity back, so the result is also
        // delivered by hand with both grants.
        shadowOf(app).grantPermissions(storage);
        splash.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs the main-thread tasks that are due now, so work the splash posted in response to
        // the result has run.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // The splash must close itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        assertEquals(MLKLNDGHTHIAND_MainActivity.class, screen.getClass());
        assertTrue(texts.contains("AC Brands"));
    }

    /**
     * Walks the view tree depth first and keeps only shown TextViews with text, which includes
     * buttons because Button extends TextView.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
