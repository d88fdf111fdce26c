/*
 * Runs MLKLNDGHTHIAND_SelectDaikin.DownloadData against a local HTTP server whose handler each
 * test supplies, then waits for the result off the test thread. A complete archive is saved,
 * unzipped and listed; a body cut off early ends in the failure dialog. download sets server, and
 * it is stopped after every test.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SelectDaikin;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private HttpServer server;

    private MLKLNDGHTHIAND_SelectDaikin download(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port on the loopback address; the URL below reads
        // that port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        MLKLNDGHTHIAND_SelectDaikin a = Robolectric.buildActivity(MLKLNDGHTHIAND_SelectDaikin.class).setup().get();
        a.DownloadData("http://127.0.0.1:" + server.getAddress().getPort() + "/ac.zip");
        return a;
    }

    private static AlertDialog failure() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the latest dialog may be the progress one; in
        // that case there is no failure yet.
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** A download on a fresh screen saves ac.zip, unzips it and refreshes the list. */
    @Test
    public void downloadsAndUnzipsArchive() throws Exception {
        byte[] zip = SelectDaikinTest.zip();
        // "Voltas,Daikin,Voltas" is expected back as "Daikin,Voltas,", so the refreshed list is
        // sorted with duplicates removed.
        SelectDaikinTest.saveBrands("Voltas,Daikin,Voltas");
        MLKLNDGHTHIAND_SelectDaikin a = download(x -> {
            x.sendResponseHeaders(200, zip.length);
            x.getResponseBody().write(zip);
            x.close();
        });
        // The download completes off the test thread, so the rows are polled until they match.
        TestSupport.waitFor(() -> SelectDaikinTest.rows(a).equals("Daikin,Voltas,"));
        assertEquals("Daikin,Voltas,", SelectDaikinTest.rows(a));
        assertEquals(zip.length, SelectDaikinTest.remotes("ac.zip").length());
        assertTrue(SelectDaikinTest.remotes("Unzip/font/fonts4.txt").exists());
        // The progress dialog must have been shown and then dismissed.
        assertTrue(ShadowDialog.getShownDialogs().contains(a.pDialog));
        assertFalse(a.pDialog.isShowing());
    }

    /** A download cut short (full length announced, half sent, then closed) shows "Download Failed!" and leaves no ac.zip. */
    @Test
    public void cutShortDownloadShowsFailure() throws Exception {
        byte[] zip = SelectDaikinTest.zip();
        download(x -> {
            // The full length is announced but only half is written before closing, so the client
            // receives fewer bytes than the announced length.
            x.sendResponseHeaders(200, zip.length);
            x.getResponseBody().write(zip, 0, zip.length / 2);
            x.getResponseBody().flush();
            x.close();
        });
        TestSupport.waitFor(() -> failure() != null);
        AlertDialog dialog = failure();
        assertEquals("Download Failed!", shadowOf(dialog).getTitle().toString());
        assertEquals("No Internet Connection.", shadowOf(dialog).getMessage().toString());
        assertFalse(SelectDaikinTest.remotes("ac.zip").exists());
    }
}
