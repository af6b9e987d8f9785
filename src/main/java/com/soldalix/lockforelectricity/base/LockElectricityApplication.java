package com.soldalix.lockforelectricity.base;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.soldalix.lockforelectricity.utils.CustomLogCatStrategy;
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;

import java.net.URI;

/**
 * FileDescription: Application: 全局 Context、日志、七牛上传
 */
public class LockElectricityApplication extends Application {
    private static Context sContext;

    /**
     * 七牛上传管理 (QnUploadHelper 使用)
     */
    public static UploadManager QNUploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        initLogger();
        QNUploadManager = createUploadManager(LockElectricityApi.QINIU_UPLOAD_HOST);
    }

    public static Context getContext() {
        return sContext;
    }

    private void initLogger() {
        // Cleared first so a second Application instance in the same process does not log twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .logStrategy(new CustomLogCatStrategy())
                .tag("LockElectricity")
                .build()));
    }

    /**
     * host 如 "http://127.0.0.1:8080": 固定上传到该地址 (按其协议); 为 null 时用七牛 SDK 默认配置
     */
    private static UploadManager createUploadManager(String host) {
        if (host == null || host.isEmpty()) {
            return new UploadManager();
        }
        URI uri = URI.create(host);
        // FixedZone takes "host:port" without a scheme; the scheme comes from useHttps.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{uri.getAuthority()}))
                .useHttps("https".equalsIgnoreCase(uri.getScheme()))
                .build();
        return new UploadManager(config);
    }
}
