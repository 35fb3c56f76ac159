package com.tencent.qqmail.utilities.qmnetwork.login;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** A mail account's sign-in failed: the code, the sign-in kind it came from, a sub-code and the text to show. */
public class QMLoginError extends QMNetworkError {

    /** The error type of a failed sign-in. */
    public static final int TYPE_LOGIN = 4;

    public final int loginType;
    public final int subCode;

    public QMLoginError(int code, int loginType, int subCode, String desp) {
        super(TYPE_LOGIN, code, desp, "");
        this.loginType = loginType;
        this.subCode = subCode;
    }
}
