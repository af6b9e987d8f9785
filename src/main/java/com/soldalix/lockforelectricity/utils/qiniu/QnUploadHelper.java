/*
 * Uploads an image to Qiniu storage through the application's shared UploadManager, either from a
 * local file path or from bytes. Both overloads build the object key the same way. They report the
 * finished upload to UploadCallBack as success or failure according to ResponseInfo.isOK(), and
 * they forward progress percentages to uploadProgress.
 */
package com.soldalix.lockforelectricity.utils.qiniu;

import com.soldalix.lockforelectricity.base.LockElectricityApplication;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

/**
* FileDescription: 七牛上传辅助类
*/
public class QnUploadHelper {

    public static void uploadPic(String fileName, String token, final UploadCallBack callBack) {
        try {
            // The key is the CommonUtils prefix plus the current time in milliseconds, so two
            // uploads started within the same millisecond get the same key.
            String key = String.valueOf(System.currentTimeMillis());
            LockElectricityApplication.QNUploadManager.put(fileName, CommonUtils.LAST_LOGIN_TOKEN_CONTENT + key, token,
                (String uploadedKey, ResponseInfo info, JSONObject response) -> {
                    LogUtil.i("uploadPic() response = " + response);
                    if (info.isOK()) {
                        callBack.uploadSuccess(uploadedKey);
                    } else {
                        callBack.uploadFail(uploadedKey, info);
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        callBack.uploadProgress(key, percent);
                    }
                }, null));
        } catch (Exception e) {
            // Exceptions thrown while starting the upload are only printed; neither uploadSuccess
            // nor uploadFail is called, so the caller gets no result.
            e.printStackTrace();
        }
    }


    /**
     * Same flow as the path overload, with the progress handler given as a method reference.
     */
    public static void uploadPic(byte[] bytes, String token, final UploadCallBack callBack) {
        try {
            String key = String.valueOf(System.currentTimeMillis());
            LockElectricityApplication.QNUploadManager.put(bytes, CommonUtils.LAST_LOGIN_TOKEN_CONTENT + key, token,
                (String uploadedKey, ResponseInfo info, JSONObject response) -> {
                    LogUtil.i("uploadPic() response = " + response);
                    if (info.isOK()) {
                        callBack.uploadSuccess(uploadedKey);
                    } else {
                        callBack.uploadFail(uploadedKey, info);
                    }
                }, new UploadOptions(null, null, false, callBack::uploadProgress, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传的回调接口
     */
    public interface UploadCallBack {
        /**
         * 成功回调
         * @param key
         */
        void uploadSuccess(String key);

        /**
         * 失败回调
         * @param key
         * @param info
         */
        void uploadFail(String key, ResponseInfo info);

        /**
         * 进度回调
         * @param key
         * @param percent
         */
        void uploadProgress(String key, double percent);
    }
}
