package com.tencent.wework.common.utils;

/** State of the hidden entry to the debug page. */
public class DebugHelperProxy {
    public static class DebugFlag {
        /** When the passcode dialog was first opened (ms); the code is accepted only within 5 s of it. 0: never. */
        public static long entryTime = 0L;
    }
}
