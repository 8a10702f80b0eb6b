package com.galrivia.translatecnen.baiduTranslate;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class BaiduTranslate {
    private static final String APP_ID = "YOUR_BAIDU_APP_ID";
    private static final String SECURITY_KEY = "YOUR_BAIDU_SECURITY_KEY";
    private static final String from_language = "zh";
    private static final String to_language = "lao";

    public static String getTranslate(int orientation, String content){
        TransApi api = new TransApi(APP_ID, SECURITY_KEY);
        String result;
        // An orientation of 1 translates from zh to lao; any other value runs the reverse
        // direction.
        if (orientation==1){
            result = api.getTransResult(content, from_language, to_language);
        }else{
            result = api.getTransResult(content, to_language, from_language);
        }
        Log.e("gucdxj", "result="+result);
        JSONObject jsonObject = JSONObject.parseObject(result);
        // Only the first trans_result entry's dst is returned, so later segments of a
        // multi-segment result are not included.
        String target_result = jsonObject.getJSONArray("trans_result").getJSONObject(0).getString("dst");
        return target_result;
    }
}
