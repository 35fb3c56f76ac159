package com.tencent.qqmail.utilities.qmnetwork;

/** A mail protocol step failed (a token could not be had or refreshed): its code and text. */
public class QMProtocolError extends QMNetworkError {
    /** The error type of a protocol failure. */
    public static final int TYPE_PROTOCOL = 5;

    public QMProtocolError(int code, String desp) {
        super(TYPE_PROTOCOL, code, desp, "");
    }
}
