/*
 * Login and register response: data holds the session token and the user record. UserInfo is
 * Serializable and has setters, so it can be stored as one object, changed in place and stored
 * again. Its fields mirror EditInfoCallbackData's user record one for one.
 */
package com.soldalix.lockforelectricity.data.login;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.io.Serializable;

/**
 * Login/register response: data.token and data.userInfo.
 */
public class LoginCallbackData extends BaseCallbackData {
    /**
     * Null if the body has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The session token, kept apart from UserInfo.
         */
        private String token;
        private UserInfo userInfo;

        public String getToken() {
            return token;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /**
     * The logged-in user; stored with SharedPreferencesUtil.putObject.
     */
    public static class UserInfo implements Serializable {
        /**
         * These fields line up with EditInfoCallbackData.UserInfoBean, so a field added in one
         * place needs the same name and type in the other before values can be copied across.
         */
        private int uid;
        private String mobile;
        private String nickName;
        private String faceImg;
        private String cover;
        /**
         * sex is an integer code, not a string; a missing key reads as 0.
         */
        private int sex;
        private String signature;
        private String area;
        private String address;
        private String contacts;
        private String telephone;
        private String grade;
        private int integral;
        private int fan;
        private int follow;
        private String openid;
        private String invCode;
        private String pinvCode;
        /**
         * is_admin, is_del and agreement are ints rather than booleans, exactly as sent; missing
         * keys become 0.
         */
        private int is_admin;
        private int is_del;
        private int agreement;
        /**
         * The JSON key is matched by the field name cTime, which is why the setter is named
         * setcTime.
         */
        private String cTime;
        private String login_time;
        private int lottery_number;
        private int sign_num;

        /**
         * Setters let a stored user be changed in place and saved again as one object.
         */
        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getIntegral() {
            return integral;
        }

        /**
         * Replaces the stored value rather than adding to it; to add points, read the value, add
         * to it and set the result.
         */
        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getFan() {
            return fan;
        }

        public void setFan(int fan) {
            this.fan = fan;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getInvCode() {
            return invCode;
        }

        public void setInvCode(String invCode) {
            this.invCode = invCode;
        }

        public void setPinvCode(String pinvCode) {
            this.pinvCode = pinvCode;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public int getAgreement() {
            return agreement;
        }

        /**
         * agreement takes an int, so the caller passes the numeric code rather than a boolean.
         */
        public void setAgreement(int agreement) {
            this.agreement = agreement;
        }

        public void setcTime(String cTime) {
            this.cTime = cTime;
        }

        public void setLogin_time(String login_time) {
            this.login_time = login_time;
        }

        public void setLottery_number(int lottery_number) {
            this.lottery_number = lottery_number;
        }

        public void setSign_num(int sign_num) {
            this.sign_num = sign_num;
        }
    }
}
