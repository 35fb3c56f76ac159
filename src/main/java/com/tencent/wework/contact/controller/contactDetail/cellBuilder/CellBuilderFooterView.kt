/*
 * Builds the single footer cell of a contact detail screen and handles the clicks on its buttons.
 * buildCell calls buildFooterModel, which runs a fixed series of config methods; each one reads
 * the shared cellBuilderHelper (user info, contact attribute, scene type, source page) and sets
 * text, visibility and enabled flags on one FooterCellModel. The listener from
 * createButtonListener routes each button ID to a send-message, add or accept-friend, invite or
 * call flow, and most of these go through checkChatPermission first. Accepting an application
 * shows an AddFriendAnimationView that is inflated on first use. While that view is on screen, the
 * result of operateContact is held in two fields and replayed later from onFriendsAddCancel.
 */
package com.tencent.wework.contact.controller.contactDetail.cellBuilder

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import com.google.protobuf.nano.MessageNano
import com.galrezo.ydpt.wxapi.WXEntryActivity
import com.tencent.wecomponent.MK
import com.tencent.wework.common.list.datalist.MultiListViewModel
import com.tencent.wework.common.list.datalist.data.toCell
import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.StatisticsUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.dialog.CustomListDialog
import com.tencent.wework.contact.api.IContactManager
import com.tencent.wework.contact.cellData.ContactDetailFooterViewCellData
import com.tencent.wework.contact.model.ContactManager
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.login.api.UserInfoModel
import com.tencent.wework.meeting.api.ILinkVoIPCreateParam
import com.tencent.wework.meeting.api.IMeeting
import com.tencent.wework.statistics.SS
import com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl
import com.tencent.weworklocal.foundation.logic.ContactService
import com.tencent.weworklocal.foundation.logic.DepartmentService
import com.tencent.weworklocal.foundation.model.User
import unnamed.AccountManager2
import unnamed.AccountManager3
import unnamed.ActivityStack
import unnamed.AddFriendAnimationView
import unnamed.AppointmentManager
import unnamed.AudioManagerHolder
import unnamed.ButtonClickListener
import unnamed.CellBinder
import unnamed.CellBuilderHelper
import unnamed.CellData
import unnamed.ColorResIdAlt
import unnamed.ConfigManager2
import unnamed.ContactNavigator
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.CustomerServiceManager
import unnamed.DialogHelper
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.DimenResId
import unnamed.FooterCellModel
import unnamed.FriendsAddCallback
import unnamed.FriendsManager
import unnamed.InviteType
import unnamed.LayoutIds6
import unnamed.Logger3
import unnamed.MeetingHomeLauncher
import unnamed.MessageHelper
import unnamed.MessageListCallback
import unnamed.OtherMemberDeletedChecker
import unnamed.ResIds
import unnamed.SaasLoginManager
import unnamed.StringIds2
import unnamed.ToastUtil
import unnamed.UserAbstract
import unnamed.ViewIds6
import unnamed.ViewUtil
import unnamed.WwLog

/**
 * Implements FriendsAddCallback because getAnimationView registers this instance as the animation
 * view's callback, which then calls onPrepareOperate, onFriendsAddCancel and
 * onRequestLoginUserInfo. Most methods return early when cellBuilderHelper or its userInfo is
 * null, so nothing is built or done without them.
 */
open class CellBuilderFooterView(viewModel: MultiListViewModel?, helper: CellBuilderHelper?) : ContactDetailCellBuilderBase(viewModel,helper),FriendsAddCallback {

    /**
     * Holds the operateContact result code when it arrives while the animation view is visible.
     * Null means no result is pending. onPrepareOperate clears it before each new operation and
     * onFriendsAddCancel replays it.
     */
    var mOnPassApplyFriendAddErrorCode: Int? = null

    /**
     * Error message paired with mOnPassApplyFriendAddErrorCode and set in the same callback.
     */
    var mOnPassApplyFriendAddErrorMsg: String? = null

    val logTag3: String  = "CellBuilderFooterView"

    /**
     * Created on the first getAnimationView(true) call and reused after that. refreshLoginUserInfo
     * does nothing while it is null.
     */
    var mAddFriendAnimationView: AddFriendAnimationView? = null

