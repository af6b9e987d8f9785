/*
 * Wraps a riding panel response: the class extends BaseCallbackData and adds one nested DataBean
 * of four int electricity figures. RidingContract.Model.circlingPanelData emits this type, and
 * callers reach the figures through getData().
 */
package com.soldalix.lockforelectricity.data.riding;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

public class RidingPanelData extends BaseCallbackData{
    /**
     * data : {"allElectricity":60000,"todayElectricity":1000,"maxElectricity":2,"kmToElectricity":1}
     */

    private DataBean data;

    /**
     * Null until setData runs, so callers must check it before reading any figure.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike TaskPanelCallbackData.DataBean, this nested class does not implement Serializable.
     */
    public static class DataBean {
        /**
         * allElectricity : 60000
         * todayElectricity : 1000
         * maxElectricity : 2
         * kmToElectricity : 1
         */

        private int allElectricity;
        /**
         * All four figures are plain ints: any value left unset reads as 0, and no value above
         * 2147483647 can be held.
         */
        private int todayElectricity;
        private int maxElectricity;
        /**
         * kmToElectricity and maxElectricity also appear, with the same int type, in
         * TaskPanelCallbackData.DataBean.
         */
        private int kmToElectricity;

        /**
         * The accessors are ordered differently from the fields, but each getter and setter still
         * pairs with the field of the same name.
         */
        public int getKmToElectricity() {
            return kmToElectricity;
        }

        public void setKmToElectricity(int kmToElectricity) {
            this.kmToElectricity = kmToElectricity;
        }

        public int getTodayElectricity() {
            return todayElectricity;
        }

        public void setTodayElectricity(int todayElectricity) {
            this.todayElectricity = todayElectricity;
        }

        public int getAllElectricity() {
            return allElectricity;
        }

        public void setAllElectricity(int allElectricity) {
            this.allElectricity = allElectricity;
        }

        public int getMaxElectricity() {
            return maxElectricity;
        }

        public void setMaxElectricity(int maxElectricity) {
            this.maxElectricity = maxElectricity;
        }
    }
}
