/*
 * Works out a live's start and end times and whether it is in progress, ended or upcoming, using
 * its LivingConfig, SubscribeInfo and SummaryInfo. It also sends the user to a detail page, a room
 * or a web page. The detail and item wrappers unpack a GetLivingDetailRsp or a SubscribeItem into
 * the same time rules, which branch on liveType first and then on subscribeStatus or livingStatus.
 * Before a room opens, the code checks for a floating live window and asks isLiveRunning whether
 * the TRTC or group room manager already holds that livingId. The reenter check reads the context
 * cached by GroupLiveService and asks the server whether that live is still in progress before
 * prompting the user.
 */
package unnamed

import android.content.Context
import android.content.Intent

import com.tencent.wework.audience.LiveRoomAudienceActivity
import com.tencent.wework.cloudlive.controller.CloudLiveCourseSignInRecordFragment
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi.GetLivingDetailReq
import com.tencent.wework.foundation.model.pb.GroupliveCgi.GetLivingDetailRsp
import com.tencent.wework.foundation.model.pb.GroupliveCgi.LivingConfig
import com.tencent.wework.foundation.model.pb.GroupliveCgi.ReenterContextInfo
import com.tencent.wework.foundation.model.pb.GroupliveCgi.SubscribeInfo
import com.tencent.wework.foundation.model.pb.GroupliveCgi.SubscribeItem
import com.tencent.wework.foundation.model.pb.GroupliveCgi.SummaryInfo
import com.tencent.wework.liveappointment.LiveAppointmentDetailActivity
import com.tencent.wework.liveappointment.WorkAppLiveAppointmentRoomActivity
import com.tencent.wework.liveappointment.model.LiveAppointParams
import com.tencent.wework.trtc.TrtcManager
import com.tencent.wework.trtc.utils.LiveCheckUtil
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback

import kotlin.jvm.internal.Ref

object LiveAppointmentUtil {
    /**
     * Returns an end time from the three parts, or 0 when nothing usable is given. For example,
     * liveType 1 with subscribeStatus 1, realStartTime 1000 and liveTime 3600 gives 4600. With
     * subscribeStatus 0 and startTime 900 it gives 900 + 3600 = 4500.
     */
    @JvmStatic
    fun getLiveEndTime(
        liveConfig: LivingConfig?,
        subscribeInfo: SubscribeInfo?,
        summaryInfo: SummaryInfo?
    ): Int {
        var endTime = 0
        // With any part missing, summaryInfo is used whenever it is present, even if liveConfig is
        // absent. Without it, the scheduled startTime plus liveTime is used. With neither, the
        // result stays 0.
        if (subscribeInfo == null || liveConfig == null || summaryInfo == null) {
            if (summaryInfo != null) {
                endTime = summaryInfo.endTime
            } else if (subscribeInfo != null) {
                endTime = subscribeInfo.startTime + subscribeInfo.liveTime
            }
            return endTime
        }
        // liveType 1 branches on subscribeStatus and liveType 0 on livingStatus. Every other
        // liveType takes the scheduled startTime plus liveTime.
        when (liveConfig.liveType) {
            // subscribeStatus 2 takes the summary's endTime. Status 1 adds liveTime to
            // realStartTime rather than to the scheduled start. Any other status uses the
            // scheduled start.
            1 -> endTime = if (subscribeInfo.subscribeStatus == 2) {
                summaryInfo.endTime
            } else if (subscribeInfo.subscribeStatus == 1) {
                subscribeInfo.realStartTime + subscribeInfo.liveTime
            } else {
                subscribeInfo.startTime + subscribeInfo.liveTime
            }
            // Only livingStatus 2 reads the summary. Otherwise the end is the scheduled startTime
            // plus liveTime, for example 2000 + 600 = 2600.
            0 -> endTime = if (liveConfig.livingStatus == 2) {
                summaryInfo.endTime
            } else {
                subscribeInfo.startTime + subscribeInfo.liveTime
            }
            else -> endTime = subscribeInfo.startTime + subscribeInfo.liveTime
        }
        return endTime
    }

