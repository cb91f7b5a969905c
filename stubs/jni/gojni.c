/* Stand-in for the app's gomobile backend library (libgojni.so): each native of
 * mobileapi.Mobileapi that the app calls hands its arguments on to go.Backend.call
 * (the backend stand-in, stubs/go/Backend.java) and returns its answer. */
#include <jni.h>

static jstring forward(JNIEnv *env, const char *name, int count, jstring *values) {
    jclass backend = (*env)->FindClass(env, "go/Backend");
    if (backend == NULL) return NULL;
    jmethodID call = (*env)->GetStaticMethodID(env, backend, "call",
        "(Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;");
    if (call == NULL) return NULL;
    jobjectArray args = (*env)->NewObjectArray(env, count,
        (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, args, i, values[i]);
    }
    return (jstring)(*env)->CallStaticObjectMethod(env, backend, call,
        (*env)->NewStringUTF(env, name), args);
}

JNIEXPORT void JNICALL
Java_mobileapi_Mobileapi__1init(JNIEnv *env, jclass clazz) {
}

JNIEXPORT jstring JNICALL
Java_mobileapi_Mobileapi_push(JNIEnv *env, jclass clazz, jstring a, jstring b) {
    jstring values[] = {a, b};
    return forward(env, "push", 2, values);
}

JNIEXPORT jstring JNICALL
Java_mobileapi_Mobileapi_setRegPageURL(JNIEnv *env, jclass clazz, jstring a, jstring b, jstring c) {
    jstring values[] = {a, b, c};
    return forward(env, "setRegPageURL", 3, values);
}

JNIEXPORT jstring JNICALL
Java_mobileapi_Mobileapi_getDeposit(JNIEnv *env, jclass clazz, jstring a) {
    jstring values[] = {a};
    return forward(env, "getDeposit", 1, values);
}

JNIEXPORT jstring JNICALL
Java_mobileapi_Mobileapi_pushInApp(JNIEnv *env, jclass clazz, jstring a, jstring b) {
    jstring values[] = {a, b};
    return forward(env, "pushInApp", 2, values);
}

JNIEXPORT jstring JNICALL
Java_mobileapi_Mobileapi_notifyOpen(JNIEnv *env, jclass clazz, jstring a, jstring b, jstring c) {
    jstring values[] = {a, b, c};
    return forward(env, "notifyOpen", 3, values);
}
