/*
 * Holds the user's saved delivery address as three strings, address, contacts and telephone, under
 * data; getData is null when no data object is sent.
 */
package com.soldalix.lockforelectricity.data.usecenter;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Harvest address response.
 */
public class AddressCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String contacts;
        private String telephone;

        public String getAddress() {
            return address;
        }

        public String getContacts() {
            return contacts;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