    /**
     * Follows the same branching as getLiveEndTime but returns the start. When any part is missing
     * it returns subscribeInfo.startTime, or 0 if subscribeInfo is null too. Unlike the end-time
     * rule, a lone summaryInfo is never consulted.
     */
    @JvmStatic
    fun getLiveStartTime(
        liveConfig: LivingConfig?,
        subscribeInfo: SubscribeInfo?,
        summaryInfo: SummaryInfo?
    ): Int {
        var startTime = 0
        if (subscribeInfo == null || liveConfig == null || summaryInfo == null) {
            if (subscribeInfo != null) {
                startTime = subscribeInfo.startTime
            }
            return startTime
        }
        when (liveConfig.liveType) {
            1 -> startTime = if (subscribeInfo.subscribeStatus == 2) {
                summaryInfo.startTime
            } else if (subscribeInfo.subscribeStatus == 1) {
                subscribeInfo.realStartTime
            } else {
                subscribeInfo.startTime
            }
            // A liveType 0 live that is not at livingStatus 2 starts at liveConfig.createTime. Its
            // end time, however, still comes from the scheduled startTime plus liveTime, so the
            // two values can rest on different fields.
            0 -> startTime = if (liveConfig.livingStatus == 2) summaryInfo.startTime else liveConfig.createTime
            else -> startTime = subscribeInfo.startTime
        }
        return startTime
    }

    /**
     * A null response passes three nulls through, so the result is 0.
     */
    @JvmStatic
    fun getLiveStartTimeDetail(data: GetLivingDetailRsp?): Int {
        return getLiveStartTime(
            data?.liveConfig,
            data?.subscribeInfo,
            data?.summaryInfo
        )
    }

    /**
     * Item counterpart of getLiveStartTimeDetail. A null item likewise gives 0.
     */
    @JvmStatic
    fun getLiveStartTimeItem(data: SubscribeItem?): Int {
        return getLiveStartTime(
            data?.liveConfig,
            data?.subscribeInfo,
            data?.summaryInfo
        )
    }

    /**
     * A null response gives 0, because every fallback in getLiveEndTime needs summaryInfo or
     * subscribeInfo.
     */
    @JvmStatic
    fun getLiveEndTimeDetail(data: GetLivingDetailRsp?): Int {
        return getLiveEndTime(
            data?.liveConfig,
            data?.subscribeInfo,
            data?.summaryInfo
        )
    }

    /**
     * Item counterpart of getLiveEndTimeDetail, sharing the same fallbacks.
     */
    @JvmStatic
    fun getLiveEndTimeItem(data: SubscribeItem?): Int {
        return getLiveEndTime(
            data?.liveConfig,
            data?.subscribeInfo,
            data?.summaryInfo
        )
    }

    /**
     * Returns the item's own sortStartTime field as it is, without applying the liveType rules of
     * getLiveStartTimeItem.
     */
    @JvmStatic
    fun getSortStartTime(data: SubscribeItem): Int {
        return data.sortStartTime
    }

    /**
     * True for liveType 1 at subscribeStatus 1, or for liveType 0 at any livingStatus other than
     * 2. Because && binds tighter than ||, each pair is tested as one unit. A missing config or
     * missing subscribe info reads as not in progress.
     */
    @JvmStatic
    fun isLiveInProgressDetail(data: GetLivingDetailRsp?): Boolean {
        var ret = false
        if (data == null || data.liveConfig == null || data.subscribeInfo == null) {
            return ret
        }
        val subscribeInfo = data.subscribeInfo
        val liveConfig = data.liveConfig
        ret = liveConfig.liveType == 1 && subscribeInfo!!.subscribeStatus == 1 || liveConfig.liveType == 0 && liveConfig.livingStatus != 2
        return ret
    }

    /**
     * Ended means subscribeStatus 2 for every liveType except 0, and livingStatus 2 for liveType
     * 0. Missing parts read as not ended.
     */
    @JvmStatic
    fun isLiveEndedDetail(data: GetLivingDetailRsp?): Boolean {
        var ret = false
        if (data == null || data.subscribeInfo == null || data.liveConfig == null) {
            return ret
        }
        val subscribeInfo = data.subscribeInfo
        val liveConfig = data.liveConfig
        ret = liveConfig.liveType != 0 && subscribeInfo!!.subscribeStatus == 2 || liveConfig.liveType == 0 && liveConfig.livingStatus == 2
        return ret
    }

