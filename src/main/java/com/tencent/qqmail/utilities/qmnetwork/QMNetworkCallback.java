package com.tencent.qqmail.utilities.qmnetwork;

/**
 * The listener of a mail CGI request sent through QMCgiSender: the answer arrives parsed (getResponseJson is its
 * JSON object), then success or error, then complete.
 */
public class QMNetworkCallback extends QMNetworkListener {

    public interface OnSuccessListener extends SuccessCallback {
    }

    public interface OnErrorListener extends ErrorCallback {
    }

    public interface OnCompleteListener extends ErrorCallback {
    }
}
