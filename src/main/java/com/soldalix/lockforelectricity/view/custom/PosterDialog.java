/*
 * Poster dialog that shows a share QR code bitmap. Its get-prize button captures the poster area
 * as an image and opens ShareActivity. The constructor must store the bitmap before initView runs,
 * because initView reads it once to fill the QR image view.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.view.activity.ShareActivity;

public class PosterDialog extends Dialog {
    private ImageView closeBtnIv;
    private TextView getPrizeBtnTv;
    private ImageView shareQrCodeIv;
    private ConstraintLayout captureLayout;
    private Bitmap shareQrCodeBitmap;

    public PosterDialog(Context context) {
        super(context, R.style.DialogActivityTheme);
        initView(context);
    }

    public PosterDialog(Context context, Bitmap shareQrCode) {
        super(context, R.style.DialogActivityTheme);
        // Assigned before initView, which is the only place the bitmap is put into the view.
        shareQrCodeBitmap = shareQrCode;
        initView(context);
    }

    /**
     * 初始化界面控件
     */
    private void initView(Context mContext) {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View contentView = inflate.inflate(R.layout.dialog_poster, null);
        setContentView(contentView);
        // Only this layout's subtree is drawn into the shared image, not the whole dialog.
        captureLayout = contentView.findViewById(R.id.cl_poster_capture_layout); // 截屏分享的对象
        closeBtnIv = contentView.findViewById(R.id.iv_poster_closeBtn);
        shareQrCodeIv = contentView.findViewById(R.id.iv_poster_share_qr_code);
        getPrizeBtnTv = contentView.findViewById(R.id.tv_poster_getPrizeBtn);
        // 设置二维码
        if (shareQrCodeBitmap != null){
            shareQrCodeIv.setImageBitmap(shareQrCodeBitmap);
        }

        closeBtnIv.setOnClickListener(view -> dismiss());
        getPrizeBtnTv.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ShareActivity.class);
            // The capture is compressed and stored in the static CommonUtils.shareBitmap, passing
            // the image outside the Intent. This happens before startActivity, so the field is
            // already set when the new activity is launched. The dialog itself stays open.
            CommonUtils.shareBitmap = CommonUtils.compressImageBackBitmap(UiUtils.getBitmapByViewOld(captureLayout));
            mContext.startActivity(intent);
        });
    }
}
