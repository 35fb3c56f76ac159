package com.tencent.qqmail.utilities.qmnetwork;

/** The mail server answered with an application error code. */
public class QMCGIError extends QMNetworkError {

    public static final int TYPE_CGI = 9;

    public final int appCode;

    public QMCGIError(int appCode) {
        super(TYPE_CGI, appCode, "", "");
        this.appCode = appCode;
    }

    /** The session ran out (-5220, -5001, -7 or -5209): signing in again and retrying may succeed. */
    public boolean isNeedRetryAutologin() {
        return appCode == -5220 || appCode == -5001 || appCode == -7 || appCode == -5209;
    }
}
