/*
 * Stand-in for the WeChat SDK's GIF plugin error (com.tencent.mm.plugin.gif): the bytes are no picture it can show.
 */
package com.tencent.mm.plugin.gif;

public class MMGIFException extends Exception {
    /** The bytes hold no picture that decodes. */
    public static final int ERROR_DECODE = 1;

    private final int errorCode;

    public MMGIFException(int errorCode) {
        super("gif decode error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
