/*
 * Holds the four OkHttp interceptors that ApiClient installs: a pass-through, a body-level logger,
 * an offline rewrite that forces cached responses when there is no connection, and a network
 * interceptor that adds Cache-Control to responses lacking it. The last two work together:
 * responses get a max-age so they are stored, and offline requests may then reuse them for up to
 * seven days.
 */
package com.soltatro.library.net.http;

import com.soltatro.library.app.SoltatroApp;
import com.ruking.frame.library.utils.Logger;
import com.ruking.frame.library.utils.RKNetworkUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * okhttp3的OkHttpClient需要的各种拦截器对象
 */
public class CacheInterceptors {
    /**
     * Fallback max-age, in seconds, used when a request has no "cache" header.
     */
    private static final int DEFAULT_MAX_AGE = 5;//缓存失效时间5秒
    /**
     * 7 * 24 * 60 * 60 = 604800 seconds of allowed staleness while offline.
     */
    private static final int STALE_WINDOW_SECONDS = 7 * 24 * 60 * 60; //离线时缓存的过期时间为7天

    // 日志:
    // 自定义一个okhttp的拦截器对象，在其中进行请求和响应的参数和结果日志打印
    public static final Interceptor LOGGING =
            new okhttp3.logging.HttpLoggingInterceptor(message -> {
                // Every log line, including request and response bodies, is written at error level
                // under the tag "demo".
                logMessage(message);
            }).setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

    // 响应缓存控制
    public static final Interceptor REWRITE_CACHE_CONTROL = chain -> {
        return rewriteCacheControl(chain);

    };

    /**
     * 目标服务器未设置Cache-Control时，按请求头cache的值（默认5秒）设置缓存时间
     */
    private static Response rewriteCacheControl(Interceptor.Chain chain) throws IOException {
        // A "cache" header of "60" gives "public, max-age=60"; a missing or empty header gives
        // max-age=5. A Cache-Control header sent by the server is always kept as is. The "cache"
        // header itself is still sent to the server.
        Request request = chain.request();
        String cache = request.header("cache"); //获取cache标记取出缓存时间
        Response originalResponse = chain.proceed(request);
        String cacheControl = originalResponse.header("Cache-Control");
        if (cacheControl == null) {
            if (cache == null || "".equals(cache))
                cache = DEFAULT_MAX_AGE + "";
            // 如果目标服务器未设置Cache-Control，则重设header
            return originalResponse.newBuilder().header("Cache-Control", "public, max-age=" + cache).build();
        }

        return originalResponse;
    }


    // 离线缓存
    public static final Interceptor OFFLINE_CACHE = chain -> {
        return offlineCache(chain);
    };

    //如果网络不可用，只读取缓存，缓存最多可过期STALE_WINDOW_SECONDS秒
    private static Response offlineCache(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Connectivity is checked on every request. When online, the request passes through
        // unchanged.
        if (!new RKNetworkUtil().isHaveInternet(SoltatroApp.getInstance())) {
            // 离线时只取缓存
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + STALE_WINDOW_SECONDS)
                    .build();
        }
        return chain.proceed(request);
    }


    // 原样转发请求
    public static final Interceptor NETWORK = chain -> {
        return proceedNetwork(chain);
    };

    private static Response proceedNetwork(Interceptor.Chain chain) throws IOException {
        // The request is forwarded unchanged.
        return chain.proceed(passThrough(chain.request()));
    }

    /**
     * 原样返回请求
     *
     * @param request 请求
     * @return 同一请求
     */
    private static Request passThrough(Request request) {
        return request;
    }

    private static void logMessage(String message) {
        Logger.e("demo", "MYOKTTP===" + message);
    }
}
