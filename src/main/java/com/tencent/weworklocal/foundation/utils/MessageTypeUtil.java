package com.tencent.weworklocal.foundation.utils;

/** Message content types as the engine gives them. */
public class MessageTypeUtil {
    private static final int[] FILE_TYPES = {8, 15, 20, 49, 221, 102};

    /** Files: plain, large, disk (221) and the other file kinds. */
    public static boolean isFileMessage(int contentType) {
        for (int type : FILE_TYPES) {
            if (contentType == type) {
                return true;
            }
        }
        return false;
    }
}
