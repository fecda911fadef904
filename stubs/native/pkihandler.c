/*
 * Stand-in for the native key library cpp-bridge-digital-key (libcpp-bridge-digital-key.so):
 * the JNI functions of se.telmeno.pakblesvc.PkiHandler. Each one forwards to a static method of
 * nativekey.PkiNative (stubs/native/PkiNative.java), which does the work in Java. That class is
 * loaded through the class loader of PkiHandler itself (forward.h).
 * Plain JNI, no machine-specific code: gcc builds it on x86 and Arm (prep.sh).
 */
#include <jni.h>
#include <stdarg.h>
#include <stddef.h>

#include "forward.h"

#define IMPL_CLASS "nativekey.PkiNative"

/* Calls the static method name(sig) of the Java side; an exception it throws reaches the app. */
static jobject forward(JNIEnv *env, jobject self, const char *name, const char *sig, ...)
{
    jclass owner = (*env)->GetObjectClass(env, self);
    jclass impl = impl_class(env, owner, IMPL_CLASS, "nativekey/PkiNative");
    (*env)->DeleteLocalRef(env, owner);
    if (impl == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, impl, name, sig);
    if (method == NULL) {
        (*env)->DeleteLocalRef(env, impl);
        return NULL;
    }
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallStaticObjectMethodV(env, impl, method, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, impl);
    return result;
}

JNIEXPORT jstring JNICALL
Java_se_telmeno_pakblesvc_PkiHandler_NGenerateEcPrivatePemKey(JNIEnv *env, jobject self)
{
    return (jstring) forward(env, self, "generateEcPrivatePemKey", "()Ljava/lang/String;");
}

JNIEXPORT jbyteArray JNICALL
Java_se_telmeno_pakblesvc_PkiHandler_NCreateBlueCertPki(JNIEnv *env, jobject self, jstring input, jstring key)
{
    return (jbyteArray) forward(env, self, "createBlueCertPki", "(Ljava/lang/String;Ljava/lang/String;)[B", input, key);
}

JNIEXPORT jbyteArray JNICALL
Java_se_telmeno_pakblesvc_PkiHandler_NCreateBlueCertUpdateUccPki(JNIEnv *env, jobject self, jstring input,
                                                                 jstring key, jbyteArray old_bluecert)
{
    jstring role = (*env)->NewStringUTF(env, "UCC");
    if (role == NULL) return NULL;
    return (jbyteArray) forward(env, self, "createBlueCertUpdatePki",
                                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[B)[B",
                                role, input, key, old_bluecert);
}

JNIEXPORT jbyteArray JNICALL
Java_se_telmeno_pakblesvc_PkiHandler_NCreateBlueCertUpdateUsecPki(JNIEnv *env, jobject self, jstring input,
                                                                  jstring key, jbyteArray old_bluecert)
{
    jstring role = (*env)->NewStringUTF(env, "USEC");
    if (role == NULL) return NULL;
    return (jbyteArray) forward(env, self, "createBlueCertUpdatePki",
                                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[B)[B",
                                role, input, key, old_bluecert);
}

JNIEXPORT jbyteArray JNICALL
Java_se_telmeno_pakblesvc_PkiHandler_NCreateTicketPki(JNIEnv *env, jobject self, jstring input, jstring key,
                                                      jbyteArray bluecert_bytes)
{
    return (jbyteArray) forward(env, self, "createTicketPki", "(Ljava/lang/String;Ljava/lang/String;[B)[B",
                                input, key, bluecert_bytes);
}

JNIEXPORT jobjectArray JNICALL
Java_se_telmeno_pakblesvc_PkiHandler_NDecodeBlueCertPki(JNIEnv *env, jobject self, jbyteArray input,
                                                        jboolean is_prod)
{
    return (jobjectArray) forward(env, self, "decodeBlueCertPki", "([BZ)[Ljava/lang/Object;", input, (int) is_prod);
}

JNIEXPORT jbyteArray JNICALL
Java_se_telmeno_pakblesvc_PkiHandler_NDecodeTicketPki(JNIEnv *env, jobject self, jbyteArray input)
{
    return (jbyteArray) forward(env, self, "decodeTicketPki", "([B)[B", input);
}
