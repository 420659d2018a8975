/*
 * Derives a file name from a download URL by string slicing alone.
 */
package com.talvirel.common.util;

public class FileNameUtil {

    /**
     * Local file name for a download: the last path segment of url, without query or fragment.
     * "http://host/a/b.jpg?x=1" gives "b.jpg". A url that ends in "/" gets the hex hash of the
     * whole url instead.
     */
    public static String fromUrl(String url) {
        String path = url;
        // The query is cut before the fragment, so "a.jpg#x?y" becomes "a.jpg#x" and then "a.jpg".
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            // toHexString prints a negative hash as 8 hex digits with no minus sign.
            name = Integer.toHexString(url.hashCode());
        }
        return name;
    }
}
