/*
 * Checks before a meeting is joined whether its advanced functions are restricted, and drives the
 * dialogs that follow from that check. checkMeetingJoin sends a join-check request through the
 * meeting plugin service and suspends until the promise settles. A function restriction is routed
 * to showMeetingAdvancedLimitDialog, and a free-meeting concurrency limit with share candidates
 * goes to MeetingFreeProfileShareCheckManager. The limit dialog builds its rows and buttons from
 * the MeetingLimitMsg carried in param, and every button leads to handleButtonClickEvent, which
 * reports the action through param.callback and may open a web page or the client download dialog.
 * openAdvancedFunc and isMeetingFreeTagClickable gate navigation on a system-info value and a
 * config option.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.foundation.logic.Profile
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.IMeeting
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AccountManager3
import unnamed.AppInstallChecker
import unnamed.ApplicationHolder
import unnamed.ConfigManager2
import unnamed.DialogHelper2
import unnamed.DrawableRes4
import unnamed.MeetingFreeIntroDialog
import unnamed.MeetingIdFormatter
import unnamed.MeetingJoinParam
import unnamed.StringRes8
import unnamed.ToastUtil
import unnamed.UrlRouter
import unnamed.WwLog

/**
 * Singleton with no mutable state; all per-call data travels in MeetingJoinParam.
 */
object MeetingAdvancedFuncCheckManager {
    private const val TAG = "MeetingAdvancedFuncCheckManager"

    /**
     * 使用快速会议预定场景，1-工作台快速会议场景，2-会话快速会议场景，3-加入会议场景
     */
    enum class FromScene(val scene: Int, val desc: String) {
        QUICK_MEETING_WORKBENCH(1, "工作台快速会议场景"),
        QUICK_MEETING_CONVERSATION(2, "会话快速会议场景"),
        JOIN(3, "加入会议场景")
    }

    /**
     * 入会前检查会议高级功能是否受限
     * @param param 检查的必要参数
     * @return 返回是否展示自定义并发弹窗
     */
    suspend fun checkMeetingJoin(param: MeetingJoinParam): Boolean {
        WwLog.logDebug(
            TAG,
            "meetingAdvancedFuncJoinCheck",
            "joinCheckScene", param.scene,
            "meetingId", param.meetingId,
            "meetingCode", param.meetingCode,
            "fromScene", param.fromScene, param.joinFlag,
            "isInnerMeeting:${param.isInnerMeeting}"
        )
        // Inner-network meetings skip the server check entirely, so no callback fires and no
        // custom concurrency dialog is reported.
        if (param.isInnerMeeting) {
            WwLog.logInfo(
                TAG, "meetingAdvancedFuncJoinCheck，" +
                        "客户端明确是专网会议，不进行检测"
            )
            return false
        }
        // Every branch below resumes the continuation once; resuming a suspendCoroutine
        // continuation a second time throws IllegalStateException, hence the return@done after
        // each early resume.
        return suspendCoroutine { continuation ->
            val req = TencentMeetingProtocol.TmMeetingJoinCheckReq()
            req.meetingId = param.meetingId
            req.meetingCode = param.meetingCode
            req.scene = param.scene
            val promise = MeetingPluginService.getService()?.CheckMeetingJoin(req)
            // When the service or the promise is missing, the check resolves to false immediately
            // without invoking param.callback.
            if (promise == null) {
                continuation.resume(false)
            }
            promise?.done {
                WwLog.logDebug(TAG, "CheckMeetingJoin, done: ", it)
                // A null response reports MEETING_JoinError to the callback, then reaches the
                // final resume(false) after the if/else.
                if (it == null) {
                    param.callback?.onResult(MeetingCommonUtil.MEETING_JoinError)
                } else {
                    val rsp = CheckMeetingJoinRsp.setFromPbOrNull(it)
                    // A response that cannot be parsed is handled like a null one, but resumes
                    // here and returns early.
                    if (rsp == null) {
                        param.callback?.onResult(MeetingCommonUtil.MEETING_JoinError)
                        continuation.resume(false)
                        return@done
                    }
                    // 被限制展示高级功能弹窗
                    if (rsp.inaccessibleReason == InaccessibleReason.FunctionNotAccessible.get()) {
                        showMeetingAdvancedLimitDialog(param)
                    } else if (rsp.inaccessibleReason == InaccessibleReason.FreeMeetingConcurrencyLimit.get()) {
                        // Only a concurrency limit with a non-empty share list yields true: with
                        // two share vids the share dialog opens with the server's share status and
                        // the check resumes true, while a null or empty list falls through to
                        // false.
                        val shareVids = rsp.profileShareVidList.toLongList()
                        if (shareVids?.isNotEmpty() == true) {
                            // 需要展示共享弹窗
                            MeetingFreeProfileShareCheckManager
                                .showDialog(shareVids, param, uint32Status = rsp.meetingProfileShareStatus.get())
                            continuation.resume(true)
                            return@done
                        }
                    }
                    continuation.resume(false)
                    return@done
                }
                continuation.resume(false)
            }?.fail {
                // A failed request resolves false and leaves param.callback untouched.
                WwLog.logDebug(TAG, "CheckMeetingJoin, fail: ", it)
                continuation.resume(false)
            }
        }
    }

