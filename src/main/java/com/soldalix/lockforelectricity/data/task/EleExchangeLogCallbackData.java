/*
 * Holds the user's electricity exchange history: getData returns the record list plus two int
 * totals, lottery_number and goods_card, sent in the same reply.
 */
package com.soldalix.lockforelectricity.data.task;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Exchange record response.
 */
public class EleExchangeLogCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private int lottery_number;
        private int goods_card;

        public List<ListBean> getList() {
            return list;
        }

        public int getLottery_number() {
            return lottery_number;
        }

        public int getGoods_card() {
            return goods_card;
        }

        public static class ListBean {
            private String ctime;
            private String name;
            /**
             * An int count per record; it reads 0 when the key is missing.
             */
            private int num;
            /**
             * An int code telling kinds of record apart; the meaning of each value comes from the
             * server, not from this class.
             */
            private int type;

            public String getCtime() {
                return ctime;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public int getType() {
                return type;
            }
        }
    }
}
