/*
 * Describes one map point in full: getData returns a bean with location, contact, opening hours,
 * image and service fields. The bean is Serializable so it can travel in a Bundle and over the
 * EventBus. setIs_collection is its only mutator, so the collected flag is the one field that can
 * change after the bean is built.
 */
package com.soldalix.lockforelectricity.data.map;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.io.Serializable;

/**
 * Map point (merchant) detail response.
 */
public class MapInfoCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Posted on the EventBus and passed in a Bundle ("sendMapDetailInfo").
     */
    public static class DataBean implements Serializable {
        /**
         * The bean declares no serialVersionUID, so the JVM derives one from the class shape;
         * adding, removing or retyping a field changes that id.
         */
        private int mapId;
        private String area;
        private String brandImage;
        private String openTime;
        private String closeTime;
        private String contact;
        private int is_collection;
        /**
         * Coordinates arrive as strings and must be parsed before use; a missing value reads null,
         * not 0.
         */
        private String latitude;
        private String longitude;
        private String merchantsMobile;
        private String merchantsName;
        private String note;
        private String serviceId;

        public int getMapId() {
            return mapId;
        }

        public String getArea() {
            return area;
        }

        public String getBrandImage() {
            return brandImage;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getContact() {
            return contact;
        }

        public int getIs_collection() {
            return is_collection;
        }

        /**
         * Changes only this in-memory object; nothing here sends the new value to the server.
         */
        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMerchantsMobile() {
            return merchantsMobile;
        }

        public String getMerchantsName() {
            return merchantsName;
        }

        public String getNote() {
            return note;
        }

        public String getServiceId() {
            return serviceId;
        }
    }
}
