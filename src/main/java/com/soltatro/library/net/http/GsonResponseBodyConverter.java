/*
 * Turns an encrypted server response into T. The body text has every double quote removed and is
 * decrypted; the result must be a JSON object whose "res" is 1000, and its "msg" string holds the
 * inner JSON. That inner JSON is checked as a RequestBean: resultCode 1009 raises PayException,
 * any other code except 1000 raises ApiException, and 1000 parses the same text as T. The response
 * body is closed on every path.
 */
package com.soltatro.library.net.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.utils.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonResponseBodyConverter<T> implements retrofit2.Converter<okhttp3.ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * 转换返回值
     * 将服务器返回的数据解密后解析为 T 对象
     */
    public T convert(@NonNull okhttp3.ResponseBody value) throws IOException {
        String body = value.string();
        try {
            // An empty decrypted text is rejected with code -9 before any JSON parsing.
            body = EncryptUtils.decrypt(body.replace("\"", ""));
            //结果判断抛错处理，将实体解析
            if (TextUtils.isEmpty(body)) {
                throw new ApiException("返回数据格式不正确", -9);
            }
            try {
                Logger.e("demo", body);
                JSONObject mJson = new JSONObject(body);
                // optInt returns 0 for a missing "res", so a response without it fails with code 0
                // and an empty message.
                if (mJson.optInt("res") != 1000) {
                    throw new ApiException(mJson.optString("msg"), mJson.optInt("res"));
                }
                body = mJson.optString("msg");
                RequestBean requestBean = gson.fromJson(body, RequestBean.class);
                // The inner JSON is parsed twice: first as a plain RequestBean for the code, then
                // as the requested type.
                if (requestBean.getResultCode() != 1000) {
                    if(requestBean.getResultCode()==1009){
                        throw new PayException(requestBean.getResultMsg(), requestBean.getResultCode(), gson.fromJson(body,new TypeToken<RequestBean<PayMessageBean>>(){}.getType()));
                    }else{
                        throw new ApiException(requestBean.getResultMsg(), requestBean.getResultCode());
                    }
                }

                return gson.fromJson(body, type); // Json转为 bean类型
            } catch (JSONException e) {
                throw new ApiException("返回数据格式不正确", -9);
            }
        } finally {
            value.close();
        }
    }
}
