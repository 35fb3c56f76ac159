package com.tencent.wework.msg.controller

import android.app.Activity
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback
import unnamed.ChooseCallback
import unnamed.ContactChooseItem

/** The chooser's answer of the add flow: the chosen become sub-admins (op 1). */
class AddMemberCallback(private val listener: MemberChooseListener) : ChooseCallback<ContactChooseItem> {
    override fun onChooseResult(activity: Activity?, cancelled: Boolean, all: Boolean, items: List<ContactChooseItem>?): Boolean =
        listener.onContactsChosen(1, cancelled, items)
}

/** The chooser's answer of the remove flow: the chosen are sub-admins no more (op 2). */
class DeleteMemberCallback(private val listener: MemberChooseListener) : ChooseCallback<ContactChooseItem> {
    override fun onChooseResult(activity: Activity?, cancelled: Boolean, all: Boolean, items: List<ContactChooseItem>?): Boolean =
        listener.onContactsChosen(2, cancelled, items)
}

/** The engine's answer to a sub-admin change: the page shows the group's sub-admins again. */
class SubAdminResultCallback(private val activity: GroupSubAdminSettingActivity) : ICommonResultCallback {
    override fun onResult(errorCode: Int) {
        activity.showMembers()
    }
}
