/*
 * Builds the app's image-loading option sets once, at class load, and hands out the same shared
 * instances through static getters. They differ only in decoding: bitmap config, EXIF rotation
 * handling and scale type.
 */
package com.zenvevik.caisheng.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Shared DisplayImageOptions for ImageLoader.displayImage. Every set caches in memory and on disk
 * and clears a recycled view before loading, so a list row never shows the previous row's picture.
 * No placeholder or failure image is set.
 */
public class ImageOptions {

    /**
     * This set keeps the library's default bitmap config and scale type, and it ignores EXIF
     * rotation.
     */
    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .build();

    /**
     * Product covers, decoded to the view's size in RGB_565 (2 bytes per pixel, no alpha).
     */
    private static final DisplayImageOptions COVER_OPTIONS = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    /**
     * User avatars; uploaded pictures may carry an EXIF rotation.
     */
    private static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .build();

    /**
     * Photos of share posts: camera pictures of any size, so they honour EXIF rotation and are
     * decoded no larger than the view, in RGB_565.
     */
    private static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Each getter returns the same instance on every call, so all callers share one options object
     * per kind.
     */
    public static DisplayImageOptions getDefaultOptions() {
        return DEFAULT_OPTIONS;
    }

    public static DisplayImageOptions getCoverOptions() {
        return COVER_OPTIONS;
    }

    public static DisplayImageOptions getAvatarOptions() {
        return AVATAR_OPTIONS;
    }

    public static DisplayImageOptions imageOptions() {
        return IMAGE_OPTIONS;
    }
}
