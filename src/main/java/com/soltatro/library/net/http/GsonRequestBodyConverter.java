/*
 * Encodes a request object as a UTF-8 JSON body. The value is written through Gson's JsonWriter
 * into an in-memory okio buffer, and the buffered bytes become the body.
 */
package com.soltatro.library.net.http;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public final class GsonRequestBodyConverter<T> implements retrofit2.Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Used only to create the JsonWriter, so the Gson's writer settings apply to the output.
     */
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
    public RequestBody convert(@NonNull T value) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer. Reading the bytes before closing
        // could leave characters still held in the writer.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
