package com.tencent.wework.contact.controller.contactDetail.cellBuilder

import com.tencent.wework.common.list.datalist.MultiListViewModel
import com.tencent.wework.common.model.FriendAddType
import com.tencent.wework.contact.api.ContactDetailActivity_Params
import com.tencent.wework.login.api.UserInfoModel
import com.tencent.wework.msg.api.ConversationID
import com.tencent.weworklocal.foundation.logic.ContactService
import com.tencent.weworklocal.foundation.logic.CorpGroupService
import com.tencent.weworklocal.foundation.model.User
import unnamed.AccountManager2
import unnamed.CellBuilderHelper
import unnamed.CellData
import unnamed.ContactNavigator
import unnamed.ContactProfileData
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.FriendsManager

/** What a cell builder of the contact card is asked to build from. */
class ContactDetailCellBuilderParams(val helper: CellBuilderHelper?)

/**
 * A builder of the contact card's cells: it reads the card's state from its [CellBuilderHelper]
 * and answers the checks that the card's cells share.
 */
open class ContactDetailCellBuilderBase(val viewModel: MultiListViewModel?, val cellBuilderHelper: CellBuilderHelper?) {

    open fun buildCell(params: ContactDetailCellBuilderParams): Collection<CellData> = emptyList()

    fun getHelper(): CellBuilderHelper? = cellBuilderHelper

    fun isDeletedContact(): Boolean {
        val info = cellBuilderHelper?.userInfo ?: return false
        return ConversationManager.get().isUserDeleted(info.attr)
    }

    /** The tag beside an outside user's name: its corp's short name. */
    fun getTitleTag(userInfo: UserInfoModel): String? =
        if (userInfo.isOuterUser()) CorpManager.get().getMaskedCorpShortName(userInfo.user) else null

    /** A stranger found by a search is shown with a masked name until added. */
    fun shouldMaskName(scene: FriendAddType?, subScene: Int, extra: ContactDetailActivity_Params?): Boolean {
        val user = cellBuilderHelper?.userInfo?.user ?: return false
        return (extra?.searchType ?: 0) != 0 && !ContactService.getService().IsContactAdded(user.remoteId)
    }

    /** The card adds a colleague (a work mate not yet among the contacts). */
    fun checkAddWorkMate(userInfo: UserInfoModel, convId: ConversationID?): Boolean =
        FriendsManager.get().isWorkMate(userInfo.user) && !ContactService.getService().IsContactAdded(userInfo.user.remoteId)

    fun getDisplayTitle(userInfo: UserInfoModel, applying: Boolean, displayMode: Int, masked: Boolean): String? =
        userInfo.getDisplayNameDefault(false)

    fun getDefaultName(userInfo: UserInfoModel): String = userInfo.getDisplayNameDefault(false) ?: ""

    fun isInfoHidden(): Boolean = cellBuilderHelper?.isDepartmentHidden() == true

    /** Only an applicant's card shows what it wrote with the application. */
    fun shouldHideApplyContent(): Boolean = cellBuilderHelper?.userContactAttribute != 100

    fun isPreviewMode(): Boolean = false

    fun configCommonInfo(data: ContactProfileData) {
        val info = cellBuilderHelper?.userInfo ?: return
        data.setName(getDefaultName(info))
    }

    fun isCurrentUserCircleCorpUser(userInfo: UserInfoModel?): Boolean =
        userInfo != null && AccountManager2.isCorpGroupEnabled() && CorpGroupService.getService().IsExistInGroup(userInfo.user)

    /** One of the corp's customer-service accounts. */
    fun isCustomerServiceVid(user: User?): Boolean = user != null && user.isInnerCustomerServer

    /** The card offers no operations on the user (hidden by its info items, or a cloud-only stranger). */
    fun isContactExcluded(user: User?): Boolean {
        if (user == null) return false
        val attribute = cellBuilderHelper?.userContactAttribute
        if (user.isOnlySaasUser && !ContactNavigator.get().isFriendOrOtherContact(user) && (attribute == 3 || attribute == 1)) return true
        return user.isInfoItemHide(4194304)
    }
}
