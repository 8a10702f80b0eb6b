/*
 * Translates text between Chinese and Lao by three routes: scraping a mobile web page with Jsoup,
 * calling a JSON endpoint over HttpURLConnection, or calling BaiduTranslate.getTranslate. Each
 * route does its work synchronously and reports only through the given Handler. On success it
 * sends TRANSLATE or TRANSLATE_TARGET with the text under "result" in the Bundle; on failure it
 * sends FAIL with no data. index 1 means the Chinese-to-Lao base direction, and any other value
 * means Lao-to-Chinese.
 */
package com.galrivia.translatecnen.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galrivia.translatecnen.baiduTranslate.BaiduTranslate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Google {

    public static final String mLao = "lo";
    public static final String mChinese = "zh_CN";


    /**
     * In parseGoogleTranslate, str is appended as given, with no URL-encoding, unlike in
     * translate.
     */
    public static final String translate_cn_lo = "https://translate.google.cn/m?sl=zh-CN&tl=lo&hl=zh-CN&q=";
    public static final String translate_lo_cn = "https://translate.google.cn/m?sl=lo&tl=zh-CN&hl=zh-CN&q=";

    public static final String USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36";

    /**
     * Values for Message.what: one for a source-side result, one for a target-side result, one for
     * failure.
     */
    public static final int TRANSLATE = 100;
    public static final int TRANSLATE_TARGET = 101;
    public static final int FAIL = 102;

    private static final String TAG = "Google";


    public static void parseGoogleTranslate(String str, int index, Handler handler)
    {
        try{
            //使用jsoup+google网页翻译
            String url;
            // index 1 selects Chinese to Lao; any other value selects Lao to Chinese. On success
            // the result is always sent as TRANSLATE, whatever the direction.
            if(index == 1)
            {
                url =  translate_cn_lo + str;
            }else
            {
                url =  translate_lo_cn + str;
            }

            // Blocking fetch and parse; a network or HTTP error throws into the catch.
            Document document = Jsoup.connect(url).get();

            // Takes the first element whose class is exactly "result-container". If none matches,
            // get(0) throws and the catch below sends FAIL.
            Elements ele = document.select("[class=result-container]");//抓取class=result-container的信息
            Log.e("gucdxj","str=" + ele.get(0).text());
            if (ele.get(0).text() == null)
            {
                handler.obtainMessage(Google.FAIL).sendToTarget();
            }else {
                Message msg = Message.obtain();
                msg.what = Google.TRANSLATE;
                Bundle b = new Bundle();
                b.putString("result", ele.get(0).text());
                msg.setData(b);
                handler.sendMessage(msg);
            }

        }catch (Exception e) {
            Log.e("gucdxj",e.toString());
            e.printStackTrace();
            // Any exception, including a missing result element, ends in FAIL.
            handler.obtainMessage(Google.FAIL).sendToTarget();
        }


    }
    public static void translateBaidu(String str, Handler handler, int index, boolean isSource)
    {
        //百度翻译
        // As in getTranslateUrl, index picks the base direction and isSource == false reverses it.
        String trans = BaiduTranslate.getTranslate((index == 1) == isSource ? 1 : 2, str);
        if (trans == null)
        {
            handler.obtainMessage(Google.FAIL).sendToTarget();
        }else {

            Message msg = Message.obtain();
            // isSource picks which of the two success codes is sent, so the handler can tell which
            // side the text belongs to.
            if (isSource) {
                msg.what = Google.TRANSLATE;
            }else
            {
                msg.what = Google.TRANSLATE_TARGET;
            }
            Bundle b = new Bundle();
            b.putString("result", trans);
            msg.setData(b);
            handler.sendMessage(msg);
        }


    }
    public static void translate(String  str, Handler handler, int index, boolean isSource)
    {

        HttpURLConnection connection = null;
        try{
            //使用google的翻译接口
            String query = str;
            try {
                // If encoding throws, the raw str is used unchanged.
                query = URLEncoder.encode(str, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            URL url = new URL(getTranslateUrl(index, query, isSource));

            Log.e("gucdxj","url=" + url);
            connection = (HttpURLConnection) url.openConnection();
            // Exceeding either 5 s limit throws, and the catch then sends FAIL.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty(
                    "User-Agent",USER_AGENT);
            connection.connect();

            int responseCode = connection.getResponseCode();

            String response = "";

            // A non-200 code leaves response empty, so the JSONArray parse below throws and FAIL
            // is sent.
            if( responseCode == 200  ) {
                response = streamToString(connection.getInputStream());
            }
            connection.disconnect();

            // Expects a top-level array whose first element lists the segments, with each
            // segment's first item holding a translated piece. For example, [[["A",…],["B",…]],…]
            // yields "AB".
            JSONArray jsonArray = new JSONArray(response);
            jsonArray = jsonArray.getJSONArray(0);

            String result = "";

            for (int i = 0; i < jsonArray.length(); i++) {
                result += jsonArray.getJSONArray(i).getString(0);
            }
            Log.e("gucdxj","result=" + result);

            Message msg = Message.obtain();
            if (isSource) {
                msg.what = Google.TRANSLATE;
            }else
            {
                msg.what = Google.TRANSLATE_TARGET;
            }
            Bundle b = new Bundle();
            b.putString("result", result);
            msg.setData(b);
            handler.sendMessage(msg);

        } catch (Exception e) {
            Log.e("gucdxj","exception"+ e.toString());

            e.printStackTrace();
            // Disconnects here too, because the exception may come before the disconnect in the
            // try block.
            if (connection != null) {
                connection.disconnect();
            }
            handler.obtainMessage(Google.FAIL).sendToTarget();
        }
    }

    /**
     * index picks the base direction and isSource == false reverses it. For example, (1, true) gives
     * zh_CN to lo, (1, false) gives lo to zh_CN, and (2, true) gives lo to zh_CN.
     */
    public static String getTranslateUrl(int index, String query, boolean isSource) {
        // The query is appended as given; translate passes it already URL-encoded.
        if(index == 1)
        {
            if (isSource) {
                return "https://translate.google.cn/translate_a/single?client=gtx&sl=zh_CN&tl=lo&dt=t&q=" + query;
            }else {
                return "https://translate.google.cn/translate_a/single?client=gtx&sl=lo&tl=zh_CN&dt=t&q=" + query;
            }
        }else
        {
            if (isSource) {
                return "https://translate.google.cn/translate_a/single?client=gtx&sl=lo&tl=zh_CN&dt=t&q=" + query;
            }else {
                return "https://translate.google.cn/translate_a/single?client=gtx&sl=zh_CN&tl=lo&dt=t&q=" + query;
            }

        }

    }

    /**
     * Reads 1024-byte chunks into memory until read returns -1, closes both streams, and decodes
     * the bytes with the platform default charset. Returns null if any step throws.
     */
    public static String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();  //创建一个内存流，注意，它是在内存中
            byte [] buffer = new byte[1024];  //暂时存放读取到的文本数据；
            int len = 0;

            while((len=is.read(buffer)) != -1){
                baos.write(buffer, 0, len);
            }

            baos.close();
            is.close();


            byte[] result = baos.toByteArray();
            return new String(result);
        } catch (Exception e) {
        }
        return null;
    }
}
