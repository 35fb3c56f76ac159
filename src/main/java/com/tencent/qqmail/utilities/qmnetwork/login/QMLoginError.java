package com.tencent.qqmail.utilities.qmnetwork.login;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** A mail account's sign-in failed: the code, the sign-in kind it came from, a sub-code and the text to show. */
public class QMLoginError extends QMNetworkError {

    /** The error type of a failed sign-in. */
    public static final int TYPE_LOGIN = 4;

    public final int loginType;
    public final int subCode;
    /** The same values under the names the sign-in pages read: the kind of refusal, its text, the sub-code, the server's code. */
    public final int loginErrorType;
    public final String loginErrorMsg;
    public final int detailCode;
    public final int appCode;

    public QMLoginError(int code, int loginType, int subCode, String desp) {
        super(TYPE_LOGIN, code, desp, "");
        this.loginType = loginType;
        this.subCode = subCode;
        this.loginErrorType = code;
        this.loginErrorMsg = desp;
        this.detailCode = subCode;
        this.appCode = code;
    }
}
