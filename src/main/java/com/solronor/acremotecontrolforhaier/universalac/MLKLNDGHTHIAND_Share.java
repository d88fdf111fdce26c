/*
 * Static helpers with no state apart from the remote flag. Both file readers parse text as a
 * JSONArray through readText and readBytes. getRemote decrypts a favourite with a key derived from
 * MLKLNDGHTHIAND_Splashscreen.text. The Pronto converter works only on its input string.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the select-AC flow: reading remote files from assets or from the unzipped
 * archive, reading a saved favourite back, and converting learned Pronto codes.
 */
public class MLKLNDGHTHIAND_Share {

    /**
     * Set by the main screen when it opens the select-AC flow. PairedActivity then closes the
     * earlier screens of that flow.
     */
    public static boolean remote;

    /**
     * Reads the asset folder + name, for example "font/" + "fonts7.txt". Element i of the array
     * holds remote i under key String.valueOf(i).
     */
    public static JSONArray getJSONObjectFromFile(Context context, String name, String folder) throws IOException, JSONException {
        // A missing asset throws IOException, and text that is not a JSON array throws
        // JSONException; both go to the caller.
        return new JSONArray(readText(context.getAssets().open(folder + name)));
    }

    /**
     * Same as getJSONObjectFromFile, from the archive unzipped under Remotes/Unzip/.
     */
    public static JSONArray getJSONObjectFromFileStorage(Context context, String name, String folder) throws IOException, JSONException {
        // The path is built by plain string joins, so folder needs its trailing slash, as in
        // "font/".
        File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/" + folder + name);
        return new JSONArray(readText(new FileInputStream(file)));
    }

    /**
     * Reads files/Favourites/fileName, which PairedActivity.writeToFile wrote encrypted, and
     * decrypts it with the same key and transformation.
     */
    public static JSONObject getRemote(Context context, String fileName) throws Exception {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/Favourites/" + fileName);
        byte[] encBytes = readBytes(new FileInputStream(file));
        // The key is derived at each call from MLKLNDGHTHIAND_Splashscreen.text as it stands then,
        // so that value must match the one used when the file was written.
        SecretKeySpec key = new SecretKeySpec(MLKLNDGHTHIAND_PairedActivity.generateKey(MLKLNDGHTHIAND_Splashscreen.text), "MD5");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A missing file, a wrong key, damaged bytes or bad JSON all surface as the declared
        // Exception; nothing is caught here.
        return new JSONObject(new String(cipher.doFinal(encBytes), "UTF-8"));
    }

    /**
     * "0000 006D 0022 0002 0155 00AA ..." becomes "38029,341,170,...": the carrier in Hz from the
     * second word, rounded, then every burst duration in carrier cycles. The two burst-pair counts
     * are skipped.
     */
    public static String convertProntoHexStringToIntString(String code) {
        // Trimming and then splitting on runs of spaces prevents empty words from extra spaces.
        // Fewer than two words throws ArrayIndexOutOfBoundsException, and a word that is not hex
        // throws NumberFormatException.
        String[] words = code.trim().split(" +");
        StringBuilder builder = new StringBuilder();
        // Worked case: 006D is 109, 109 × 0.241246 = 26.2958, and 1000000 / 26.2958 ≈ 38029.3,
        // which rounds to 38029.
        builder.append(Math.round(1000000 / (Integer.parseInt(words[1], 16) * 0.241246)));
        for (int i = 4; i < words.length; i++) {
            builder.append(",").append(Integer.parseInt(words[i], 16));
        }
        return builder.toString();
    }

    /**
     * Starts the launcher screen afresh in a new task and closes the caller.
     */
    public static void RestartApp(Activity activity) {
        Intent intent = new Intent(activity, MLKLNDGHTHIAND_Splashscreen.class);
        // Clearing the task removes the app's earlier screens from the back stack, so Back from
        // the new launcher screen does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private static String readText(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads to the end of the stream in 8192-byte chunks and then closes it, so the caller's
        // stream is used up.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
