/*
 * Describes one task entry as an int icon id plus five strings: title, content tip, detail tip,
 * awards text and a function name. It has no logic of its own: callers fill it through the setters
 * and read it back through the getters, and any string left unset stays null.
 */
package com.soldalix.lockforelectricity.bean;

public class TaskFunctionBean {
    /**
     * iconId is the only non-String field and reads as 0 until setIconId is called.
     */
    private int iconId;
    private String title;
    private String contentTip;
    private String detailTip;
    private String awardsContent;
    private String functionName;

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

    public String getContentTip() {
        return contentTip;
    }

    public void setContentTip(String contentTip) {
        this.contentTip = contentTip;
    }

    public String getDetailTip() {
        return detailTip;
    }

    public void setDetailTip(String detailTip) {
        this.detailTip = detailTip;
    }

    public String getAwardsContent() {
        return awardsContent;
    }

    public void setAwardsContent(String awardsContent) {
        this.awardsContent = awardsContent;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
