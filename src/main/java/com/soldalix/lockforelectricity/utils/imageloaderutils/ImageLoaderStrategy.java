/*
 * Runs image requests built by LoaderOptions. It checks the target and context, picks the Glide
 * load overload from the source's runtime type, adds placeholder and shape options, then loads
 * into the ImageView. The single eager instance keeps no per-request state. It also clears Glide's
 * memory and disk caches through the application context.
 */
package com.soldalix.lockforelectricity.utils.imageloaderutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.soldalix.lockforelectricity.utils.UiUtils;

/**
 * FileDescription: 图片加载策略 (Glide 实现), 单例
 */
public class ImageLoaderStrategy implements ILoaderStrategy {
    private static final ImageLoaderStrategy INSTANCE = new ImageLoaderStrategy();

    private ImageLoaderStrategy() {
    }

    public static ImageLoaderStrategy getInstance() {
        return INSTANCE;
    }

    public LoaderOptions with(Context context) {
        return new LoaderOptions(context);
    }

    @Override
    public void loaderImage(LoaderOptions options) {
        Context context = options.context;
        // With no target or no context, nothing is loaded and no placeholder is shown.
        if (options.targetView == null || context == null) {
            return;
        }
        // Glide refuses to start a load for a destroyed activity.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        RequestBuilder<Drawable> builder;
        if (options.source instanceof Integer) {
            builder = Glide.with(context).load((Integer) options.source);
        } else if (options.source instanceof Drawable) {
            builder = Glide.with(context).load((Drawable) options.source);
        } else {
            // LoaderOptions can only set a String, an Integer or a Drawable, so this branch gets a
            // String, or null if no load call was made.
            builder = Glide.with(context).load((String) options.source);
        }
        RequestOptions requestOptions = new RequestOptions();
        if (options.placeholderResId != 0) {
            // One resource serves both while loading and on failure. A value of 0 means neither is
            // set.
            requestOptions = requestOptions.placeholder(options.placeholderResId).error(options.placeholderResId);
        }
        // Circle wins when both circleImage and roundedImage were called.
        if (options.isCircle) {
            requestOptions = requestOptions.circleCrop();
        } else if (options.isRounded && options.angle > 0) {
            // CenterCrop first fills the view, then the corners are cut with a radius in pixels.
            // An angle of 5 dp at density 3 gives a 15 px radius.
            requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(UiUtils.dip2px(options.angle)));
        }
        builder.apply(requestOptions).into(options.targetView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide requires this call on the main thread.
        Glide.get(UiUtils.getContext()).clearMemory();
    }

    @Override
    public void clearDiskCache() {
        // Glide requires the disk cache to be cleared off the main thread.
        new Thread(() -> Glide.get(UiUtils.getContext()).clearDiskCache()).start();
    }
}
