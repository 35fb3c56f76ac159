/* Stand-in for the meeting SDK's native side of embedded web elements (TmEmbeddedElement's natives): the SDK's
 * element host is not here, so loading, unloading, invoking and destroying an element reach nothing. */
#include <jni.h>
JNIEXPORT void JNICALL Java_com_tencent_wemeet_components_webview_embedded_TmEmbeddedElement_nativeDestroy(JNIEnv *env, jobject self, jlong ptr) {}
JNIEXPORT void JNICALL Java_com_tencent_wemeet_components_webview_embedded_TmEmbeddedElement_nativeLoad(JNIEnv *env, jobject self, jlong ptr, jlongArray events) {}
JNIEXPORT void JNICALL Java_com_tencent_wemeet_components_webview_embedded_TmEmbeddedElement_nativeUnLoad(JNIEnv *env, jobject self, jlong ptr) {}
JNIEXPORT void JNICALL Java_com_tencent_wemeet_components_webview_embedded_TmEmbeddedElement_nativeInvoke(JNIEnv *env, jobject self, jlong ptr, jint action, jlong args) {}
