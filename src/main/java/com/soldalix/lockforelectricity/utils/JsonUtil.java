/*
 * Pretty-prints JSON for log output, keeping null members and HTML characters as written.
 */
package com.soldalix.lockforelectricity.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * FileDescription: JSON 格式化 (缩进换行), 用于打印网络日志
 */
public class JsonUtil {

    /**
     * 不是合法 JSON 时原样返回
     */
    public static String formatJson(String json) {
        try {
            return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().serializeNulls().create()
                    .toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            // Malformed input makes the parser throw a RuntimeException, so it is logged unchanged
            // instead of escaping to the caller.
            return json;
        }
    }
}
