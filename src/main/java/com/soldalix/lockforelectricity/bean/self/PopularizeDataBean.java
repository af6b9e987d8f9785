/*
 * Promotion response. data holds the amount allowed for withdrawal, a list of invited users each
 * with a money amount, and the withdrawal log. Money values are strings exactly as sent, so any
 * arithmetic or comparison needs parsing first.
 */
package com.soldalix.lockforelectricity.bean.self;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Promotion (brokerage) response.
 */
public class PopularizeDataBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string, not a number; for example, "10.5" must be parsed before it is compared or
         * added.
         */
        private String allowMoney;
        private List<InvinfoBean> invinfo;
        private List<TixianLogBean> tixianLog;

        public String getAllowMoney() {
            return allowMoney;
        }

        public List<InvinfoBean> getInvinfo() {
            return invinfo;
        }

        public List<TixianLogBean> getTixianLog() {
            return tixianLog;
        }

        /**
         * One invited user: their mobile number, a money amount and a time, all strings.
         */
        public static class InvinfoBean {
            private String mobile;
            private String money;
            private String ctime;

            public String getMobile() {
                return mobile;
            }

            public String getMoney() {
                return money;
            }

            public String getCtime() {
                return ctime;
            }
        }

        /**
         * One withdrawal record: the amount and the time, both strings.
         */
        public static class TixianLogBean {
            private String money;
            private String ctime;

            public String getMoney() {
                return money;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
