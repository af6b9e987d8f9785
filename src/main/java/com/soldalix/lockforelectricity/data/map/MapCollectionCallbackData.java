/*
 * Wraps the collect or uncollect reply in a one-field bean; getData is null when no data object is
 * sent, and status must be compared as text.
 */
package com.soldalix.lockforelectricity.data.map;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Collect/uncollect response; data.status is "add" or "del".
 */
public class MapCollectionCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
