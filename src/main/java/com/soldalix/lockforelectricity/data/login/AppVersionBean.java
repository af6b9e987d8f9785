/*
 * Version check response. data gives the latest version name, its description, a download URL and
 * the mustUpdate value.
 */
package com.soldalix.lockforelectricity.data.login;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * App version response (sent unencoded, see MyGsonResponseBodyConverter).
 */
public class AppVersionBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionName;
        private String versionDesc;
        private String downloadUrl;
        /**
         * An int rather than a boolean, so callers compare it as a number; a missing key reads as
         * 0.
         */
        private int mustUpdate;

        public String getVersionName() {
            return versionName;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getMustUpdate() {
            return mustUpdate;
        }
    }
}
