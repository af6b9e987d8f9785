/*
 * Turns a search error code into a Chinese message and shows it as a long toast on the given
 * context. Several codes share one message, and any unlisted code falls to the generic text.
 */
package com.soldalix.lockforelectricity.utils.amap;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast for an AMap search response code (1000 means success and is never passed here).
 */
public class ToastUtil {

    public static void showerror(Context context, int rCode) {
        Toast.makeText(context, errorText(rCode), Toast.LENGTH_LONG).show();
    }

    private static String errorText(int rCode) {
        switch (rCode) {
            case 1002:
                return "用户Key不正确或过期";
            case 1008:
                return "MD5安全码未通过验证";
            case 1012:
                return "权限不足，服务请求被拒绝";
            case 1200:
            case 1201:
            case 1901:
                return "请求参数无效";
            case 1802:
            case 1804:
            case 1806:
                return "网络连接异常，请检查网络";
            default:
                // An unlisted code is appended as a number, so 1100 shows 查询失败，错误码：1100.
                return "查询失败，错误码：" + rCode;
        }
    }
}
