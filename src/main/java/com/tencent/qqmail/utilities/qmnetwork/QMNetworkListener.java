package com.tencent.qqmail.utilities.qmnetwork;

import java.util.List;
import java.util.Map;

/**
 * What a request tells as it runs; each step is told at most once and in this order. The caller hands in the
 * steps it cares for (setOnSuccess, setOnError, setOnComplete); the others pass unheard.
 */
public class QMNetworkListener {

    public interface SuccessCallback {
        void run(QMNetworkRequest request, QMNetworkResponse response);
    }

    public interface ErrorCallback {
        void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error);
    }

    /** The listener a wrapper stands before: it hears the steps the wrapper has no callback of its own for. */
    private final QMNetworkListener delegate;

    public QMNetworkListener() {
        this(null);
    }

    public QMNetworkListener(QMNetworkListener delegate) {
        this.delegate = delegate;
    }

    private SuccessCallback onSuccess;
    private ErrorCallback onError;
    private ErrorCallback onComplete;

    public void setOnSuccess(SuccessCallback onSuccess) {
        this.onSuccess = onSuccess;
    }

    public void setOnError(ErrorCallback onError) {
        this.onError = onError;
    }

    public void setOnComplete(ErrorCallback onComplete) {
        this.onComplete = onComplete;
    }

    public void handleBeforeSend(QMNetworkRequest request) {
        if (delegate != null) {
            delegate.handleBeforeSend(request);
        }
    }

    public void handleSendData(QMNetworkRequest request, Long total, Long sent) {
        if (delegate != null) {
            delegate.handleSendData(request, total, sent);
        }
    }

    public void handleReceiveHeader(QMNetworkRequest request, Map<String, List<String>> headers) {
        if (delegate != null) {
            delegate.handleReceiveHeader(request, headers);
        }
    }

    public void handleSuccess(QMNetworkRequest request, QMNetworkResponse response) {
        if (onSuccess != null) {
            onSuccess.run(request, response);
        } else if (delegate != null) {
            delegate.handleSuccess(request, response);
        }
    }

    public void handleError(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
        if (onError != null) {
            onError.run(request, response, error);
        } else if (delegate != null) {
            delegate.handleError(request, response, error);
        }
    }

    public void handleComplete(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
        if (onComplete != null) {
            onComplete.run(request, response, error);
        } else if (delegate != null) {
            delegate.handleComplete(request, response, error);
        }
    }

    /** The success step, under the name the download code uses. */
    public interface SuccessListener extends SuccessCallback {
    }

    /** The error step, under the name the download code uses. */
    public interface ErrorListener extends ErrorCallback {
    }
}
