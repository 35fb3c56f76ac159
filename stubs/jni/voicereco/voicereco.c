/* Stand-in for the voice recognition SDK's native library (libwechatvoicereco), which no registry serves: the local
 * engine loads it at start; nothing of it is called yet (see stubs/README in the README's "Stand-ins"). */
#include <jni.h>
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
