/*
 * Stand-in for the native library libJniRsa that NdkJniUtils loads, which can't be had here.
 * It holds no key: getStringFromNative returns an empty string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_zenvevik_caisheng_utils_NdkJniUtils_getStringFromNative(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
