/*
 * Lists the wheel's prizes: getData returns prize_arr, each entry with an int id, an image string
 * and the prize text.
 */
package com.soldalix.lockforelectricity.data.task;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Lottery wheel prizes response.
 */
public class LotteryPrizeCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PrizeArrBean> prize_arr;

        public List<PrizeArrBean> getPrize_arr() {
            return prize_arr;
        }

        public static class PrizeArrBean {
            /**
             * The list order is kept as received, so a wheel laid out from it follows the reply's
             * order.
             */
            private int id;
            private String pic;
            private String prize;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getPrize() {
                return prize;
            }
        }
    }
}
