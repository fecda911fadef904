/*
 * Part of the stand-in for the native key library (stubs/native): what its C files share.
 * The Java side of the library is loaded through the class loader of the class the app calls, so
 * it also works when that class comes from Robolectric's sandbox.
 */
#ifndef FORWARD_H
#define FORWARD_H

#include <jni.h>

/* The class name (binary name; jni_name with slashes) as seen by the class loader of owner, or NULL
 * with a pending exception. */
static jclass impl_class(JNIEnv *env, jclass owner, const char *name, const char *jni_name)
{
    jclass class_class = (*env)->FindClass(env, "java/lang/Class");
    if (class_class == NULL) return NULL;
    jmethodID get_loader = (*env)->GetMethodID(env, class_class, "getClassLoader", "()Ljava/lang/ClassLoader;");
    if (get_loader == NULL) return NULL;
    jobject loader = (*env)->CallObjectMethod(env, owner, get_loader);
    (*env)->DeleteLocalRef(env, class_class);
    if ((*env)->ExceptionCheck(env)) return NULL;
    if (loader == NULL) return (*env)->FindClass(env, jni_name);

    jclass loader_class = (*env)->FindClass(env, "java/lang/ClassLoader");
    if (loader_class == NULL) return NULL;
    jmethodID load_class = (*env)->GetMethodID(env, loader_class, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;");
    if (load_class == NULL) return NULL;
    jstring class_name = (*env)->NewStringUTF(env, name);
    if (class_name == NULL) return NULL;
    jobject impl = (*env)->CallObjectMethod(env, loader, load_class, class_name);
    (*env)->DeleteLocalRef(env, class_name);
    (*env)->DeleteLocalRef(env, loader);
    (*env)->DeleteLocalRef(env, loader_class);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (jclass) impl;
}

#endif
