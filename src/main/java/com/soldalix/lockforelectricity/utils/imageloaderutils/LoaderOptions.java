/*
 * Builds one image request fluently. Each setter stores its value and returns the same object.
 * into stores the target and hands the whole object to the shared ImageLoaderStrategy, so into
 * must be the last call. The fields are package-private so the strategy can read them directly.
 */
package com.soldalix.lockforelectricity.utils.imageloaderutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * FileDescription: 一次图片加载的参数, 由 ImageLoaderStrategy.with(context) 创建, into(imageView) 时开始加载
 */
public class LoaderOptions {
    final Context context;
    /** String url, Integer resId or Drawable */
    Object source;
    int placeholderResId;
    /** 圆角大小 (dp) */
    int angle;
    boolean isCircle;
    /**
     * Has an effect only when angle is above 0 and isCircle is false.
     */
    boolean isRounded;
    ImageView targetView;

    LoaderOptions(Context context) {
        this.context = context;
    }

    public LoaderOptions circleImage() {
        isCircle = true;
        return this;
    }

    public LoaderOptions roundedImage() {
        isRounded = true;
        return this;
    }

    /**
     * The load overloads all write the same field, so the last load call wins.
     */
    public LoaderOptions load(String url) {
        source = url;
        return this;
    }

    public LoaderOptions load(int resId) {
        source = resId;
        return this;
    }

    public LoaderOptions load(Drawable drawable) {
        source = drawable;
        return this;
    }

    public LoaderOptions placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public LoaderOptions angle(int angle) {
        this.angle = angle;
        return this;
    }

    /**
     * Starts loading at once on the calling thread. Setters called on this object afterwards
     * affect nothing.
     */
    public void into(ImageView imageView) {
        targetView = imageView;
        ImageLoaderStrategy.getInstance().loaderImage(this);
    }
}
