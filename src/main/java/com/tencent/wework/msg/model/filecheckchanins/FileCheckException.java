package com.tencent.wework.msg.model.filecheckchanins;

/** A file check step that cannot go on; carries the code handed to the check callback. */
public class FileCheckException extends Exception {
    private final int errorCode;

    public FileCheckException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
