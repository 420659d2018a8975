/*
 * Null-safe length check: null and "" give false, " " gives true.
 */
package com.talvirel.common.util;

public class StringUtils {

    /**
     * True when s is not null and has at least one character (spaces count).
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
