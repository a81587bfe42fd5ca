/*
 * Retrofit converter factory that decodes every response body with GsonResponseBodyConverter and
 * encodes request bodies as JSON, both through one shared Gson. Because responseBodyConverter
 * never returns null, this factory takes every response type, and any converter factory added
 * after it is never asked.
 */
package com.soltatro.library.net.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class GsonConverterFactory extends retrofit2.Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory create() {
        // Uses a Gson with default settings.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Rejects a null Gson at creation, so both converters can use it without checks.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    /*
        ResponseBody转换 例如: json --> T
     */
    @Override
    public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                               Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }

    /*
    请求参数转换，例如 Object --> json
     */
    @Override
    public retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type,
                                                           Annotation[] parameterAnnotations,
                                                           Annotation[] methodAnnotations,
                                                           Retrofit retrofit) {
        // The type adapter is looked up once, when Retrofit creates the converter for a parameter
        // type, and then reused for every call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
