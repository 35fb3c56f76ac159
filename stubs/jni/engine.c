/* Stand-in for the engine's native library (libwework_framework): see stubs/README.md. */
#include <jni.h>
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
