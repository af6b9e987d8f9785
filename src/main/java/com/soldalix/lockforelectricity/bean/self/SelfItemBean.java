/*
 * A menu row that pairs a drawable icon id and a label with the Activity class the row opens.
 */
package com.soldalix.lockforelectricity.bean.self;

/**
 * Menu row: icon, label and the Activity it opens.
 */
public class SelfItemBean {
    private int iconId;
    private String content;
    /**
     * Typed as any Class, so nothing here checks that it is an Activity; it is meant to be passed
     * to something like openActivity.
     */
    private Class<?> activityClass;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }
}
