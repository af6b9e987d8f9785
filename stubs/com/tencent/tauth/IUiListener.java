package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK callback (the QQ SDK is not served by a registry here):
 * the three results a share or sign-in request reports.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
