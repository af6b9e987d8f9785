/*
 * Reports one draw: the data bean holds two read-only ints, yes and num, each 0 when its key is
 * absent.
 */
package com.soldalix.lockforelectricity.data.task;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Lottery draw result response.
 */
public class LotterySucCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int yes;
        private int num;

        public int getYes() {
            return yes;
        }

        public int getNum() {
            return num;
        }
    }
}
