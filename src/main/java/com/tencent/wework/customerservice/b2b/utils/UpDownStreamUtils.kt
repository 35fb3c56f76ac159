package com.tencent.wework.customerservice.b2b.utils

import android.content.Context
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wework.customerservice.controller.UpDownStreamManagementMainActivity

/** Opens the pages of the corp's up/downstream chains. */
object UpDownStreamUtils {
    /** A chain corp's contacts from their root: the chain's page, at the corp and group given. */
    fun jumpToChainCorpRootContactList(context: Context, chainId: Long, corpId: Long, groupId: Long) =
        CustomerServicePage.start(context, CustomerServicePage.intent(context, UpDownStreamManagementMainActivity::class.java,
            UpDownStreamManagementMainActivity.Param(chainId, corpId, groupId)))

    /** The chain's page. */
    fun jumpToUpDownStreamChainPage(context: Context, chainId: Long, corpId: Long, groupId: Long) =
        CustomerServicePage.start(context, UpDownStreamManagementMainActivity.obtainIntentWithId(context, chainId))
}
