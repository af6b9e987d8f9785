/*
 * Lists the service categories as name and serviceId pairs; data is a JSON array. serviceId is an
 * int here but a String in the map point beans and in the contract calls.
 */
package com.soldalix.lockforelectricity.data.map;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Service type response; data is a JSON array.
 */
public class ServerTypeCallbackData extends BaseCallbackData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int serviceId;

        public String getName() {
            return name;
        }

        public int getServiceId() {
            return serviceId;
        }
    }
}