    /**
     * Decides the primary button's text, visibility and clickability from the contact attribute.
     * Checks later in the method override earlier ones: circle-corp users and customer-service ids
     * force a visible send-message button, and a meeting source or not-chain flag then hides the
     * button whatever came before. Example: attribute 4 with a deleted user gives the deleted-user
     * text and a visible button, unless fromPage is 5.
     */
    open fun configFooterButton1(footerData: FooterCellModel) {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return
        val user = userInfo.user ?: return
        // Clickable starts as true; only the apply branch and the add branch can clear it.
        footerData.clickable = true
        // The defaults are a hidden button with empty text. Attribute 0, and any value not listed
        // below, leaves these in place unless an override further down applies.
        var isShowButton = false
        var buttonText = ""
        // When the department is hidden, the attribute is ignored and a send-message button is
        // shown, subject only to the customer-service and meeting checks further down.
        if (!helper.isDepartmentHidden()) {
            WwLog.logDebug(logTag3, "configListFooterButton1 mUserContactAttribute", helper.userContactAttribute)

            val UserContactAttribute = helper.userContactAttribute

            if (UserContactAttribute == 0) {
                // CA_Unknown
                WwLog.logDebug(logTag3, "configListFooterButton1 CA_Unknown")
            } else if (UserContactAttribute == 100) {
                // CA_Apply
                buttonText = WwUtil.getStringRes(StringIds2.acceptApply)
                isShowButton = true

                // The add-friend check applies only to contacts that are neither circle-corp nor
                // group-corp friends.
                if (!userInfo.isCircleCorpFriend && !userInfo.isGroupCorpFriend) {
                    if (!checkCanAddFriend()) {
                        footerData.clickable = false
                    }
                }
                WwLog.logDebug(logTag3, "configListFooterButton1 CA_Apply", footerData.describe())
            } else if (UserContactAttribute == 1 || UserContactAttribute == 3) {
                // CA_Add or CA_Recommend
                if (isWechatStrangerCommunicableAsNormal(userInfo)) {
                    WwLog.logDebug(logTag3, "configListFooterButton1 CA_Add Or CA_Recommend isWechatStrangerCommunicableAsNormal")
                    buttonText = WwUtil.getStringRes(StringIds2.sendMessage)
                    isShowButton = false
                } else {

                    buttonText = WwUtil.getStringRes(StringIds2.addContact)

                    if (shouldDisableAddButton(userInfo)) {
                        footerData.clickable = false
                    }
                    WwLog.logDebug(logTag3, "configListFooterButton1 CA_Add Or CA_Recommend", footerData.describe())
                    isShowButton = true
                }

                // A contact opened from a document card who belongs to a valid corp gets no
                // button, even if the branch above chose to show one.
                if (helper.contactDetailParams?.isFromDocCard == true && UserInfoModel.hasValidCorp(user)) {

                    WwLog.logDebug(logTag3, "configListFooterButton1 CA_Add Or CA_Recommend isExternal")

                    isShowButton = false
                }

                // 2: opened from the schedule member list
                if (helper.contactDetailParams?.fromPage == 2) {
                    // Hides the button only for users who are neither a friend nor another
                    // contact, and records on the shared helper that the screen was opened from
                    // the schedule member list.
                    if (!ContactNavigator.get().isFriendOrOtherContact(user)) {

                        helper.isScheduleMemberList = true

                        WwLog.logDebug(logTag3, "configListFooterButton1 CA_Add Or CA_Recommend SCHEDULE_MEMBER_LIST")

                        isShowButton = false
                    }
                }

                WwLog.logDebug(logTag3, "configListFooterButton1 CA_Add Or CA_Recommend", isShowButton)
            } else if (UserContactAttribute == 4) {
                // CA_HAS_Added
                buttonText = if (ConversationManager.get().isUserDeleted(userInfo.attr)) {
                    WwLog.logDebug(logTag3, "configListFooterButton1 CA_HAS_Added isUserDeleted")
                    WwUtil.getStringRes(StringIds2.deletedUser)
                } else {
                    WwLog.logDebug(logTag3, "configListFooterButton1 CA_HAS_Added")
                    WwUtil.getStringRes(StringIds2.sendMessage)
                }
                isShowButton = true
            } else if (UserContactAttribute == 2) {
                // CA_Invite
                buttonText = WwUtil.getStringRes(StringIds2.contactInvite)

                WwLog.logDebug(logTag3, "configListFooterButton1 CA_Invite", footerData.describe())
                isShowButton = true
            } else {
                isShowButton = false
            }

            // This runs after all the attribute branches, so for circle-corp users it replaces
            // whatever they chose, including a hidden add button.
            if (isCurrentUserCircleCorpUser(userInfo)) {

                WwLog.logDebug(logTag3, "configListFooterButton1 isCurrentUserCircleCorpUser")

                buttonText = WwUtil.getStringRes(StringIds2.sendMessage)
                isShowButton = true
            }
        } else {
            WwLog.logDebug(logTag3, "configListFooterButton1 isLimitUserCanSendMessage")
            buttonText = WwUtil.getStringRes(StringIds2.sendMessage)
            isShowButton = true
        }
        // This reads helper.userInfo outside the department branch, so it applies on both paths.
        if (isCustomerServiceVid(helper.userInfo?.user)) {

            WwLog.logDebug(logTag3, "configListFooterButton1 isCustomerServiceVidSafely")

            buttonText = WwUtil.getStringRes(StringIds2.sendMessage)
            isShowButton = true
        }

        // This is the last check. A meeting source or the not-chain flag hides the button
        // regardless of every earlier decision; the text is still written.
        if (isFromMeetingOrNotChain(helper.fromPage, helper.isNotChain)) {
            Logger3.d(logTag3, "configListFooterButton1 isFromMeetingNotChain", isFromMeetingOrNotChain(helper.fromPage, helper.isNotChain))

            isShowButton = false
        }

        WwLog.logDebug(logTag3, "configListFooterButton1 isShowButton", isShowButton)
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        footerData.visibility = if (isShowButton) View.VISIBLE else View.GONE
        footerData.buttonText = buttonText
    }

