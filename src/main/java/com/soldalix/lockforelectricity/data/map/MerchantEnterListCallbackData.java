/*
 * Pages through the user's merchant applications: getData returns a count and one page of entries,
 * each with its mapId, address, hours, contact and review state. count is a field separate from
 * the list, so the list's size need not equal it.
 */
package com.soldalix.lockforelectricity.data.map;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Merchant application list response.
 */
public class MerchantEnterListCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int mapId;
            private String area;
            /**
             * Opening and closing times are plain strings in whatever format the reply uses.
             */
            private String openTime;
            private String closeTime;
            /**
             * Review state comes twice: isPass as an int code and isPassDesc as ready text, so a
             * display can use the text without mapping codes.
             */
            private int isPass;
            private String isPassDesc;
            private String merchantsMobile;
            private String merchantsName;

            public int getMapId() {
                return mapId;
            }

            public String getArea() {
                return area;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getCloseTime() {
                return closeTime;
            }

            public int getIsPass() {
                return isPass;
            }

            public String getIsPassDesc() {
                return isPassDesc;
            }

            public String getMerchantsMobile() {
                return merchantsMobile;
            }

            public String getMerchantsName() {
                return merchantsName;
            }
        }
    }
}
