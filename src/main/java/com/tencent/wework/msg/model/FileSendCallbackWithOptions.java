package com.tencent.wework.msg.model;

/** FileSendCallback for a file sent with the caller's options. */
public class FileSendCallbackWithOptions extends FileSendCallback {

    public FileSendCallbackWithOptions(MessageManager manager, long startTime, String filePath, boolean isHD) {
        super(manager, startTime, filePath, isHD);
    }
}
