package com.soldalix.lockforelectricity.utils.imageloaderutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.soldalix.lockforelectricity.R;

/**
 * 图片加载辅助类
 */

public class ImageLoadUtils {

    /**
     * 默认占位图片
     */
    public static final int DEFAULT_PLACEHOLDER_RESID = R.mipmap.lockelectricity_logo;

    /**
     * 默认显示图片加载
     * @param context
     * @param url
     * @param errorImageResId
     * @param imageView
     */
    public static void loadImage(Context context, String url, int errorImageResId, ImageView imageView) {
        ImageLoaderStrategy.getInstance()
                .with(context)
                .load(url)
                .placeholder(errorImageResId)
                .into(imageView);
    }

    /**
     * 默认显示图片加载(采用默认资源图片替换掉错误的url)
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, DEFAULT_PLACEHOLDER_RESID, imageView);
    }

    /**
     * 默认显示图片加载(采用默认资源图片替换掉错误的resId)
     * @param context
     * @param resId
     * @param imageView
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        loadImage(context, resId, DEFAULT_PLACEHOLDER_RESID, imageView);
    }

    /**
     * 默认显示图片加载(采用默认资源图片替换掉错误的resId)
     * @param context
     * @param resId
     * @param placeholder
     * @param imageView
     */
    public static void loadImage(Context context, int resId, int placeholder, ImageView imageView) {
        ImageLoaderStrategy.getInstance()
                .with(context)
                .load(resId)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     * @param context
     * @param url
     * @param errorImageResId
     * @param imageView
     */
    public static void loadCircleImageWithUrl(Context context, String url, int errorImageResId, ImageView imageView) {
        ImageLoaderStrategy.getInstance()
                .with(context)
                .circleImage()
                .load(url)
                .placeholder(errorImageResId)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     * @param context
     * @param resId
     * @param placeholder
     * @param imageView
     */
    public static void loadCircleImageWithDrawableResId(Context context, int resId, int placeholder, ImageView imageView) {
        ImageLoaderStrategy.getInstance()
                .with(context)
                .circleImage()
                .load(resId)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     * @param context
     * @param drawable
     * @param placeholder
     * @param imageView
     */
    public static void loadCircleImageWithDrawable(Context context, Drawable drawable, int placeholder, ImageView imageView) {
        ImageLoaderStrategy.getInstance()
                .with(context)
                .circleImage()
                .load(drawable)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     * @param context
     * @param resId
     * @param angle
     * @param placeholder
     * @param imageView
     */
    public static void loadRoundedImageWithDrawable(Context context, int resId, int angle, int placeholder, ImageView imageView) {
        ImageLoaderStrategy.getInstance()
                .with(context)
                .roundedImage()
                .load(resId)
                .angle(angle)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     * @param context
     * @param url
     * @param angle
     * @param placeholder
     * @param imageView
     */
    public static void loadRoundedImageWithUrl(Context context, String url, int angle, int placeholder, ImageView imageView) {
        ImageLoaderStrategy.getInstance()
                .with(context)
                .roundedImage()
                .load(url)
                .angle(angle)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * 无默认占位符的加载图片
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageNoDefault(Context context, String url, ImageView imageView) {
        ImageLoaderStrategy.getInstance().with(context).load(url).into(imageView);
    }
}
