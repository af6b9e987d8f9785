/*
 * Reads and writes values in one private preferences file. Strings and ints are stored directly.
 * Any other object is Java-serialized, Base64-encoded without line breaks and stored as a string,
 * and getObject reverses that path, so an object can only be read back if putObject wrote it.
 * Every write goes through apply, which queues the disk write and returns at once.
 */
package com.soldalix.lockforelectricity.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * FileDescription: SharedPreferences 存取工具; 对象以 Java 序列化 + Base64 存为字符串 (须实现 Serializable)
 */
public class SharedPreferencesUtil {
    /**
     * Every method uses this single file, so keys from different callers share one namespace and
     * must not clash.
     */
    private static final String FILE_NAME = "lock_electricity_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key comes back as the empty string, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0, which looks the same as a stored 0.
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * 保存对象; object 为 null 时删除该 key
     */
    public static void putObject(Context context, Object object, String key) {
        if (object == null) {
            sp(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // This throws if any object reachable from the value is not Serializable. The catch
            // below only logs it, so whatever was stored under the key before stays there.
            oos.writeObject(object);
            // Closing flushes the object stream's buffered bytes into bos, so reading bos before
            // this could give truncated data.
            oos.close();
            sp(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtil.e("putObject() failed, key = " + key, e);
        }
    }

    /**
     * 读取对象; 没有或无法还原时返回 null
     */
    public static Object getObject(Context context, String key) {
        String value = sp(context).getString(key, null);
        // An empty string counts as missing too, for example a key written with putString(key,
        // "").
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            // A value that putObject did not write, such as plain text stored with putString under
            // the same key, fails here in decoding or in the stream header check, and the method
            // returns null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                // The stream is closed even when readObject throws, for example when the stored
                // class can no longer be found.
                ois.close();
            }
        } catch (Exception e) {
            LogUtil.e("getObject() failed, key = " + key, e);
            return null;
        }
    }
}
