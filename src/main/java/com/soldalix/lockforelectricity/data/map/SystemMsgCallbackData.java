/*
 * Returns one page of system messages, each with a title, body and creation time kept as text;
 * count sits beside the page's list.
 */
package com.soldalix.lockforelectricity.data.map;

import com.google.gson.annotations.SerializedName;
import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * System message page response.
 */
public class SystemMsgCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            /**
             * Gson reads the JSON key msg into this field, so the Java name can change freely, but
             * the annotation must keep matching the key.
             */
            @SerializedName("msg")
            private String msgX;
            private String ctime;

            public String getTitle() {
                return title;
            }

            public String getMsgX() {
                return msgX;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
