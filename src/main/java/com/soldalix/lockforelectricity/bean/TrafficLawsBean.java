/*
 * A list row for traffic law or accreditation entries. The icon can be given as a URL or as a
 * drawable resource id, and the row also holds a title, body text and a content link.
 */
package com.soldalix.lockforelectricity.bean;

/**
 * Traffic law / accreditation list row.
 */
public class TrafficLawsBean {
    private String iconUrl;
    /**
     * A drawable resource id, which gives a second way to supply the icon besides iconUrl.
     */
    private int iconId;
    private String title;
    private String content;
    private String contentUrl;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
