/*
 * Maps a JSON response body's integer status to a Chinese user message about SMS verification
 * codes. Empty input, unparseable JSON, a missing status or an unknown code all fall back to the
 * generic failure message.
 */
package com.seldania.foryou.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsErrorMessageUtil {

    public static String getErrorMessageStr(String str){
        // Default returned when the input is empty, parsing fails or there is no status key.
        String errorMes = "获取短信验证码失败";
        if (!TextUtils.isEmpty(str)){
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.has("status")){
                    // org.json getInt also accepts a numeric string such as "468"; a non-numeric
                    // status throws JSONException, caught below, which keeps the default.
                    int status = jsonObject.getInt("status");
                    // 200 is the one code mapped to a success text rather than an error.
                    if (status == 200){
                        errorMes = "验证成功";
                    }else if(status == 405){
                        errorMes = "AppKey为空";
                    }else if(status == 406){
                        errorMes = "AppKey无效";
                    }else if(status == 456){
                        errorMes = "国家代码或手机号码为空";
                    }else if(status == 457){
                        errorMes = "手机号码格式错误";
                    }else if(status == 466){
                        errorMes = "请求校验的验证码为空";
                    }else if(status == 467){
                        errorMes = "请求校验验证码频繁";
                    }else if(status == 468){
                        errorMes = "验证码错误";
                    }else if(status == 474){
                        errorMes = "没有打开服务端验证开关";
                    }else {
                        errorMes = "获取短信验证码失败";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorMes;
    }
}
