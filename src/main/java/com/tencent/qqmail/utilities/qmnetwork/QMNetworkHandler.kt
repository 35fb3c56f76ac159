package com.tencent.qqmail.utilities.qmnetwork

/** The steps of one request a caller of QMNetworkClient wants to hear: success, error, and the end (after either). */
class QMNetworkHandler {
    var onSuccess: ((QMNetworkRequest?, QMNetworkResponse?) -> Unit)? = null
    var onError: ((QMNetworkRequest?, QMNetworkResponse?, QMNetworkError?) -> Unit)? = null
    var onComplete: ((QMNetworkRequest?, QMNetworkResponse?, QMNetworkError?) -> Unit)? = null
}
