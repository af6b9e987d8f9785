/*
 * Summarises invite rewards: getData returns two tally beans, one for shares and one for
 * registrations, each pairing a count with lotteryNumber, plus the list of invite records.
 */
package com.soldalix.lockforelectricity.data.task;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.util.List;

/**
 * Invite record response.
 */
public class InviteRecordCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either tally is null if its object is absent from the reply, so read them with a null
         * check.
         */
        private ShareFriendBean shareFriend;
        private RegisterBean register;
        private List<ListBean> list;

        public ShareFriendBean getShareFriend() {
            return shareFriend;
        }

        public RegisterBean getRegister() {
            return register;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ShareFriendBean {
            private int shareNum;
            /**
             * Same name as the field in RegisterBean but a separate value; this class never adds
             * the two.
             */
            private int lotteryNumber;

            public int getShareNum() {
                return shareNum;
            }

            public int getLotteryNumber() {
                return lotteryNumber;
            }
        }

        public static class RegisterBean {
            private int registerNum;
            private int lotteryNumber;

            public int getRegisterNum() {
                return registerNum;
            }

            public int getLotteryNumber() {
                return lotteryNumber;
            }
        }

        public static class ListBean {
            private String ctime;
            /**
             * The avatar image reference as a string; may be null.
             */
            private String faceImg;
            private String nickName;
            private int num;
            /**
             * A String here, while the exchange log records use an int type, so compare it as
             * text.
             */
            private String type;

            public String getCtime() {
                return ctime;
            }

            public String getFaceImg() {
                return faceImg;
            }

            public String getNickName() {
                return nickName;
            }

            public int getNum() {
                return num;
            }

            public String getType() {
                return type;
            }
        }
    }
}