    /**
     * Unlike the other detail checks, missing data reads as upcoming here. liveType 0 is never
     * upcoming. liveType 1 is upcoming at subscribeStatus 5 or 0, and any other liveType always
     * counts as upcoming.
     */
    @JvmStatic
    fun isLiveUpcomingDetail(data: GetLivingDetailRsp?): Boolean {
        var ret = false
        if (data == null || data.liveConfig == null || data.subscribeInfo == null) {
            return true
        }
        val subscribeInfo = data.subscribeInfo
        val liveConfig = data.liveConfig
        if (liveConfig.liveType != 0) {
            ret = if (liveConfig.liveType != 1) {
                true
            } else {
                subscribeInfo!!.subscribeStatus == 5 || subscribeInfo.subscribeStatus == 0
            }
        }
        return ret
    }

    /**
     * Uses the same rule as isLiveInProgressDetail, applied to a list item.
     */
    @JvmStatic
    fun isLiveInProgressItem(data: SubscribeItem?): Boolean {
        var ret = false
        if (data == null || data.liveConfig == null || data.subscribeInfo == null) {
            return ret
        }
        ret = data.liveConfig.liveType == 1 && data.subscribeInfo.subscribeStatus == 1 || data.liveConfig.liveType == 0 && data.liveConfig.livingStatus != 2
        return ret
    }

    /**
     * Defaults to ended when the item or its subscribe info is missing, and also when liveConfig
     * is null. For liveType other than 0, every subscribeStatus except 0, 1 and 5 counts as ended.
     * Status 3, for example, is ended here but not in isLiveEndedByStatus.
     */
    @JvmStatic
    fun isLiveEndedItem(subscribeItem: SubscribeItem?): Boolean {
        var ret = true
        if (subscribeItem == null || subscribeItem.subscribeInfo == null) {
            return ret
        }
        val liveConfig = subscribeItem.liveConfig
        if (liveConfig != null) {
            ret = if (liveConfig.liveType != 0) {
                subscribeItem.subscribeInfo.subscribeStatus != 0 && subscribeItem.subscribeInfo.subscribeStatus != 1 && subscribeItem.subscribeInfo.subscribeStatus != 5
            } else {
                subscribeItem.liveConfig.livingStatus == 2
            }
        }
        return ret
    }

    /**
     * Defaults to false when the item, its subscribe info or its liveConfig is missing. Only
     * livingStatus 2 (for liveType 0) or subscribeStatus 2 (for any other type) counts as ended.
     */
    @JvmStatic
    fun isLiveEndedByStatus(data: SubscribeItem?): Boolean {
        var ret = false
        if (data == null || data.subscribeInfo == null) {
            return ret
        }
        val liveConfig = data.liveConfig
        if (liveConfig != null) {
            ret = if (liveConfig.liveType == 0) {
                data.liveConfig.livingStatus == 2
            } else {
                data.subscribeInfo.subscribeStatus == 2
            }
        }
        return ret
    }

