package com.tencent.qqmail.model.mail;

/** A mail step refused to go on (the signed-in vid changed meanwhile): its code and reason. */
public class RejectException extends Exception {
    public final int code;

    public RejectException(int code, String message) {
        super(message);
        this.code = code;
    }
}
