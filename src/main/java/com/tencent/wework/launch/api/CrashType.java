package com.tencent.wework.launch.api;

/** Where a reported crash happened: Java code, native code, or the Flutter engine (its text is reformatted first). */
public enum CrashType {
    JAVA,
    NATIVE,
    FLUTTER
}