    // 5: opened from the meeting chat or member list
    fun isFromMeetingOrNotChain(fromPage: Int, notChain: Boolean): Boolean {
        return fromPage == 5 || notChain
    }

    /**
     * Returns true only for a non-null user who is neither a circle-corp nor a group-corp friend
     * and for whom checkCanAddFriend fails. A null user leaves the button enabled.
     */
    open fun shouldDisableAddButton(userInfo: UserInfoModel?): Boolean {
        if (userInfo != null) {
            if (!userInfo.isCircleCorpFriend && !userInfo.isGroupCorpFriend) {
                if (!checkCanAddFriend()) {
                        return true
                }
            }
        }
        return false
    }
    fun checkCanAddFriend(): Boolean {

        WwLog.logInfo(logTag3, "checkCanAddFriend", true)

        return true
    }

    /**
     * Whatever sets cellWidth or cellHeight must run before the isHidden line. A zero in either
     * dimension hides the whole cell.
     */
    open fun configCommonFields(footerData: FooterCellModel) {
        configBaseFooter(footerData)
        configVoipButton(footerData)
        footerData.isHidden = footerData.cellWidth == 0 || footerData.cellHeight == 0
    }

    /**
     * The subtitle is cleared for anyone not confirmed as a cross-deploy user, including when
     * userInfo or user is null. Cross-deploy users keep any subtitle set earlier.
     */
    open fun configCrossDeployField(footerData: FooterCellModel) {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo
        if (userInfo?.user?.isCrossDeployUser != true) {
          footerData.subtitleText = ""
        }
    }

    open fun configBaseFooter(footerData: FooterCellModel) {}

    /**
     * The work-mate button is shown only for users that FriendsManager reports as work mates. Its
     * label is accept-apply in colleague view and add-contact otherwise. For other users the
     * add-contact text is still written but the button is GONE.
     */
    open fun configWorkMateButton(footerData: FooterCellModel) {
        val helper = cellBuilderHelper ?: return
        footerData.iconRes=(DimenResId.footerButtonIcon)
        var workMateText = ""
        var isShowWorkMateButton = false
        if (helper.userInfo != null && FriendsManager.get().isWorkMate(helper.userInfo!!.user)) {
            val text = if (helper.isColleagueView) {
                StringIds2.acceptApply
            } else {
                StringIds2.addContact
            }
            workMateText = WwUtil.getStringRes(text)
            isShowWorkMateButton = true
        } else {
            workMateText = WwUtil.getStringRes(StringIds2.addContact)
        }
        footerData.workMateVisibility = if (isShowWorkMateButton) View.VISIBLE else View.GONE
            footerData.workMateText = workMateText
    }

    fun isWechatStrangerCommunicableAsNormal(userInfo: UserInfoModel?): Boolean {
        return false
    }

    /**
     * Called through the animation view before the operation starts. Clearing the stored code
     * keeps a result from an earlier attempt from being replayed by onFriendsAddCancel.
     */
    override  fun onPrepareOperate() {
        mOnPassApplyFriendAddErrorCode = null
        operateContact(cellBuilderHelper?.userInfo?.user)
    }

    /**
     * Replays a result that operateContact stored while the animation was visible. If no result
     * has arrived yet, the code is null and nothing happens here.
     */
    override fun onFriendsAddCancel() {
        Logger3.d(logTag3, "onFriendsAddCancel", "mOnPassApplyFriendAddErrorCode", mOnPassApplyFriendAddErrorCode, mOnPassApplyFriendAddErrorMsg)
        val errorCode = mOnPassApplyFriendAddErrorCode
        if (errorCode != null) {
            onPassApplyFriendAddResult(errorCode, mOnPassApplyFriendAddErrorMsg)
        }
    }

    override fun onRequestLoginUserInfo() {
        refreshLoginUserInfo()
    }

    /**
     * Only users with a non-zero remoteId are looked up; for 0 the blacklist fields keep their
     * defaults.
     */
    fun configBlacklistItem(footerData: FooterCellModel) {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return
        if (userInfo.user != null) {
            if (0L != userInfo.remoteId) {
                val isBlack = ContactService.getService().IsContactInBlackList(userInfo.remoteId)
                footerData.isBlacklisted = isBlack
                footerData.blacklistText = WwUtil.getStringRes(StringIds2.addToBlacklist)
                footerData.blacklistIcon = (WwUtil.getDrawableSafe(DimenResId.blacklistIcon))
            }
        }
    }

