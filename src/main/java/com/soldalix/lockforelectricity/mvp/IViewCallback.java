/*
 * The callbacks a view implements: status changes with a message and data, network error display,
 * and an activity check.
 */
package com.soldalix.lockforelectricity.mvp;

public interface IViewCallback {
    void statusChange(int status, String msg, Object data);
    void showNetworkError(String msg);
    boolean isActive();
}
