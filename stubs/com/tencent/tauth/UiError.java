package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK error value (the QQ SDK is not served by a registry here).
 */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
