/*
 * Wraps the home-screen info reply: getData returns a bean with two read-only int fields, which
 * read 0 when the reply leaves them out.
 */
package com.soldalix.lockforelectricity.data.map;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Home info response: red-envelope flag and unread message count.
 */
public class HomeMsgCallbackData extends BaseCallbackData {
    /**
     * Null if the reply carries no data object, so check it before reading the counts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_show_redWallet;
        private int notRead;

        public int getIs_show_redWallet() {
            return is_show_redWallet;
        }

        public int getNotRead() {
            return notRead;
        }
    }
}
