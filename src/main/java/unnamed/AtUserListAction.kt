/*
 * Handles a web-bridge call by opening the conversation's @-member selection screen for
 * GroupNotificationCardHelper.remoteId. A PendingMethod wrapping an AtUserSelectCallback, which
 * holds this web view and callback id, is stored under the select-result key.
 */
package unnamed

import android.app.Activity
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.views.WwWebView

class AtUserListAction : WebBridgeAction {
    override fun handle(
        func: String,
        params: String,
        callbackId: String,
        listener: WebCallbackListener,
        webView: WwWebView,
        url: String,
        context: Activity
    ) {
        // Relies on GroupNotificationCardHelper.remoteId being set for the group shown in the
        // web view.
        val intent = ContactNavigator.get().getConversationAtUserListFloatIntent(
            context,
            GroupNotificationCardHelper.remoteId
        )
        intent.putExtra("select_extra_key_on_select_result", PendingMethod(AtUserSelectCallback(webView, callbackId)))
        // The func, params, url and listener arguments are not read here.
        intent.putExtra("filter_robert", true)
        context.startActivity(intent)
    }

    companion object
}
