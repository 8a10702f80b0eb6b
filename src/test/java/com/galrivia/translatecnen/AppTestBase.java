/*
 * Base for Robolectric tests that drive MainActivity. Before each test class it starts a local
 * HTTP server once and points the system properties baidu.trans.url and tts.url at it, which
 * TransApi and ToolsHelper.play read in place of their public addresses. Helpers start and restart
 * the activity, run the main looper, click views, read texts and wait for the loading dialog, and
 * the app's database is closed after each test.
 */
package com.galrivia.translatecnen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrivia.translatecnen.activity.MainActivity;
import com.galrivia.translatecnen.tools.SharedPreferencesHelper;
import com.galrivia.translatecnen.tools.ToolsHelper;
import com.galrivia.translatecnlo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Starts the app in Robolectric against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String APP_ID = "YOUR_BAIDU_APP_ID";
    protected static final String KEY = "YOUR_BAIDU_SECURITY_KEY";
    protected static String translateUrl;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server only once; later classes that find translateUrl set reuse it, and port
        // 0 lets the system choose a free port.
        if (translateUrl == null) {
            translateUrl = urlOf(standin.StandInServer.start(0, APP_ID, KEY), standin.StandInServer.TRANSLATE_PATH);
            // The speech URL is the translate URL with its path swapped, so both point at the same
            // server.
            System.setProperty("tts.url", translateUrl.replace(standin.StandInServer.TRANSLATE_PATH, standin.StandInServer.TTS_PATH));
        }
        System.setProperty("baidu.trans.url", translateUrl);
    }

    // The app keeps its database open for its whole life; each test's app closes it here.
    @After
    public void closeDatabase() {
        MyApplication.getInstances().getDb().close();
    }

    protected static String urlOf(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    protected SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "data");
    }

    /** Ads allowed: agreed, and the first start over ten minutes ago. */
    protected void allowAds() {
        prefs().put("agree", true);
        // Eleven minutes ago passes the ten-minute test in isUsedMoreThanTenMinutes, and the long
        // literal makes put store a Long, which getLong requires.
        prefs().put(ToolsHelper.FIRST_TIME, System.currentTimeMillis() - 11 * 60 * 1000L);
    }

    protected void start() {
        // setup runs the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected void restart() {
        // Preferences written so far survive the restart, so a notice agreed to earlier is not
        // shown again.
        controller.pause().stop().destroy();
        start();
    }

    protected void idle() {
        // Runs every task queued on the main looper, including results posted from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms make the five seconds; if the condition never holds the loop just
        // ends without failing, so callers must check the state afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the source box, taps translate and waits for the loading dialog to close. */
    protected void translate(String source) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.txtBox_sentence)).setText(source);
        // click idles the looper only once, which may not be enough for the answer to arrive,
        // hence the wait below.
        click(R.id.btn_translate);
        waitForLoading();
    }

    protected void waitForLoading() throws InterruptedException {
        // Takes whichever dialog was shown last, so it must run right after the action that shows
        // the loading dialog.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    protected View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }
}