    /**
     * 展示会议高级功能被限制弹窗
     */
    fun showMeetingAdvancedLimitDialog(param: MeetingJoinParam?) {
        // Without a limit message there is nothing to render, so neither the dialog nor any
        // dismiss listener runs.
        if (param == null || param.limitMsg == null) {
            WwLog.logDebug(TAG, "showMeetingAdvancedLimitDialog invalid msg")
            return
        }
        // Reason 2 bypasses the server-described popup and shows the local intro info dialog
        // instead, after hiding the soft keyboard.
        if (param.joinCheckRsp?.inaccessibleReason == 2) {
            WwLog.logWarnDev(TAG, "showMeetingAdvancedLimitDialog 命中并发限制，展示本地版弹窗")
            WwUtil.hideSoftInputForActivity(param.context as? Activity)
            MeetingFreeIntroDialog.showInfoDialog(param.context)
            return
        }
        if (param.joinCheckRsp?.inaccessibleReason == 2) {
            if (param.scene == 1) {
                SS.reportWithLabel(
                    79506198,
                    "nmeeting_bflj",
                    1.toLong(),
                    ""
                )
            } else {
                var creator = false
                param.joinCheckRsp?.meetingDetail?.apply {
                    if (creatorVid.toLong() == AccountManager3.getInstance().currentVid) {
                        creator = true
                    }
                }
                // 上报弹窗次数，创建者与非创建者分开统计，label 为会议号
                if (creator) {
                    SS.reportWithLabel(
                        79506198,
                        "nmeeting_bflj",
                        1.toLong(),
                        param.joinCheckRsp?.meetingDetail?.let { MeetingIdFormatter.format(it.meetingId) } ?: ""
                    )
                } else {
                    SS.reportWithLabel(
                        79506198,
                        "nmeeting_bflj",
                        0.toLong(),
                        param.joinCheckRsp?.meetingDetail?.let { MeetingIdFormatter.format(it.meetingId) } ?: ""
                    )
                }
            }
        }
        WwUtil.hideSoftInputForActivity(param.context as? Activity)
        val limitMsg = param.limitMsg
        // Icon codes 1 to 4 map to drawables; any other code, or a null message, gives 0.
        val topIconRes = when (limitMsg?.topIcon) {
            1 -> DrawableRes4.topIcon1
            2 -> DrawableRes4.topIcon2
            3 -> DrawableRes4.topIcon3
            4 -> DrawableRes4.topIcon4
            else -> 0
        }
        // textList gets one row per action detail, while each button slot holds only the last
        // matching button, since every loop pass overwrites it.
        val textList = mutableListOf<IMeeting.MenuItem>()
        var positiveBtn: IMeeting.SecondaryButtonItem? = null
        var nevialBtn: IMeeting.PrimaryButtonItem? = null
        val checkBox: IMeeting.CheckBoxItem? = null
        // 当前上下文不可用时改用栈顶 Activity
        var topActivity = param.context
        if (topActivity is Activity) {
            if (topActivity.isFinishing) topActivity = ApplicationHolder.getTopActivity()
        } else {
            topActivity = ApplicationHolder.getTopActivity()
        }
        limitMsg?.apply {
            buttonList?.forEach {
                // Action type 2 becomes the primary button; every other type, including 3, 4 and
                // 7, becomes the secondary button.
                if (it.actionType == 2) {
                    nevialBtn = IMeeting.PrimaryButtonItem().apply {
                        title = it.title
                        onClick = {
                            handleButtonClickEvent(topActivity, it, param, checkBox)
                        }
                    }
                } else {
                    positiveBtn = IMeeting.SecondaryButtonItem().apply {
                        title = it.title
                        onClick = {
                            handleButtonClickEvent(topActivity, it, param, checkBox)
                        }
                    }
                }
            }
            actionDetailList?.forEach {
                val item = IMeeting.TextItem().apply {
                    title = it.title
                    onClick = {
                        if (it.isJumpToBusinessMarket) {
                            openAdvancedFunc(topActivity, it.jumpUrl)
                            SS.report(79506198, "nmeeting_bflj_gjclick", 1)
                        } else {
                            val web = JsWebLauncher.Options()
                            web.url = it.jumpUrl
                            web.showToolbar = false
                            UrlRouter.openUrl(topActivity, web, 0, false)
                            SS.report(79506198, "nmeeting_bflj_detailclick", 1)
                        }
                    }
                }
                textList.add(item)
            }
        }
        MeetingFreeIntroDialog.showIntroPopup(
            topActivity,
            topIconRes,
            limitMsg?.title,
            textList,
            positiveBtn,
            nevialBtn,
            checkBox,
            MeetingAdvancedDismissListener(param),
            param.onDismissListener
        )
    }

