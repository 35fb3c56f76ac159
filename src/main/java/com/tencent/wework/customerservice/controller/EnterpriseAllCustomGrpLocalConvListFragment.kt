package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tencent.wework.common.list.BaseContentActivity
import unnamed.ConvData
import unnamed.MessageHelper
import unnamed.ResUtil
import unnamed.SendableConvListParam
import unnamed.StringRes9

/**
 * The "other external groups" folder of the customer-group list: the external groups among the user's
 * own chats that are not kept as customer groups, listed as the mass-message chat list lists groups.
 */
class EnterpriseAllCustomGrpLocalConvListFragment : GroupManagementMySendableConvListFragment() {
    init {
        setGroupMode(true)
    }

    override fun getMyCustomerTitle(): String = ResUtil.getString(StringRes9.otherExternalGroupTitle)

    override fun isTipEnabled(): Boolean = false

    /** A group's row opens its chat. */
    override fun onItemClickedDefault(data: ConvData, view: View) {
        val id = data.conversation?.conversationId ?: return
        MessageHelper.get().startActivityByConversation_MessageListActivity(activity, id, false)
    }

    /** The user's external groups that are not kept as customer groups. */
    override fun refreshParam(): SendableConvListParam =
        object : SendableConvListParam(_calSearchKeyword, _filterKeywords, true) {
            override val otherGroupsOnly: Boolean get() = true
        }

    companion object {
        @JvmStatic
        fun show(activity: Activity) {
            val i = Intent(activity, BaseContentActivity::class.java)
            i.putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, EnterpriseAllCustomGrpLocalConvListFragment::class.java.name)
            activity.startActivity(i)
        }
    }
}
