/*
 * Drives the home screen through translation both ways with each result saved to history. It also
 * covers the error toasts, the clipboard, share and clear buttons, speech input into either box,
 * the interstitial ad gate, and one direct call to Google.parseGoogleTranslate. The failure test
 * redirects translation requests through the baidu.trans.url system property. Stored rows are read
 * through the app's DAO, and speech is driven by answering the recognizer intent the app starts.
 */
package com.galrivia.translatecnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;

import com.galrivia.translatecnen.Entity.TranslatedData;
import com.galrivia.translatecnen.http.Google;
import com.galrivia.translatecnlo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragmentTest extends AppTestBase {

    private List<TranslatedData> history() {
        return MyApplication.getInstances().getTranslatedDataDao().loadAll();
    }

    @Test
    public void translatesEveryLineAndSavesThePair() throws Exception {
        start();
        // Each line is translated on its own and rejoined with a newline; the saved pair keeps
        // both texts whole, and langtype 1 marks Chinese to Lao.
        translate("你好\n谢谢");
        assertEquals("ສະບາຍດີ\nຂອບໃຈ", text(R.id.tv_translation));
        TranslatedData saved = history().get(0);
        assertEquals("你好\n谢谢", saved.getSource());
        assertEquals("ສະບາຍດີ\nຂອບໃຈ", saved.getTranslation());
        assertEquals(1, saved.getLangtype());
    }

    @Test
    public void swapTranslatesLaoToChineseAndOutlivesARestart() throws Exception {
        start();
        // After the swap Lao is the source and the pair is stored as langtype 2; restart() then
        // shows that the direction was kept.
        click(R.id.btn_swap);
        assertEquals("Lao", text(R.id.tv_sourcelan));
        translate("ຂອບໃຈ");
        assertEquals("谢谢", text(R.id.tv_translation));
        assertEquals(2, history().get(0).getLangtype());
        restart();
        assertEquals("Lao", text(R.id.tv_sourcelan));
        assertEquals("Chinese", text(R.id.tv_targetlan));
    }

    @Test
    public void failuresAreToldAndCloseTheLoadingDialog() throws Exception {
        start();
        // Clicking translate before any text is entered toasts translate_str_null.
        click(R.id.btn_translate);
        assertEquals(activity.getString(R.string.translate_str_null), ShadowToast.getTextOfLatestToast());

        // A new server on a free port has the right APP_ID but its own key, so it rejects the
        // app's sign with error 54001. The app must then toast translate_fail, close the loading
        // dialog and show no translation.
        System.setProperty("baidu.trans.url", urlOf(standin.StandInServer.start(0, APP_ID, "wrong key"), standin.StandInServer.TRANSLATE_PATH));
        translate("你好");
        assertEquals(activity.getString(R.string.translate_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(R.id.tv_translation));

        // A loopback port that is expected to refuse connections makes the request itself fail.
        // The toast is reset first so the one checked is new, and nothing may be saved.
        System.setProperty("baidu.trans.url", "http://127.0.0.1:9/api/trans/vip/translate");
        ShadowToast.reset();
        translate("谢谢");
        assertEquals(activity.getString(R.string.translate_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(history().isEmpty());
        startServer();

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.btn_translate);
        assertEquals(activity.getString(R.string.network_not_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCopyAndShare() throws Exception {
        start();
        translate("谢谢");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // btn_paste leaves the source text in the clipboard and btn_copy leaves the translation.
        click(R.id.btn_paste);
        assertEquals("谢谢", clipboard.getText().toString());
        click(R.id.btn_copy);
        assertEquals("ຂອບໃຈ", clipboard.getText().toString());

        click(R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("ຂອບໃຈ", send.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.btn_clear);
        assertEquals("", text(R.id.txtBox_sentence));
        assertEquals("", text(R.id.tv_translation));
    }

    @Test
    public void googlePageThatCannotBeFetchedSendsFail() throws Exception {
        // Binding port 0 and closing the socket gives a port that was free and is now shut, so
        // using it as the HTTPS proxy makes the page fetch fail. The finally block clears these
        // JVM-wide properties for later tests, and idle() then delivers the handler's messages,
        // which must be FAIL alone.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        List<Integer> sent = new ArrayList<>();
        try {
            Google.parseGoogleTranslate("你好", 1, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    sent.add(msg.what);
                }
            });
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        idle();
        assertEquals(Arrays.asList(Google.FAIL), sent);
    }

    /**
     * Answers the recognizer intent the button started with RESULT_OK and one heard string, then
     * idles and waits for loading so the caller sees the finished translation.
     */
    private void speak(int button, String heard) throws Exception {
        click(button);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard)));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        waitForLoading();
    }

    @Test
    public void speechIntoEitherBoxIsTranslatedIntoTheOther() throws Exception {
        start();
        speak(R.id.btn_mic, "再见");
        assertEquals("ລາກ່ອນ", text(R.id.tv_translation));
        // Lao spoken at the target side fills the source box with Chinese, and the second stored
        // row keeps the Lao as its translation.
        speak(R.id.btn_speak_target, "ຂອບໃຈ");
        assertEquals("谢谢", text(R.id.txtBox_sentence));
        assertEquals("ຂອບໃຈ", history().get(1).getTranslation());
    }

    /**
     * Reports whether a log under the tag gucdxj reads onADOpened after three translations. The
     * activity is torn down and showcount is stored as 1, so the next call starts from the same
     * count.
     */
    private boolean adShownAfterThreeResults() throws Exception {
        ShadowLog.clear();
        start();
        for (String word : new String[]{"你好", "谢谢", "再见"}) {
            translate(word);
        }
        controller.pause().stop().destroy();
        prefs().putInt("showcount", 1);
        return ShadowLog.getLogsForTag("gucdxj").stream().anyMatch(log -> "onADOpened".equals(log.msg));
    }

    @Test
    public void interstitialOnTheThirdResultOnlyWhenAdsAreAllowed() throws Exception {
        // Agreeing to privacy is not enough on its own; of the three cases, only allowAds() lets
        // the interstitial open.
        assertFalse(adShownAfterThreeResults());
        prefs().put("agree", true);
        assertFalse(adShownAfterThreeResults());
        allowAds();
        assertTrue(adShownAfterThreeResults());
    }
}
