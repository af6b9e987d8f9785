package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Stand-in for the QQ SDK user-profile request (the QQ SDK is not served by a registry here).
 * Without a QQ client there is no profile to fetch: getUserInfo reports onError(-1, "未安装QQ")
 * on the main looper.
 */
public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.reportNotInstalled(listener);
    }
}
