/*
 * Drives the screens after sign-in under Robolectric: the Servers list, Loading's timed move to
 * Share, Share's link images and its delayed move to Strm, Strm's tile images read from the JSON
 * file that database.file names, and the checks on a tile tap. Timed steps are advanced with
 * idleFor on the main looper, and results are read as the next started activity or the latest
 * toast or dialog.
 */
package com.brarifen.bensporthdlive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String MARKET = "market://details?id=com.brarifen.bensporthdlive";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void noDatabase() {
        // System properties outlive a test, so clearing this makes any database read fail unless
        // the test sets its own file.
        System.clearProperty("database.file");
    }

    private static Intent nextStarted() {
        // Pops the next recorded start, or returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void serversListsLabelsAndOpensLoading() {
        Servers servers = Robolectric.buildActivity(Servers.class).setup().get();
        ListView list = servers.findViewById(R.id.listview1);
        assertEquals(19, list.getAdapter().getCount());

        // A null view still hands position 4 to the item listener, which toasts that entry's label
        // and starts Loading.
        list.performItemClick(null, 4, 4);
        assertEquals("Server USA 1", ShadowToast.getTextOfLatestToast());
        assertEquals(Loading.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loadingOpensShareAfterTheDelay() {
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        // Two integer halves of the delay, e.g. 1500 then 1500 for 3000, so nothing starts after
        // the first and the posted runnable fires exactly at the second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(FetchData.LOADING_TIME_OUT / 2));
        assertNull(nextStarted());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(FetchData.LOADING_TIME_OUT / 2));
        assertEquals(Share.class.getName(), nextStarted().getComponent().getClassName());
        // Loading finishes after starting Share, so it is already finishing.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void shareImagesOpenTheirLinks() {
        Share share = Robolectric.buildActivity(Share.class).setup().get();
        share.findViewById(R.id.imgv_re).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MARKET, rate.getDataString());

        share.findViewById(R.id.imgv_sh).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(share.getString(R.string.text_share) + " " + MARKET, send.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.imgv_fb).performClick();
        assertEquals("https://www.facebook.com/groups/ExampleGroup", nextStarted().getDataString());

        // From here startActivity throws when no activity resolves the intent, so the rate image
        // must catch that and toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.imgv_re).performClick();
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareNextWaitsThenOpensStrm() {
        Share share = Robolectric.buildActivity(Share.class).setup().get();
        share.findViewById(R.id.next4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog stays up through the wait and is dismissed when Strm starts.
        assertTrue(dialog.isShowing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(FetchData.LOADING_TIME_OUT));
        assertEquals(Strm.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void strmLoadsEachTileItsImage() throws Exception {
        // Image n is n + 1 pixels wide and one high, so the height that it is scaled to tells which it is.
        JSONObject images = new JSONObject();
        for (int n = 1; n <= 21; n++) {
            File image = folder.newFile("img" + n + ".png");
            // Widths run from 2 to 22, so for a tile with a 220-pixel layout height image 10 must
            // come out 20 high and image 21 must come out 10.
            ImageIO.write(new BufferedImage(n + 1, 1, BufferedImage.TYPE_INT_RGB), "png", image);
            images.put("app1_img" + n, image.getPath());
        }
        File database = folder.newFile("database.json");
        // The file holds one Images node whose app1_img keys map to the PNG paths.
        Files.write(database.toPath(), new JSONObject().put("Images", images).toString().getBytes("UTF-8"));
        System.setProperty("database.file", database.getPath());

        Strm strm = Robolectric.buildActivity(Strm.class).setup().get();
        for (int n = 1; n <= 21; n++) {
            ImageView tile = strm.findViewById(strm.getResources().getIdentifier("tv" + n, "id", strm.getPackageName()));
            // The images arrive asynchronously, so the loop sleeps and idles until the drawable is
            // set or ten seconds pass.
            for (long end = System.currentTimeMillis() + 10000; tile.getDrawable() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals("tile " + n, tile.getLayoutParams().height / (n + 1), tile.getDrawable().getIntrinsicHeight());
        }

        // Without the Images node the tiles keep their colours.
        Files.write(database.toPath(), "{}".getBytes("UTF-8"));
        // The file is read again on each listener registration, so this Strm sees the empty
        // object.
        Strm empty = Robolectric.buildActivity(Strm.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNull(((ImageView) empty.findViewById(R.id.tv1)).getDrawable());
    }

    @Test
    public void strmTileTapNeedsAConnection() {
        // A non-empty id makes the interstitial count as loaded; the static field stays set for
        // later tests in the same run.
        FetchData.INR = "unit-i";
        Strm strm = Robolectric.buildActivity(Strm.class).setup().get();
        strm.findViewById(R.id.tv5).performClick();
        assertEquals("القناة غير مفعلة", ShadowToast.getTextOfLatestToast());
        // The tap used the loaded ad up and loaded it again, so the next tap shows it too.
        strm.findViewById(R.id.tv6).performClick();
        // One InterstitialAd log entry per tap shows the ad was shown both times.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());

        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) strm.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Kept so a newly shown alert can be told apart from any shown before.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        strm.findViewById(R.id.tv7).performClick();
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Offline, the tap shows the alert and skips the toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
