/*
 * Gathers the interceptor's per-line output into one buffer and logs it as a single entry when a
 * response ends, pretty-printing lines that look like a JSON object or array. log is synchronized
 * because every line shares mMessage.
 */
package com.soldalix.lockforelectricity.utils.retrofit;

import com.soldalix.lockforelectricity.utils.JsonUtil;
import com.soldalix.lockforelectricity.utils.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
* FileDescription: 打印请求数据的日志
*/
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private StringBuilder mMessage = new StringBuilder();

    @Override
    public synchronized void log(String message) {
        // 请求开始
        if (message.startsWith("--> POST")) {
            // Only POST starts clear the buffer; other requests rely on the clear after the
            // previous END HTTP line.
            mMessage.setLength(0);
        }
        // 以{}或者[]形式的说明是json数据，需要进行格式化
        if ((message.startsWith("{") && message.endsWith("}"))
            || (message.startsWith("[") && message.endsWith("]"))) {
            LogUtil.d("requestBody = " + message);
            message = JsonUtil.formatJson(message);
        }
        mMessage.append(message.concat("\n"));
        // 响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            LogUtil.d(mMessage.toString());
            mMessage.setLength(0);
        }
    }
}
