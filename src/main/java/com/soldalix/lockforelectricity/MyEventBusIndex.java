/*
 * Gives greenrobot EventBus a lookup table from subscriber classes to their handler methods, so
 * registration can read handler metadata from this index instead of scanning each class. The
 * static block fills the map once, when the class is first initialized, and getSubscriberInfo only
 * reads it afterwards. Each entry names a handler method, the event type it accepts and the thread
 * it runs on, which is ThreadMode.MAIN for every handler listed here. The index takes effect only
 * for an EventBus instance that is built with it added.
 */
package com.soldalix.lockforelectricity;

import com.soldalix.lockforelectricity.data.map.MapInfoCallbackData;
import com.soldalix.lockforelectricity.data.map.MapPointRectifyCallbackData;
import com.soldalix.lockforelectricity.data.map.ServerTypeCallbackData;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. The map is written only inside the static initializer,
     * and the language guarantees that finishes before any other thread uses the class, so later
     * unsynchronized reads see the full map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to also inspect superclasses. MainActivity has two
        // handlers, told apart by parameter type: posting a MapInfoCallbackData.DataBean reaches
        // updataBottomMarkerInfoView, and posting an EventMessage reaches eventMessageMainHandler,
        // both on the main thread.
        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updataBottomMarkerInfoView", MapInfoCallbackData.DataBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("eventMessageMainHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        // MerchantModifyActivity and MerchantEnterRequestActivity both take
        // ServerTypeCallbackData, so one posted instance reaches whichever of them are registered
        // at the time.
        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.MerchantModifyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("serverTypeGetSuccessHandler", ServerTypeCallbackData.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.fragment.login.LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handlerWXOpenId", EventMessage.class, ThreadMode.MAIN),
        }));

        // Many classes reuse the name eventMessageHandler. That is harmless because lookups go by
        // class first, then by method name.
        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.RidingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        // The event type here is a nested bean class, and EventBus matches posted events by type,
        // so a posted MapPointRectifyCallbackData itself would not reach this handler.
        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.MerchantRectifyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateListHeader", MapPointRectifyCallbackData.DataBean.MapInfoBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.MapNavSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.LotteryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.fragment.main.SelfFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.fragment.main.RidingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.NewsContentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.fragment.main.MapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.ShareFriendsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.ElectricityDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.MerchantEnterListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updataMerchantEnterList", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.activity.MerchantEnterRequestActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("serverTypeGetSuccessHandler", ServerTypeCallbackData.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.fragment.main.TaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.soldalix.lockforelectricity.view.fragment.main.NewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys on the class that info reports. A second entry for the same class replaces the earlier
     * one rather than merging their method lists.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not listed, including a subclass of a listed one, and
        // EventBus then falls back to its own discovery for that class.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
