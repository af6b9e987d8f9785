/*
 * Is a mutable event with no validation. The constructors set only the type and text, so content
 * must be added through setContent. Any field left unset stays 0 or null.
 */
package com.soldalix.lockforelectricity.utils.eventbus;

/**
 * FileDescription: EventBus 消息: msgType 区分事件, message / content 携带数据
 */
public class EventMessage {
    private int msgType;
    private String message;
    /**
     * Is untyped, so a subscriber must cast it to whatever type the sender stored for that
     * msgType.
     */
    private Object content;

    public EventMessage() {
    }

    public EventMessage(int msgType) {
        this.msgType = msgType;
    }

    public EventMessage(int msgType, String message) {
        this.msgType = msgType;
        this.message = message;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
