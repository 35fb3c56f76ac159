/*
 * Opens a service group's management page and shows one group from the parameter it was opened
 * with. Both companion builders end in obtainIntentWithScene, which packs group, parent, root and
 * scene into a private Groups holder for CustomerServicePage.intent. initLayout later casts param
 * back to Groups, so the page sees only what this holder carries.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwCustomer
import android.view.LayoutInflater
import android.view.View
import com.tencent.weworklocal.foundation.model.User

/** A service group's management (the group, its parent and its root, and the scene). */
class EnterpriseCustomerServerGroupManageActivity : CustomerServicePage() {
    /** The group it was opened with (else its parent, else its root): its name, then its owners and its service people. */
    override fun initLayout(inflater: LayoutInflater): View {
        // If param is not a Groups, groups is null and the page shows an empty name and two empty
        // name lists.
        val groups = param as? Groups
        val shown = groups?.group ?: groups?.parent ?: groups?.root
        // Joins the display name of each vid with "、". A vid that User.find does not resolve adds
        // an empty name, so vids [1, 2] with only 1 known as A read as "A、".
        val names = { vids: LongArray? -> vids?.joinToString("、") { User.find(it)?.getDisplayName() ?: "" } ?: "" }
        return page(this, shown?.groupName ?: "", names(shown?.ownerData?.vids), names(shown?.servicePeople?.vids))
    }

    private class Groups(val group: WwCustomer.ServiceGroupData?, val parent: WwCustomer.ServiceGroupData?, val root: WwCustomer.ServiceGroupData?, val scene: Int)

    companion object {
        @JvmStatic
        fun obtainIntentWithScene(context: Context, cls: Class<*>, group: WwCustomer.ServiceGroupData?, parent: WwCustomer.ServiceGroupData?,
                                  root: WwCustomer.ServiceGroupData?, scene: Int): Intent =
            CustomerServicePage.intent(context, cls, Groups(group, parent, root, scene))

        /**
         * Java and Kotlin callers that leave scene out get scene 0.
         */
        @JvmStatic
        @JvmOverloads
        fun obtainIntent(context: Context, cls: Class<*>, group: WwCustomer.ServiceGroupData?, parent: WwCustomer.ServiceGroupData?,
                         root: WwCustomer.ServiceGroupData?, scene: Int = 0): Intent = obtainIntentWithScene(context, cls, group, parent, root, scene)
    }
}
