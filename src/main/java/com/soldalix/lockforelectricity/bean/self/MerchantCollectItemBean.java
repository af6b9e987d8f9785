/*
 * Carries a list of merchant records: the class extends BaseCallbackData and adds a data list of
 * nested DataBean items. DataBean itself declares Serializable, so each item in the list can be
 * serialized along with the outer object.
 */
package com.soldalix.lockforelectricity.bean.self;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.io.Serializable;
import java.util.List;

public class MerchantCollectItemBean extends BaseCallbackData implements Serializable {

    /**
     * Null until setData runs; getData hands back the same list reference it was given, so changes
     * made through it change this object's data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One merchant record: two int ids, four descriptive strings, a time string and an int
     * deletion marker.
     */
    public static class DataBean implements Serializable {
        private int mapId;
        private int uid;
        private String merchantsName;
        private String merchantsMobile;
        private String area;
        private String brandImage;
        /**
         * The field is spelled cTime while its accessors are getCTime and setCTime, so the capital
         * C appears only in the method names.
         */
        private String cTime;
        /**
         * Stored as an int, not a boolean, so any number the data carries is kept as is, not only
         * 0 or 1.
         */
        private int is_del;

        public int getMapId() {
            return mapId;
        }

        public void setMapId(int mapId) {
            this.mapId = mapId;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public String getBrandImage() {
            return brandImage;
        }

        public void setBrandImage(String brandImage) {
            this.brandImage = brandImage;
        }

        public String getMerchantsMobile() {
            return merchantsMobile;
        }

        public void setMerchantsMobile(String merchantsMobile) {
            this.merchantsMobile = merchantsMobile;
        }

        public String getMerchantsName() {
            return merchantsName;
        }

        public void setMerchantsName(String merchantsName) {
            this.merchantsName = merchantsName;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
