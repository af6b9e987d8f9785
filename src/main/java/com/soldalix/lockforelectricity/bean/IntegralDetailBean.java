/*
 * Response carrying a list of electricity detail rows under data.list. The envelope fields come
 * from BaseCallbackData, and since only getters exist, instances are filled by deserialization.
 */
package com.soldalix.lockforelectricity.bean;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Electricity detail response.
 */
public class IntegralDetailBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String type;
            private String desc;
            /**
             * The entry's amount as an int, so a missing key reads as 0. type, desc and ctime are
             * strings passed through exactly as sent.
             */
            private int num;
            private String ctime;

            public String getType() {
                return type;
            }

            public String getDesc() {
                return desc;
            }

            public int getNum() {
                return num;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
