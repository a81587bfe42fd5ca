/*
 * Base class for HTTP clients. The constructor builds one OkHttp builder (10 MiB disk cache, four
 * interceptors, 100-second timeouts, no retry on connection failure) and one Retrofit builder
 * using the subclass's base URL, an RxJava2 call adapter and this package's Gson converter.
 * createService turns that Retrofit builder into a service implementation. Because init runs
 * inside the constructor, getBaseUrl is called before any subclass field initialisers have run, so
 * an override must not depend on subclass instance fields.
 */
package com.soltatro.library.net.http;

import com.soltatro.library.util.FileUtil;

import retrofit2.Retrofit;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * des:对接retrofit库  封装一些常用的设置，初始化okhttp的builder，retrofit的builder，baseUrl
 */
public abstract class ApiClient {
    /**
     * 1000 * 100 = 100000 ms, so connect, read and write each time out after 100 seconds.
     */
    public static final int TIMEOUT_MS = 1000 * 100; //设置请求超时
    private OkHttpClient.Builder okHttpBuilder; //okhttp的builder，方便复用
    private Retrofit.Builder retrofitBuilder; //retrofit的builder，方便复用

    protected ApiClient() {
        init();
    }

    /**
     * NETWORK, LOGGING and OFFLINE_CACHE run as application interceptors in the order they are
     * added. REWRITE_CACHE_CONTROL is a network interceptor, so it only sees responses that come
     * from the network, not responses served from the cache.
     */
    private void init() {
        File cacheFile = FileUtil.getExternalFile("http"); //缓存文件
        okhttp3.Cache cache = new okhttp3.Cache(cacheFile, 10 * 1024 * 1024);
        //okhttp3的builder初始化
        okHttpBuilder = createHttpsBuilder()
                .addInterceptor(CacheInterceptors.NETWORK)
                .addInterceptor(CacheInterceptors.LOGGING)
                .addInterceptor(CacheInterceptors.OFFLINE_CACHE)
                .addNetworkInterceptor(CacheInterceptors.REWRITE_CACHE_CONTROL)
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false) //失败重连设置
                .cache(cache);

        //retrofit的builder初始化
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(buildOkHttpClient())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * 获取okhttp的builder，方便统一设置
     *
     * @return OkHttpClient.Builder.
     */
    public OkHttpClient.Builder getOkHttpBuilder() {
        // The Retrofit client is built from this builder once, in init, so later changes made
        // through this getter do not reach services created by createService.
        return okHttpBuilder;
    }

    /**
     * 构建okhttpClient.
     *
     * @return OkHttpClient.
     */
    private OkHttpClient buildOkHttpClient() {
        return okHttpBuilder.build();
    }


    /**
     * 获取retrofit的builder，方便统一设置
     *
     * @return Retrofit.Builder.
     */
    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    /**
     * 构建retrofit.
     *
     * @return Retrofit.
     */
    private Retrofit buildRetrofit() {
        return retrofitBuilder.build();
    }

    /**
     * 通过retrofit创建接口的实现.provide a simple way to instance network interface.
     *
     * @return service.
     */
    public <T> T createService(Class<T> tClass) {
        // Builds a new Retrofit from the shared builder on every call, so each service gets its
        // own Retrofit instance.
        return buildRetrofit().create(tClass);
    }


    /**
     * 创建okhttp3的builder，使用系统默认的证书校验和主机名校验
     *
     * @return OkHttpClient.Builder
     */
    public static OkHttpClient.Builder createHttpsBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * get method for baseUrl  自定义的抽象方法，baseUrl要求在子类中实现
     *
     * @return baseUrl for network.
     */
    protected abstract String getBaseUrl();


}