    /**
     * The call button shows only when every condition holds: notifications are enabled, the
     * contact is not the current user, is not excluded, is an added contact (attribute 4) or a
     * circle-corp user, and is not deleted, cross-deploy or blacklisted, and voip is not closed
     * for this external state. The label is set even when the button is hidden.
     */
    open fun configVoipButton(footerData: FooterCellModel) {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return
        footerData.voipIconRes=(DimenResId.footerButtonIcon)
        // 4: CA_HAS_Added
        val showVoip = WwUtil.isNotifyEnabled()
                && AccountManager2.getCurrentUserId() != userInfo.userId
                && !isContactExcluded(userInfo.user)
                && (helper.userContactAttribute == 4 || isCurrentUserCircleCorpUser(userInfo))
                && !ConversationManager.get().isUserDeleted(userInfo.attr)
                && !userInfo.user.isCrossDeployUser
                && !ContactService.getService().IsContactInBlackList(userInfo.remoteId)
                && !ActivityStack.get().isFinancialVoipClose(helper.isExternal)

        footerData.voipVisibility = if (showVoip) View.VISIBLE else View.GONE
        footerData.voipText = WwUtil.getStringRes(StringIds2.voipCall)
    }

    /**
     * Video calling is enabled on only two paths. The first is attribute 1 for a non-circle-corp
     * user with an allowed scene type. The second is attribute 3 with scene type 1 and recommend
     * source 1 or 2. Everything else disables it. Example: attribute 1 with sceneType 3 for a
     * non-circle-corp user falls through to the final enable, while attribute 4 is disabled by the
     * last else.
     */
    open fun configVideoCallEnabled(footerData: FooterCellModel) {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return
        if (helper.isDepartmentHidden() || isFromMeetingOrNotChain(helper.fromPage, helper.isNotChain)) {
            footerData.setVideoEnabled(false)
            return
        }
        if (helper.userContactAttribute == 1) {
            if (isCurrentUserCircleCorpUser(userInfo)) {
                footerData.setVideoEnabled(false)
                return
            }
            val sceneType = helper.sceneType
            // Allowlist of scene types. Any other value disables video for attribute 1.
            if (sceneType != 2 && sceneType != 3 && sceneType != 4 && sceneType != 126 && sceneType != 109 && sceneType != 184) {
                footerData.setVideoEnabled(false)
                return
            }
        } else if (helper.userContactAttribute == 3) {
            if (helper.sceneType == 1 && helper.userInfo != null
                    && (userInfo.recommendContactSource == 1 || userInfo.recommendContactSource == 2)) {
                footerData.setVideoEnabled(true)
            } else {
                footerData.setVideoEnabled(false)
            }
            return
        } else {
            footerData.setVideoEnabled(false)
            return
        }
        footerData.setVideoEnabled(true)
    }

    /**
     * For a loaded user both rights fields are emptied; the department-hidden flag is only logged.
     */
    fun configRightsInfoTips(footerData: FooterCellModel) {
        val helper = cellBuilderHelper ?: return
        val isDepartmentHidden = helper.isDepartmentHidden()
        WwLog.logDebug(logTag3, "configListFooterRightsInfoTips", "mIsDepartmentHidden", isDepartmentHidden)
        val userInfo = helper.userInfo ?: return
        if (userInfo.user != null) {
            footerData.rightsTitle=""
            footerData.rightsContent=("")
        }
    }

    /**
     * Builds a new listener for each footer model. It reads the helper when the click happens, not
     * when the footer is built, so it sees state that changed after building.
     */
    fun createButtonListener(): ButtonClickListener {
        return object : ButtonClickListener {
            override fun onButtonClick(view: View, buttonID: Int) {
                val helper = cellBuilderHelper ?: return
                val userInfo = helper.userInfo ?: return
                val user = userInfo.user ?: return
                when (buttonID) {
                    // ButtonID.BUTTON1
                    256 -> if (isCustomerServiceVid(user)
                            || CustomerServiceManager.get().isInnerCustomerServiceId(helper.customerServiceId)
                            || isCurrentUserCircleCorpUser(userInfo)
                            || DepartmentService.getDepartmentService()
                            .IsLimitSearchContact(user)) {
                        onSendMessageClick()
                    } else {
                        val contactAttribute = helper.userContactAttribute
                        if (contactAttribute == 0) {
                            // For attribute 0 only the permission check runs; its allowed path
                            // just writes a log line.
                            checkChatPermissionThen(Runnable { Logger3.d(logTag3, "onButtonClicked", "ContactDetailListFooterView.ButtonID.BUTTON1", "mUserContactAttribute is CA_Unknown after CheckChatPermission") })
                        } else if (contactAttribute == 100) {
                            onCheckAddFriend()
                        } else if (contactAttribute == 2) {
                            onInviteFriendFromWx(user)
                        } else if (contactAttribute == 1 || contactAttribute == 3) {
                            if (isWechatStrangerCommunicableAsNormal(userInfo)) {
                                onSendMessageClick()
                            } else {
                                continueUserOperation()
                            }
                        } else if (contactAttribute == 4) {
                            onSendMessageClick()
                        } else {
                            Logger3.d(logTag3, "onButtonClicked", "ContactDetailListFooterView.ButtonID.BUTTON1", "Unknown mUserContactAttribute")
                        }
                    }
                    // In colleague view this accepts the application; otherwise it starts the
                    // add-verify flow through continueUserOperation.
                    768 -> if (helper.isColleagueView) {
                        onCheckAddFriend()
                    } else {
                        continueUserOperation()
                    }
                    1536 -> onCallButtonClick()
                }
            }
        }
    }

