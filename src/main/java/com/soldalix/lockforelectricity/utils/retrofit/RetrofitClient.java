/*
 * Hands out one process-wide RetrofitClient and, from it, RetrofitService proxies that use the
 * stock Gson converter. getInstance uses double-checked locking: the volatile field lets the
 * unlocked first check see a fully built instance, and the second check under sLock stops two
 * threads from each creating one. getRetrofit reuses nothing. Each call, including each
 * getApiServer, builds a new OkHttpClient with a 30 s connect timeout, body logging through
 * HttpLogger and the RxJava2 call adapter, then overwrites sRetrofit.
 */
package com.soldalix.lockforelectricity.utils.retrofit;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * FileDescription: Retrofit+Okhttp的单例管理类
 */
public class RetrofitClient {
    /**
     * Only written, holding whatever the last getRetrofit call built.
     */
    private static Retrofit sRetrofit;
    private static volatile RetrofitClient sInstance = null;
    private static Lock sLock = new ReentrantLock();

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        if (sInstance == null) {
            sLock.lock();
            if (sInstance == null) {
                sInstance = new RetrofitClient();
            }
            sLock.unlock();
        }
        return sInstance;
    }

    public Retrofit getRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient
            .Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(loggingInterceptor)
            .build();

        sRetrofit = new Retrofit.Builder()
            .baseUrl(LockElectricityApi.API_BASE)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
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
