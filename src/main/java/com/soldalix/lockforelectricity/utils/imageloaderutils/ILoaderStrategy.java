/*
 * Contract for a swappable image loader: load from LoaderOptions, and clear the memory or disk
 * cache.
 */
package com.soldalix.lockforelectricity.utils.imageloaderutils;

/**
 * FileDescription: 图片加载框架策略模式的管理类的抽象接口
 */
public interface ILoaderStrategy {
    void loaderImage(LoaderOptions loaderOptions);

    void clearMemoryCache();

    void clearDiskCache();
}
