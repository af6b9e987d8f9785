/*
 * Carries a map point's correction thread: getData returns a header bean (mapInfo) and the list of
 * messages. Each message implements MultiItemEntity, so a multi-type adapter picks a row layout
 * from getItemType. itemType has no value from the reply, so setItemType must run on each item
 * before the list reaches the adapter; otherwise every row reports 0.
 */
package com.soldalix.lockforelectricity.data.map;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Map point correction response: the point header and the messages.
 */
public class MapPointRectifyCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MapInfoBean mapInfo;
        /**
         * May be null even when mapInfo is present, so the header can be shown without any
         * messages.
         */
        private List<ListBean> list;

        public MapInfoBean getMapInfo() {
            return mapInfo;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Posted on the EventBus to update the list header.
         */
        public static class MapInfoBean {
            private String brandImage;
            private String merchantsMobile;
            private String merchantsName;
            private String area;

            public String getBrandImage() {
                return brandImage;
            }

            public String getMerchantsMobile() {
                return merchantsMobile;
            }

            public String getMerchantsName() {
                return merchantsName;
            }

            public String getArea() {
                return area;
            }
        }

        /**
         * itemType is set by the client (401-404), not sent by the server.
         */
        public static class ListBean implements MultiItemEntity {
            private String content;
            private String picture;
            /**
             * The reply's own type code, kept apart from itemType; neither field is derived from
             * the other in this class.
             */
            private int type;
            private int itemType;

            public String getContent() {
                return content;
            }

            public String getPicture() {
                return picture;
            }

            public int getType() {
                return type;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}
