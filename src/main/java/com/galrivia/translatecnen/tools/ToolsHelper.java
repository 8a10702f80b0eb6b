package com.galrivia.translatecnen.tools;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrivia.translatecnlo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Static helpers shared by the screens: ads, network, intents, background colour and speech output.
 */
public class ToolsHelper {

    private static final String TAG = "gucdxj";
    /** Preference key of the time of the first start, in milliseconds; MainActivity stores it. */
    public static final String FIRST_TIME = "firstTime";
    private static final long TEN_MINUTES = 10 * 60 * 1000L;
    // The online speech endpoint; the system property tts.url points it elsewhere.
    private static final String TTS_URL = "https://translate.google.com/translate_tts";

    // Ads are allowed once the privacy notice is agreed and the app has been in use over ten minutes.
    public static boolean canOpenAD(SharedPreferencesHelper helper) {
        return helper.getBoolean("agree", false) && isUsedMoreThanTenMinutes(helper);
    }

    public static boolean isUsedMoreThanTenMinutes(SharedPreferencesHelper helper) {
        long now = System.currentTimeMillis();
        return now - helper.getLong(FIRST_TIME, now) > TEN_MINUTES;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void deleteEditTextStr(EditText editText) {
        editText.setText("");
    }

    public static void deleteTextViewStr(TextView textView) {
        textView.setText("");
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }

    // Called with the application context, so the page opens in a new task.
    public static void goToAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setEmailToUs(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    /**
     * Applies the ARGB colour stored under "index". With nothing stored (the default 1, as in
     * SettingsFragment.getBackgroundColor) the view keeps its own background.
     */
    public static void setBackGround(View view, SharedPreferencesHelper helper, Context context) {
        int color = helper.getInt("index", 1);
        if (color != 1) {
            view.setBackgroundColor(color);
        }
    }

    // Traditional Chinese for Taiwan and Hong Kong, simplified otherwise.
    public static String getChineseType(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) ? "zh_TW" : "zh_CN";
    }

    private static File getAudioFile(Context context) {
        return new File(context.getCacheDir(), "tts_audio");
    }

    /**
     * Fetches speech for the text into the audio file: index 1 is Chinese, anything else Lao. Runs
     * on a worker thread; on failure the file is removed so that no old speech is played.
     */
    public static void play(String text, int index, Context context) {
        File file = getAudioFile(context);
        try {
            URL url = new URL(System.getProperty("tts.url", TTS_URL) + "?ie=UTF-8&client=tw-ob&tl=" + (index == 1 ? "zh-CN" : "lo")
                    + "&q=" + URLEncoder.encode(text, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "tts " + e);
            file.delete();
        }
    }

    // Plays the file that play fetched, and frees the player when it is done.
    public static void playAudio(Context context) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(getAudioFile(context).getPath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "audio " + e);
            player.release();
        }
    }
}