    /**
     * Copies the item's three parts into a GetLivingDetailRsp, because the detail activity is
     * created from that response type. obSubStatus is set to 1 for every item opened this way.
     */
    @JvmStatic
    fun jumpToDetail(context: Context, subscribeItem: SubscribeItem?) {
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "jumpToDetail"
        )
        if (subscribeItem == null) {
            return
        }
        val detailRsp = GetLivingDetailRsp()
        detailRsp.liveConfig = subscribeItem.liveConfig
        detailRsp.subscribeInfo = subscribeItem.subscribeInfo
        detailRsp.summaryInfo = subscribeItem.summaryInfo
        detailRsp.obSubStatus = 1
        val intent = LiveAppointmentDetailActivity.createIntent(context, detailRsp)
        WwUtil.startActivitySimple(context, intent)
    }

    /**
     * Decides where a tapped item leads. When TRTC's roomState is 0, only the live whose livingId
     * matches TrtcManager's opens the room; another live in progress shows a dialog, and anything
     * else opens the detail page. With any other roomState, in-progress lives open the room and
     * all others open the detail page.
     */
    @JvmStatic
    fun jumpToLiveEntry(context: Context, subscribeItem: SubscribeItem?) {
        if (subscribeItem == null || subscribeItem.subscribeInfo == null || subscribeItem.liveConfig == null) {
            return
        }
        if (TrtcManager.getInstance().roomState == 0) {
            if (TrtcManager.getInstance().livingId == subscribeItem.liveConfig.livingId) {
                jumpToLivingRoom(context, subscribeItem)
            } else if (isLiveInProgressItem(subscribeItem)) {
                DialogHelper2.showDialog(
                    context,
                    null,
                    WwUtil.getStringRes(StringRes3.liveInProgressMessage),
                    WwUtil.getStringRes(StringRes3.confirmButton),
                    null,
                    null
                )
            } else {
                jumpToDetail(context, subscribeItem)
            }
        } else {
            if (isLiveInProgressItem(subscribeItem)) {
                jumpToLivingRoom(context, subscribeItem)
            } else {
                jumpToDetail(context, subscribeItem)
            }
        }
    }

    /**
     * Opens a room from the detail page. An existing floating window ends the call without opening
     * any room: it is dismissed if isLiveRunning matches this live, and otherwise a dialog is
     * shown.
     */
    @JvmStatic
    fun jumpToLivingRoomFromDetail(
        context: Context,
        rsp: GetLivingDetailRsp?
    ) {
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "jumpToLivingRoomFromDetailPage"
        )
        if (rsp == null) {
            return
        }
        if (FloatLiveWindowManager.getInstance().hasFloatView()) {
            WwLog.logDebug(
                "LiveAppointmentUtil",
                "jumpToLivingRoomFromDetailPage",
                "hasFloatWindowShow"
            )
            if (isLiveRunning(rsp.liveConfig.livingId)) {
                FloatLiveWindowManager.getInstance().dismissFloatView()
            } else {
                DialogHelper2.showDialog(
                    context,
                    null,
                    WwUtil.getStringRes(StringRes3.liveInProgressMessage),
                    WwUtil.getStringRes(StringRes3.confirmButton),
                    null,
                    null
                )
            }
            return
        }
        // Without a floating window, LiveCheckUtil runs first, and only a result of 0 goes on to
        // open a room.
        LiveCheckUtil.beginVideoLiveCheck(
            context
        ) { result ->
            WwLog.logDebug(
                "LiveAppointmentUtil",
                "jumpToLivingRoomFromDetailPage",
                "beginVideoLiveCheck",
                result,
                rsp.liveConfig?.livingId
            )
            if (result == 0) {
                // If the current account's vid matches the live's vid, it opens the appointment
                // room with the summary's roomid and the config's notopen. Every other user joins
                // the audience room by livingId.
                if (isOwnLive(rsp.liveConfig)) {
                    val params = LiveAppointParams(
                        rsp.liveConfig.livingId,
                        false,
                        false,
                        rsp.liveConfig.liveCategory,
                        rsp.summaryInfo.roomid,
                        rsp.liveConfig.notopen
                    )
                    val intent = WorkAppLiveAppointmentRoomActivity.newIntent(
                        context,
                        params
                    )
                    WwUtil.startActivitySimple(context, intent)
                } else {
                    val intent = Intent(
                        context,
                        LiveRoomAudienceActivity::class.java
                    )
                    intent.putExtra("room_id", rsp.liveConfig.livingId)
                    WwUtil.startActivitySimple(context, intent)
                }
            }
        }
    }

    /**
     * Compares the live's vid with the current account's vid. A null config is never treated as
     * the user's own.
     */
    @JvmStatic
    fun isOwnLive(data: LivingConfig?): Boolean {
        if (data == null) {
            return false
        }
        val currentVid = AccountManager3.getInstance().currentVid
        return data.vid == currentVid
    }

    /**
     * Opens a room for a list item. It handles the floating window the same way as
     * jumpToLivingRoomFromDetail but has no LiveCheckUtil step.
     */
    @JvmStatic
    fun jumpToLivingRoom(
        context: Context,
        subscribeItem: SubscribeItem?,
        fromType: Int? = -1
    ) {
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "jumpToLivingRoom"
        )
        if (subscribeItem == null) {
            return
        }
        if (FloatLiveWindowManager.getInstance().hasFloatView()) {
            WwLog.logDebug(
                "LiveAppointmentUtil",
                "jumpToLivingRoom",
                "hasFloatWindowShow"
            )
            if (isLiveRunning(subscribeItem.liveConfig.livingId)) {
                FloatLiveWindowManager.getInstance().dismissFloatView()
            } else {
                DialogHelper2.showDialog(
                    context,
                    null,
                    WwUtil.getStringRes(StringRes3.liveInProgressMessage),
                    WwUtil.getStringRes(StringRes3.confirmButton),
                    null,
                    null
                )
            }
            return
        }
        val last =
            GroupLiveService.getGroupLiveService().GetLastCachedGroupLiveContextInfo()
        // When a cached reenter context matches this livingId, the owner reopens the appointment
        // room, passing true where the detail path passes false, and notopen as 0. Without such a
        // match, every user, the owner included, goes to the audience room.
        if (last != null && subscribeItem.liveConfig.livingId == last.livingId) {
            WwLog.logDebug(
                "LiveAppointmentUtil",
                "jumpToLivingRoom",
                "hasReenterInfo"
            )
            if (isOwnLive(subscribeItem.liveConfig)) {
                val params = LiveAppointParams(
                    subscribeItem.liveConfig.livingId,
                    true,
                    false,
                    subscribeItem.liveConfig.liveCategory,
                    subscribeItem.summaryInfo.roomid,
                    0
                )
                val intent = WorkAppLiveAppointmentRoomActivity.newIntent(
                    context,
                    params
                )
                WwUtil.startActivitySimple(context, intent)
            } else {
                val intent = Intent(
                    context,
                    LiveRoomAudienceActivity::class.java
                )
                intent.putExtra("room_id", subscribeItem.liveConfig.livingId)
                WwUtil.startActivitySimple(context, intent)
            }
        } else {
            WwLog.logDebug(
                "LiveAppointmentUtil",
                "jumpToLivingRoom",
                "MultiDevice"
            )
            val intent = Intent(
                context,
                LiveRoomAudienceActivity::class.java
            )
            intent.putExtra("room_id", subscribeItem.liveConfig?.livingId ?: 0L)
            WwUtil.startActivitySimple(context, intent)
        }
    }

    fun openLiveRoomH5(context: Context, livingId: Long) {
        val launcher = JsWebLauncher.Config()
        launcher.url =
            "https://work.weixin.qq.com/wework_admin/liveroom/h5/detail?living_id=$livingId"
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "jumpToLiveRoomH5",
            launcher.url
        )
        launcher.needAuth = true
        WwUtil.startActivitySimple(context, JsWebLauncher.buildIntent(context, launcher))
    }

    /**
     * Uses the same launcher steps as openLiveRoomH5, pointing at the invite statistics page.
     */
    @JvmStatic
    fun openLiveInviteStat(context: Context, livingId: Long) {
        val launcher = JsWebLauncher.Config()
        launcher.url =
            "https://work.weixin.qq.com/wework_admin/living_sell/share_stat?living_id=$livingId"
        WwLog
            .logDebug(
                "LiveAppointmentUtil",
                "jumpToLiveInvitelPage",
                launcher.url
            )
        launcher.needAuth = true
        WwUtil.startActivitySimple(context, JsWebLauncher.buildIntent(context, launcher))
    }

    fun openLiveSalesStat(context: Context, livingId: Long) {
        val launcher = JsWebLauncher.Config()
        launcher.url =
            "https://work.weixin.qq.com/wework_admin/living_sell/sales_stat?living_id=$livingId"
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "jumpToLiveSalesStatPage",
            launcher.url
        )
        launcher.needAuth = true
        WwUtil.startActivitySimple(context, JsWebLauncher.buildIntent(context, launcher))
    }

    /**
     * Same launcher steps, for the member share statistics page.
     */
    @JvmStatic
    fun openLiveShareStat(context: Context, livingId: Long) {
        val launcher = JsWebLauncher.Config()
        launcher.url =
            "https://work.weixin.qq.com/wework_admin/living_sell/member_share_stat?living_id=$livingId"
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "jumpToLiveShareDetailPage",
            launcher.url
        )
        launcher.needAuth = true
        WwUtil.startActivitySimple(context, JsWebLauncher.buildIntent(context, launcher))
    }

    /**
     * Same launcher steps, for the check-in statistics page.
     */
    @JvmStatic
    fun openLiveSignInDetail(context: Context, livingId: Long) {
        val launcher = JsWebLauncher.Config()
        launcher.url =
            "https://work.weixin.qq.com/wework_admin/liveroom/h5/check_in_stat?living_id=$livingId"
        WwLog
            .logDebug(
                "LiveAppointmentUtil",
                "jumpToLiveSignInDetailPage",
                launcher.url
            )
        launcher.needAuth = true
        WwUtil.startActivitySimple(context, JsWebLauncher.buildIntent(context, launcher))
    }

    /**
     * Reports through callback whether a cached live still needs the user's answer. With no cached
     * context it answers 0 at once. Otherwise the theme and category come from subscribeOpenRsp's
     * config, falling back to normalOpenRsp's, and both stay at their defaults when neither config
     * exists.
     */
    @JvmStatic
    fun checkReenterContextInfo(
        context: Context,
        callback: ICommonResultCallback
    ) {
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "checkHasReenterContextInfo"
        )
        if (hasReenterLiveInfo()) {
            val last = getReenterContextInfo()
            val livingId = last.livingId
            // Ref.IntRef is a mutable box the dialog callbacks capture, so they read the category
            // set just below.
            val liveCategory =
                Ref.IntRef()
            var liveName = ""
            val subscribeOpenRsp = last.subscribeOpenRsp
            if (subscribeOpenRsp != null && subscribeOpenRsp.livingConfig != null) {
                liveName = StringUtil.getStringFromUTF8ByteString(last.subscribeOpenRsp.livingConfig.theme)
                liveCategory.element = last.subscribeOpenRsp.livingConfig.liveCategory
            } else {
                val normalOpenRsp = last.normalOpenRsp
                if (normalOpenRsp != null && normalOpenRsp.livingConfig != null) {
                    liveName = StringUtil.getStringFromUTF8ByteString(last.normalOpenRsp.livingConfig.theme)
                    liveCategory.element = last.normalOpenRsp.livingConfig.liveCategory
                }
            }
            val req = GetLivingDetailReq()
            // Asks the server whether the cached live is still running. The error codes are only
            // logged, and a null rsp keeps the cached context for a later check.
            req.id = AccountManager3.getInstance().currentVid
            req.livingid = last.livingId
            GroupLiveService.getGroupLiveService()
                .GetGroupLiveDetail(req) { errcode, errsubcode, errmsg, rsp ->
                    WwLog.logDebug(
                        "LiveAppointmentUtil",
                        "checkHasReenterContextInfo GetGroupLiveDetail",
                        errcode,
                        errsubcode
                    )
                    // Only a live that the server reports as in progress prompts the user. Both
                    // buttons remove the cached context. The positive button also opens the room
                    // and answers ErrCode_EndReenterCheck.value instead of 0.
                    if (isLiveInProgressDetail(rsp)) {
                        val dialogCallback: ICommonDialogCallback =
                            object : ICommonDialogCallback {
                                override fun onClickPositiveButton() {
                                    super.onClickPositiveButton()
                                    // Lives of category LiveCategory_RealNameQrCode reopen the
                                    // appointment room, and every other category joins the
                                    // audience room by livingId.
                                    if (liveCategory.element == LiveCategory_RealNameQrCode) {
                                        val params = LiveAppointParams(
                                            livingId,
                                            true,
                                            false,
                                            liveCategory.element
                                        )
                                        val intent = WorkAppLiveAppointmentRoomActivity.newIntent(
                                            context,
                                            params
                                        )
                                        WwUtil.startActivitySimple(context, intent)
                                    } else {
                                        val intent = Intent(
                                            context,
                                            LiveRoomAudienceActivity::class.java
                                        )
                                        intent.putExtra("room_id", livingId)
                                        WwUtil.startActivitySimple(context, intent)
                                    }
                                    GroupLiveService.getGroupLiveService()
                                        .TryRemoveLastGroupLiveContextInfo(livingId)
                                    callback.onResult(ErrCode_EndReenterCheck.value)
                                }

                                override fun onClickNegativeButton() {
                                    super.onClickNegativeButton()
                                    GroupLiveService.getGroupLiveService()
                                        .TryRemoveLastGroupLiveContextInfo(livingId)
                                    callback.onResult(0)
                                }
                            }
                        DialogHelper2.showDialog(
                            context,
                            null,
                            WwUtil.formatStringRes(
                                StringRes3.reenterMessage,
                                liveName
                            ),
                            WwUtil.getStringRes(StringRes3.positiveButton),
                            WwUtil.getStringRes(StringRes3.negativeButton),
                            dialogCallback
                        )
                    } else {
                        if (rsp != null) {
                            GroupLiveService.getGroupLiveService()
                                .TryRemoveLastGroupLiveContextInfo(livingId)
                        }
                        callback.onResult(0)
                    }
                }
        } else {
            callback.onResult(0)
        }
    }

    /**
     * True when either the group room manager or TRTC currently holds this livingId.
     */
    fun isLiveRunning(livingId: Long): Boolean {
        return GroupLiveRoomManager.getInstance().livingId == livingId || TrtcManager.getInstance().livingId == livingId
    }

    // Returns true when the conflict was handled here and the caller should not continue.
    fun handleFloatWindowConflict(context: Context, livingId: Long): Boolean {
        // With a floating window present, both outcomes return true: the window is dismissed for
        // this live, or a dialog is shown for any other.
        if (FloatLiveWindowManager.getInstance().hasFloatView()) {
            if (isLiveRunning(livingId)) {
                FloatLiveWindowManager.getInstance().dismissFloatView()
                return true
            } else {
                DialogHelper2.showDialog(
                    context,
                    null,
                    WwUtil.getStringRes(StringRes3.liveInProgressMessage),
                    WwUtil.getStringRes(StringRes3.confirmButton),
                    null,
                    null
                )
                return true
            }
        }
        // Without a window, the caller continues only when both managers report a nonzero
        // roomState or this live is already running. For example, a group roomState of 0 combined
        // with a different live shows the dialog and returns true.
        if (GroupLiveRoomManager.getInstance().roomState != 0 &&
            TrtcManager.getInstance().roomState != 0 || isLiveRunning(livingId)
        ) {
            return false
        }
        DialogHelper2.showDialog(
            context,
            null,
            WwUtil.getStringRes(StringRes3.liveInProgressMessage),
            WwUtil.getStringRes(StringRes3.confirmButton),
            null,
            null
        )
        return true
    }

    /**
     * A cached context whose livingId is 0 counts as none.
     */
    @JvmStatic
    fun hasReenterLiveInfo(): Boolean {
        val last =
            GroupLiveService.getGroupLiveService().GetLastCachedGroupLiveContextInfo()
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "hasReenterLiveInfo",
            last?.livingId
        )
        return last != null && last.livingId != 0L
    }

    /**
     * Reads the cache once for the log and again for the return value. checkReenterContextInfo
     * calls this only after hasReenterLiveInfo has returned true.
     */
    @JvmStatic
    fun getReenterContextInfo(): ReenterContextInfo {
        val info =
            GroupLiveService.getGroupLiveService().GetLastCachedGroupLiveContextInfo()
        WwLog.logDebug(
            "LiveAppointmentUtil",
            "getReenterContextInfo",
            info?.livingId
        )
        return GroupLiveService.getGroupLiveService()
            .GetLastCachedGroupLiveContextInfo()
    }

    /** The course's sign-in record: its summary, its figures and a row a sign-in published in it. */
    @JvmStatic
    fun openSignInRecordList(context: Context, livingId: Long) {
        // Passes the livingId straight to the fragment's launch, without checking it.
        CloudLiveCourseSignInRecordFragment.launch(context, livingId)
    }
}
