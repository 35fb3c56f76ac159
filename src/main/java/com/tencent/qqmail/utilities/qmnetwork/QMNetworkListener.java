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
    }

    public void handleSendData(QMNetworkRequest request, Long total, Long sent) {
    }

    public void handleReceiveHeader(QMNetworkRequest request, Map<String, List<String>> headers) {
    }

    public void handleSuccess(QMNetworkRequest request, QMNetworkResponse response) {
        if (onSuccess != null) {
            onSuccess.run(request, response);
        }
    }

    public void handleError(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
        if (onError != null) {
            onError.run(request, response, error);
        }
    }

    public void handleComplete(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
        if (onComplete != null) {
            onComplete.run(request, response, error);
        }
    }
}
