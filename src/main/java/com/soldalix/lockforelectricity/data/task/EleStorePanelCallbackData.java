/*
 * Feeds the electricity store screen: getData returns the user's electricity balance and two offer
 * lists, one of lottery-chance exchanges and one of goods exchanges, each offer priced in
 * integral. Only lottery offers carry a selected flag, so the choice is kept on those beans
 * themselves; goods offers carry an image instead.
 */
package com.soldalix.lockforelectricity.data.task;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Electricity store response.
 */
public class EleStorePanelCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int myElectrictyVal;
        private List<ExchangeLotteryListBean> exchange_lottery_list;
        private List<ExchangeGoodsListBean> exchange_goods_list;

        public int getMyElectrictyVal() {
            return myElectrictyVal;
        }

        public List<ExchangeLotteryListBean> getExchange_lottery_list() {
            return exchange_lottery_list;
        }

        public List<ExchangeGoodsListBean> getExchange_goods_list() {
            return exchange_goods_list;
        }

        /**
         * selected is client-side state.
         */
        public static class ExchangeLotteryListBean {
            private int id;
            private int integral;
            private String name;
            /**
             * Not part of the reply; it starts false on every freshly built bean.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public int getIntegral() {
                return integral;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Nothing here clears the other offers, so keeping a single selection is up to the
             * caller.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class ExchangeGoodsListBean {
            private int id;
            private int integral;
            private String name;
            private String pic;

            public int getId() {
                return id;
            }

            public int getIntegral() {
                return integral;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
