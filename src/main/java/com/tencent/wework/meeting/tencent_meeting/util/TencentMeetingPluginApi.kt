/*
 * Routes the app's meeting actions to the SDK object from TencentMeetingHolder: it opens SDK
 * screens, enters and creates meetings, starts meetings from group conversations, reads SDK state,
 * and asks before a voice call is ended for an account switch. Entering a meeting goes through
 * TencentMeetingHelper.checkMeetingCanProceed and then internalEnterMeeting. That method runs the
 * spam, exceed and exclusive checks, shows a delayed loading indicator, registers the SDK's enter
 * callback and dispatches enterMeeting on the main scope. A group start walks
 * startGroupMeetingWithConfirm, then startMeetingForGroupConversation (mic and overlay
 * permission), then startMeetingForGroupConversationInternal, which suspends on a create request
 * before entering. The enterMeetingInProgress flag is shared by the group start and the enter
 * path, and the two invite fields carry state from inviteMember to finishInviteMember.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.LongSparseArray
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.api.TencentMeetingProfileParam
import com.tencent.wework.meeting.ilink.ILinkMeetingPluginApi
import com.tencent.wework.meeting.tencent_meeting.model.ServiceException
import com.tencent.wework.meeting.tencent_meeting.viewmodel.MeetingProfileOldViewModel
import com.tencent.wework.meeting.tencent_meeting.viewmodel.MeetingProfileViewModel
import com.tencent.wework.meeting.tencent_meeting.vm.MeetingInfoDetailViewModelV2
import com.tencent.wework.permissionutil.IPermission
import com.tencent.wework.statistics.SS
import com.tencent.wework.tencent_meeting.api.ITencentMeeting
import com.tencent.wework.tencent_meeting.api.TencentMeetingParam
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.model.User
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.jdeferred.DoneCallback
import org.jdeferred.FailCallback
import org.jdeferred.Promise
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AccountManager3
import unnamed.ActivityStack
import unnamed.AppointmentManager
import unnamed.AudioManagerHolder
import unnamed.CalendarEventParams
import unnamed.ConfigManager2
import unnamed.ConversationManager
import unnamed.Deferred2
import unnamed.DialogHelper2
import unnamed.DrawableRes
import unnamed.EnterMeetingParam
import unnamed.GroupMember
import unnamed.EnterMeetingCallback
import unnamed.LoadingHelper
import unnamed.Logger3
import unnamed.MediaSetMeetingHelper
import unnamed.MeetingDetailCallback
import unnamed.MeetingIdFormatter
import unnamed.MeetingJoinCheckParam
import unnamed.MeetingSettings
import unnamed.MessageHelper
import unnamed.PermissionHelper
import unnamed.StartMeetingByVidParam
import unnamed.StartMeetingParam
import unnamed.StringRes
import unnamed.TencentMeetingHolder
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.UserSelectManager
import unnamed.WwLog

object TencentMeetingPluginApi {
    /**
     * Set by inviteMember and cleared by finishInviteMember; the member-limit toast is only
     * considered while this is true.
     */
    var inviteMemberPending = false
    /**
     * Member total given to inviteMember, added to the selected count in finishInviteMember and
     * reset to 0 there.
     */
    var inviteMemberCount = 0

    /**
     * Raised only in the new-meeting-mode branch of the group start, before the create request.
     * While it is true, a further group start shows the VOIP-exclusive dialog instead of creating
     * another meeting. The group start's catch block clears it, as does internalEnterMeeting.
     */
    private val enterMeetingInProgress = AtomicBoolean(false)

    /**
     * showLoading is the loading delay in milliseconds; for example, the default 750 means the
     * indicator appears only after 750 ms. A value of 0 or less shows no loading. show is passed
     * as the loading's cancelable flag, and listener goes to the spam and exceed checks.
     */
    data class EnterMetingParamWrapper(
        val showLoading: Long = 750L,
        val show: Boolean = false,
        val listener: DialogInterface.OnClickListener? = null,
        val ignoreMeetingAdvanceFuncCheck: Boolean = false,
    )

    /**
     * Any of the three gates returning true stops here, with no meeting screen opened. The
     * exclusive check gets an empty code and id 0, so it has no specific meeting to compare
     * against.
     */
    fun startJoinMeetingView() {
        if (StatusCheckUtil.checkMeetingSpam("startJoinMeetingView")) {
            return
        }
        if (StatusCheckUtil.checkMeetingExceed("startJoinMeetingView")) {
            return
        }
        if (checkMeetingExclusive("", 0L)) {
            return
        }
        // Drops any enter callback left by internalEnterMeeting, so the join screen opens with no
        // callback set.
        TencentMeetingHolder.get()?.setEnterMeetingCallback(null)
        TencentMeetingHolder.get()?.launch(WwUtil.APPLICATION_CONTEXT, ITencentMeeting.LaunchActivity.JOIN, Bundle())
    }

    /**
     * Returns false only when the create right is FREE; every other result returns true, and the
     * caller stops. IN_CLOUD shows the cloud dialog. IN_VOIP with isInMeeting true dismisses
     * loading and then compares the SDK's current meeting asynchronously. IN_VOIP without a
     * meeting shows the VOIP dialog. Any other value dismisses loading silently. The caller is
     * blocked at once even in the asynchronous case, whatever the comparison later finds.
     */
    private fun checkMeetingExclusive(meetingCode: String?, meetingId: Long): Boolean {
        val createRight = StatusCheckUtil.checkHasCreateRight(true)
        if (createRight == StatusCheckUtil.FREE) {
            return false
        } else if (createRight == StatusCheckUtil.IN_CLOUD) {
            showMeetingDialog(WwUtil.getString(StringRes.meeting_exclusive_in_cloud))
        } else if (createRight == StatusCheckUtil.IN_VOIP) {
            if (isInMeeting()) {
                LoadingHelper.dismiss()
                // Dismisses here because fetchTmSdkInfoForMeeting may show no dialog at all, and
                // in that case nothing else would clear the loading started by
                // internalEnterMeeting.
                fetchTmSdkInfoForMeeting(meetingCode, meetingId)
            } else {
                showMeetingDialog(WwUtil.getString(StringRes.meeting_exclusive_in_voip))
            }
        } else {
            LoadingHelper.dismiss()
        }
        return true
    }

    /**
     * A null string returns before LoadingHelper.dismiss, so any loading indicator stays up.
     * Otherwise loading is dismissed first and a single OK dialog is shown over the top activity.
     */
    private fun showMeetingDialog(content: String?) {
        if (content == null) {
            return
        }
        LoadingHelper.dismiss()
        DialogHelper2.showContentDialog(
            WwUtil.getTopActivity(),
            null,
            content,
            WwUtil.getString(StringRes.common_ok),
            null,
            null
        )
    }

    /**
     * Asks the SDK which meeting it is in. A dialog appears only when both the id and the code
     * differ from the ones given. Example: the SDK is in id 100 with code "A". A request for id 0
     * with code "" differs in both, so the dialog shows. A request for id 100 with code "B"
     * matches on the id, so no dialog shows.
     */
    fun fetchTmSdkInfoForMeeting(meetingCode: String?, meetingId: Long) {
        TencentMeetingHolder.get()?.getTmSdkInfo(object : ITencentMeeting.TmSdkInfoCallback {
            override fun onTmSdkInfo(isInMeeting: Boolean, buildId: String?, version: String?, meetingCodeFromMeeting: String?, meetingIdFromMeeting: Long, isMainModel: Boolean, isJoningMeeting: Boolean, allowInviteMember: Boolean) {
                if (meetingIdFromMeeting != meetingId && meetingCodeFromMeeting != meetingCode) {
                    showMeetingDialog(WwUtil.getString(StringRes.meeting_exclusive_in_voip))
                }
            }
        })
    }

    /**
     * The unavailable, exclusive and dispatch paths clear enterMeetingInProgress; the spam and
     * exceed checks return without touching it.
     */
    fun internalEnterMeeting(context: Context, meetingParam: TencentMeetingParam, weworkParam: EnterMetingParamWrapper): Boolean {
        // The id goes through MeetingIdFormatter before it is logged, both here and in the other
        // entry points.
        WwLog.logDebug("TencentMeetingHelper", "internalEnterMeeting", meetingParam.meetingCode, MeetingIdFormatter.format(meetingParam.meetingId))

        // Disabled meetings return false before any check or loading, so the caller's dialog
        // listener is never used.
        if (!TencentMeetingHelper.isMeetingEnabled()) {
            WwLog.logDebug("TencentMeetingHelper", "internalEnterMeeting", "meetingDisable")
            enterMeetingInProgress.set(false)
            return false
        }
        // Only these two checks receive the caller's context and listener. The parameterless
        // versions used by the start-view methods do not.
        if (StatusCheckUtil.checkMeetingSpam("enterMeeting", context, weworkParam.listener)) {
            return false
        }
        if (StatusCheckUtil.checkMeetingExceed("enterMeeting", context, weworkParam.listener)) {
            return false
        }
        // Loading starts before the exclusive check. Every blocking branch of
        // checkMeetingExclusive dismisses it, either directly or through showMeetingDialog when
        // the dialog string is non-null. The group start passes 2000 with show true, which gives a
        // 2 s delay and a cancelable indicator.
        if (weworkParam.showLoading > 0L) {
            LoadingHelper.show(context, delayMillis = weworkParam.showLoading, cancelable = weworkParam.show)
        }
        if (checkMeetingExclusive(meetingParam.meetingCode, meetingParam.meetingId)) {
            enterMeetingInProgress.set(false)
            return false
        }
        // The open-API service is told about the entry before the SDK call is made.
        MeetingOpenApiService.onEnterMeeting(meetingParam.meetingCode, meetingParam.meetingId)
        // The SDK's answer ends the loading: the meeting entered, or its refusal told in the SDK's words.
        TencentMeetingHolder.get()?.setEnterMeetingCallback(EnterMeetingCallback { code, message ->
            ThreadUtil.post { if (code == 0) LoadingHelper.dismiss() else showMeetingDialog(message) }
        })
        // enterMeeting runs in a main-scope coroutine, so this method returns true as soon as the
        // call is dispatched, not when the meeting is entered. The flag is cleared only after the
        // SDK call returns inside that coroutine.
        MainScope().launch {
            TencentMeetingHolder.get()?.enterMeeting(context, meetingParam)
            enterMeetingInProgress.set(false)
        }
        return true
    }

    fun onMainApplicationEnterBackground() {
        TencentMeetingHolder.get()?.onMainApplicationEnterBackground()
    }

    /**
     * Wraps the loose arguments into an EnterMetingParamWrapper whose last field keeps its default
     * false. It gates the entry with checkMeetingCanProceed, passing false as its flag. The
     * Boolean returned is whatever checkMeetingCanProceed returns.
     */
    fun enterMeetingLoading(context: Context, meetingParam: TencentMeetingParam, showLoading: Long = 750L, show: Boolean = false, listener: DialogInterface.OnClickListener? = null): Boolean {
        WwLog.logDebug("TencentMeetingHelper", "enterMeeting", meetingParam.meetingCode, MeetingIdFormatter.format(meetingParam.meetingId))
        return TencentMeetingHelper.checkMeetingCanProceed(context, meetingParam, false) {
            internalEnterMeeting(context, meetingParam, EnterMetingParamWrapper(showLoading, show, listener))
        }
    }

    /**
     * Same as enterMeetingLoading, but the caller supplies the whole wrapper, including
     * ignoreMeetingAdvanceFuncCheck.
     */
    fun enterMeeting(context: Context, meetingParam: TencentMeetingParam, weworkParam: EnterMetingParamWrapper): Boolean {
        WwLog.logDebug("TencentMeetingHelper", "enterMeeting", meetingParam.meetingCode, MeetingIdFormatter.format(meetingParam.meetingId))
        return TencentMeetingHelper.checkMeetingCanProceed(context, meetingParam, false) {
            internalEnterMeeting(context, meetingParam, weworkParam)
        }
    }

    /**
     * Copies six fields from EnterMeetingParam into a fresh TencentMeetingParam; progressDelay
     * becomes the loading delay.
     */
    fun enterMeeting(context: Context, param: EnterMeetingParam): Boolean {
        val tencentMeetingParam = TencentMeetingParam()
        tencentMeetingParam.meetingCode = param.meetingCode
        tencentMeetingParam.meetingId = param.meetingId
        tencentMeetingParam.convID = param.convId
        tencentMeetingParam.fromScene = param.fromScene
        tencentMeetingParam.dialogScene = param.dialogScene
        tencentMeetingParam.ignoreShowDialog = param.ignoreShowDialog
        return enterMeeting(context, tencentMeetingParam, EnterMetingParamWrapper(param.progressDelay,
            param.show,
            param.listener,
            param.ignoreMeetingAdvanceFuncCheck))
    }

    /**
     * Only code, id and dialogScene are set on the param. show is fixed to false, so the loading
     * from this path cannot be cancelled.
     */
    fun enterMeetingByCode2(context: Context, meetingCode: String?, meetingId: Long, showLoading: Long = 750L, dialogScene: Long = 0L, listener: DialogInterface.OnClickListener? = null): Boolean {
        val param = TencentMeetingParam()
        param.meetingCode = meetingCode
        param.meetingId = meetingId
        param.dialogScene = dialogScene
        return enterMeetingLoading(context, param, showLoading, false, listener)
    }

    /**
     * Unlike the other start-view methods, this one opens the SDK screen without the spam or
     * exceed checks.
     */
    fun startHistoricalMeetingList() {
        TencentMeetingHolder.get()?.launch(WwUtil.APPLICATION_CONTEXT, ITencentMeeting.LaunchActivity.HISTORICAL_MEETING_LIST, Bundle())
    }

    /**
     * A true result from either check ends the call before the SDK's setting screen is launched.
     */
    fun startSettingView() {
        if (StatusCheckUtil.checkMeetingSpam("startSettingView")) {
            return
        }
        if (StatusCheckUtil.checkMeetingExceed("startSettingView")) {
            return
        }
        TencentMeetingHolder.get()?.launch(WwUtil.APPLICATION_CONTEXT, ITencentMeeting.LaunchActivity.SCHEME_SETTING, Bundle())
    }

    /**
     * Opens the list screen with MeetingProfileViewModel and no bundle. startNewProfileView, by
     * contrast, chooses the view model from config and passes a profile param.
     */
    fun startMeetingProfileView() {
        ConfigManager2.get().getConfigOptionBooleanValue("show_advanced_func")
        CommonDataListFragment.start(WwUtil.APPLICATION_CONTEXT, MeetingProfileViewModel::class.java)
    }

    fun startDebugView() {
        TencentMeetingHolder.get()?.launch(WwUtil.APPLICATION_CONTEXT, ITencentMeeting.LaunchActivity.DEBUG, Bundle())
    }

    /**
     * The SDK screen reads the meeting from the "meeting_id" key; this is the same key the detail
     * view uses.
     */
    fun startMeetingQrCodeView(meetingId: Long) {
        val bundle = Bundle()
        bundle.putLong("meeting_id", meetingId)
        TencentMeetingHolder.get()?.launch(WwUtil.APPLICATION_CONTEXT, ITencentMeeting.LaunchActivity.MEETING_QR_CODE, bundle)
    }

    /**
     * Builds the bundle the SDK detail screen reads. showMore is true only when fromWhere is 0,
     * and a null scheduleId becomes "". Nothing is launched when the holder is null.
     */
    private fun startMeetingDetailView(param: MeetingInfoDetailActivity_Param) {
        TencentMeetingHolder.get()?.let {
            val bundle = Bundle()
            bundle.putLong("meeting_id", param.meetingId)
            bundle.putBoolean("showMore", param.fromWhere == 0)
            bundle.putString("schedule_id", param.scheduleId ?: "")
            bundle.putInt("source_type", param.sourceType)
            it.launch(WwUtil.APPLICATION_CONTEXT, ITencentMeeting.LaunchActivity.MEETING_DETAIL, bundle)
        }
    }

    /**
     * Returns at once; the suspendable check runs later on the main dispatcher.
     */
    fun meetingAdvancedFuncJoinCheck(param: MeetingJoinCheckParam) {
        MainScope().launch {
            MeetingAdvancedFuncCheckManager.checkMeetingJoin(param)
        }
    }

    /**
     * Returns 0 when no SDK holder is present; otherwise it returns the SDK's own result.
     */
    fun reCallMember(userIndex: Long): Int {
        return TencentMeetingHolder.get()?.reCallMember(userIndex) ?: 0
    }

    /**
     * Resolves the promise from the SDK callback with a Bundle under fixed keys, and null strings
     * are stored as "". This code never rejects the promise; it only resolves it when the callback
     * runs.
     */
    fun fetchTmSdkInfo(): Promise<Bundle, Exception, Void> {
        val deferred = Deferred2<Bundle, Exception, Void>()
        TencentMeetingHolder.get()?.getTmSdkInfo(object : ITencentMeeting.TmSdkInfoCallback {
            override fun onTmSdkInfo(isInMeeting: Boolean, buildId: String?, version: String?, meetingCode: String?, meetingId: Long, isMainModel: Boolean, isJoinedMeeting: Boolean, allowInviteMember: Boolean) {
                val bundle = Bundle()
                bundle.putBoolean("is_inmeeting", isInMeeting)
                bundle.putString("build_id", buildId ?: "")
                bundle.putString("version", version ?: "")
                bundle.putLong("meeting_id", meetingId)
                bundle.putString("meeting_code", meetingCode ?: "")
                bundle.putBoolean("is_main_model", isMainModel)
                bundle.putBoolean("is_joined_meeting", isJoinedMeeting)
                bundle.putBoolean("is_allow_invite_member", allowInviteMember)
                deferred.resolve(bundle)
            }
        })
        return deferred
    }

    fun isJoiningMeeting(): Boolean {
        return TencentMeetingHolder.get()?.isJoiningMeeting ?: false
    }

    /**
     * Suspends until the member selector reports back. The current user's vid is passed in a
     * one-element array. A null or empty selection resumes with an empty list.
     */
    private suspend fun selectMembers(context: Context, convId: Long): ArrayList<TencentMeetingProtocol.SelectedItem> {
        return suspendCoroutine { continuation ->
            val list = ArrayList<TencentMeetingProtocol.SelectedItem>()
            val activity = if (context is Activity) context else WwUtil.getTopActivity()
            UserSelectManager.selectMembers(activity, convId, null, longArrayOf(AccountManager3.get().currentVid), object : UserSelectManagerCallback {
                override fun getMemberSelectMembers(members: List<GroupMember>?, totalMemberCount: Int) {
                    if (!WwUtil.isCollectionEmpty(members)) {
                        for (member in members!!) {
                            val item = TencentMeetingProtocol.SelectedItem()
                            item.vid = member.vid
                            // Members with a negative vid are dropped, so the returned list can be
                            // shorter than the selection.
                            if (item.vid < 0) {
                                continue
                            }
                            list.add(item)
                        }
                    }
                    continuation.resume(list)
                }
            })
        }
    }

    /**
     * Returns the conversation's remote id only when the selection, plus the current user, covers
     * every member; otherwise it returns 0. Example: members are {A, B, me} and [A, B] is
     * selected. 3 - 1 == 2, and each member is then found, so the result is remoteId. Selecting
     * only [A] fails the size check and returns 0. An empty member set also returns 0.
     */
    private fun isConvMemberAllSelected(convId: Long, selectedItemList: ArrayList<TencentMeetingProtocol.SelectedItem>): Long {
        val memberSet = ConversationManager.get().getConversationMemberList(convId)
        if (WwUtil.isCollectionEmpty(memberSet)) {
            return 0L
        } else if (memberSet.size - 1 != selectedItemList.size) {
            WwLog.logDebug("TencentMeetingHelper", "isConvMemberAllSelected1")
            return 0L
        } else {
            val memberVids = ArrayList<Long>(memberSet.size)
            for (member in memberSet) {
                memberVids.add(member.vid)
            }
            val selectedVids = ArrayList<Long>(selectedItemList.size)
            for (selected in selectedItemList) {
                selectedVids.add(selected.vid)
            }
            // Adds the current user to the selected vids, because the size check above expects
            // exactly one fewer selected item than there are members.
            selectedVids.add(AccountManager3.get().currentVid)
            for (vid in memberVids) {
                if (!selectedVids.contains(vid)) {
                    WwLog.logDebug("TencentMeetingHelper", "isConvMemberAllSelected2")
                    return 0L
                }
            }
            WwLog.logDebug("TencentMeetingHelper", "isConvMemberAllSelected3")
            return ConversationManager.get().getConversationItem(convId)?.remoteId ?: 0L
        }
    }

    /**
     * Runs on the main dispatcher in GlobalScope, so it outlives the caller's screen. It returns
     * at once, and errors from selection, creation or entering are caught below instead of
     * reaching the caller.
     */
    fun startMeetingForGroupConversationInternal(context: Context, convId: Long, startMeetingParam: StartMeetingParam?) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // The exclusive check runs again here because the permission and overlay dialogs
                // may have taken time since the outer check.
                if (checkMeetingExclusive(null, 0L)) {
                    return@launch
                }
                // A meeting card being sent counts as a busy state and gets the same VOIP dialog.
                if (MessageHelper.get().isTencentMeetingCardSendingStatus) {
                    showMeetingDialog(WwUtil.getString(StringRes.meeting_exclusive_in_voip))
                    return@launch
                }
                // Rejects a second start while an earlier new-mode create or enter is still
                // pending.
                if (enterMeetingInProgress.get()) {
                    showMeetingDialog(WwUtil.getString(StringRes.meeting_exclusive_in_voip))
                    return@launch
                }

                WwLog.logDebug("TencentMeetingHelper", "startMeetingForGroupConversation", convId, MeetingOpenApiService.isOpenApiEnabled(), tmsdkVersion, buildID)
                // The mode decides both whether the member picker is shown and which create
                // request is used.
                val newMeetingMode = ActivityStack.get().isNewMeetingModeGrayOpen
                // New mode skips the picker and sends an empty selection.
                val selectedItemList = if (newMeetingMode) {
                    ArrayList()
                } else {
                    selectMembers(context, convId)
                }

                val conversationItem = ConversationManager.get().getConversationItem(convId)
                val remoteConvId = conversationItem?.remoteId ?: 0L
                var convIdPushAtAll = 0L
                // Only external groups compute the push-at-all id; other groups keep 0.
                if (ConversationManager.get().isExternalGroup(convId)) {
                    convIdPushAtAll = isConvMemberAllSelected(convId, selectedItemList)
                }

                // A missing conversation ends the start quietly, after any member selection and
                // before the flag is raised. successCallback is not called.
                if (conversationItem == null) {
                    return@launch
                }

                val param: TencentMeetingParam = if (newMeetingMode) {
                    // Set before the create request so a second start while this one is still
                    // pending is rejected by the check above. internalEnterMeeting or a failed
                    // request clears it.
                    enterMeetingInProgress.set(true)
                    // A null startMeetingParam uses media-set type 0.
                    createMeetingFromConversation(conversationItem.conversation, startMeetingParam?.mediaSetType ?: 0)
                } else {
                    // The old-mode request carries the picked members, the remote conversation id
                    // and the push-at-all id, with no ext info.
                    createMeeting(selectedItemList, remoteConvId, convIdPushAtAll, null)
                }

                // Reports and successCallback run once the meeting is created, before entering it,
                // so a later enter failure does not undo the success result of 0.
                SS.sink.report("meeting_conv_quick_lauch", 1L, param.meetingCode)
                startMeetingParam?.successCallback?.onResult(0)
                // The mode is read again here, so fromScene follows its value at this moment.
                if (ActivityStack.get().isNewMeetingModeGrayOpen) {
                    param.fromScene = "minimize_inmeeting_page"
                }
                param.convID = convId
                WwLog.logDebug("TencentMeetingHelper", "enterGroupCreateMeeting", "meetingCode", param.meetingCode, "meetingId", param.meetingId, "convId", convId, "convIdPushAtAll", convIdPushAtAll, "fromWhere", param.fromScene)
                SS.sink.report("nmeeting_create_ginstant_r_khd", 1L, MeetingIdFormatter.format(param.meetingId))
                SS.sink.report("nmeeting_create_all_r_khd", 1L, MeetingIdFormatter.format(param.meetingId))
                startMeetingParam?.statKey?.let {
                    SS.sink.report(it, 1L, "${remoteConvId}_${MeetingIdFormatter.format(param.meetingId)}")
                }
                // dialogScene 2 and a cancelable loading delayed by 2000 ms are used for group
                // starts.
                param.dialogScene = 2L
                enterMeetingLoading(context, param, 2000L, true)
            } catch (e: Exception) {
                enterMeetingInProgress.set(false)
                WwLog.logAssert("TencentMeetingHelper", "startMeetingForGroupConversation", "Request Fail", e)
                if (e is ServiceException) {
                    WwLog.logAssert("TencentMeetingHelper", "startMeetingForGroupConversation", "Request Fail", e.errorCode, e.errorMsg)
                    // For this code, the server's message is shown only when it is non-blank.
                    // Otherwise nothing is shown beyond the log.
                    if (e.errorCode == -66000036) {
                        if (!e.errorMsg.isNullOrBlank()) {
                            DialogHelper2.showErrorDialog(context, e.errorMsg, null, getString3(StringRes.common_got_it), "")
                        }
                    } else if (e.errorCode == -80135000) {
                        // Handed over to the advanced function join check
                        val checkParam = MeetingJoinCheckParam()
                        checkParam.activity = context
                        checkParam.joinType = 1
                        checkParam.fromScene = MeetingAdvancedFuncCheckManager.FromScene.QUICK_MEETING_CONVERSATION.scene
                        checkParam.convId = convId
                        // The special-case flag is true only when a start param exists and its
                        // mediaSetType is 1.
                        checkParam.isMediaSetSpecialCase = startMeetingParam != null && startMeetingParam.mediaSetType == 1
                        MeetingAdvancedFuncCheckManager.checkMeetingJoin(checkParam)
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: exclusive state, then mic permission in new mode, then the one-time
     * overlay prompt, and only then the internal start. The mic and overlay branches hand off to
     * dialogs and return. The meeting starts later, only from their callbacks.
     */
    fun startMeetingForGroupConversation(context: Context, convId: Long, startMeetingParam: StartMeetingParam?) {
        if (checkMeetingExclusive(null, 0L)) {
            WwLog.logDebug("TencentMeetingHelper", "startMeetingForGroupConversation checkMeetingExclusive fail")
            return
        }
        // In new mode without mic permission, the start continues only after the user confirms and
        // every requested permission is granted. Cancelling or any denial ends the flow silently.
        if (!IPermission.get().hasMicPermission() && ActivityStack.get().isNewMeetingModeGrayOpen) {
            DialogHelper2.showConfirmDialog(context, WwUtil.getString(StringRes.mic_permission_title), WwUtil.getString(StringRes.mic_permission_content), 2, WwUtil.getString(StringRes.common_confirm), WwUtil.getString(StringRes.common_cancel)) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    PermissionHelper.requestMicPermission(context, object : ENodeCallbackWrapper() {
                        override fun onFinalPermission(deniedPermissions: ArrayList<String>?, allGranted: Boolean, permissions: Array<String?>?) {
                            if (allGranted) {
                                startMeetingForGroupConversationInternal(context, convId, startMeetingParam)
                            }
                        }
                    })
                }
            }
            return
        }
        // Becomes true only in new mode, without overlay permission, and before the prompt has
        // ever been shown. startGroupMeetingByOsVersion records the prompt, so this detour happens
        // at most once.
        if (needOverlayPermission(context, convId)) {
            startGroupMeetingByOsVersion(context, convId, startMeetingParam)
            return
        }
        startMeetingForGroupConversationInternal(context, convId, startMeetingParam)
    }

    /**
     * startGroupMeetingWithConfirm is not suspending. The coroutine only moves the call onto the
     * main dispatcher and returns at once.
     */
    fun startMeetingForGroupConversationLocalHook(context: Context, convId: Long, startMeetingParam: StartMeetingParam?, needConfirm: Boolean) {
        MainScope().launch {
            startGroupMeetingWithConfirm(context, convId, startMeetingParam, needConfirm)
        }
    }

    /**
     * Gates on checkMeetingCanProceed with the top activity, or the application context when there
     * is none, using dialogScene 1 and the flag true. On Android 12+ with target 12+,
     * READ_PHONE_STATE is requested, and the quick meeting view starts once the request finishes,
     * whatever its result.
     */
    fun confirmAndEnsurePhonePermission(activity: Activity) {
        val param = TencentMeetingParam()
        param.dialogScene = 1L
        TencentMeetingHelper.checkMeetingCanProceed(WwUtil.getTopActivity()
                ?: WwUtil.APPLICATION_CONTEXT, param, true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && WwUtil.getTargetSdkVersion(WwUtil.PACKAGE_NAME) >= Build.VERSION_CODES.S) {
                IPermission.get().checkPermission(WwUtil.APPLICATION_CONTEXT, object : RequestPermissionCallback() {
                    override fun onFinish(group: Array<String>?, result: Array<IntArray>?) {
                        startQuickMeetingView(activity)
                    }
                }, "android.permission.READ_PHONE_STATE")
            } else {
                startQuickMeetingView(activity)
            }
        }
    }

    /**
     * Creates a meeting with no members and no conversation, then enters it with the default 750
     * ms loading delay. Creation failures are only logged, and the user gets no message.
     */
    fun doStartQuickMeetingView(activity: Activity) {
        if (checkMeetingExclusive("", 0L)) {
            WwLog.logDebug("TencentMeetingHelper", "startQuickMeetingView checkMeetingExclusive fail")
            return
        }
        MainScope().launch {
            try {
                val param = createMeeting(ArrayList(), 0L, 0L, null)
                enterMeetingLoading(activity, param)
            } catch (e: Exception) {
                WwLog.logAssert("TencentMeetingHelper", "doStartQuickMeetingView", "Request Fail", e)
            }
        }
    }

    /**
     * Bridges the callback-based create request into a suspend call. It fails with
     * Exception("create meeting fail") when the service is missing, when the request fails, or
     * when CreateMeeting returns null (the elvis branch). A done callback with a null response
     * still resumes with a param that has no code or id set.
     */
    private suspend fun createMeeting(selectedItemList: ArrayList<TencentMeetingProtocol.SelectedItem>, remoteConvId: Long, convIdPushAtAll: Long, extInfo: TencentMeetingProtocol.CreateExtInfo?): TencentMeetingParam {
        return suspendCoroutine {
            val param = TencentMeetingParam()
            val meetingPluginService = MeetingPluginService.getService()
            if (meetingPluginService == null) {
                it.resumeWithException(Exception("create meeting fail"))
                return@suspendCoroutine
            }
            val request = TencentMeetingProtocol.CreateTxhyMeetingReq()
            request.selectItems = selectedItemList.toTypedArray()
            request.convidCreatefrom = remoteConvId
            request.convidPushatall = convIdPushAtAll
            if (extInfo != null) {
                request.extinfo = extInfo
            }
            // The response's scheduleId is used as the meeting id that the enter path later
            // receives.
            meetingPluginService.CreateMeeting(request)?.done(object : DoneCallback<TencentMeetingProtocol.CreateTxhyMeetingRsp> {
                override fun onDone(result: TencentMeetingProtocol.CreateTxhyMeetingRsp?) {
                    if (result != null) {
                        param.meetingCode = result.meetingCode
                        param.meetingId = result.scheduleId
                    }
                    it.resume(param)
                }
            })?.fail(object : FailCallback<CgiError> {
                override fun onFail(result: CgiError?) {
                    it.resumeWithException(Exception("create meeting fail"))
                }
            }) ?: it.resumeWithException(Exception("create meeting fail"))
        }
    }

    /**
     * The title is formatted with the logged-in user's name. A response whose scheduleId is 0 or
     * less resumes with an unfilled param and does not throw. onCgiError resumes with a plain
     * Exception, which the caller's catch block handles.
     */
    private suspend fun createMeetingFromConversation(conv: Conversation, mediaSetType: Int): TencentMeetingParam {
        return suspendCoroutine {
            val title = WwUtil.formatString(StringRes.media_set_meeting_title, AccountManager3.get().loginUserName)
            val callback = object : MediaSetMeetingCallbackWrapper() {
                override fun onCgiResponsed(cgiError: CgiError?, scheduleId: Long, meetingCode: String?, url: String?) {
                    val param = TencentMeetingParam()
                    if (scheduleId > 0) {
                        param.meetingCode = meetingCode
                        param.meetingId = scheduleId
                    }
                    it.resume(param)
                }

                override fun onCgiError(cgiError: CgiError?) {
                    it.resumeWithException(Exception("create media set meeting fail"))
                }
            }
            MediaSetMeetingHelper.startMediaSetMeeting(conv, title, mediaSetType, callback)
        }
    }

    /**
     * Three gates stop the quick start. On Android 12+ with target 12+, the start waits for the
     * READ_PHONE_STATE request and then proceeds, whatever the result.
     */
    private fun startQuickMeetingView(activity: Activity) {
        if (StatusCheckUtil.checkMeetingSpam("startQuickMeetingView")) {
            return
        }
        if (StatusCheckUtil.checkMeetingExceed("startQuickMeetingView")) {
            return
        }
        if (StatusCheckUtil.checkMeetingNoPermission("startQuickMeetingView")) {
            return
        }
        // This check reads the target SDK through getTargetSdkOfSelf, unlike the other methods,
        // which pass PACKAGE_NAME.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && WwUtil.getTargetSdkOfSelf() >= Build.VERSION_CODES.S) {
            IPermission.get().checkPermission(WwUtil.APPLICATION_CONTEXT, object : RequestPermissionCallback() {
                override fun onFinish(group: Array<String>?, result: Array<IntArray>?) {
                    doStartQuickMeetingView(activity)
                }
            }, "android.permission.READ_PHONE_STATE")
        } else {
            doStartQuickMeetingView(activity)
        }
    }

    /**
     * Returns AppointmentManager's promise as it is; this object adds no handling of its own.
     */
    fun startMeetingScheduleForResult(activity: Activity): Promise<Void, CgiError, Void> {
        return AppointmentManager.get().startMeetingScheduleOrModifyActivityForResult(activity, CalendarEventParams().apply {
            type = 21
        })
    }

    /**
     * Records the pending invite and the current total before asking the SDK to start inviting.
     */
    fun inviteMember(totalMember: Int) {
        inviteMemberPending = true
        inviteMemberCount = totalMember
        TencentMeetingHolder.get()?.doInviteMember()
    }

    /**
     * Shows the limit toast when the pending total plus the new selections reaches 6. Example: 4 +
     * 2 = 6 shows it, 4 + 1 = 5 does not. A null selection counts as 0. Both fields are reset
     * afterwards, even when no invite was pending.
     */
    fun finishInviteMember(selectedUsers: LongSparseArray<User>?) {
        if (inviteMemberPending) {
            val addCount: Int = if (selectedUsers != null) selectedUsers.size() else 0
            if (inviteMemberCount + addCount >= 6) {
                ToastUtil.showNormalToast(WwUtil.getString(StringRes.invite_member_limit_tip))
            }
        }
        inviteMemberPending = false
        inviteMemberCount = 0
    }

    /**
     * A head mode of 1 maps to look-at 1; any other value maps to 0.
     */
    fun updateLookAtState() {
        val headMode = ConfigManager2.get().tencentHeadMode
        TencentMeetingHolder.get()?.setLookAt(if (headMode == 1) 1 else 0)
    }

    fun isMeetingLocked(): Boolean {
        return TencentMeetingHolder.get()?.isMeetingLocked ?: false
    }

    /**
     * A meeting card that is still sending counts as being in a meeting. This makes
     * checkMeetingExclusive and the account-switch prompt treat that state as busy.
     */
    fun isInMeeting(): Boolean {
        return if (TencentMeetingHolder.get()?.IsInMeeting() == true) {
            true
        } else {
            MessageHelper.get().isTencentMeetingCardSendingStatus
        }
    }

    /**
     * Read from the holder on each access; the result is null when no SDK holder exists.
     */
    val buildID: String?
        get() = TencentMeetingHolder.get()?.getBuildID()

    val tmsdkVersion: String?
        get() = TencentMeetingHolder.get()?.getTMSDKVersion()

    fun leaveMeeting(endMeeting: Boolean) {
        TencentMeetingHolder.get()?.leaveMeeting(endMeeting)
    }

    /**
     * Returns true when block has already run with true and no prompt was needed. Returns false
     * when a dialog is shown; block then runs later with true only for the positive button. A null
     * context, no active call or meeting, or a working VOIP all continue at once.
     */
    fun checkNoActiveVoiceCallBeforeAccountChange(context: Context?, block: (Boolean) -> Unit, scene: Int): Boolean {
        if (context == null) {
            Logger3.d("TencentMeetingHelper", "checkNoActiveVoiceCallBeforeAccountChange invalid context")
            block.invoke(true)
            return true
        }
        if (!isInMeeting() && !isJoiningMeeting() && !ILinkMeetingPluginApi.isMeetingActive() && !AudioManagerHolder.get().isVoipWorking) {
            block.invoke(true)
            return true
        }

        // A working VOIP call skips the prompt and allows the switch straight away.
        if (AudioManagerHolder.get().isVoipWorking) {
            Logger3.d("TencentMeetingHelper", "checkNoActiveVoiceCallBeforeAccountChange isInCallFragmentVisibleToUser")
            block.invoke(true)
            return true
        }
        // Here VOIP is not working, so a meeting, a join or an ILink meeting is active. A false
        // result means only the ILink meeting is active, and the VOIP wording is used.
        val newMeeting = isInMeeting() || isJoiningMeeting()
        val typeText: String = if (newMeeting) {
            getString3(StringRes.voice_switch_type_meeting)
        } else {
            getString3(StringRes.voice_switch_type_voip)
        }

        val actionText: String = if (newMeeting) {
            getString3(StringRes.voice_switch_action_meeting)
        } else {
            getString3(StringRes.voice_switch_action_voip)
        }

        var reportValue = 1

        val titleText: String
        val textContent: String
        // Scene 2 uses the account title and is the only scene that reports 2. Scenes 3, 4 and
        // 1001 use their own title and content. Any other scene uses the default title inside the
        // switch content, as scene 2 does.
        when (scene) {
            2 -> {
                titleText = getString3(StringRes.voice_switch_title_account)
                textContent = WwUtil.formatString(StringRes.voice_switch_content_switch, typeText, titleText, actionText)
                reportValue = 2
            }
            3 -> {
                titleText = getString3(StringRes.voice_switch_title_intent_create)
                textContent = WwUtil.formatString(StringRes.voice_switch_content_intent_create, typeText, actionText)
            }
            4 -> {
                titleText = getString3(StringRes.voice_switch_title_intent_join)
                textContent = WwUtil.formatString(StringRes.voice_switch_content_intent_join, typeText, actionText)
            }
            1001 -> {
                titleText = getString3(StringRes.voice_switch_title_login_saas)
                textContent = WwUtil.formatString(StringRes.voice_switch_content_login_saas, typeText, actionText)
            }
            else -> {
                titleText = getString3(StringRes.voice_switch_title_default)
                textContent = WwUtil.formatString(StringRes.voice_switch_content_switch, typeText, titleText, actionText)
            }
        }

        // The event name shows whether a meeting or a VOIP call would end; the value is 2 for
        // scene 2 and 1 otherwise.
        if (newMeeting) {
            SS.report(79506198, "end_meeting_prompt", reportValue)
        } else {
            SS.report(79506198, "end_voip_prompt", reportValue)
        }

        DialogHelper2.showTwoButtonDialog(context, titleText, textContent, WwUtil.getString(StringRes.common_confirm), getString3(StringRes.common_cancel)) { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (newMeeting) {
                    SS.report(79506198, "cancel_end_meeting_to_switch", reportValue)
                } else {
                    SS.report(79506198, "cancel_end_voip_to_switch", reportValue)
                }
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                if (newMeeting) {
                    SS.report(79506198, "confirm_end_meeting_to_switch", reportValue)
                } else {
                    SS.report(79506198, "confirm_end_voip_to_switch", reportValue)
                }
            }
            block.invoke(which == DialogInterface.BUTTON_POSITIVE)
        }
        // False tells the caller that the decision is deferred to the dialog callback.
        return false
    }

    fun switchCurrentMeetingToMinimized() {
        TencentMeetingHolder.get()?.switchCurrentMeeting2Minized()
    }

    /**
     * Passes a null bundle, where the other launch calls pass an empty Bundle.
     */
    fun startMyCloudRecordView() {
        if (StatusCheckUtil.checkMeetingSpam("startMyCloudRecordView")) {
            return
        }
        if (StatusCheckUtil.checkMeetingExceed("startMyCloudRecordView")) {
            return
        }
        TencentMeetingHolder.get()?.launch(WwUtil.APPLICATION_CONTEXT, ITencentMeeting.LaunchActivity.MY_CLOUD_RECORD, null)
    }

    fun startScreenCastView() {
        if (StatusCheckUtil.checkMeetingSpam("startScreenCastView")) {
            return
        }
        if (StatusCheckUtil.checkMeetingExceed("startScreenCastView")) {
            return
        }
        TencentMeetingHolder.get()?.launch(WwUtil.APPLICATION_CONTEXT, ITencentMeeting.LaunchActivity.ROOMS_MEETING_SETTING, Bundle())
    }

    /**
     * The view is chosen on the main dispatcher, from the meeting mode at the time the coroutine
     * runs.
     */
    fun startMeetingDetailActivity(param: MeetingInfoDetailActivity_Param, callback: MeetingDetailCallback?) {
        GlobalScope.launch(Dispatchers.Main) {
            if (ActivityStack.get().isNewMeetingModeGrayOpen) {
                startNewMeetingDetailView(param)
            } else {
                startMeetingDetailView(param)
            }
        }
    }

    /**
     * Each given vid becomes a selected item without the negative-vid filter that selectMembers
     * applies, and a null list gives an empty selection. convId is sent as the create-from
     * conversation. Failures are only logged, and nothing is shown to the user.
     */
    fun startMeetingByVid(context: Context, memberIDs: ArrayList<Long>?, extInfo: TencentMeetingProtocol.CreateExtInfo?, convId: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            val selectedItemList = ArrayList<TencentMeetingProtocol.SelectedItem>()
            memberIDs?.forEach { vid ->
                val item = TencentMeetingProtocol.SelectedItem()
                item.vid = vid
                selectedItemList.add(item)
            }
            try {
                val param = createMeeting(selectedItemList, convId, 0L, extInfo)
                enterMeetingLoading(context, param)
            } catch (e: Exception) {
                WwLog.logAssert("TencentMeetingHelper", "startMeetingByVid", "Request Fail", e)
            }
        }
    }

    /**
     * Reads the SaaS config getter to choose between the new and old profile view models, and
     * passes the profile param in both cases.
     */
    fun startNewProfileView(profileParam: TencentMeetingProfileParam) {
        val showAdvancedFuncConfig = ConfigManager2.get().getSaasConfigOptionBooleanValue("show_advanced_func")
        WwLog.logDebug("TencentMeetingHelper", "startNewProfileView", showAdvancedFuncConfig)
        if (showAdvancedFuncConfig) {
            CommonDataListFragment.start(WwUtil.APPLICATION_CONTEXT, MeetingProfileViewModel::class.java) { bundle: Bundle ->
                bundle.putParcelable("param", profileParam)
            }
        } else {
            CommonDataListFragment.start(WwUtil.APPLICATION_CONTEXT, MeetingProfileOldViewModel::class.java) { bundle: Bundle ->
                bundle.putParcelable("param", profileParam)
            }
        }
    }

    /**
     * Builds the same choice as an Intent for the caller to start, but reads the non-SaaS config
     * getter.
     */
    fun obtainNewMeetingProfileView(activity: Activity, profileParam: TencentMeetingProfileParam): Intent {
        val showAdvancedFuncConfig = ConfigManager2.get().getConfigOptionBooleanValue("show_advanced_func")
        WwLog.logDebug("TencentMeetingHelper", "startNewProfileView", showAdvancedFuncConfig)
        return if (showAdvancedFuncConfig) {
            CommonDataListFragment.obtainIntent(activity, MeetingProfileViewModel::class.java) { bundle: Bundle ->
                bundle.putParcelable("param", profileParam)
            }
        } else {
            CommonDataListFragment.obtainIntent(activity, MeetingProfileOldViewModel::class.java) { bundle: Bundle ->
                bundle.putParcelable("param", profileParam)
            }
        }
    }

    /**
     * Unpacks the param fields in the order startMeetingByVid expects.
     */
    fun startMeetingByVidParam(context: Context, param: StartMeetingByVidParam) {
        startMeetingByVid(context, param.memberIDs, param.extInfo, param.convId)
    }

    /**
     * The context must be an Activity, since it is cast before the permission query. The result is
     * true only in new mode, without overlay permission, and while the prompt has not yet been
     * recorded as shown.
     */
    private fun needOverlayPermission(context: Context, convId: Long): Boolean {
        return ActivityStack.get().isNewMeetingModeGrayOpen && !IPermission.get().hasWindowOverlayPerm(context as Activity) && !MeetingSettings.isOverlayPermissionDialogShown()
    }

    /**
     * The positive button opens the system overlay-permission settings for this package. On
     * return, the start proceeds if the permission is now held; otherwise the dialog is shown
     * again, and this repeats until the permission is granted or the user declines. The negative
     * button starts the meeting without the permission.
     */
    fun showOverlayPermissionDialog(context: Context, convId: Long, startMeetingParam: StartMeetingParam?) {
        DialogHelper2.showOptionDialog(context, null,
                WwUtil.getString(StringRes.overlay_permission_content), null,
                WwUtil.getDrawableSafe(DrawableRes.overlay_permission_image),
                5,
                WwUtil.getString(StringRes.overlay_permission_confirm),
                WwUtil.getString(StringRes.overlay_permission_cancel), false) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + WwUtil.PACKAGE_NAME))
                ActivityNavigator.FOR(context).startActivityForResult(intent) { resultCode, _ ->
                    WwLog.logDebug("TencentMeetingHelper", "requestWindowOverlayPerm", "onActivityResult", resultCode)
                    // The context must be an Activity here too, for the same cast as in
                    // needOverlayPermission.
                    if (IPermission.get().hasWindowOverlayPerm(context as Activity)) {
                        startMeetingForGroupConversationInternal(context, convId, startMeetingParam)
                    } else {
                        showOverlayPermissionDialog(context, convId, startMeetingParam)
                    }
                }
            } else {
                startMeetingForGroupConversationInternal(context, convId, startMeetingParam)
            }
        }
    }

    /**
     * Records the prompt as shown before displaying it, so later starts skip it. Below Android 6.0
     * the meeting starts directly without the prompt.
     */
    fun startGroupMeetingByOsVersion(context: Context, convId: Long, startMeetingParam: StartMeetingParam?) {
        MeetingSettings.setOverlayPermissionDialogShown()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showOverlayPermissionDialog(context, convId, startMeetingParam)
        } else {
            startMeetingForGroupConversationInternal(context, convId, startMeetingParam)
        }
    }

    /**
     * With needConfirm, the start is gated by checkMeetingCanProceed with dialogScene 2 and the
     * flag true. Both branches request READ_PHONE_STATE on Android 12+ with target 12+ and then
     * continue, whatever the result.
     */
    fun startGroupMeetingWithConfirm(context: Context, convId: Long, startMeetingParam: StartMeetingParam?, needConfirm: Boolean) {
        if (needConfirm) {
            val param = TencentMeetingParam()
            param.dialogScene = 2L
            TencentMeetingHelper.checkMeetingCanProceed(context,
                    param,
                    true) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && WwUtil.getTargetSdkVersion(WwUtil.PACKAGE_NAME) >= Build.VERSION_CODES.S) {
                    IPermission.get().checkPermission(WwUtil.APPLICATION_CONTEXT, object : RequestPermissionCallback() {
                        override fun onFinish(group: Array<String>?, result: Array<IntArray>?) {
                            startMeetingForGroupConversation(context, convId, startMeetingParam)
                        }
                    }, "android.permission.READ_PHONE_STATE")
                } else {
                    startMeetingForGroupConversation(context, convId, startMeetingParam)
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && WwUtil.getTargetSdkVersion(WwUtil.PACKAGE_NAME) >= Build.VERSION_CODES.S) {
            IPermission.get().checkPermission(WwUtil.APPLICATION_CONTEXT, object : RequestPermissionCallback() {
                override fun onFinish(group: Array<String>?, result: Array<IntArray>?) {
                    startMeetingForGroupConversation(context, convId, startMeetingParam)
                }
            }, "android.permission.READ_PHONE_STATE")
        } else {
            startMeetingForGroupConversation(context, convId, startMeetingParam)
        }
    }

    fun isBluetoothEnabled(): Boolean {
        val bluetoothManager = WwUtil.APPLICATION_CONTEXT.getSystemService("bluetooth")
        return (bluetoothManager as BluetoothManager).adapter.isEnabled
    }

    /**
     * The three Bluetooth permissions are requested only on Android 12+ with target 12+ and
     * Bluetooth switched on. block runs after the request whatever its result, and otherwise it
     * runs immediately.
     */
    fun requestBluetoothPermission(context: Context, block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && WwUtil.getTargetSdkVersion(WwUtil.PACKAGE_NAME) >= Build.VERSION_CODES.S && isBluetoothEnabled()) {
            WwLog.logDebug("TencentMeetingHelper", "requestBluetoothPermission")
            IPermission.get().checkPermission(context, object : RequestPermissionCallback() {
                override fun onFinish(group: Array<String>?, result: Array<IntArray>?) {
                    block()
                }
            }, "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE")
        } else {
            WwLog.logDebug("TencentMeetingHelper", "requestBluetoothPermission run")
            block()
        }
    }

    fun startMeetingOpenApi() {
        MeetingOpenApiService.startOpenApi()
    }

    /**
     * Reports the view and then opens the list screen backed by MeetingInfoDetailViewModelV2, with
     * the detail param stored under "param".
     */
    private fun startNewMeetingDetailView(param: MeetingInfoDetailActivity_Param) {
        SS.report(79506198, "nmeeting_detail_view", 1)
        CommonDataListFragment.start(WwUtil.APPLICATION_CONTEXT, MeetingInfoDetailViewModelV2::class.java) { bundle: Bundle ->
            bundle.putParcelable("param", param)
        }
    }

    /** The object itself, for Java callers that reach it as `TencentMeetingPluginApi.instance`. */
    @JvmField
    val instance: TencentMeetingPluginApi = this
}
