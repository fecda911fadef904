/*
 * Stand-in for the native key library cpp-bridge-digital-key (libcpp-bridge-digital-key.so):
 * the JNI functions of se.telmeno.pakblesvc.CppBridge. Each one forwards to a static method of
 * nativekey.CarNative (stubs/native/CarNative.java), which does the work in Java and calls the
 * bridge's jni* methods back. That class is loaded through the class loader of CppBridge itself
 * (forward.h).
 * Plain JNI, no machine-specific code: gcc builds it on x86 and Arm (prep.sh).
 */
#include <jni.h>
#include <stdarg.h>
#include <stddef.h>

#include "forward.h"

#define IMPL_CLASS "nativekey.CarNative"
#define BRIDGE "Lse/telmeno/pakblesvc/CppBridge;"

/* The static method name(sig) of the Java side, for the class owner (CppBridge), or NULL. */
static jmethodID impl_method(JNIEnv *env, jclass owner, const char *name, const char *sig, jclass *impl)
{
    *impl = impl_class(env, owner, IMPL_CLASS, "nativekey/CarNative");
    if (*impl == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, *impl, name, sig);
    if (method == NULL) (*env)->DeleteLocalRef(env, *impl);
    return method;
}

/* Calls a void method of the Java side with the bridge first; an exception it throws reaches the app. */
static void forward_void(JNIEnv *env, jobject self, const char *name, const char *sig, ...)
{
    jclass owner = (*env)->GetObjectClass(env, self);
    jclass impl;
    jmethodID method = impl_method(env, owner, name, sig, &impl);
    (*env)->DeleteLocalRef(env, owner);
    if (method == NULL) return;
    va_list args;
    va_start(args, sig);
    (*env)->CallStaticVoidMethodV(env, impl, method, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, impl);
}

static jobject forward_object(JNIEnv *env, jclass owner, const char *name, const char *sig, ...)
{
    jclass impl;
    jmethodID method = impl_method(env, owner, name, sig, &impl);
    if (method == NULL) return NULL;
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallStaticObjectMethodV(env, impl, method, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, impl);
    return result;
}

JNIEXPORT jstring JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NExtractTicketFromPkiResponse(JNIEnv *env, jclass cls, jstring response)
{
    return (jstring) forward_object(env, cls, "extractTicketFromPkiResponse", "(Ljava/lang/String;)Ljava/lang/String;",
                                    response);
}

JNIEXPORT jdouble JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NGetVersion(JNIEnv *env, jclass cls)
{
    jclass impl;
    jmethodID method = impl_method(env, cls, "getVersion", "()D", &impl);
    if (method == NULL) return 0;
    jdouble version = (*env)->CallStaticDoubleMethod(env, impl, method);
    (*env)->DeleteLocalRef(env, impl);
    return version;
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NInit(JNIEnv *env, jobject self)
{
    forward_void(env, self, "init", "(" BRIDGE ")V", self);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NCancelAll(JNIEnv *env, jobject self)
{
    forward_void(env, self, "cancelAll", "(" BRIDGE ")V", self);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NExecuteRunnable(JNIEnv *env, jobject self, jobject pointer)
{
    forward_void(env, self, "executeRunnable", "(" BRIDGE "Ljava/lang/Object;)V", self, pointer);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NInstallCalibrationComplete(JNIEnv *env, jobject self)
{
    forward_void(env, self, "installCalibrationComplete", "(" BRIDGE ")V", self);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NInstallCarStatusFunction(JNIEnv *env, jobject self)
{
    forward_void(env, self, "installCarStatusFunction", "(" BRIDGE ")V", self);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NInstallWaitingForMovementFunction(JNIEnv *env, jobject self)
{
    forward_void(env, self, "installWaitingForMovementFunction", "(" BRIDGE ")V", self);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NJSONCommand(JNIEnv *env, jobject self, jstring json)
{
    forward_void(env, self, "jsonCommand", "(" BRIDGE "Ljava/lang/String;)V", self, json);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NOutgoingTxDataEventNotify(JNIEnv *env, jobject self, jboolean done)
{
    forward_void(env, self, "outgoingTxDataEventNotify", "(" BRIDGE "Z)V", self, (int) done);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NIncomingRxDataEventNotify(JNIEnv *env, jobject self, jboolean flag, jbyteArray data)
{
    forward_void(env, self, "incomingRxDataEventNotify", "(" BRIDGE "Z[B)V", self, (int) flag, data);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NBDAKChallenge(JNIEnv *env, jobject self, jbyteArray data)
{
    forward_void(env, self, "bdakChallenge", "(" BRIDGE "[B)V", self, data);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NConnectNotify(JNIEnv *env, jobject self, jstring service_id, jboolean connected,
                                                  jint payload_size)
{
    forward_void(env, self, "connectNotify", "(" BRIDGE "Ljava/lang/String;ZI)V", self, service_id, (int) connected,
                 payload_size);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NOnLocalRssiNotify(JNIEnv *env, jobject self, jint rssi)
{
    forward_void(env, self, "localRssiNotify", "(" BRIDGE "I)V", self, rssi);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NStartBleConnection(JNIEnv *env, jobject self, jstring service_id, jstring mac,
                                                       jstring time_stamp)
{
    forward_void(env, self, "startBleConnection", "(" BRIDGE "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                 self, service_id, mac, time_stamp);
}

JNIEXPORT void JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NSubscribeNotify(JNIEnv *env, jobject self, jstring service_id)
{
    forward_void(env, self, "subscribeNotify", "(" BRIDGE "Ljava/lang/String;)V", self, service_id);
}

JNIEXPORT jintArray JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NGetBundleMcuFwVersion(JNIEnv *env, jobject self)
{
    jclass owner = (*env)->GetObjectClass(env, self);
    jobject result = forward_object(env, owner, "bundleMcuFwVersion", "()[I");
    (*env)->DeleteLocalRef(env, owner);
    return (jintArray) result;
}

JNIEXPORT jintArray JNICALL
Java_se_telmeno_pakblesvc_CppBridge_NGetBundleBleFwVersion(JNIEnv *env, jobject self)
{
    jclass owner = (*env)->GetObjectClass(env, self);
    jobject result = forward_object(env, owner, "bundleBleFwVersion", "()[I");
    (*env)->DeleteLocalRef(env, owner);
    return (jintArray) result;
}
