/*
 * Loads the JniRsa native library when the class loads and exposes its string method.
 */
package com.zenvevik.caisheng.utils;

public class NdkJniUtils
{
    static
    {
        System.loadLibrary("JniRsa");
    }

    public native String getStringFromNative();
}
