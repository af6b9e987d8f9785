/*
 * Prize detail response. data carries the prize name, its status and time, the delivery address
 * and contact, the telephone, and the courier and courier number. Every field is a read-only
 * string filled by deserialization, so a missing key reads as null.
 */
package com.soldalix.lockforelectricity.bean;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Prize detail response.
 */
public class PirzeDetailInfoBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goodname;
        /**
         * Status arrives as a string rather than a number, so any check on it compares text.
         */
        private String status;
        private String ctime;
        private String address;
        private String contacts;
        private String telephone;
        private String courierNumber;
        private String courier;

        public String getGoodname() {
            return goodname;
        }

        public String getStatus() {
            return status;
        }

        public String getCtime() {
            return ctime;
        }

        public String getAddress() {
            return address;
        }

        public String getContacts() {
            return contacts;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCourierNumber() {
            return courierNumber;
        }

        public String getCourier() {
            return courier;
        }
    }
}
