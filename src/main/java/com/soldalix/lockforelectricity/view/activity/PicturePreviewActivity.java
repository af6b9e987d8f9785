package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.soldalix.lockforelectricity.R;

import java.io.File;

/**
 * 图片预览: the local picture at the extra sendPicPath (String file path) full screen on black.
 * A tap anywhere or Back closes it.
 */
public class PicturePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        ImageView pictureIv = findViewById(R.id.iv_picture_preview_content);
        String picPath = getIntent().getStringExtra("sendPicPath");
        if (picPath != null && !picPath.isEmpty()) {
            Glide.with(this).load(new File(picPath)).into(pictureIv);
        }
        findViewById(R.id.fl_picture_preview_root).setOnClickListener(v -> finish());
        pictureIv.setOnClickListener(v -> finish());
    }
}
