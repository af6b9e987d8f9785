/*
 * Feeds the lottery panel: getData returns the remaining lottery_number, the elect_val balance and
 * three lists. These are prizes with stock and win counts, recent winners across users, and the
 * current user's own won goods. All fields are read-only and arrive together, so the whole panel
 * state comes from one reply.
 */
package com.soldalix.lockforelectricity.data.task;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Lottery panel response.
 */
public class LotteryPanelCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Same key as in the exchange log reply, but parsed into a separate bean; the two types
         * share nothing.
         */
        private int lottery_number;
        private int elect_val;
        private List<PrizeArrWinBean> prize_arr_win;
        private List<ReceiveGoodListBean> receive_good_list;
        private List<SelfReceiveGoodListBean> self_receive_good_list;

        public int getLottery_number() {
            return lottery_number;
        }

        public int getElect_val() {
            return elect_val;
        }

        public List<PrizeArrWinBean> getPrize_arr_win() {
            return prize_arr_win;
        }

        public List<ReceiveGoodListBean> getReceive_good_list() {
            return receive_good_list;
        }

        public List<SelfReceiveGoodListBean> getSelf_receive_good_list() {
            return self_receive_good_list;
        }

        public static class PrizeArrWinBean {
            private int id;
            private int num;
            /**
             * Sits beside num as a second int; this class does not relate the two.
             */
            private int winningnum;
            private String pic;
            private String title;
            /**
             * A text label stored apart from the int num, so the count stays numeric.
             */
            private String unit;

            public int getId() {
                return id;
            }

            public int getNum() {
                return num;
            }

            public int getWinningnum() {
                return winningnum;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getUnit() {
                return unit;
            }
        }

        public static class ReceiveGoodListBean {
            private String goodname;
            private String mobile;
            private String nickName;

            public String getGoodname() {
                return goodname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickName() {
                return nickName;
            }
        }

        /**
         * Unlike ReceiveGoodListBean, each entry carries an id, a time and a status.
         */
        public static class SelfReceiveGoodListBean {
            private int id;
            private String ctime;
            private String goodname;
            /**
             * A String, so compare it as text rather than as a number.
             */
            private String status;

            public int getId() {
                return id;
            }

            public String getCtime() {
                return ctime;
            }

            public String getGoodname() {
                return goodname;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
