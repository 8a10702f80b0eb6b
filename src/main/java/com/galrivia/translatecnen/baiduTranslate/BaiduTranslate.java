package com.galrivia.translatecnen.baiduTranslate;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BaiduTranslate {
    private static final String APP_ID = "YOUR_BAIDU_APP_ID";
    private static final String SECURITY_KEY = "YOUR_BAIDU_SECURITY_KEY";
    private static final String chinese_language = "zh";
    private static final String lao_language = "lao";

    public static String getTranslate(int orientation, String content){
        TransApi api = new TransApi(APP_ID, SECURITY_KEY);
        String result;
        // An orientation of 1 translates from zh to lao; any other value runs the reverse
        // direction.
        if (orientation==1){
            result = api.getTransResult(content, chinese_language, lao_language);
        }else{
            result = api.getTransResult(content, lao_language, chinese_language);
        }
        Log.e("gucdxj", "result="+result);
        // No answer, or an answer without trans_result (an error such as a wrong sign), gives null.
        JSONArray transResult = result == null ? null : JSONObject.parseObject(result).getJSONArray("trans_result");
        if (transResult == null) {
            return null;
        }
        // Every trans_result entry's dst, one per line of the query, joined with line breaks.
        String[] target_result = new String[transResult.size()];
        for (int i = 0; i < target_result.length; i++) {
            target_result[i] = transResult.getJSONObject(i).getString("dst");
        }
        return String.join("\n", target_result);
    }
}
