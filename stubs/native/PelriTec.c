/*
 * Stand-in for the native library libPelriTec, whose content is not in the repository.
 * It gives PelriTecNativeMethod the two base URLs from a setting on this machine: the system
 * property pelritec.userBaseUrl / pelritec.payBaseUrl, else the environment variable
 * PELRITEC_USER_BASE_URL / PELRITEC_PAY_BASE_URL. No address is fixed here.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        return value;
    }
    const char *fromEnvironment = getenv(variable);
    return fromEnvironment == NULL ? NULL : (*env)->NewStringUTF(env, fromEnvironment);
}

JNIEXPORT jstring JNICALL Java_com_pelritec_sdk_utils_PelriTecNativeMethod_setUserBaseUrl(JNIEnv *env, jclass cls) {
    return setting(env, "pelritec.userBaseUrl", "PELRITEC_USER_BASE_URL");
}

JNIEXPORT jstring JNICALL Java_com_pelritec_sdk_utils_PelriTecNativeMethod_setPayBaseUrl(JNIEnv *env, jclass cls) {
    return setting(env, "pelritec.payBaseUrl", "PELRITEC_PAY_BASE_URL");
}
