package com.tencent.qqmail.model.mail;

/** A sign-in that can't be tried (no server left to try it with): its code and reason. */
public class UnSupportException extends Exception {
    public final int code;

    public UnSupportException(int code, String message) {
        super(message);
        this.code = code;
    }
}
