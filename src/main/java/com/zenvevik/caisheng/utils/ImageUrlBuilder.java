package com.zenvevik.caisheng.utils;

import android.text.TextUtils;

import com.talvirel.common.util.DensityUtils;
import com.talvirel.common.utils.ScreenUtils;

public class ImageUrlBuilder {
    public static String toFullUrl(String s) {
        if (TextUtils.isEmpty(s) || s.contains("NULL")) {
            return "";
        } else if (s.startsWith("http://")) {
            return s;
        } else {
            return "http://cdn.image-host.example/" + s;
        }
    }

    /**
     * Rewrites each element in place and returns the same array, so the caller's array is changed
     * too.
     */
    public static String[] toFullUrls(String[] s) {
        for (int i = 0; i < s.length; i++) {
            s[i] = toFullUrl(s[i]);
        }
        return s;
    }

    public static String toThumbUrl(String s) {
        if (TextUtils.isEmpty(s) || s.contains("NULL")) {
            return "";
        } else if (s.startsWith("http://")) {
            return s;
        } else {
            // The width comes from ScreenUtils.getScreenWidth, not from the caller.
            return "http://cdn.image-host.example/" + s + "?imageView2/0/w/" + ScreenUtils.getScreenWidth();
        }
    }

    public static String toSizedUrl(String s, int width) {
        if (TextUtils.isEmpty(s) || s.contains("NULL")) {
            return "";
        } else if (s.startsWith("http://")) {
            return s;
        } else {
            // width is treated as dp and converted to pixels by DensityUtils.dip2px before it goes
            // into the query.
            return "http://cdn.image-host.example/" + s + "?imageView2/0/w/" + DensityUtils.dip2px(ContextUtils.getContext(), width);
        }
    }

    /**
     * Builds exactly the same URL as toSizedUrl for the same arguments.
     */
    public static String toSizedUrlAlt(String s, int width) {
        if (TextUtils.isEmpty(s) || s.contains("NULL")) {
            return "";
        } else if (s.startsWith("http://")) {
            return s;
        } else {
            return "http://cdn.image-host.example/" + s + "?imageView2/0/w/" + DensityUtils.dip2px(ContextUtils.getContext(), width);
        }
    }

    public static String toUrlWithSize(String s, int height, int width) {
        if (TextUtils.isEmpty(s) || s.contains("NULL")) {
            return "";
        } else if (s.startsWith("http://")) {
            return s;
        } else {
            // The URL puts width before height, while the parameters come as (height, width); both
            // are converted from dp.
            return "http://cdn.image-host.example/" + s + "?imageView2/0/w/" + DensityUtils.dip2px(ContextUtils.getContext(), width) + "/h/" + DensityUtils.dip2px(ContextUtils.getContext(), height);
        }
    }
}
