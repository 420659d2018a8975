/*
 * Decrypts the given bytes with RsaUtils, using a key loaded from the string that native code
 * returns. Any exception yields an empty string.
 */
package com.zenvevik.caisheng.utils;

import com.talvirel.common.utils.RsaUtils;

public class NativeKeyDecryptor {

    public static String decrypt(byte[] key) {
        String keyStr = "";
        String uuid = new NdkJniUtils().getStringFromNative();
        try {
            keyStr = RsaUtils.decrypt(key, RsaUtils.loadKey(uuid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return keyStr;
    }
}
