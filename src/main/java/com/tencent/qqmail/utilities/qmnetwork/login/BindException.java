package com.tencent.qqmail.utilities.qmnetwork.login;

/** The mail address signed in but could not be bound to the member's account (sign-in code 10001). */
public class BindException extends QMLoginError {
    public static final int CODE_BIND_FAILED = 10001;

    public BindException() {
        super(CODE_BIND_FAILED, 0, 0, "bind failed");
    }
}
