package com.zhihu.matisse.internal.entity;

/**
 * Part of the small working replacement for Matisse (not served by a registry here): where a
 * captured photo would be stored (public directory or not, FileProvider authority).
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
