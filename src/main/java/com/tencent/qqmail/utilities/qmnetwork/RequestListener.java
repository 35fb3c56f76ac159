package com.tencent.qqmail.utilities.qmnetwork;

/** The listener of a mail request sent through RequestSender: success, error and completion steps set by the caller. */
public class RequestListener extends QMNetworkListener {

    /** Told once the request is over, whichever way it ended. */
    public interface CompleteCallback extends ErrorCallback {
    }
}
