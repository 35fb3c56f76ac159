package com.tencent.wework.foundation.callback;

/**
 * Why a server request (cgi) failed: errtype tells where the failure came from (0 the request's
 * own return code, 1 the server, 2 an exception on this side), errcode and errmsg say what it was.
 */
public class CgiError {
    public static final int TYPE_RETURN = 0;
    public static final int TYPE_SERVER = 1;
    public static final int TYPE_EXCEPT = 2;

    public int errtype;
    public int errcode;
    public String errmsg;

    public CgiError(int errtype, int errcode, String errmsg) {
        this.errtype = errtype;
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    public static CgiError makeReturn(int errcode, String errmsg) {
        return new CgiError(TYPE_RETURN, errcode, errmsg);
    }

    public static CgiError serverError(int errcode, String errmsg) {
        return new CgiError(TYPE_SERVER, errcode, errmsg);
    }

    public static CgiError makeExcept(int errcode, String errmsg) {
        return new CgiError(TYPE_EXCEPT, errcode, errmsg);
    }

    @Override
    public String toString() {
        return "CgiError{type=" + errtype + ", code=" + errcode + ", msg=" + errmsg + "}";
    }

    public static CgiError serverError(int errcode) {
        return serverError(errcode, "");
    }
}