    /**
     * 展示会议免费使用说明页
     */
    fun showMeetingFreeIntroducePage(context: Context?, scene: String) {
        WwLog.logDebug(TAG, "showMeetingFreeIntroducePage")
        // The intro opens only while the jump-url config option is set; the scene string is also
        // the report label.
        if (!isMeetingFreeTagClickable()) return
        val topActivity = ApplicationHolder.getTopActivity()
        MeetingFreeIntroDialog.showIntroDelayed(topActivity, scene)
        SS.reportWithLabel(79506198, "nmeeting_free_click", 1.toLong(), scene)
    }


    /**
     * 处理弹窗按钮点击事件
     */
    fun handleButtonClickEvent(
        context: Context, buttonItem: TencentMeetingProtocol.MeetingLimitMsg.ButtonItem,
        param: MeetingJoinParam, checkBoxItem: IMeeting.CheckBoxItem?
    ) {
        WwLog.logDebug(TAG, "handleButtonClickEvent", buttonItem.actionType)
        // Type 3 is left out of the immediate callback because showAppDownloadDialog reports 3
        // itself once the user answers; any other type, such as 2 or 7, is reported before any
        // navigation happens.
        val actionNum: Int? = if (buttonItem.actionType == 3) {
            null
        } else {
            buttonItem.actionType
        }
        actionNum?.apply { param.callback?.onResult(buttonItem.actionType) }
        // Only types 3, 4 and 7 navigate, and 4 and 7 behave the same; other types are only
        // reported. Type 3 uses the current top Activity rather than the passed context.
        when (buttonItem.actionType) {
            7 -> {
                openAdvancedFunc(context, buttonItem.jumpUrl)
            }
            3 -> {
                showAppDownloadDialog(ApplicationHolder.getTopActivity(), buttonItem.jumpUrl, param)
            }
            4 -> {
                openAdvancedFunc(context, buttonItem.jumpUrl)
            }
        }
    }

    /**
     * 打开高级功能页面，开关关闭时提示不可用
     */
    fun openAdvancedFunc(context: Context, url: String?) {
        WwLog.logDebug(
            TAG,
            "show_advanced_func",
            Profile.getInstance().GetSystemInfoIntValueByKey("show_advanced_func"),
            url
        )
        // A value above 0 opens the url in a toolbar-less page; zero or a negative value shows a
        // centered unavailable toast instead.
        if (Profile.getInstance().GetSystemInfoIntValueByKey("show_advanced_func") > 0) {
            val web = JsWebLauncher.Options()
            web.url = url
            web.showToolbar = false
            UrlRouter.openUrl(context, web, 0, false)
        } else {
            ToastUtil.showCenterToast(
                WwUtil.getStringRes(
                    StringRes8.advancedFuncUnavailable
                )
            )
        }
    }

    /**
     * 弹出会议客户端下载确认弹窗
     */
    fun showAppDownloadDialog(context: Context, schema: String, param: MeetingJoinParam) {
        // The callback receives 3 once the user answers: positive with the client installed opens
        // the schema, positive without it shows an install prompt whose either button reports 3,
        // and any other choice reports at once.
        DialogHelper2.showConfirmDialog(
            context, WwUtil.getStringRes(StringRes8.limitDialogTitle),
            null,
            WwUtil.getStringRes(StringRes8.limitDialogConfirm),
            WwUtil.getStringRes(StringRes8.limitDialogCancel)
        ) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // 判断是否已安装腾讯会议客户端
                if (AppInstallChecker.isInstalled("com.tencent.wemeet.app")) {
                    param.callback?.onResult(3)
                    MeetingDetailUtil.openSchema(schema)
                } else {
                    DialogHelper2.showConfirmDialog(
                        context,
                        WwUtil.getStringRes(StringRes8.installAppTitle),
                        null,
                        WwUtil.getStringRes(StringRes8.installAppButton),
                        ""
                    ) { _, _ ->
                        param.callback?.onResult(3)
                    }
                }
            } else {
                param.callback?.onResult(3)
            }
        }
    }


    /**
     * 判断是否可点击跳转
     */
    fun isMeetingFreeTagClickable(): Boolean {
        val time = ConfigManager2.getInstance().getConfigOption("meeting_free_status_jump_url")
        WwLog.logDebug(TAG, "isMeetingFreeTagClickable", time)
        // The option is clickable only when the config value is non-blank; its content is
        // otherwise only logged.
        return time.isNotBlank()
    }

    /** The free tag of the edition page, tapped: the free use's introduction. */
    fun onFreeTagClick(view: android.view.View) = showMeetingFreeIntroducePage(view.context, "profile")
}
