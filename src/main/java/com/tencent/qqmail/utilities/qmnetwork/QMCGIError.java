package com.tencent.qqmail.utilities.qmnetwork;

/** The mail server answered with an application error code. */
public class QMCGIError extends QMNetworkError {

    public static final int TYPE_CGI = 9;

    public final int appCode;

    public QMCGIError(int appCode) {
        super(TYPE_CGI, appCode, "", "");
        this.appCode = appCode;
    }
}
