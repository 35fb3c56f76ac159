/*
 * Stand-in for the downloader SDK's task error (com.tencent.moai.downloader, not served by any
 * registry): a code, a short description and the message that goes with it.
 */
package com.tencent.moai.downloader.exception;

public class DownloadTaskError extends Exception {

    private final int errorCode;

    private final String description;

    public DownloadTaskError(int errorCode) {
        this(errorCode, "", "");
    }

    public DownloadTaskError(int errorCode, String description) {
        this(errorCode, description, description);
    }

    public DownloadTaskError(int errorCode, String description, String message) {
        super(message);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
