package com.tencent.wework.msg.groupnotification.view

import android.app.Activity

import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.msg.groupnotification.GroupNotificationWebView

import unnamed.ContactSelectListener
import unnamed.IdRes4

/** Mentions the members picked from the toolbar's @ button in the notice the toolbar edits (the web view of its screen). */
class MemberSelectCallback(private val toolbar: GroupNotificationEditToolbar) : ContactSelectListener {
    override fun onSelected(activity: Activity?, isConversation: Boolean, isMulti: Boolean, list: Array<IContactItem?>?): Boolean {
        val webView = toolbar.rootView.findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)
            ?: return false
        list?.forEach { item ->
            val user = item?.user ?: return@forEach
            webView.insertMention(user.remoteId, user.displayName)
        }
        activity?.finish()
        return true
    }
}
