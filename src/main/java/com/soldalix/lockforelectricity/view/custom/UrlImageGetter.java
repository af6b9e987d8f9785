package com.soldalix.lockforelectricity.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 文章图片加载: Html.fromHtml asks for each &lt;img&gt;; an empty placeholder is returned at once and
 * Glide fills it when the picture arrives, scaled to the TextView's width. The text is then set
 * again so the spans take the new size. getDrawable may run off the main thread (the news screen
 * parses on a worker), so the Glide request is posted to the main thread.
 */
public class UrlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UrlImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context.getApplicationContext();
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (source == null || source.isEmpty()) {
            return urlDrawable;
        }
        final String url = source.startsWith("//") ? "http:" + source : source;
        mainHandler.post(() -> Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth <= 0) {
                    maxWidth = context.getResources().getDisplayMetrics().widthPixels;
                }
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                if (width > 0 && height > 0) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                } else {
                    width = 0;
                    height = 0;
                }
                resource.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = resource;
                // Setting the same text again re-measures the image spans with the new bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        }));
        return urlDrawable;
    }

    /**
     * Placeholder handed to Html at once; draws the loaded picture once there is one.
     */
    private static class UrlDrawable extends BitmapDrawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
