/*
 * Sends one text to Baidu's translation API as a signed form POST and returns the raw answer body.
 * The signature is the MD5 hex of appid, query, a millisecond salt and the key, in that order. Any
 * non-200 status or exception yields null, so callers must check for null before parsing.
 */
package com.galrivia.translatecnen.baiduTranslate;

import android.util.Log;

import com.galrivia.translatecnen.http.Google;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Baidu's general translation API: one signed request per call.
 */
public class TransApi {

    // The API's address; the system property baidu.trans.url points it elsewhere.
    private static final String TRANS_API_HOST = "https://fanyi-api.baidu.com/api/trans/vip/translate";

    private final String appid;
    private final String securityKey;

    public TransApi(String appId, String securityKey) {
        this.appid = appId;
        this.securityKey = securityKey;
    }

    /**
     * Returns the answer's body, or null when there is none. sign is the MD5 of
     * appid + query + salt + key in lower-case hex.
     */
    public String getTransResult(String query, String from, String to) {
        try {
            // A new salt per call makes each signature differ, and the same salt must appear both
            // in the body and inside the hash.
            String salt = String.valueOf(System.currentTimeMillis());
            // The raw query is hashed, not its URL-encoded form.
            String sign = md5(appid + query + salt + securityKey);
            String body = "q=" + URLEncoder.encode(query, "UTF-8") + "&from=" + from + "&to=" + to
                    + "&appid=" + URLEncoder.encode(appid, "UTF-8") + "&salt=" + salt + "&sign=" + sign;
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("baidu.trans.url", TRANS_API_HOST)).openConnection();
            // Connect and read each give up after five seconds; the resulting exception is caught
            // below and becomes null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream completes the body before getResponseCode reads the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return Google.streamToString(connection.getInputStream());
        } catch (Exception e) {
            Log.e("gucdxj", "trans " + e);
            return null;
        }
    }

    private static String md5(String input) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes the digest a positive number, and %032x pads it to 32 digits, so a digest
        // starting with byte 0x0a yields "0a…" rather than losing the leading zero.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
