/*
 * Loads Base64-encoded RSA keys and runs bytes through a PKCS#1-padded RSA cipher, returning
 * Base64 text. loadKey produces the Key that decrypt needs.
 */
package com.talvirel.common.utils;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * PKCS#1 v1.5 padding takes at least 11 bytes and is random, so the same input gives a
     * different output on every call.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Reads a Base64 RSA key: a PKCS#8 private key, else an X.509 public key. An empty or
     * malformed string throws (InvalidKeySpecException or IllegalArgumentException).
     */
    public static Key loadKey(String keyStr) throws Exception {
        byte[] encoded = Base64.decode(keyStr, Base64.DEFAULT);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        // Public-key bytes fail the PKCS#8 parse with InvalidKeySpecException, which drives the
        // fallback.
        try {
            return factory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (InvalidKeySpecException e) {
            return factory.generatePublic(new X509EncodedKeySpec(encoded));
        }
    }

    /**
     * Runs data (plain bytes such as a user id; at most the key size in bytes minus 11) through
     * the RSA cipher with key and returns the result as Base64 without line breaks. The callers
     * send it as a request sign, so despite the name the data is the plain text and the output
     * the cipher text.
     */
    public static String decrypt(byte[] data, Key key) throws Exception {
        // A new Cipher each call, because Cipher instances keep state and are not safe to share
        // between threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With a 2048-bit key the output is 256 bytes, or 344 Base64 characters; NO_WRAP keeps
        // them on one line.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
