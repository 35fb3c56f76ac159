package unnamed

import android.app.Activity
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
        // Relies on GroupNotificationCardHelper.currentConvId being set for the group shown in the
        // web view.
        val intent = ContactNavigator.get().obtainIntent_ConversationAtUserListFloatActivity(
            context,
            GroupNotificationCardHelper.currentConvId
        )
        // The selection result is routed back to this webView under callbackId.
        intent.putExtra("select_extra_key_on_select_result", ActivityResultCodec.wrap(AtUserSelectCallback(webView, callbackId)))
        intent.putExtra("filter_robert", true)
        context.startActivity(intent)
    }

    companion object
}
