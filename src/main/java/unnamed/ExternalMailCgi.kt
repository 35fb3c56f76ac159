package unnamed

import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.qqmail.utilities.qmnetwork.QMCallback
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkSender

/**
 * The external-mail CGIs that take a JSON body (Microsoft tokens, the sign-in type check): sent to the mail
 * server, answered as (0, "", the answer's text) or (the error's code, its text, null).
 */
object ExternalMailCgi {
    const val REFRESH_MS_TOKEN_CGI = "ms_refresh_token"
    const val GET_MS_TOKEN_CGI = "ms_get_token"
    const val CHECK_LOGIN_TYPE_CGI = "check_login_type"

    /** Whether the sign-in type is asked of the server (debug builds may switch it off). */
    @JvmField
    var checkLoginTypeEnabled: Boolean = true

    fun send(cgi: String, params: String, callback: (Int, String?, String?) -> Unit) {
        val request = QMNetworkRequest(MailManagerDefines.HOST_MAIL_CGI + cgi, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST_JSON)
        val listener = QMCallback()
        listener.setOnSuccess { _, response -> callback(0, "", response.responseString) }
        listener.setOnError { _, _, error -> callback(error.code, error.desp, null) }
        request.listener = listener
        request.setBodyString(params)
        QMNetworkSender.asyncSend(request)
    }
}
