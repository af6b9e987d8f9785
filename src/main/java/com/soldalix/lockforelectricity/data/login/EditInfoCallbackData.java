/*
 * Response to a profile edit. data.userInfo carries the user record with the same fields as
 * LoginCallbackData.UserInfo, but as a separate read-only class. Updating the stored user
 * therefore means copying values across field by field. Every field is exposed only through
 * getters and filled by deserialization.
 */
package com.soldalix.lockforelectricity.data.login;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Edit-info response; data.userInfo has the same fields as LoginCallbackData.UserInfo.
 */
public class EditInfoCallbackData extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The edited user record; it is null if the response has no userInfo.
         */
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private int uid;
            private String mobile;
            private String nickName;
            private String faceImg;
            private String cover;
            /**
             * sex is an integer code, and a missing key reads as 0.
             */
            private int sex;
            private String signature;
            private String area;
            private String address;
            private String contacts;
            private String telephone;
            /**
             * grade is a string, while integral, fan and follow are int counters that read as 0
             * when absent.
             */
            private String grade;
            private int integral;
            private int fan;
            private int follow;
            private String openid;
            private String invCode;
            private String pinvCode;
            /**
             * The field names double as the JSON keys, so the underscores must stay. Renaming a
             * field breaks its mapping unless a name annotation is added.
             */
            private int is_admin;
            private int is_del;
            private int agreement;
            /**
             * The field cTime yields the getter name getcTime, with a lowercase c after get.
             */
            private String cTime;
            private String login_time;
            /**
             * lottery_number and sign_num are int counts; a missing key reads as 0.
             */
            private int lottery_number;
            private int sign_num;

            public int getUid() {
                return uid;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickName() {
                return nickName;
            }

            public String getFaceImg() {
                return faceImg;
            }

            public String getCover() {
                return cover;
            }

            public int getSex() {
                return sex;
            }

            public String getSignature() {
                return signature;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public String getContacts() {
                return contacts;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getGrade() {
                return grade;
            }

            public int getIntegral() {
                return integral;
            }

            public int getFan() {
                return fan;
            }

            public int getFollow() {
                return follow;
            }

            public String getOpenid() {
                return openid;
            }

            public String getInvCode() {
                return invCode;
            }

            public String getPinvCode() {
                return pinvCode;
            }

            public int getIs_admin() {
                return is_admin;
            }

            public int getIs_del() {
                return is_del;
            }

            public int getAgreement() {
                return agreement;
            }

            public String getcTime() {
                return cTime;
            }

            public String getLogin_time() {
                return login_time;
            }

            public int getLottery_number() {
                return lottery_number;
            }

            public int getSign_num() {
                return sign_num;
            }
        }
    }
}
