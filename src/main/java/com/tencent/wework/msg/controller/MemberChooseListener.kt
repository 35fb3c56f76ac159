/*
 * Click listener for the member list on the group sub-admin settings screen; it opens a
 * multi-select contact chooser to add or remove sub-admins. The constructor resolves the
 * conversation from the activity's parameter and fills one CommonChooseParams object, which
 * providerParams carries. Each add or delete click then overwrites its title and filter type
 * before building the chooser intent. The chosen contacts come back through onContactsChosen,
 * which passes the resulting users and the operation type to GroupSettingEngine.setSubAdmin.
 */
package com.tencent.wework.msg.controller

import android.view.View
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.GroupSettingEngine
import unnamed.ContactChooseItem
import unnamed.ContactChooseService
import unnamed.ContactNavigator
import unnamed.ContactSearchHelper
import unnamed.ForwardIntentHelper
import unnamed.Logger2
import unnamed.MemberListView
import unnamed.StringRes10

class MemberChooseListener(private val activity: GroupSubAdminSettingActivity) : MemberListView.OnMemberClickListener {
    val conversation: ConversationItem?
    private val chooseParams: CommonChooseParams = CommonChooseParams()
    private val providerParams: ContactItemChooseDataProvider_Params = ContactItemChooseDataProvider_Params()
    val selectedMembers = ArrayList<IContactItem>()
    
    init {
        val engine = ConversationEngine.getInstance()
        val param = activity.param
        // A missing param or conversation id falls back to 0. If no conversation item is found for
        // it, the chooser also gets 0 as its conversation id.
        val conversationPk = param?.conversationId?.id ?: 0L
        conversation = engine.getConversationItem(conversationPk)

        chooseParams.title = WwUtil.getStringRes(StringRes10.sub_admin_choose_title)
        chooseParams.isMultiSelectMode = true
        chooseParams.mIsSupportSearch = true
        chooseParams.confirmBtnTextNormal = StringRes10.choose_confirm
        chooseParams.confirmBtnTextWithCount = StringRes10.choose_confirm_with_count
        chooseParams.mConversationId = if (conversation != null) conversation.getLocalId() else 0L
        chooseParams.isConvertToContactChooseItemData = true
        providerParams.chooseParams = chooseParams
    }

    override fun onAddMemberClick(view: View?, viewType: Int, memberID: Long) {
        Logger2.log(GroupSubAdminSettingActivity.getLogTag(), "onAddMember")
        // Both click handlers reuse this same chooseParams object, changing its title and filter
        // type before each chooser launch.
        chooseParams.title = WwUtil.getStringRes(StringRes10.add_sub_admin_title)
        chooseParams.mItemFilterType = 2001
        // Only the add flow sets a selection cap, taken from the room admin limit.
        chooseParams.mMaxSelectCount = GroupSettingEngine.getRoomAdminLimit()
        val contactNavigator = ContactNavigator.get()
        // The callback wraps this listener, and the provider it belongs to is then bundled into
        // the chooser intent.
        val provider = contactNavigator.initContactItemChooseDataProvider(activity, providerParams, AddMemberCallback(this))
        val intent = ContactChooseService.get().obtainIntentContact(view?.context, chooseParams, provider)
        // For a known conversation, the intent is adjusted for cross-deploy and external scenes by
        // the conversation's local id. Without one, the intent is started unchanged.
        if (conversation != null) {
            ForwardIntentHelper.get().modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(conversation.getLocalId(), intent)
        }
        activity.startActivity(intent)
    }

    override fun onDeleteMemberClick(view: View?, viewType: Int, memberID: Long) {
        Logger2.log(GroupSubAdminSettingActivity.getLogTag(), "onDeleteMember")
        chooseParams.title = WwUtil.getStringRes(StringRes10.remove_sub_admin_title)
        chooseParams.mItemFilterType = 2002
        val provider = ContactNavigator.get().initContactItemChooseDataProvider(activity, providerParams, DeleteMemberCallback(this))
        val intent = ContactChooseService.get().obtainIntentContact(view?.context, chooseParams, provider)
        if (conversation != null) {
            ForwardIntentHelper.get().modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(conversation.getLocalId(), intent)
        }
        activity.startActivity(intent)
    }

    fun onContactsChosen(opType: Int, canceled: Boolean, contactItems: List<ContactChooseItem?>?): Boolean {
        // A canceled choice changes nothing, and both paths return false.
        if (canceled) {
            return false
        }
        val engine = GroupSettingEngine.getInstance2()
        // Each chosen item's data is cast to IContactItem and mapped to its user, and null users
        // are dropped. A null item list gives a null target list, which is passed on as is.
        val targetUser = contactItems?.map { item ->
            (item?.getItemData() as IContactItem).getUser()
        }?.filterNotNull()
        // opType is passed through unchanged, with a result callback bound to the activity.
        engine.setSubAdmin(opType, targetUser, SubAdminResultCallback(activity))
        return false
    }

    override fun onHeaderClick(view: View?, memberID: Long) {}

    /**
     * Nothing is searched when no helper is given. Otherwise, the current selectedMembers are
     * passed as an array together with the key.
     */
    fun searchContacts(searchHelper: ContactSearchHelper?, searchKey: String?) {
        if (searchHelper != null) {
            val array = selectedMembers.toTypedArray()
            searchHelper.search(searchKey, array)
        }
    }

    /**
     * Item taps are forwarded to the activity by member id, while header taps are ignored.
     */
    override fun onItemClick(view: View?, viewType: Int, memberID: Long) {
        activity.onMemberItemClick(memberID)
    }
}
