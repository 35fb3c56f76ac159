package com.tencent.wework.msg.model;

/** FileSendCallback for a file sent from a path with its extension kept. */
public class FileSendWithPathCallback extends FileSendCallback {

    public FileSendWithPathCallback(MessageManager manager, String filePath, long startTime, boolean isHD) {
        super(manager, startTime, filePath, isHD);
    }
}
