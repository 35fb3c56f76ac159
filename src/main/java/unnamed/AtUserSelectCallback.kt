package unnamed

import android.app.Activity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.wework.common.views.WwWebView
import com.tencent.wework.contact.api.IContactItem

/** Answers the page that asked for members to mention: the picked members (vid and name), or that it was cancelled. */
class AtUserSelectCallback(private val webView: WwWebView, private val callbackId: String) : OnSelectResultListener {
    override fun onSelectReulst(activity: Activity, canceled: Boolean, items: Array<IContactItem>) {
        val users = JsonArray()
        items.forEach { item ->
            val user = item.user ?: return@forEach
            users.add(JsonObject().apply {
                addProperty("vid", user.remoteId)
                addProperty("name", user.getDisplayName(true))
            })
        }
        val result = JsonObject().apply {
            addProperty("canceled", canceled)
            add("users", users)
        }
        webView.callbackToPage(callbackId, result.toString())
    }
}
