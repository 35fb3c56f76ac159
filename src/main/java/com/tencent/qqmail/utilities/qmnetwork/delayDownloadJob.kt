/*
 * Lets a caller handle a CGI call's outcome through two function properties. A property left unset
 * falls back to the base class's handling.
 */
package com.tencent.qqmail.utilities.qmnetwork

/** A CGI call's listener whose success and error steps the caller sets as functions. */
class delayDownloadJob : QMCallback() {
    var onSuccess: ((QMNetworkRequest, QMNetworkResponse) -> Unit)? = null
    var onError: ((QMNetworkRequest, QMNetworkResponse, QMNetworkError) -> Unit)? = null

    override fun handleSuccess(request: QMNetworkRequest, response: QMNetworkResponse?) {
        // A null response is replaced by an empty one, so the function always gets a value. The
        // Elvis branch runs only when onSuccess is unset, because invoke returns Unit, which is
        // never null.
        onSuccess?.invoke(request, response ?: QMNetworkResponse(null, emptyMap())) ?: super.handleSuccess(request, response)
    }

    override fun handleError(request: QMNetworkRequest, response: QMNetworkResponse?, error: QMNetworkError) {
        onError?.invoke(request, response ?: QMNetworkResponse(null, emptyMap()), error) ?: super.handleError(request, response, error)
    }
}
