package com.tencent.qqmail.utilities.qmnetwork;

/**
 * A failed request: type says where it failed (2: HTTP, 9: the mail server's answer …), code the
 * code given there, desp the text and url the request's address.
 */
public class QMNetworkError extends Exception {

    public final int type;
    public int code;
    public String desp;
    public String url;

    public QMNetworkError(int type, int code) {
        this(type, code, "", "");
    }

    public QMNetworkError(int type, int code, String desc, String url) {
        super(desc);
        this.type = type;
        this.code = code;
        this.desp = desc;
        this.url = url;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type: " + type + ", code: " + code + ", desp: " + desp + ", url: " + url + "}";
    }

    /** The text told for a network error code. */
    public static String getDescriptionForError(int code) {
        return "Network error (" + code + ")";
    }

    public QMNetworkError(int type, int code, String desc) {
        this(type, code, desc, null);
    }
}
