/*
 * Input format checks for phone numbers and profile text, each against a precompiled pattern.
 */
package com.talvirel.common.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /**
     * Letters, digits, '_', Chinese characters and the '@', '.', '-' and '·' found in e-mail
     * accounts and real names. Spaces and other symbols are not allowed.
     */
    private static final Pattern PROFILE_TEXT = Pattern.compile("[\\w\\u4e00-\\u9fa5@.\\-\\u00b7]+");

    /**
     * True for a non-empty profile value made only of PROFILE_TEXT characters: an Alipay account
     * (phone number or e-mail) or an Alipay real name.
     */
    public static boolean isValid(String s) {
        // The + needs at least one character, so "" is false.
        return s != null && PROFILE_TEXT.matcher(s).matches();
    }

    /**
     * True for an 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
