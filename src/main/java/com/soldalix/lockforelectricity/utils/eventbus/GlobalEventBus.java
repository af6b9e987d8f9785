package com.soldalix.lockforelectricity.utils.eventbus;

import com.soldalix.lockforelectricity.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * FileDescription: 全局唯一的 EventBus (使用 MyEventBusIndex 索引)
 */
public class GlobalEventBus {
    private static final EventBus BUS = EventBus.builder().addIndex(new MyEventBusIndex()).build();

    public static EventBus getBus() {
        return BUS;
    }

    /**
     * Registers the object only if its class or a superclass declares an @Subscribe method,
     * because EventBus throws for a subscriber without one.
     */
    public static void register(Object subscriber) {
        if (hasSubscribeMethod(subscriber.getClass()) && !BUS.isRegistered(subscriber)) {
            BUS.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (BUS.isRegistered(subscriber)) {
            BUS.unregister(subscriber);
        }
    }

    private static boolean hasSubscribeMethod(Class<?> clazz) {
        // Framework classes are skipped, as EventBus itself does.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.")
                    || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
