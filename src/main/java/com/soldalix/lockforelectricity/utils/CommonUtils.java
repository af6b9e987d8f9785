/*
 * Gathers static helpers used across the app and keeps the logged-in session in static fields.
 * saveLoginData copies a login response into memory (sUserInfo, LAST_LOGIN_TOKEN_CONTENT,
 * CUR_LOGIN_MOBILE, IS_ADMIN) and into SharedPreferences. clearLoginData blanks the stored token
 * and user, then calls resetLoginData to clear the memory side. isHaveLogin and getLoginToken read
 * only the stored token. showNavigationDialog checks which of three map apps are installed, puts
 * their labels in the shared SELECTITEMS list and opens BottomSelectDialogActivity. The remaining
 * methods are standalone checks, formatters, coordinate conversions, image compression and
 * hashing, with mLock serializing the two package lookups.
 */
package com.soldalix.lockforelectricity.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.base.LockElectricityApplication;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.utils.constant.MyConstants;
import com.soldalix.lockforelectricity.utils.imageloaderutils.GlideImageEngine;
import com.soldalix.lockforelectricity.view.dialog.BottomSelectDialogActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

/**
 * CommonUtils
 * 通用的逻辑处理工具类
 */
public class CommonUtils {
    /**
     * 权重集合
     */
    public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};

    /**
     * In-memory copy of the session token, set by saveLoginData and emptied by resetLoginData; the
     * persisted copy lives under LAST_LOGIN_TOKEN_KEY.
     */
    public static String LAST_LOGIN_TOKEN_CONTENT = "";

    public static String CUR_LOGIN_MOBILE = "";
    public static String CUR_LOCATION_CITY = "";
    public static String CUR_LOCATION_PROVINCE = "";
    /**
     * Starts at 0, but resetLoginData sets it to -1, so after a logout it holds neither of the two
     * values described here.
     */
    public static int IS_ADMIN = 0;//是否管理员，1：管理员；0：非管理员

    /**
     * 终端名称
     */
    public static final String TERMINAL_NAME = "LockElectricityTerminal";
    public static int floatProgressBtnLoadingTime = 0;

    public static final int REQUEST_SUCCESS = 0x01;//请求成功

    public static final int REQUEST_FAIL = 0x02;//请求失败

    public static final int REQUEST_EMPTY = 0x03;//请求空数据

    public final static int CALLBACK_SUCCESS = 2000; //错误回调-请求成功
    public final static int CALLBACK_ERRORCODE_2020 = 2020; //错误回调-无数据返回
    public final static int CALLBACK_ERRORCODE_2040 = 2040; //错误回调-没有请求到数据，后端报错
    public final static int CALLBACK_ERRORCODE_4010 = 4010; //错误回调-缺少参数
    public final static int CALLBACK_ERRORCODE_5000 = 5000; //错误回调-系统错误
    public final static int CALLBACK_ERRORCODE_4040 = 4040; //错误回调-登录信息过期
    public final static int CALLBACK_ERRORCODE_4120 = 4120; //错误回调-账户不存在

    public static final String MAPID = "mapId";

    public static final String MAP_COOR_TYPE = "bd09ll"; //百度地图坐标系统：bd09ll
    /**
     * Authority for getUriFormFile and install, while the picker's capture strategy uses
     * MY_PROVIDER_AUTHORITIES; FileProvider needs each string to match a provider declared for the
     * app.
     */
    public static final String PROVIDER_AUTHORITIES = "com.soldalix.lockforelectricity.fileprovider";
    public static final String MY_PROVIDER_AUTHORITIES = "com.soldalix.lockforelectricity.myfileprovider";
    public static final String LAST_LOGIN_TOKEN_KEY = "lastLoginToken";
    public static final int TAKE_PICTURE_OR_ALBUM_REQUEST_CODE = 1001;
    public static final String CLICK_ITEM_NAME = "clickItemName";
    /**
     * Shared between showNavigationDialog and the dialog it opens: the list is cleared and
     * refilled just before BottomSelectDialogActivity starts, instead of being put into the
     * intent.
     */
    public static List<String> SELECTITEMS = new ArrayList<>();
    public static Bitmap shareBitmap;
    public static int startScreenLocation;
    public static int scrollDistance;
    public static final String MAP_COORDINATE = "mapCoordinate";
    public static final String MAP_ADDRESS_CONTENT = "mapAddressContent";
    public static final String MARKER_INFO_DATA = "markerInfoData";
    public static final String REQUEST_ERROR_CALLBACK = "RequestErrorCallback";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";
    /**
     * Pattern.matches needs the whole string to match, and \d without flags means ASCII 0-9, so ""
     * and "12a" both fail.
     */
    private static final String MOBILE_VERIFY_REGEX = "\\d+";

    public static final String PHOTO_FILE_PATH = "photoFilePath";
    // 服务id
    public static final long SERVICE_ID = 64636;

    /**
     * Makes getVersionName and getAppName run one at a time. Both unlock in finally, so an
     * exception cannot leave the lock held.
     */
    private static Lock mLock = new ReentrantLock();

    public static int totalNavDistance = 0;
    public static int totalNavTime = 0;
    public static Boolean isCanStartWorkService;
    public static String showMapType = "1|2|3";

    /**
     * Walks the running processes looking for this process's pid; returns "" when the list is null
     * or no entry matches, and a null name is skipped.
     */
    public static String getProcessName(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        String processName = "";
        if(runningAppProcesses == null)
        {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == android.os.Process.myPid()) {
                if (appProcess.processName != null) {
                    processName = appProcess.processName;
                }
            }
        }
        return processName;
    }

    /**
     * Whether version name a ("1.10.0") is newer than b ("1.9.2"): compared part by part as numbers,
     * a missing part counting as 0.
     */
    public static boolean isNewerVersion(String a, String b) {
        String[] aParts = a.split("\\."), bParts = b.split("\\.");
        int aPart = 0, bPart = 0;
        // The loop stops at the first unequal part, so "1.10.0" vs "1.9.2" ends after comparing 10
        // with 9. Equal versions such as "1.0" and "1.0.0" return false, and a non-numeric part
        // throws NumberFormatException.
        for (int i = 0; aPart == bPart && i < Math.max(aParts.length, bParts.length); i++) {
            aPart = i < aParts.length ? Integer.valueOf(aParts[i]) : 0;
            bPart = i < bParts.length ? Integer.valueOf(bParts[i]) : 0;
        }
        return aPart > bPart;
    }

    /**
     * Returns "" if the package lookup fails.
     */
    public static String getVersionName(Context context) {
        mLock.lock();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /*
     * 功能描述：获取当前app的名字
     */
    public static String getAppName(Context context) {
        String appName = null;
        mLock.lock();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource; getString
            // then throws, the catch takes it, and the method returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        // Returns null on any failure, unlike getVersionName, which returns "".
        return appName;
    }

    /**
     * 验证手机号码is correct
     */
    public static boolean verifyMobile(String mobile) {
        boolean isCor = false;
        // A null mobile throws NullPointerException from the matcher. A string must be all digits
        // and exactly 11 long, so "138001380000" (12 digits) fails.
        if (!Pattern.matches(MOBILE_VERIFY_REGEX, mobile)) {
            return false;
        }
        if (mobile.length() == 11) {
            isCor = true;
        }
        return isCor;
    }

    /**
     * 验证验证码is correct
     */
    public static boolean verifyCode(String code) {
        boolean isCor = false;
        // Any non-empty all-digit code passes, with no length limit; "0" is accepted.
        if (!Pattern.matches(MOBILE_VERIFY_REGEX, code)) {
            return false;
        }
        if (code.length() > 0) {
            isCor = true;
        }
        return isCor;
    }

    /**
     * 验证密码is correct
     */
    public static boolean verifyPwd(String pwd) {
        boolean isCor = false;
        // Any non-empty password passes; null throws NullPointerException.
        if (pwd.length() > 0) {
            isCor = true;
        }
        return isCor;
    }

    /**
     * 检查接口名是否一致
     *
     * @param curInterface
     * @param inInterface
     * @return
     */
    public static boolean interfaceNameIsSame(String curInterface, String inInterface) {
        // Compares case-insensitively; a null or empty inInterface gives false, but a null
        // curInterface throws.
        if (isEmptyString(inInterface)) {
            return false;
        }
        inInterface = inInterface.toLowerCase();
        curInterface = curInterface.toLowerCase();
        boolean result = false;
        if (curInterface.equals(inInterface)) {
            result = true;
        }
        return result;
    }

    /**
     * isCorrection
     *
     * @param activity
     * @param certification
     * @param falseHintContent
     */
    public static boolean isCorrectInput(Activity activity, boolean certification, String falseHintContent) {
        // The result is the inverse of certification: when certification is false the hint is
        // toasted (only for a BaseActivity) and true is returned; when it is true, false is
        // returned.
        boolean isCorrectFlag = false;
        if (!certification) {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showToast(falseHintContent);
            }
            isCorrectFlag = true;
        }
        return isCorrectFlag;
    }

    /**
     * 使用随机类生成随机数
     *
     * @param range
     * @return
     */
    public static int getNum(int range) {
        // Result lies in [0, range); a zero or negative range returns 0 instead of letting nextInt
        // throw IllegalArgumentException.
        if (range > 0) {
            Random random = new Random();
            return random.nextInt(range);
        }
        return 0;
    }

    public static void showTakePictureAndAlbumDialogNew(Activity activity) {
        // Opens the picker for a single image with camera capture allowed; captured photos go
        // through MY_PROVIDER_AUTHORITIES, and the result returns to the activity's
        // onActivityResult with TAKE_PICTURE_OR_ALBUM_REQUEST_CODE.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true) // capture pictures(default false)
                .captureStrategy(new CaptureStrategy(true, MY_PROVIDER_AUTHORITIES))
                .countable(false)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.5f)
                .imageEngine(new GlideImageEngine())
                .forResult(TAKE_PICTURE_OR_ALBUM_REQUEST_CODE);
    }


    /**
     * 拍照兼容，7.0以上需要用fileProvider方式
     */
    public static Uri getUriFormFile(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, PROVIDER_AUTHORITIES, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    public static boolean isAppInstalled(String uri) {
        // The argument is used as a package name. A NameNotFoundException, meaning the package is
        // missing or not visible, gives false after printing the stack trace.
        PackageManager pm = LockElectricityApplication.getContext().getPackageManager();
        boolean installed = false;
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(uri, 0);
            installed = applicationInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    public static boolean baiduMapIsInstalled() {
        return isAppInstalled(PN_BAIDU_MAP);
    }

    public static boolean gaodeMapIsInstalled() {
        return isAppInstalled(PN_GAODE_MAP);
    }

    public static boolean tencentMapIsInstalled() {
        return isAppInstalled(PN_TENCENT_MAP);
    }

    /**
     * Labels are added in a fixed order for the three apps that are found; the list is empty when
     * none is installed.
     */
    public static List<String> getCanNavigationItem() {
        List<String> selectItems = new ArrayList<>();
        if (baiduMapIsInstalled()) {
            selectItems.add(UiUtils.getString(R.string.MapView_Label_BaiduMap));
        }
        if (gaodeMapIsInstalled()) {
            selectItems.add(UiUtils.getString(R.string.MapView_Label_GaodeMap));
        }
        if (tencentMapIsInstalled()) {
            selectItems.add(UiUtils.getString(R.string.MapView_Label_TencentMerchant));
        }

        return selectItems;
    }

    public static void showNavigationDialog(LatLng address_latLng, String addressContent) {
        List<String> selectItems = CommonUtils.getCanNavigationItem();
        // With at least one app found, the labels go to SELECTITEMS and the coordinate and address
        // ride in the bundle. FLAG_ACTIVITY_NEW_TASK lets the start work when UiUtils.getContext()
        // is not an Activity.
        if (selectItems.size() > 0) {
            SELECTITEMS.clear();
            SELECTITEMS.addAll(selectItems);
            Intent intent = new Intent(UiUtils.getContext(), BottomSelectDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(CommonUtils.MAP_COORDINATE, address_latLng);
            bundle.putString(CommonUtils.MAP_ADDRESS_CONTENT, addressContent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            UiUtils.getContext().startActivity(intent);
        } else {
            // No map app found: only a toast is shown and SELECTITEMS keeps its previous contents.
            UiUtils.showToast(UiUtils.getString(R.string.MapView_Msg_NoNavigationMap), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 百度坐标系 (BD-09) 百度转gcj
     *
     * @param bd 保存了坐标点的对象
     * @return 转换后的坐标点
     */
    public static LatLng bdConvert2Gcj(LatLng bd) {
        // The offsets are subtracted before the polar correction, the reverse of gcjConvert2BD09.
        double x_pi = Math.PI * 3000.0 / 180.0;
        // Not an exact inverse of gcjConvert2BD09: the corrections are evaluated on shifted
        // coordinates, so a round trip through both methods can move a point slightly.
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        return new LatLng(lat, lng);
    }

    /**
     * 百度坐标系(BD-09) gcj转bd
     *
     * @param lat 坐标系的纬度
     * @param lng 坐标系的经度
     * @return 保存了转换后的经度和纬度的点对象
     */
    public static LatLng gcjConvert2BD09(double lat, double lng) {
        // bd_lon_lat[0] is filled with latitude and [1] with longitude, in the order LatLng(lat,
        // lng) takes them.
        double[] bd_lon_lat = new double[2];
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = lng;
        double y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lon_lat[0] = z * Math.sin(theta) + 0.006;
        bd_lon_lat[1] = z * Math.cos(theta) + 0.0065;
        return new LatLng(bd_lon_lat[0], bd_lon_lat[1]);
    }

    /**
     * 跳动动画
     */
    public static void startJumpAnimation(final AMap aMap, final Marker marker) {
        if (marker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = marker.getPosition();
            // The target is the spot 25dp above the marker on screen, converted back to map
            // coordinates, so the jump height stays the same at any zoom level.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= UiUtils.dip2px(25);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve rises and falls back: input 0 gives 0, 0.25 gives 0.375, 0.5
                        // gives 0.5, 0.75 gives about 0.067 and 1 gives 0, so the marker reaches
                        // halfway to the target at mid-time and ends where it started.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(500);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();
        } else {
            // A null marker only logs; no animation runs.
            Log.e("amap", "screenMarker is null");
        }
    }

    /**
     * 判断当前日期是否在白天(白天：8：00-18：00 黑夜：18：00-8：00)
     */
    public static boolean isDaytime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 8 through 17 count as daytime, so 07:59 and 18:00 are both night; the hour is read
        // in the default time zone.
        return hour > 7 && hour < 18 ? true : false;
    }

    /**
     * 空字符串判断
     *
     * @param str
     * @return
     */
    public static boolean isEmptyString(String str) {
        Boolean result = false;
        // Only null and length 0 count as empty; " " is not empty.
        if (str == null || str.isEmpty()) {
            result = true;
        }
        return result;
    }

    /*
     * 强制隐藏输入法键盘
     */
    public static void hideInputSoftKey(View winView, Context context) {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // With HIDE_NOT_ALWAYS the keyboard stays up if it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(winView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 安装apk
     *
     * @param context
     * @param apkPath
     */
    public static void install(Context context, String apkPath) {
        LogUtil.i("install() saveFilePath = " + apkPath);
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配安卓7.0  需要用FileProvider 适配  解决：获取不了apk信息
            Uri apkUri = FileProvider.getUriForFile(context, PROVIDER_AUTHORITIES, file);
            //申请临时访问权限（必须） FLAG_GRANT_READ_URI_PERMISSION 临时读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Throws ActivityNotFoundException if nothing can handle the package-archive type.
        context.startActivity(intent);
    }

    /**
     * 压缩图片
     *
     * @param bitmap 源图片
     * @return
     */
    public static byte[] compressImage(Bitmap bitmap) {
        // The size is measured in whole KB by integer division, so 513,023 bytes counts as 500 and
        // stops the loop. reset clears the stream so each attempt starts empty, and the quality
        // drops by 10 before each attempt, down to 0 at most.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        /**
         * 压缩图片至500k以内
         */
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality goes 100, 90, …, 0, which is at most 11 compress calls; once quality reaches 0
        // the loop ends even if the output is still above 500 KB.
        while ((baos.toByteArray().length / 1024) > 500 && options > 0) {
            /* 重置baos即清空baos */
            baos.reset();
            /* 每次都减少10 */
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    public static Bitmap compressImageBackBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        /**
         * 压缩图片至500k以内
         */
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Same size loop as compressImage. The JPEG bytes are then decoded into a new Bitmap, so
        // the 500 KB limit applies to the encoded bytes, not to the decoded bitmap's memory.
        while ((baos.toByteArray().length / 1024) > 500 && options > 0) {
            /* 重置baos即清空baos */
            baos.reset();
            /* 每次都减少10 */
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // decodeStream returns null if the bytes cannot be decoded; the caller's original bitmap
        // object is left as it was.
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * In-memory user of the current session, set by saveLoginData and nulled by resetLoginData;
     * getLoginUserInfo reads the persisted copy.
     */
    public static LoginCallbackData.UserInfo sUserInfo;

    /**
     * 保存登录信息的结果数据
     *
     * @param context
     * @param callBackData
     */
    public static void saveLoginData(Context context, LoginCallbackData callBackData) {
        // Order matters on bad input: a null getData() throws before anything is saved, but a null
        // user info persists the token and a null user, then throws when the mobile is read,
        // leaving LAST_LOGIN_TOKEN_CONTENT already set.
        sUserInfo = callBackData.getData().getUserInfo();
        SharedPreferencesUtil.putString(context, LAST_LOGIN_TOKEN_KEY, callBackData.getData().getToken());
        saveLoginUserInfo(context, callBackData.getData().getUserInfo());
        LAST_LOGIN_TOKEN_CONTENT = callBackData.getData().getToken();
        CUR_LOGIN_MOBILE = callBackData.getData().getUserInfo().getMobile();
        IS_ADMIN = callBackData.getData().getUserInfo().getIs_admin();
    }

    public static void saveLoginUserInfo(Context context, LoginCallbackData.UserInfo userInfo) {
        // "saveLoginUserInfo" is the key shared with getLoginUserInfo and clearLoginData; all
        // three must use the same string.
        SharedPreferencesUtil.putObject(context, userInfo, "saveLoginUserInfo");
    }

    public static LoginCallbackData.UserInfo getLoginUserInfo(Context context) {
        return (LoginCallbackData.UserInfo) SharedPreferencesUtil.getObject(context, "saveLoginUserInfo");
    }

    /**
     * 清除登录信息的结果数据
     *
     * @param context
     */
    public static void clearLoginData(Context context) {
        // Storing "" rather than removing the key is enough for isHaveLogin to report false
        // afterwards.
        SharedPreferencesUtil.putString(context, LAST_LOGIN_TOKEN_KEY, "");
        SharedPreferencesUtil.putObject(context, null, "saveLoginUserInfo");
        resetLoginData();
    }

    /**
     * 恢复默认数据
     */
    public static void resetLoginData() {
        // Clears the stored location city and province as well as the login fields.
        sUserInfo = null;
        LAST_LOGIN_TOKEN_CONTENT = "";
        CUR_LOGIN_MOBILE = "";
        IS_ADMIN = -1;
        CUR_LOCATION_CITY = "";
        CUR_LOCATION_PROVINCE = "";
    }

    public static String getPhoneNumberContent(Context context) {
        String line1Number = "";
        try {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can return null when the number is unavailable, and without phone
            // permission it throws SecurityException, which the catch turns into "".
            line1Number = tManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line1Number;
    }

    /**
     * 获得骑行里程
     *
     * @return
     */
    public static String getRidingDistance(int distance) {
        String ridingDistanceStr = "";
        //m为单位
        if (distance <= 0) {
            ridingDistanceStr = "0米";
        } else if (distance < 1000) {
            ridingDistanceStr = distance + "米";
        } else {
            DecimalFormat decimalFormat = getDecimalFormat("0.0");
            ridingDistanceStr = decimalFormat.format((float) distance / 1000) + "公里";
        }
        return ridingDistanceStr;
    }

    public static String getRidingDistanceNoUnit(int distance) {
        String ridingDistanceStr = "";
        //m为单位
        if (distance <= 0) {
            ridingDistanceStr = "0";
        } else {
            // Kilometres with two decimals and no unit, e.g. 1500 gives "1.50" and 250 gives
            // "0.25".
            DecimalFormat decimalFormat = getDecimalFormat("0.00");
            ridingDistanceStr = decimalFormat.format((float) distance / 1000);
        }
        return ridingDistanceStr;
    }

    /**
     * 获得骑行时间
     *
     * @return
     */
    public static String getRidingTime(int second) {
        String ridingTimeStr = "";
        // Leftover seconds are dropped: 1 to 59 seconds fall through to "1分钟", 119 gives "1分钟",
        // 3600 gives "1小时" and 3725 gives "1小时2分钟".
        int minuOrHour = second / 60;
        if (second <= 0) {
            ridingTimeStr = "0分钟";
        } else if (minuOrHour > 0 && minuOrHour < 60) {
            ridingTimeStr = minuOrHour + "分钟";
        } else if (minuOrHour >= 60) {
            int hour = minuOrHour / 60;
            int minu = minuOrHour % 60;
            if (minu == 0) {
                ridingTimeStr = hour + "小时";
            } else {
                ridingTimeStr = hour + "小时" + minu + "分钟";
            }
        } else {
            ridingTimeStr = "1分钟";
        }
        return ridingTimeStr;
    }

    public static String getRidingTimeNoUnit(int second) {
        String ridingTimeStr = "0";
        if (second <= 0) {
            ridingTimeStr = "0";
        } else {
            // Zero-padded clock text: 45 gives "00:45", 60 gives "01:00", 125 gives "02:05" and
            // 3725 gives "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
            int minu = second / 60;
            int secondRem = second % 60;
            int hour = minu / 60;
            int minuRem = minu % 60;
            String secondStr = secondRem < 10 ? "0" + secondRem : String.valueOf(secondRem);
            String minuStr = minu < 10 ? "0" + minu : String.valueOf(minu);
            String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
            String minuRemStr = minuRem < 10 ? "0" + minuRem : String.valueOf(minuRem);
            if (minu > 0 && minu < 60) {
                ridingTimeStr = minuStr + ":" + secondStr;
            } else if (minu >= 60) {
                ridingTimeStr = hourStr + ":" + minuRemStr + ":" + secondStr;
            } else if (secondRem > 0) {
                ridingTimeStr = "00:" + secondStr;
            }
        }
        return ridingTimeStr;
    }

    /**
     * 获取随机数字和大小写的字符串
     *
     * @param len
     * @return
     */
    public static String getRandomString(int len) {
        String la = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"; // 设置字符字典
        Random rd = new Random(); //设置随机数获取提供对象
        StringBuffer st = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // nextInt(62) indexes the whole 62-character dictionary; a len of 0 or less returns
            // "".
            st.append(la.charAt(rd.nextInt(62))); //获取字典中随机数索引的字符
        }
        return st.toString();
    }

    /**
     * 获取地图背景
     *
     * @param skyDesc 天气描述
     * @return
     */
    public static int getMainBgType(String skyDesc) {
        // Arrays are checked in order fine, cloudy, rain, snow and the first match wins; no match,
        // including a null skyDesc, falls back to the sun image.
        int bgTypeRes = R.drawable.ic_map_weather_sun;
        if (arrayIsConstantElementByString(MyConstants.MAIN_BG_ARRAY_FINE, skyDesc)) {
            bgTypeRes = R.drawable.ic_map_weather_sun;
        } else if (arrayIsConstantElementByString(MyConstants.MAIN_BG_ARRAY_CLOUDY, skyDesc)) {
            bgTypeRes = R.drawable.ic_map_weather_cloudy;
        } else if (arrayIsConstantElementByString(MyConstants.MAIN_BG_ARRAY_RAIN, skyDesc)) {
            bgTypeRes = R.drawable.ic_map_weather_rain;
        } else if (arrayIsConstantElementByString(MyConstants.MAIN_BG_ARRAY_SNOW, skyDesc)) {
            bgTypeRes = R.drawable.ic_map_weather_snow;
        }
        return bgTypeRes;
    }

    /**
     * 校验数组中是否包含某个字符串字符
     *
     * @return
     */
    public static boolean arrayIsConstantElementByString(String[] arrayStrs, String elementStr) {
        boolean isContainer = false;
        // Each element's equals is called, so a null array element throws, while a null elementStr
        // just yields false.
        for (String element : arrayStrs) {
            if (element.equals(elementStr)) {
                isContainer = true;
                break;
            }
        }
        return isContainer;
    }

    public static boolean isHaveLogin(Context context) {
        boolean isHaveLogin = false;
        String tempLastLoginTokenContent = SharedPreferencesUtil.getString(context, LAST_LOGIN_TOKEN_KEY);
        // Login is judged only by a non-empty stored token; the token is not validated and
        // LAST_LOGIN_TOKEN_CONTENT is not consulted.
        if (tempLastLoginTokenContent != null && !tempLastLoginTokenContent.isEmpty()) {
            isHaveLogin = true;
        }
        return isHaveLogin;
    }

    public static String getLoginToken(Context context) {
        return SharedPreferencesUtil.getString(context, LAST_LOGIN_TOKEN_KEY);
    }

    /**
     * 设置文本字体颜色
     *
     * @param str
     * @param color
     * @return
     */
    public static String colorFont(String str, String color) {
        StringBuffer sb = new StringBuffer();
        // The colour is inserted unquoted: ("5km", "#FF0000") gives "<font
        // color=#FF0000>5km</font>".
        sb.append("<font color=")
                .append(color)
                .append(">")
                .append(str)
                .append("</font>");
        return sb.toString();
    }

    public static String encryptMobile(String mobile) {
        if (verifyMobile(mobile) == false) {
            return "";
        }
        // Anything failing verifyMobile gives ""; "13812345678" becomes "138****5678".
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 判断是否为null
     *
     * @param arg
     * @param errorMessage
     * @param <T>
     * @return
     */
    public static <T> T requireNonNull(T arg, String errorMessage) {
        if (arg == null) {
            // Returns the argument so a check can be used inline, e.g. in an assignment.
            throw new NullPointerException(errorMessage);
        } else {
            return arg;
        }
    }

    /**
     * 避免列表空指针，循环迭代，操作空指针
     *
     * @param target
     * @param args
     * @param <T>
     */
    public static <T> void listAddAllAvoidNPE(List<T> target, List<T> args) {
        // A null args list is a no-op; a null target with non-null args throws.
        if (args == null) {
            return;
        } else {
            target.addAll(args);
        }
    }

    public static <T> void listAddAvoidNull(List<T> target, T args) {
        // Null elements are skipped; a null target throws when args is not null.
        if (args == null) {
            return;
        } else {
            target.add(args);
        }
    }

    /**
     * 单向散列加密
     *
     * @param str 要加密的语句
     * @return
     */
    public static String encryption(String str) {
        String s = new String();
        try {
            // Produces a 32-character lowercase hex MD5 of the platform-charset bytes, and "" if
            // the digest fails. Adding 256 turns a signed byte into 0-255 and the "0" pad keeps
            // two chars per byte: -1 becomes "ff" and 5 becomes "05".
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte inputData[] = str.getBytes();
            messageDigest.update(inputData);
            byte[] digest = messageDigest.digest();
            StringBuilder temp = new StringBuilder();
            for (byte b : digest) {
                int t = b;
                if (t < 0) {
                    t += 256;
                }
                if (t < 16) {
                    temp.append("0");
                }
                temp.append(Integer.toHexString(t));
            }
            s = temp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获得金额 转换后的数字
     *
     * @param format
     * @return
     */
    public static DecimalFormat getDecimalFormat(String format) {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // Forces '.' as the decimal separator so that locales using a comma still give "1.2"; the
        // other symbols come from the default locale.
        dfs.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat(format);
        decimalFormat.setDecimalFormatSymbols(dfs);
        return decimalFormat;
    }

}
