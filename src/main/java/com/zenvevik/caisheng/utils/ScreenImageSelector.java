/*
 * Picks, from a comma-separated list of image names, the one whose suffix fits the screen size,
 * and returns its full URL through ImageUrlBuilder.toFullUrl.
 */
package com.zenvevik.caisheng.utils;

import com.talvirel.common.utils.ScreenUtils;

public class ScreenImageSelector {

    public static String selectImageUrl(String urls) {
        String selected = null;
        String[] urlList = urls.split(",");
        int h = ScreenUtils.getScreenHeight();
        int w = ScreenUtils.getScreenWidth();
        // Height decides first. Up to 800 px uses _android_480_800, up to 1280 px splits on a
        // width of 720, and anything taller uses _android_1080_1920. So a 720x1280 screen takes
        // _android_720_1280 and an 800x1280 screen takes _android_800_1280.
        if (h < 800 || h == 800) {
            for (String u : urlList) {
                // The last matching entry wins. If nothing matches, selected stays null and
                // toFullUrl returns "".
                if (u.endsWith("_android_480_800")) {
                    selected = u;
                }
            }
        } else if (h < 1280 || h == 1280) {
            if (w < 720 || w == 720) {
                for (String u : urlList) {
                    if (u.endsWith("_android_720_1280")) {
                        selected = u;
                    }
                }
            } else {
                for (String u : urlList) {
                    if (u.endsWith("_android_800_1280")) {
                        selected = u;
                    }
                }
            }
        } else {
            for (String u : urlList) {
                if (u.endsWith("_android_1080_1920")) {
                    selected = u;
                }
            }
        }
        return ImageUrlBuilder.toFullUrl(selected);
    }
}