    fun showSendMessageDisabledDialog() {
        DialogHelper.showDialog(WwUtil.getTopActivity(), WwUtil.getStringRes(StringIds2.sendMessageDisabled)
                , null
                , WwUtil.getStringRes(StringIds2.dialogConfirm)
                , null
                , null)
    }

    fun showOutContactDisabledDialog() {
        DialogHelper.showDialog(WwUtil.getTopActivity(), WwUtil.getStringRes(StringIds2.outContactDisabled)
                , null
                , WwUtil.getStringRes(StringIds2.dialogConfirm)
                , null
                , null)
    }

    fun showOutFriendDisabledDialog() {
        DialogHelper.showDialog(WwUtil.getTopActivity(), WwUtil.getStringRes(StringIds2.outFriendDisabled)
                , null
                , WwUtil.getStringRes(StringIds2.dialogConfirm)
                , null
                , null)
    }

    fun onCallButtonClick() {
        startVoipCheck()
    }

    /**
     * Both paths end in checkChatPermission with scene 2, which selects the doCheckWw270 check
     * when async checks are on. With SaaS login, the corp checks run only after a login check
     * result of 0, and other codes do nothing. Without SaaS login, an external contact in a corp
     * that disallows outside friends gets the send-message-disabled dialog instead.
     */
    fun startVoipCheck() {
        val helper = cellBuilderHelper ?: return
        if (helper.userInfo == null) {
            return
        }
        val supportSaasLogin: Boolean = WwUtil.appService.isSupportSaasLogin()
        if (supportSaasLogin) {
            SaasLoginManager.get().checkSaasLoginWithSence(WwUtil.getTopActivity(), 100) { errCode, _, _, _ ->
                if (errCode == 0) {
                    if (helper.isExternal && !CorpManager.get().isCloudServiceOpenOutContact()) {
                        showOutContactDisabledDialog()
                    } else if (helper.isExternal && !CorpManager.get().isCorpAllowOutFriend()) {
                        showOutFriendDisabledDialog()
                    } else {
                        checkChatPermission(Runnable { doVoipCall() }, 2)
                    }
                }
            }
        } else {
            if (helper.isExternal && !CorpManager.get().isCorpAllowOutFriend()) {
                showSendMessageDisabledDialog()
                return
            }
            checkChatPermission(Runnable { doVoipCall() }, 2)
        }
    }

