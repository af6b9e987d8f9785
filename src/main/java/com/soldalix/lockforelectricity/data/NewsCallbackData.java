/*
 * News response, read from result.list rather than a data field, because this type does not extend
 * BaseCallbackData. Each item carries a title, time, source, picture and content. Items are
 * Serializable so a single item can be handed to another screen inside a Bundle.
 */
package com.soldalix.lockforelectricity.data;

import java.io.Serializable;
import java.util.List;

/**
 * News API response (not wrapped in BaseCallbackData).
 */
public class NewsCallbackData {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Passed in a Bundle with putSerializable("sendNewsContent").
         */
        public static class ListBean implements Serializable {
            private String title;
            private String time;
            private String src;
            private String pic;
            /**
             * The full body text travels with the item when it is serialized into a Bundle.
             */
            private String content;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getSrc() {
                return src;
            }

            public String getPic() {
                return pic;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
