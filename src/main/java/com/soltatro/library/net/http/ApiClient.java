package com.soltatro.library.net.http;

import com.soltatro.library.util.FileUtil;

import e.n;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.z;

/**
 * des:对接retrofit库  封装一些常用的设置，初始化okhttp的builder，retrofit的builder，baseUrl
 */
public abstract class ApiClient {
    public static final int TIMEOUT_MS = 1000 * 100; //设置请求超时
    private z.a_2 okHttpBuilder; //okhttp的builder，方便复用
    private n.a_2 retrofitBuilder; //retrofit的builder，方便复用

    /**
     * init calls getBaseUrl from this constructor, so subclasses must return the URL without using
     * their own fields, which are not yet assigned.
     */
    protected ApiClient() {
        init();
    }

    private void init() {
        // The "http" cache directory is capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        File cacheFile = FileUtil.getExternalFile("http"); //缓存文件
        okhttp3.c_2 cache = new okhttp3.c_2(cacheFile, 10 * 1024 * 1024);
        //okhttp3的builder初始化
        okHttpBuilder = createHttpsBuilder()
                .a(CacheInterceptors.NETWORK)
                .a(CacheInterceptors.LOGGING)
                .a(CacheInterceptors.OFFLINE_CACHE)
                .b(CacheInterceptors.REWRITE_CACHE_CONTROL)
                .a(TIMEOUT_MS, TimeUnit.SECONDS)
                .b(TIMEOUT_MS, TimeUnit.SECONDS)
                .c(TIMEOUT_MS, TimeUnit.SECONDS)
                .c(false) //失败重连设置
                .a(cache);

        //retrofit的builder初始化
        retrofitBuilder = new n.a_2()
                .a(getBaseUrl())
                .a(buildOkHttpClient())
                .a(e.a.a.h.a())
                .a(GsonConverterFactory.create());
    }

    /**
     * 获取okhttp的builder，方便统一设置
     *
     * @return OkHttpClient.Builder.
     */
    public z.a_2 getOkHttpBuilder() {
        return okHttpBuilder;
    }

    /**
     * 构建okhttpClient.
     *
     * @return OkHttpClient.
     */
    private z buildOkHttpClient() {
        return okHttpBuilder.c();
    }


    /**
     * 获取retrofit的builder，方便统一设置
     *
     * @return Retrofit.Builder.
     */
    public n.a_2 getRetrofitBuilder() {
        return retrofitBuilder;
    }

    /**
     * 构建retrofit.
     *
     * @return Retrofit.
     */
    private n buildRetrofit() {
        return retrofitBuilder.c();
    }

    /**
     * 通过retrofit创建接口的实现.provide a simple way to instance network interface.
     *
     * @return service.
     */
    public <T> T createService(Class<T> tClass) {
        // No instance is kept here; every call goes back to retrofitBuilder.
        return buildRetrofit().a(tClass);
    }


    /**
     * 创建okhttp3的builder，使用系统默认的证书校验和主机名校验
     *
     * @return OkHttpClient.Builder
     */
    public static z.a_2 createHttpsBuilder() {
        return new z.a_2();
    }

    /**
     * get method for baseUrl  自定义的抽象方法，baseUrl要求在子类中实现
     *
     * @return baseUrl for network.
     */
    protected abstract String getBaseUrl();


}
