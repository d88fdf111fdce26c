/*
 * Shared steps for the Robolectric tests, all working on Robolectric's application. passSplash has
 * to run before saveFavourite, which writes a remote's JSON text under files/Favourites through
 * the pairing activity's writeToFile. micros and ints turn comma-separated patterns into int
 * arrays, and waitFor drives the main looper until asynchronous work has finished.
 */
package com.solronor.acremotecontrolforhaier;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_PairedActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_Share;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_Splashscreen;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the splash screen with the storage permissions allowed, as every user session starts;
     * this is what sets the key text the saved favourites are encrypted with.
     */
    public static void passSplash() {
        // The grants go on the application's shadow before setup(). setup() runs the activity's
        // create, start and resume in one go, so the permissions already hold at its first
        // lifecycle step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MLKLNDGHTHIAND_Splashscreen.class).setup();
    }

    /** Remote index of an asset remote file, such as "fonts7.txt". */
    public static JSONObject assetRemote(String file, int index) throws Exception {
        // The file parses to an array whose element at index is an object keyed by that index as
        // text: index 3 reads element 3, then its key "3".
        return MLKLNDGHTHIAND_Share.getJSONObjectFromFile(RuntimeEnvironment.getApplication(), file, "font/")
                .getJSONObject(index).getJSONObject(String.valueOf(index));
    }

    /** Saves remote under files/Favourites/fileName the way pairing does. Call passSplash first. */
    public static void saveFavourite(String fileName, JSONObject remote) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Favourites");
        // get() hands back the activity without any lifecycle call, so this relies on writeToFile
        // working on an instance whose onCreate never ran.
        Robolectric.buildActivity(MLKLNDGHTHIAND_PairedActivity.class).get()
                .writeToFile(remote.toString(), dir, new File(dir, fileName));
    }

    /** "38000,342,171,..." in carrier cycles as the microseconds an emitter is sent. */
    public static int[] micros(String frequencyFirst) {
        String[] parts = frequencyFirst.split(",");
        int frequency = Integer.parseInt(parts[0]);
        int[] pattern = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            // The first part is the carrier in Hz, so the result is one entry shorter than the
            // input. The sum is done in long so that a large count times a million cannot overflow
            // int before the division, which truncates. At 38000 Hz, 342 cycles give 342000000 /
            // 38000 = 9000 microseconds and 171 give 4500.
            pattern[i - 1] = (int) (Long.parseLong(parts[i]) * 1000000L / frequency);
        }
        return pattern;
    }

    /** "9000,4500,560,..." as ints. */
    public static int[] ints(String raw) {
        String[] parts = raw.split(",");
        int[] pattern = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pattern[i] = Integer.parseInt(parts[i].trim());
        }
        return pattern;
    }

    /** Lets the main looper run, with background work in between, until done or 10 s pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This is a wall-clock deadline, and reaching it does not fail the test, so callers must
        // assert their own condition afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last pass lets work posted just as done turned true, or after the deadline, still
        // run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
