/*
 * Same singleton and per-call client setup as the stock holder, but responses go through the
 * converter from MyResponseConverterFactory instead of GsonConverterFactory. Each getApiServer
 * call builds a fresh OkHttpClient and Retrofit. The logger is added as a network interceptor, so
 * it logs the body as sent on the wire, before any converter runs.
 */
package com.soldalix.lockforelectricity.utils.retrofit;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * FileDescription: 自定义解析 responseBody 的 retrofit 单例管理类
 */
public class RetrofitClientCustom {
    private static Retrofit sRetrofit;
    private static volatile RetrofitClientCustom sInstance = null;
    private static Lock sLock = new ReentrantLock();

    private RetrofitClientCustom() {
    }

    public static RetrofitClientCustom getInstance() {
        if (sInstance == null) {
            sLock.lock();
            if (sInstance == null) {
                sInstance = new RetrofitClientCustom();
            }
            sLock.unlock();
        }
        return sInstance;
    }

    public Retrofit getRetrofit() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
       interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient
            .Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(interceptor)
            .build();
        // baseUrl must end in "/", which API_BASE does, so relative endpoint paths resolve under
        // it.
        sRetrofit = new Retrofit.Builder()
            .baseUrl(LockElectricityApi.API_BASE)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MyResponseConverterFactory.create())
            .build();
        return sRetrofit;
    }

    /**
     * 获取中转服务类
     * @return
     */
    public RetrofitService getApiServer() {
        return getRetrofit().create(RetrofitService.class);
    }
}
