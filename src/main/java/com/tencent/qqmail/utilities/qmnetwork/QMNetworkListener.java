package com.tencent.qqmail.utilities.qmnetwork;

import java.util.List;
import java.util.Map;

/** What a request tells as it runs; each step is told at most once and in this order. */
public interface QMNetworkListener {
    void handleBeforeSend(QMNetworkRequest request);

    void handleSendData(QMNetworkRequest request, Long total, Long sent);

    void handleReceiveHeader(QMNetworkRequest request, Map<String, List<String>> headers);

    void handleSuccess(QMNetworkRequest request, QMNetworkResponse response);

    void handleError(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error);

    void handleComplete(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error);
}