    /**
     * 通话需要选择
     */
    fun doVoipCall() {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return
        val user = userInfo.user ?: return

        // Starts from the helper's external flag. For internal contacts it is recomputed by
        // comparing the contact's corp with the logged-in account's corp.
        var isOutsideContact = helper.isExternal
        if (!helper.isExternal) {
            try {
                val ca: UserAbstract = ConversationManager.get().getTemp(user)
                isOutsideContact = ca.corpId != MK.service(IAccount::class.java).corpId
                // When check returns true, the call stops here. An exception in this block is
                // logged and the call continues with whatever value isOutsideContact last held.
                val callback: OtherMemberDeletedChecker = AudioManagerHolder.get().buildOnCheckOtherMemberDeletedCallback(WwUtil.getTopActivity(), 0)
                if (ca.needCheckDeleted() && callback.check(ca, isOutsideContact)) {
                    return
                }
            } catch (e: Exception) {
                WwLog.logAssert(logTag3, "doVoipCall", e.message)
            }
        }
        if (isOutsideContact && !CorpManager.get().isCloudServiceOpenOutContact()) {
            showOutContactDisabledDialog()
            return
        }
        if (isOutsideContact && !CorpManager.get().isCorpAllowOutFriend()) {
            showOutFriendDisabledDialog()
            return
        }
        if (ActivityStack.get().isFinancialVoipClose()) {
            DialogHelper2.showDialog(WwUtil.getTopActivity(), WwUtil.getStringRes(StringIds2.financialVoipClosed), null, WwUtil.getStringRes(StringIds2.dialogConfirm), null, null)
            return
        }
        // Outside an active meeting, an interruption reported by the audio manager stops the call.
        if (!MeetingHomeLauncher.get().isInMeeting() && AudioManagerHolder.get().shouldExceptionInterruptOutCall(WwUtil.getTopActivity())) {
            return
        }
        // Runs when the user picks an item; any type other than VOICE counts as video. The login
        // user and the contact form the two-member list passed to either call path.
        val callListener = CustomListDialog.OnItemClickListener { info: DialogItem? ->
            if (info != null) {
                val video = info.type != InviteType.VOICE
                StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.SIGLE_PROFILE_FIRST_VOIP_CLICK, 1)
                val users: MutableList<Long> = ArrayList<Long>()
                users.add(AccountManager2.getLoginUserId())
                users.add(userInfo.userId)
                val isWxUser: Boolean = User.isWeixinXidUser(userInfo.userId)
                val isIlinkEnable: Boolean = AppointmentManager.get().isVoipIlinkEnable()
                val iLinkVoIPUpgradeEnable: Boolean = ConfigManager2.get().iLinkVoIPUpgradeEnable()
                Logger3.v(logTag3, "mUserInfo.mId is", userInfo.userId)
                Logger3.d(logTag3, "isWxUser=$isWxUser", "isIlinkEnable=$isIlinkEnable", ", iLinkVoIPUpgradeEnable=$iLinkVoIPUpgradeEnable")
                MeetingHomeLauncher.get().showEnterVoipConfirmDialog(
                        WwUtil.getTopActivity(), null, 0L, Runnable {
                    // Users who are not WeChat users, when the iLink upgrade is enabled, go
                    // through startILinkVoIP with inviteType 1 for video and 2 for voice.
                    // Otherwise the outCall path runs only if acquireLocked succeeds, with lock
                    // type 2 for WeChat users and 1 for others.
                    if (!isWxUser && iLinkVoIPUpgradeEnable) {
                        val meeting: IMeeting = MeetingHomeLauncher.get()
                        val ILinkVoipCreateParam = ILinkVoIPCreateParam()
                        ILinkVoipCreateParam.inviteType = (if (video) 1 else 2)
                        ILinkVoipCreateParam.vids = users.toLongArray()
                        meeting.startILinkVoIP(ILinkVoipCreateParam)
                        if (video) {
                            SS.reportWithExtra(79505665, "nvoip_single_profile_video_click", 1L, helper.userInfo?.userId.toString())
                        } else {
                            SS.reportWithExtra(79505665, "nvoip_single_profile_voice_click", 1L, helper.userInfo?.userId.toString())
                        }
                    } else if (AudioManagerHolder.get().acquireLocked(if (isWxUser) 2 else 1)) {
                        AudioManagerHolder.get().outCall(WwUtil.getTopActivity(), 99L, AudioManagerHolder.get().genInviteType(false, video, VoipUtil_EmRemoteCtrl.NO), false, users)
                    }
                })
            }
        }
        // Voice is always offered. Video is added only when it is not closed for this contact's
        // outside status.
        val dataSource: MutableList<DialogItem> = ArrayList()
        val voipTextColor: Int = ColorResIdAlt.dialogItemTextColor
        dataSource.add(DialogItem(WwUtil.getStringRes(StringIds2.voiceCall), InviteType.VOICE, DimenResId.voiceCallIcon, ColorStateList.valueOf(WwUtil.getColorFallback(voipTextColor))))
        if (!ActivityStack.get().isFinancialVoipVideoClose(isOutsideContact)) {
            dataSource.add(DialogItem(WwUtil.getStringRes(StringIds2.videoCall), InviteType.VIDEO, DimenResId.videoCallIcon, ColorStateList.valueOf(WwUtil.getColorFallback(voipTextColor))))
        }
        DialogHelper2.showListDialog(WwUtil.getTopActivity(), dataSource, 1, true, callListener)
    }

    /**
     * Reports are sent for the listed scene types and for vcode entry before the operator is
     * checked. Without operator info nothing navigates, but the reports have already been sent.
     */
    fun continueUserOperation() {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return
        WwLog.logDebug(logTag3, "continueUserOperation()", helper.userContactAttribute, helper.operatorInfo?.user == null)
        if (helper.sceneType == 1 || helper.sceneType == 113 || helper.sceneType == 2 || helper.sceneType == 3) {
            SS.report(78502730, "ExternalContact_new_profile_add", 1)
        }

        val params = helper.contactDetailParams
        if (params?.isFromVcode == true) {
            SS.reportImmediately(79506131, "signature_add_profile_im", 1)
        }
        if (helper.operatorInfo?.user == null) {
            return
        }
        navAddVerify(userInfo.user)
    }


    fun checkChatPermissionThen(runableIfAllowed: Runnable?) {
        checkChatPermission(runableIfAllowed, 1)
    }

    /**
     * sence matters only in async mode: 2 runs doCheckWw270 and acts on its result, and any other
     * value runs the action at once. In sync mode a null result does nothing, Deny shows a dialog
     * naming the user, RequestChatApply shows the apply dialog, and any other result runs the
     * action.
     */
    fun checkChatPermission(runableIfAllowed: Runnable?, sence: Int) {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return
        if (!WwUtil.appService.isAsyncCheckChatPermission()) {
            val result = ContactManager.getChatPermission(userInfo.user) ?: return
            if (result == IContactManager.ChatPermissionCheckResult.Deny) {
                DialogHelper.showMessageDialog(WwUtil.getTopActivity(), null, WwUtil.formatStringRes(StringIds2.chatPermissionDeny,
                                userInfo.user.displayName), WwUtil.getStringRes(StringIds2.dialogConfirm), null)
            } else if (result == IContactManager.ChatPermissionCheckResult.RequestChatApply) {
                FriendsManager.get().showMessageApplyDialog(WwUtil.getTopActivity(), userInfo.remoteId)
            } else {
                runableIfAllowed?.run()
            }
        } else {
            if (sence == 2) {
                FriendsManager.get().doCheckWw270(userInfo.user, 3) { value ->
                        // 1: apply again, 2: apply limit exceeded
                        if (value == 1) {
                            FriendsManager.get().showMessageApplyDialog(WwUtil.getTopActivity(), userInfo.remoteId)
                        } else if (value == 2) {
                            FriendsManager.get().showMessageDenyDialog(WwUtil.getTopActivity(), userInfo.remoteId)
                        } else {
                            runableIfAllowed?.run()
                        }
                    }
            } else {
                runableIfAllowed?.run()
            }
        }
    }

    /**
     * When the helper's extra param is present, it is serialised into the bundle under a fixed
     * key. A failure to start the activity is logged, not rethrown.
     */
    open fun navAddVerify(userVo: User?) {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo
        val bundle = Bundle()
        if (helper.getExtraParam() != null) {
            bundle.putByteArray("extra_key_operate_extra_param", MessageNano.toByteArray(helper.getExtraParam()))
        }
        try {
            // The source-visible flag is passed as 2 when true and 0 when false.
            FriendsManager.get().startFriendAddVerifyActivity(WwUtil.getTopActivity(), userVo, helper.getFromScene(), helper.getSource(), 1, if (helper.isSourceVisible()) 2 else 0, bundle)
        } catch (e: Throwable) {
            WwLog.logAssert(logTag3, "navAddVerifyForResult", e.message)
        }
    }

    /**
     * The guards run in order and each one stops the flow: user validity, outside-friend validity,
     * corp permission (shown as a toast) and network (shown as a toast). The animation view is
     * inflated and shown only when the async acceptance check returns 0. Code 10506 opens token
     * verification; other codes do nothing here.
     */
    fun onCheckAddFriend() {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return
        val userVo = userInfo.user ?: return
        if (!FriendsManager.get().checkUserValidity(WwUtil.getTopActivity(), userVo, null)) {
            return
        }
        if (!FriendsManager.get().checkOutFriendValidity(WwUtil.getTopActivity(), userVo, null)) {
            return
        }
        if (!CorpManager.get().isCorpAllowOutFriend()) {
            ToastUtil.showToastResourceWithDuration(StringIds2.corpNotAllowOutFriend, 1)
            return
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(StringIds2.networkUnavailable, 0)
            return
        }
        FriendsManager.get().checkAcceptApplicationValidity(WwUtil.getTopActivity(), userVo) {
            errorCode ->
                if (errorCode == 0) {
                    getAnimationView(true)?.show()
                } else if (errorCode == 10506) {
                    // token verification required
                    AccountManager3.get().showTokenVerifyDialog_TokenVerifyJumper(WwUtil.getTopActivity())
                }
            }
    }


    /**
     * Does nothing when no one is logged in. If the animation view exists and is visible on
     * screen, the result is stored for onFriendsAddCancel to replay; otherwise it is handled at
     * once.
     */
    fun operateContact(userVo: User?) {
        if (AccountManager2.isLoggedIn()) {
            // 2: approve the friend application
            ContactService.getService().OperateContact(2, "", userVo) {
                errorCode, errMsg ->
                    val isShowing = if (getAnimationView(false) != null) ViewUtil.isVisibleOnScreen(getAnimationView(false)!!.getView()) else false
                    Logger3.d(logTag3, "doPassFriendApply()->onResult:", errorCode, isShowing)
                    if (isShowing) {
                        mOnPassApplyFriendAddErrorCode = errorCode
                        mOnPassApplyFriendAddErrorMsg = errMsg
                    } else {
                        onPassApplyFriendAddResult(errorCode, errMsg)
                    }
                }
        }
    }

    /**
     * A null code is ignored. Zero runs finishOperate through runAfterPass, and any other code
     * hands the error to FriendsManager along with the contact's user.
     */
    fun onPassApplyFriendAddResult(errorCode: Int?, errMsg: String?) {
        if (errorCode == null) {
            return
        }
        if (errorCode == 0) {
            val helper = cellBuilderHelper

            helper?.runAfterPass(Runnable {
                // Reads cellBuilderHelper again when the runnable runs, rather than using the
                // value captured above.
                cellBuilderHelper?.finishOperate()
            })
        } else {
            val helper = cellBuilderHelper
            FriendsManager.get().onPassApplyFriendAddException(WwUtil.getTopActivity(), errorCode, errMsg, helper?.userInfo?.user)
        }
    }

    /**
     * An external contact in a corp that disallows outside friends gets the disabled dialog and no
     * permission check. Work mates trigger a report. Messaging then opens only if
     * checkChatPermission with scene 1 allows it; in async mode scene 1 runs the action at once.
     */
    fun onSendMessageClick() {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo

        if (helper.isExternal && !CorpManager.get().isCorpAllowOutFriend()) {
            showSendMessageDisabledDialog()
            return
        }
        if (helper.userInfo != null && FriendsManager.get().isWorkMate(helper.userInfo!!.user)) {
            StatisticsUtil.report(78502730, "ExternalContact_myColleague_send", 1)
        }
        checkChatPermissionThen(Runnable { openMessageList() })
    }

    /**
     * 消息跳转
     */
    fun openMessageList() {
        val helper = cellBuilderHelper ?: return
        val userInfo = helper.userInfo ?: return

        MessageHelper.get().startActivityByUser_MessageListActivity(
                userInfo.user, MessageListCallback { _, _ -> }, true, 1, false)
    }

    /**
     * A null user does nothing. On success this shows a toast and sets a static flag on
     * WXEntryActivity; failure codes are silent.
     */
    fun onInviteFriendFromWx(userVo: User?) {
        if (userVo == null) {
            return
        }
        FriendsManager.get().InviteFriendFromWx(WwUtil.getTopActivity()) { errCode, _ ->
            if (errCode == 0) {
                ToastUtil.showImageToast(WwUtil.getStringRes(StringIds2.inviteSuccess), DimenResId.toastSuccessIcon)
                WXEntryActivity.isSuccessFlag = -2
            }
        }
    }

    /**
     * With inflate false it only returns the existing view, which may be null. With inflate true
     * and no view yet, a ViewStub is added to the top activity's root FrameLayout and inflated at
     * once. The new view is cached, given this builder as its callback and seeded with the login
     * and contact user info. The cached view stays tied to the activity that was on top when it
     * was first inflated.
     */
    fun getAnimationView(inflate: Boolean): AddFriendAnimationView? {
        if (mAddFriendAnimationView == null && inflate) {
            val stub = ViewStub(WwUtil.getTopActivity())
            val stubId = ViewIds6.addFriendAnimationStub
            stub.id = stubId
            val inflatedId = ViewIds6.addFriendAnimationView
            stub.inflatedId = inflatedId
            stub.layoutResource = LayoutIds6.addFriendAnimationLayout
            stub.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (WwUtil.getTopActivity().window.decorView.findViewById<View>(ResIds.rootContainer) as FrameLayout).addView(stub)
            val view = ViewUtil.inflateStub(WwUtil.getTopActivity().window.decorView, stubId, inflatedId)
            val animationView = view as AddFriendAnimationView
            mAddFriendAnimationView = animationView
            animationView.setCallback(this)
            mAddFriendAnimationView!!.setLoginUserInfo(AccountManager3.get().getLoginUserInfo(null))
            mAddFriendAnimationView!!.setUserInfo(cellBuilderHelper?.userInfo)
        }
        return mAddFriendAnimationView
    }

    /**
     * The background and the listener are always set. The config steps run only for a non-null
     * user, always in this order.
     */
    fun buildFooterModel(userInfo: UserInfoModel?): FooterCellModel {
        val footerModel = FooterCellModel()
        footerModel.backgroundColorRes = ColorResIdAlt.footerBackgroundColor
        footerModel.buttonClickListener = createButtonListener()
        if (userInfo != null) {
            configFooterButton1(footerModel)
            configCommonFields(footerModel)
            configWorkMateButton(footerModel)
            configVideoCallEnabled(footerModel)
            configRightsInfoTips(footerModel)
            configCrossDeployField(footerModel)
            configBlacklistItem(footerModel)
        }
        return footerModel
    }

    /**
     * Returns an empty list when there is no helper or no user info; otherwise it returns exactly
     * one footer cell.
     */
    override fun buildCell(params: ContactDetailCellBuilderParams): Collection<CellData> {
        val list = ArrayList<CellData>()
        val helper = cellBuilderHelper
        if (helper != null) {
            val userInfo = helper.userInfo
            if (userInfo != null) {
                val cell = ContactDetailFooterViewCellData(buildFooterModel(userInfo), "footer_view_cell").toCell()
                val footerModel = cell.footerModel
                if (footerModel != null) {
                    CellBinder.bind(footerModel) { }
                }
                list.add(cell)
            }
        }
        return list
    }

    /**
     * Only refreshes an animation view that already exists. The update is posted through a Handler
     * bound to the looper of the thread running the callback, and it sets the helper's
     * operatorInfo on the view.
     */
    fun refreshLoginUserInfo() {
        if (mAddFriendAnimationView != null) {
            AccountManager3.get().getLoginUserInfo({ _, _ ->
                if (mAddFriendAnimationView != null) {
                    Handler().post {
                        mAddFriendAnimationView!!.setLoginUserInfo(cellBuilderHelper?.operatorInfo)
                    }
                }
            }, true)
        }
    }

    companion object
}
