/*
 * Runs Main under Robolectric with remoteconfig.file pointed at a per-test properties file,
 * checking the first-run fetch of two ad unit ids, the retry alert after a failed fetch, and
 * routing to Login or Servers by sign-in state. Fetch results, auth listeners and activity starts
 * are posted to the main looper, so each step idles it before asserting.
 */
package com.brarifen.bensporthdlive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * A fresh folder per test means config.properties is missing until writeConfig runs, which is
     * how a test makes the fetch fail.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private SharedPreferences data;
    private File config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        data = app.getSharedPreferences("Data", Context.MODE_PRIVATE);
        config = new File(folder.getRoot(), "config.properties");
        // The remote config reads whatever path this property names at fetch time, so writing the
        // file or not before a fetch picks success or failure.
        System.setProperty("remoteconfig.file", config.getPath());
    }

    private void writeConfig() throws Exception {
        // Distinct values let the asserts tell that in1_id lands in int_id and INR, and bn1_id in
        // ban_id and BNR.
        Files.write(config.toPath(), "in1_id=unit-i\nbn1_id=unit-b\n".getBytes("UTF-8"));
    }

    private String nextStarted() {
        // Each call pops the next recorded start, so a second call returns null when only one
        // activity was started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunFetchesTheIdsThenRecreates() throws Exception {
        writeConfig();
        Robolectric.buildActivity(Main.class).setup();
        // Idling delivers the fetch result, which stores the ids and recreates Main; the recreated
        // Main, past first run, then routes to Login.
        shadowOf(getMainLooper()).idle();
        // The dialog showed during the fetch and is gone once the ids are stored.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("unit-i", data.getString("int_id", null));
        assertEquals("unit-b", data.getString("ban_id", null));
        assertFalse(data.getBoolean("firstRun", true));
        assertEquals("unit-i", FetchData.INR);
        assertEquals("unit-b", FetchData.BNR);
        // Only the recreated Main routes.
        assertEquals(Login.class.getName(), nextStarted());
        // Null proves the Main created while firstRun was still true did not route too.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedFetchWaitsForTheUserToRetry() throws Exception {
        // Only created, so the failed first fetch is not yet answered when the file appears.
        Robolectric.buildActivity(Main.class).create();
        // The file appears after the fetch already failed but before its result is delivered, so a
        // stored id here would mean an unasked second fetch.
        writeConfig();
        shadowOf(getMainLooper()).idle();
        // Online too, the failure waits for the alert's button instead of fetching again at once.
        assertTrue(data.getBoolean("firstRun", true));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u064a\u062d\u062a\u0627\u062c \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0644\u0644\u0623\u0646\u062a\u0631\u0646\u062a \u0644\u0644\u062c\u0644\u0628 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0644\u0644\u0623\u0648\u0644 \u0645\u0631\u0629 \u0642\u0645 \u0628\u062a\u0641\u0642\u062f \u0625\u062a\u0635\u0627\u0644\u0643 \u0648\u0623\u0639\u062f \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0645\u0646 \u062c\u062f\u064a\u062f",
                shadowOf(retry).getMessage());

        // Offline, the button shows the alert again without fetching.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored; a null active network makes the app see itself
        // offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(data.getBoolean("firstRun", true));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog with the same message shows the click built and showed a fresh alert
        // instead of fetching.
        assertNotSame(retry, again);
        assertEquals(shadowOf(retry).getMessage(), shadowOf(again).getMessage());

        shadowOf(cm).setActiveNetworkInfo(network);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("unit-i", data.getString("int_id", null));
        assertFalse(data.getBoolean("firstRun", true));
    }

    @Test
    public void routesBySignInState() {
        // With firstRun false Main registers the auth listener on create; nobody is signed in yet,
        // so it opens Login.
        data.edit().putBoolean("firstRun", false).apply();
        Robolectric.buildActivity(Main.class).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(Login.class.getName(), nextStarted());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The click signs in and finishes Login; the sign-in change reaches Main's listener only
        // through a post, hence the idle before Servers appears.
        login.findViewById(R.id.sign_in).performClick();
        assertTrue(login.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertEquals(Servers.class.getName(), nextStarted());

        // The auth instance lasts for the application, so a new Main sees the user still signed in
        // and goes to Servers.
        Robolectric.buildActivity(Main.class).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(Servers.class.getName(), nextStarted());
    }
}
