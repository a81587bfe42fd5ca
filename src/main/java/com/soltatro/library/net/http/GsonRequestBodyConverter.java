package com.soltatro.library.net.http;

import android.support.annotation.af;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.ad;
import okhttp3.x;

public final class GsonRequestBodyConverter<T> implements e.e_2 {
    private static final x MEDIA_TYPE = x.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 转换请求参数
     * 将 T 对象以 Gson 的方式写入 RequestBody 输出流,经过 okhttp 处理后输入流为 JSON 格式的字符串
     */
    public ad convert(@af T value) throws IOException {
        d.c_2 buffer = new d.c_2();
        // Encodes as UTF-8 to match the charset declared in MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes any buffered characters, so it must come before the body is taken from
        // the buffer.
        jsonWriter.close();
        return ad.a(MEDIA_TYPE, buffer.s());
    }

    @Override
    public Object b(@af Object value) throws IOException {
        return this.convert((T) value);
    }
}
