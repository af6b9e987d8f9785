/*
 * Full-screen bottom sheet that lists the strings in the shared CommonUtils.SELECTITEMS and acts
 * on the tapped entry by comparing its text with localized labels. The photo entries check a
 * runtime permission and then start the camera or the gallery picker. The map entries open an
 * external navigation app for the address and coordinate passed in the extras, and any other entry
 * returns its own text. Results go back to the caller through setResult under "photoFilePath" or
 * "clickItemName". The camera flow keeps captureFile across the trip to the camera, saving it in
 * the instance state. The shared list is cleared in onDestroy, so the caller must fill it before
 * each launch.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.view.adapter.DialogItemAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 说明：通用底部弹出框，包含拍照、相册、地图App调用，以及普通列表选择
 * 注意：调用此对话框需要在调用方Activity的onActivityResult中处理返回结果
 */
public class BottomSelectDialogActivity extends Activity {

    /** 用来标识请求照相功能的activity */
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    /** 用来标识请求相册功能的activity */
    private static final int REQUEST_PERMISSION_WRITE = 2;
    /** 第三步：标识从相机中裁剪成功后返回上一个Activity */
    private static final int CROP_REQUEST_CODE = 3;


    /**
     * Filled by ButterKnife from the generated _ViewBinding class, which assigns these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.view_bottom_dialog_placeHolder)
    View placeHolderView;
    @BindView(R.id.include_bottom_dialog_cancelBtn)
    RelativeLayout cancelBtnLayout;
    @BindView(R.id.tv_bottom_dialog_item)
    TextView cancelBtnTV;
    /**
     * Visible only when the extras carry an address; the cancel row is hidden in that case.
     */
    @BindView(R.id.tv_bottom_dialog_addressContent)
    TextView mapAddressContentTV;


    private RecyclerView selectItemContentRV;
    private DialogItemAdapter mAdapter;
    //根文件夹首次判断并创建
    private File rootFile; //设置SD根目录文件夹
    /**
     * Set by takePhoto and read when the camera result arrives; it is saved in onSaveInstanceState
     * so a recreated activity still knows where the photo went.
     */
    private File captureFile; //存放拍摄照片的文件，即相册文件夹下的原始照片
    /**
     * Set only in cropPhoto; the crop branch of onActivityResult and saveImage both read it.
     */
    private File cropFile; //存放拍摄后裁剪照片的文件，即相册文件夹下的裁剪照片

    /**
     * Stays null unless the extras provide it; null selects the plain-list layout in init, and the
     * map branches URI-encode it into their links.
     */
    private String mapAddressContent = null;
    private LatLng mapCoordinate;

    /**
     * Computed once when the class loads, from the external storage root; the camera branch
     * creates this folder before takePhoto writes into it.
     */
    public static final String PIC_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/LockElectricity";

