package com.tencent.qqmail.utilities.qmnetwork;

/** The request was cancelled: by the user, or by the app. */
public class QMCancelError extends QMNetworkError {

    public static final int TYPE_CANCEL = 3;

    public final boolean userCancel;

    public QMCancelError(boolean userCancel) {
        super(TYPE_CANCEL, 0, userCancel ? "cancelled by user" : "cancelled", "");
        this.userCancel = userCancel;
    }
}
