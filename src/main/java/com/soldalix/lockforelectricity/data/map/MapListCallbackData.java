/*
 * Lists map points as light markers: getData returns a bean whose mapList gives each point's id,
 * coordinates and service id. Fuller detail for one point comes from the separate mapInfo reply,
 * requested by the same mapId.
 */
package com.soldalix.lockforelectricity.data.map;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Map points response.
 */
public class MapListCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, so check before iterating; an empty list means no points.
         */
        private List<MapListBean> mapList;

        public List<MapListBean> getMapList() {
            return mapList;
        }

        public static class MapListBean {
            private int mapId;
            private String latitude;
            private String longitude;
            private String serviceId;

            public int getMapId() {
                return mapId;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getServiceId() {
                return serviceId;
            }
        }
    }
}