    /**
     * item click event listener
     */
    private BaseQuickAdapter.OnItemClickListener dialogItemClickListener = (BaseQuickAdapter adapter, View view, int position) -> {
        // Exceptions from a handler are only printed, for example starting an activity that
        // nothing can receive, so the sheet stays open instead of crashing.
        try {
            itemClickHandler(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_item_select);
        // Stretches the window over the whole screen so the placeholder above the list can catch
        // taps outside the sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding runs before init because init reads the bound views.
        ButterKnife.bind(this);
        init();
        // 相机返回前本界面可能已被系统重建
        if (savedInstanceState != null) {
            // onActivityResult runs after onCreate, so a recreated instance has its camera target
            // back before the result is handled.
            captureFile = (File) savedInstanceState.getSerializable("captureFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("captureFile", captureFile);
    }

    private void init() {
        // Both extras are optional; with no bundle the sheet acts as a plain list with a cancel
        // row.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mapAddressContent = bundle.getString("mapAddressContent");
            mapCoordinate = bundle.getParcelable("mapCoordinate");
        }
        selectItemContentRV = findViewById(R.id.rv_bottom_dialog_content);
        // The adapter shows the static shared list directly, so the positions passed to
        // itemClickHandler index that same list.
        mAdapter = new DialogItemAdapter(CommonUtils.SELECTITEMS);
        mAdapter.setOnItemClickListener(dialogItemClickListener);
        selectItemContentRV.setAdapter(mAdapter);
        selectItemContentRV.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(UiUtils.getDrawable(R.drawable.bg_rv_gray_divider_1px));
        selectItemContentRV.addItemDecoration(divider);
        cancelBtnTV.setText(UiUtils.getString(R.string.Common_Label_Cancel));
        cancelBtnTV.setOnClickListener(v -> finish());
        if (mapAddressContent != null) {
            mapAddressContentTV.setText(mapAddressContent);
            mapAddressContentTV.setVisibility(View.VISIBLE);
            cancelBtnLayout.setVisibility(View.GONE);
        } else {
            mapAddressContentTV.setVisibility(View.GONE);
            cancelBtnLayout.setVisibility(View.VISIBLE);
        }
        // A tap outside the list closes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        placeHolderView.setOnClickListener(v -> finish());
    }

    /**
     * 检查权限
     * checkSelfPermission是检查某个权限是否授权了
     * PackageManager.PERMISSION_GRANTED是授权状态的值
     * permission是需要检查的权限
     * return  true为已经授权, false为没有授权
     */
    private boolean checkPermission(String permission) {
        LogUtil.i("checkPermission() permission = " + permission);
        // The framework check exists only from API 23; each caller guards it with an SDK version
        // test first.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult() requestCode = " + requestCode);

        // These codes are the same ones later passed to startActivityForResult; a grant resumes
        // the action the user tapped.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            boolean isUserAllowAllPermissions = true;
            for (int i = 0; i < permissions.length; i++) {
                // One denied entry is enough to stop.
                // An empty result array leaves the flag true.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isUserAllowAllPermissions = false;
                    break;
                }
            }
            if (isUserAllowAllPermissions) {
                takePhoto();
            } else {
                Toast.makeText(this, "相机授权失败请进入设置界面开启权限！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            // The same all-granted test for the storage permission; a grant opens the picker.
            boolean isUserAllowAllPermissions = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isUserAllowAllPermissions = false;
                    break;
                }
            }
            if (isUserAllowAllPermissions) {
                choosePhoto();
            } else {
                Toast.makeText(this, "相机授权失败请进入设置界面开启权限！", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Dispatch matches the tapped text against localized labels, not positions, so the list order
     * does not matter; text that matches none of the labels is sent back to the caller.
     */
    private void itemClickHandler(int position) {
        String takePictureStr = UiUtils.getString(R.string.Common_Label_TakePicture);
        String albumStr = UiUtils.getString(R.string.Common_Label_Album);
        String baiduMapStr = UiUtils.getString(R.string.MapView_Label_BaiduMap);
        String gaodeMapStr = UiUtils.getString(R.string.MapView_Label_GaodeMap);
        String tencentMapStr = UiUtils.getString(R.string.MapView_Label_TencentMerchant);
        String clickItem = CommonUtils.SELECTITEMS.get(position);
        /*
         * 拍照
         * */
        if (clickItem.equals(takePictureStr)) {
            // rootFile is only set here, on a tap on the camera entry; takePhoto, reached directly
            // or after the permission grant, builds its file inside it.
            rootFile = new File(PIC_PATH);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果是6.0 应该动态的申请危险权限
                if (checkPermission(Manifest.permission.CAMERA)) {//权限已经申请
                    takePhoto();
                } else {//如果没有 就进行申请
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                }
            } else {
                takePhoto();
            }
        } else if (clickItem.equals(albumStr)) {/*从相册中选择*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 读取图片的存储权限 (Android 13 起为 READ_MEDIA_IMAGES)
                String storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
                if (checkPermission(storage)) {//权限已经申请
                    choosePhoto();
                } else {//如果没有 就进行申请
                    // After a grant, onRequestPermissionsResult calls choosePhoto under request
                    // code 2.
                    requestPermissions(new String[]{storage}, REQUEST_PERMISSION_WRITE);
                }
            } else {
                choosePhoto();
            }
        } else if (clickItem.equals(baiduMapStr)) {
            //调用百度地图APP
            Uri uri = Uri.parse("baidumap://map/geocoder?location=" + mapCoordinate.latitude
                    + "," + mapCoordinate.longitude
                    + "&name=" + Uri.encode(mapAddressContent)
                    + "&coord_type=gcj02");
            // Setting the package limits the view intent to one map app; if that app is missing,
            // startActivity throws, the listener catches the exception and finish is skipped.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.baidu.BaiduMap");
            intent.setData(uri);
            startActivity(intent);
            finish();
        } else if (clickItem.equals(gaodeMapStr)) {
            //调用高德地图APP
            Uri uri = Uri.parse("androidamap://route?sourceApplication={"
                    + UiUtils.getString(R.string.app_name)
                    + "}&dlat=" + mapCoordinate.latitude
                    + "&dlon=" + mapCoordinate.longitude
                    + "&dname=" + Uri.encode(mapAddressContent)
                    + "&dev=0&m=0&t=0");
            // A route deep link carrying the destination coordinate and the encoded name, launched
            // in the same single-package way.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.setData(uri);
            startActivity(intent);
            finish();
        } else if (clickItem.equals(tencentMapStr)) {
            //调用腾讯地图
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive"
                    + "&to=" + Uri.encode(mapAddressContent)
                    + "&tocoord=" + mapCoordinate.latitude + "," + mapCoordinate.longitude
                    + "&referer={" + UiUtils.getString(R.string.app_name) + "}");
            // A drive route link with the encoded address and the coordinate as the destination;
            // its launch and failure behave like the other map entries.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.tencent.map");
            intent.setData(uri);
            startActivity(intent);
            finish();
        } else {
            // Any other entry is an ordinary choice: its text returns as clickItemName with
            // RESULT_OK.
            Intent intent = new Intent();
            //普通的列表
            intent.putExtra("clickItemName", clickItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 通过URI获取真实文件路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null URI or a file scheme uses the path part, and a content scheme reads the DATA
        // column; any other scheme, a null cursor, an empty cursor or a missing column yields
        // null.
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row is read, and the cursor is closed whenever the query returned
            // one.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /*调用相机*/
    private void takePhoto() {
        try {
            // Without mounted external storage the method returns silently and the sheet stays
            // open.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return;
            }

            // A millisecond timestamp makes each shot's name unique, giving le_cap_<millis>.jpg
            // inside rootFile.
            String cameraTime = String.valueOf(System.currentTimeMillis());
            /* 拍照后的图片存放在当前系统时间命名的captureFile中 */
            captureFile = new File(rootFile, "le_cap_" + cameraTime + ".jpg");
            if (!captureFile.exists()) {
                try {
                    // The empty target file is created ahead of time; a failure is only printed
                    // and the intent is still sent.
                    captureFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //调用工具类将文件的路径转换成uri
            Uri uri = CommonUtils.getUriFormFile(this, captureFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // The intent is sent only when some activity handles image capture; otherwise the tap
            // does nothing.
            if (hasCamera()) {
                // Request code 1 is reused so onActivityResult can tell this is the camera result.
                startActivityForResult(intent, REQUEST_PERMISSION_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /***
     * 检测相机功能是否可用
     */
    public boolean hasCamera() {
        // Returns true when at least one default-category activity resolves ACTION_IMAGE_CAPTURE;
        // this shows that a capture app exists, not that there is camera hardware.
        PackageManager pm = getPackageManager();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> lists = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return lists.size() > 0;
    }

    /*第一步：打开系统相册*/
    private void choosePhoto() {
        // The picker result comes back under code 2, with the picked URI in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PERMISSION_WRITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK, such as a cancelled camera or picker, closes the sheet
        // without setting a result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PERMISSION_CAMERA:
                    //拍照完成，返回照片路径
                    Uri captureFileUri = CommonUtils.getUriFormFile(this, captureFile);
                    String captureFilePath = getRealFilePath(this, captureFileUri);
                    callbackPhotoFilePath(captureFilePath);
                    break;
                case REQUEST_PERMISSION_WRITE://从相册选择
                    // The picker's URI is turned into a file path through the DATA column lookup.
                    String realPathFromUri = getRealFilePath(this, data.getData());

                    callbackPhotoFilePath(realPathFromUri);
                    break;
                // The crop result re-encodes the file cropPhoto chose through saveImage, then
                // returns its path.
                case CROP_REQUEST_CODE:
                    //获取裁剪后的图片，保存并返回路径
                    String cropFilePath = cropFile.getAbsolutePath();
                    saveImage(cropFilePath);
                    callbackPhotoFilePath(cropFilePath);
                    break;

            }
        } else {
            finish();
        }
    }

    /**
     * The single exit for the photo flows: the path, which may be null, goes back under
     * photoFilePath with RESULT_OK.
     */
    private void callbackPhotoFilePath(String photoFilePath) {
        Intent intent = new Intent();
        intent.putExtra("photoFilePath", photoFilePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /*第二步：打开裁剪程序*/
    private void cropPhoto(Uri uri) {
        // The output is named le_crop_<millis>.jpg inside rootFile, which the camera branch must
        // already have set.
        String cropTime = String.valueOf(System.currentTimeMillis());
        /* 裁剪后的图片存放在当前系统时间命名的cropFile中 */
        cropFile = new File(rootFile, "le_crop_" + cropTime + ".jpg");
        // Uses the crop action by its string name; it asks for a 1:1 ratio and 300x300 output, and
        // return-data false asks for the file at EXTRA_OUTPUT instead of an inline bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的Intentclass中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Decodes the file at the given path and writes it to cropFile as a JPEG at quality 100.
     * Returns cropFile's path, or null when storage is not mounted or the write throws.
     */
    public String saveImage(String photo) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 解码拍摄的图片
            Bitmap bitmap = BitmapFactory.decodeFile(photo);
            // try-with-resources closes the stream on both the success path and the exception
            // path.
            try (FileOutputStream stream = new FileOutputStream(
                        this.cropFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                // 拿到存入的文件路径
                return this.cropFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared static list means every caller must fill CommonUtils.SELECTITEMS
        // again before the next launch.
        super.onDestroy();
        CommonUtils.SELECTITEMS.clear();
    }

}
