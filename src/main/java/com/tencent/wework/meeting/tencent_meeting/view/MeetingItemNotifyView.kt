/*
 * Renders the notification strip of a meeting list item in one of two modes: a normal cell, or a
 * box cell used when any notify has subContentType 3. bindData attaches an observer to the item's
 * notify LiveData, and each emission picks the mode and calls updateNormalNotify or
 * updateMsgBoxNotify. Those fill in the time, avatar and title; updateTitle looks the user up
 * asynchronously and then fills in the nickname and corp. Taps either send a record-apply
 * operation through the plugin service or open the message-box list. Per-message status observers
 * in two maps swap the operation and agreed labels, and they are removed when a different item is
 * bound.
 */
package com.tencent.wework.meeting.tencent_meeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getResString
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.tencent_meeting.repo.MeetingHomeListItem
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.Message
import com.tencent.weworklocal.foundation.model.User
import com.tencent.weworklocal.foundation.observer.IMessageObserver
import kotlinx.android.synthetic.main.view_meeting_item_notification.view.*
import unnamed.AccountService
import unnamed.ActivityHolder
import unnamed.AppointmentManager
import unnamed.ColorIds
import unnamed.CorpManager
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.MeetingProtoUtil
import unnamed.MessageStatusObserver
import unnamed.StringIds
import unnamed.TimeFormatUtil
import unnamed.UserService
import unnamed.ViewIds
import unnamed.WwLog

class MeetingItemNotifyView : LinearLayout, View.OnClickListener {

    private val logTag: String = "MeetingItemNotifyView"

    /**
     * Status observers registered by handleRecordApply, keyed by message so each message has at
     * most one; clearMessageObservers detaches and drops them.
     */
    private val normalObservers = mutableMapOf<Message, IMessageObserver>()

    /**
     * Status observers registered by refreshAgreeState, kept apart from normalObservers but
     * managed under the same one-per-message rule.
     */
    private val boxObservers = mutableMapOf<Message, IMessageObserver>()

    /**
     * Detaches the LiveData observer from the previous bindData; it is invoked and nulled at every
     * bind, so a recycled view listens to only one item's LiveData.
     */
    private var notifyObserverRemover: (() -> Unit)? = null

    /**
     * Each observer is detached from its message before the map is cleared; clearing the map alone
     * would leave messages calling back into this view.
     */
    private fun clearMessageObservers() {
        normalObservers.forEach { (message, observer) -> message.RemoveObserver(observer) }
        normalObservers.clear()
        boxObservers.forEach { (message, observer) -> message.RemoveObserver(observer) }
        boxObservers.clear()
    }

    /**
     * Every constructor calls initView, so the layout is inflated and the click listeners are set
     * whichever constructor inflation uses.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * meetingItem is set by bindData and again by each LiveData emission; isBoxShown is true only
     * while the multi-count box button is shown and decides what a tap on the operation button
     * does; isClicked is set by any click and selects the highlighted button style.
     */
    private var meetingItem: MeetingHomeListItem? = null
    private var isBoxShown = false
    private var isClicked = false


    /**
     * Posted from onUserLoadedBox so measuredWidth reflects layout; if the view is narrower than
     * "@..." drawn in its own paint, the text is blanked rather than clipped, e.g. a 20px view
     * against a 24px "@..." shows nothing.
     */
    private fun updateCorpText(corpText: String) {
        tv_box_corp.text = corpText
        // 验证文字宽度
        if (tv_box_corp.measuredWidth < tv_box_corp.paint.measureText("@...")) {
            tv_box_corp.text = ""
        }
    }

    /**
     * Notify list size at the last box update; updateMsgBoxNotify compares the new size against it
     * to reset isClicked.
     */
    var lastUnreadCount: Int = 0

    /**
     * 通知区操作处理
     */
    private fun handleRecordApply(notify: TencentMeetingProtocol.MeetingTabNotify?, message: Message?, opType: Int) {
        // When message is non-null, a status observer is registered before the request, so the
        // operation/agreed labels follow the message. The request parses notify content as a
        // recording apply, with meeting id 0L and sub id "" when notify is null. Nothing is sent
        // when getService() returns null, but the observer stays registered.
        if (message != null) {
            // 如果之前已经存在相同观察的监听，移除
            if (normalObservers.containsKey(message)) {
                // The old observer is detached before the map entry is replaced; otherwise it
                // would stay attached, unreachable from the map.
                message.RemoveObserver(normalObservers[message])
            }
            val observer = MessageStatusObserver(object : MessageStatusObserver.StatusListener {
                override fun onChange(msgStatus: Int) {
                    // Status 1 shows the agreed label and hides the operation button; any other
                    // status does the reverse.
                    tv_notification_operation.visibility =
                        if (msgStatus == 1) View.GONE else View.VISIBLE
                    tv_notification_agreed.visibility =
                        if (msgStatus == 1) View.VISIBLE else View.GONE
                }
            })
            message.AddObserver(observer)
            normalObservers[message] = observer
        }
        MeetingPluginService.getService()?.let {
            val req = TencentMeetingProtocol.SetMeetingRecordApplyResultReq().apply {
                op = opType
                data = TencentMeetingProtocol.MeetingTabNotifyRecordingApply.parseFrom(notify?.content).data
                meetingid = notify?.meetingId ?: 0L
                subMeetingId = notify?.subMeetingId ?: ""
            }
            // done and fail are chained with safe calls, so if OperateMeetingRecordApply returns
            // null neither handler runs.
            it.OperateMeetingRecordApply(req, message)?.done { rsp ->
                handleRecordApplyDone(notify, message, rsp)
            }?.fail { err ->
                handleRecordApplyFail(err)
            }
        }
    }

    private fun handleRecordApplyDone(
        notify: TencentMeetingProtocol.MeetingTabNotify?,
        message: Message?,
        rsp: TencentMeetingProtocol.SetMeetingRecordApplyResultRsp?
    ) {
        WwLog.logInfo(logTag, "handleMeetingRecordApply, done=$rsp")
        // After a successful operation the approval result is fetched again, re-registering the
        // box observer for this message.
        refreshAgreeState(notify, message)

    }

    /**
     * 刷新审批状态
     *
     * @param message 通知对应的消息，用于监听状态变化
     */
    private fun refreshAgreeState(notify: TencentMeetingProtocol.MeetingTabNotify?, message: Message?) {
        // Mirrors handleRecordApply's observer registration, but in boxObservers, then sends a
        // fetch built from the same notify fields. This method attaches no callback to the fetch;
        // the only listener it sets up is the status observer.
        if (message != null) {
            // 如果之前已经存在相同观察的监听，移除
            if (boxObservers.containsKey(message)) {
                message.RemoveObserver(boxObservers[message])
            }
            val observer = MessageStatusObserver(object : MessageStatusObserver.StatusListener {
                override fun onChange(msgStatus: Int) {
                    tv_notification_operation.visibility =
                        if (msgStatus == 1) View.GONE else View.VISIBLE
                    tv_notification_agreed.visibility =
                        if (msgStatus == 1) View.VISIBLE else View.GONE
                }
            })
            message.AddObserver(observer)
            boxObservers[message] = observer
        }

        // Same defaults as in handleRecordApply: meeting id 0L and an empty sub id when notify is
        // null.
        var resultReq = TencentMeetingProtocol.GetMeetingRecordApprovalResultReq().apply {
            data = TencentMeetingProtocol.MeetingTabNotifyRecordingApply.parseFrom(notify?.content).data
            meetingid = notify?.meetingId ?: 0L
            subMeetingId = notify?.subMeetingId ?: ""
        }

        WwLog.logInfo(logTag, "refreshAgreeState, resultReq=$resultReq, message=$message")
        MeetingPluginService.getService()?.let {
            it.FetchMeetingRecordApplyResult(resultReq, message)
        }
    }

    /**
     * 审批请求失败处理
     */
    private fun handleRecordApplyFail(err: CgiError?) {
        WwLog.logError(logTag, "handleMeetingRecordApply, fail=$err")
    }

    private fun onUserLoadedNormal(
        isNormal: Boolean,
        needShowNickName: Boolean,
        title: TencentMeetingProtocol.MeetingTabNotifyTitle?,
        statusCode: Int,
        user: User?
    ) {
        // A null user, from a failed or empty lookup, falls back to the name and text carried in
        // the title itself.
        if (user == null) {
            showTitle(isNormal, needShowNickName, title)
        } else {
            // 正常cell标题，按实际vid显示昵称和企业
            if (needShowNickName) {
                tv_notification_nick_name.text = user.displayName
                tv_notification_corp.text = ""
                // Users matched by isWeixinXidUser get the outside-chat label in a distinct color.
                // Other users get "@" plus the masked corp name only when the corp id is positive,
                // differs from the account's own corp and the name is non-empty, so same-corp
                // users show no suffix.
                if (User.isWeixinXidUser(user.remoteId)) {
                    tv_notification_corp.text = "@${getResString(StringIds.common_outside_chat)}"
                    tv_notification_corp.setTextColor(WwUtil.getColorFallback(ColorIds.CgwC5_Text))
                } else {
                    var inn = CorpManager.get().getMaskedCorpName(user.corpId, false, "")
                    if (user.corpId > 0 && user.corpId != AccountService.get().corpId && !StringUtil.isEmptyText(inn)) {
                        tv_notification_corp.text = "@${inn}"
                    } else {
                        tv_notification_corp.text = ""
                    }
                    tv_notification_corp.setTextColor(WwUtil.getColorFallback(ColorIds.Cgw_Text))
                }
            }
            // The {NAME} token is stripped because the name is shown in its own view.
            tv_notification_content.text = replaceNamePlaceholder(title?.text)
            WwLog.logDebug(
                logTag,
                "showTitleText normal", "user name", tv_notification_nick_name.text,
                "user corp", tv_notification_corp.text, "tv_notification_content.text", tv_notification_content.text
            )
        }
    }

    private fun onUserLoadedBox(
        isNormal: Boolean,
        needShowNickName: Boolean,
        title: TencentMeetingProtocol.MeetingTabNotifyTitle?,
        statusCode: Int,
        user: User?
    ) {
        // Same rules as onUserLoadedNormal, applied to the box views. Here the corp text is built
        // into a local first, so it can be set now and set again after layout.
        if (user == null) {
            showTitle(isNormal, needShowNickName, title)
        } else {
            // 消息盒子标题，按实际vid显示昵称和企业
            if (needShowNickName) {
                tv_box_nick_name.text = user.displayName
                tv_box_corp.text = ""
                var corpName = ""
                if (User.isWeixinXidUser(user.remoteId)) {
                    corpName = "@${getResString(StringIds.common_outside_chat)}"
                    tv_box_corp.setTextColor(WwUtil.getColorFallback(ColorIds.CgwC5_Text))
                } else {
                    var inn = CorpManager.get().getMaskedCorpName(user.corpId, false, "")
                    if (user.corpId > 0 && user.corpId != AccountService.get().corpId && !StringUtil.isEmptyText(inn)) {
                        corpName = "@${inn}"
                    }
                    tv_box_corp.setTextColor(WwUtil.getColorFallback(ColorIds.Cgw_Text))
                }
                tv_box_corp.text = corpName
                // The post runs updateCorpText after layout, when tv_box_corp has a real width to
                // test against.
                tv_box_corp.post {
                    updateCorpText(corpName)
                }
            } else {
                // Without a nickname the name view is cleared explicitly, so it shows no text left
                // over from the previous item.
                tv_box_nick_name.text = ""
            }
            tv_box_text.text = replaceNamePlaceholder(title?.text)
            WwLog.logDebug(
                logTag,
                "showTitleText box", "user name", tv_box_nick_name.text,
                "user corp name", tv_box_corp.text, "tv_box_text.text", tv_box_text.text, "tv_box_corp.measuredWidth",
                tv_box_corp.measuredWidth
            )

        }
    }

    private fun showRecordingApply(
        vidList: List<Long>,
        content: TencentMeetingProtocol.MeetingTabNotifyRecordingApply, unreadCount: Int
    ) {
        // Avatar choice for multiple notifies: the first non-zero vid in vidList wins, else the
        // title vid; if both are zero the avatar is hidden. For example, vidList [0, 0, 42] with
        // title vid 7 shows 42.
        var vid = content.title?.vid ?: 0L
        ivNotification.visibility = View.VISIBLE
        vid = vidList.firstOrNull { it != 0L } ?: vid
        if (vid == 0L) {
            ivNotification.visibility = View.GONE
        } else {
            ivNotification.visibility = View.VISIBLE
            ivNotification.showAvatar(vid)
        }

        tv_notification_agreed.visibility = View.GONE
        tv_notification_operation.visibility = View.VISIBLE
        // With 3 unread the label is the count-format string with 3; with 1 or fewer it is the
        // plain approve text.
        if (unreadCount > 1) {
            tv_notification_operation.text = WwUtil.formatStringRes(StringIds.common_ke_keluqushenpi, unreadCount)
        } else {
            tv_notification_operation.text = WwUtil.getStringRes(StringIds.voice_shenpi)
        }

        // isClicked keeps the selected style across rebinds until updateMsgBoxNotify resets it on
        // new notifies.
        if (isClicked) {
            tv_notification_operation.setTextColor(WwUtil.getColorFallback(ColorIds.CgwC5_Text_Selected))
            tv_notification_operation.background = WwUtil.getDrawableSafe(DrawableIds.job_position_background_selected)
        } else {
            tv_notification_operation.setTextColor(WwUtil.getColorFallback(ColorIds.CgwC1_Text))
            tv_notification_operation.background = WwUtil.getDrawableSafe(DrawableIds.job_position_background)

        }
        updateTitle(false, true, content.title)
    }

    /**
     * 单条录制申请的显示
     */
    private fun showSingleRecordingApply(content: TencentMeetingProtocol.MeetingTabNotifyRecordingApply) {
        // Single-notify display: the avatar comes only from the title vid, and the labels follow
        // content.status with the same status-1 rule as the observers; the button always uses the
        // unselected style.
        var vid = content.title?.vid ?: 0L
        if (vid == 0L) {
            ivNotification.visibility = View.GONE
        } else {
            ivNotification.visibility = View.VISIBLE
            ivNotification.showAvatar(vid)
        }
        updateTitle(false, true, content.title)

        tv_notification_agreed.visibility = if (content.status == 1) View.VISIBLE else View.GONE
        tv_notification_operation.visibility = if (content.status == 1) View.GONE else View.VISIBLE
        tv_notification_operation.text = WwUtil.getStringRes(StringIds.common_shiming_3)
        tv_notification_operation.setTextColor(WwUtil.getColorFallback(ColorIds.CgwC1_Text))
        tv_notification_operation.background = WwUtil.getDrawableSafe(DrawableIds.job_position_background)
    }

    private fun updateMsgBoxNotify(item: MeetingHomeListItem?) {
        WwLog.logDebug(logTag, "updateMsgBoxNotify unread size", item?.notifyList()?.size)
        // Shows the first box notify as chosen by firstNotify, while the unread count below comes
        // from notifyList.
        val notify = item?.boxNotifyList()?.let { MeetingProtoUtil.firstNotify(it) }

        // Registers the box status observer and requests the current approval result before
        // anything is drawn.
        refreshAgreeState(notify, item?.notifyMessage())
        val timeMills = item?.notifyTime() ?: 0L
        if (timeMills <= 0) {
            tv_notification_time_2.visibility = View.GONE
        } else {
            tv_notification_time_2.visibility = View.VISIBLE
            // notifyTime is multiplied by 1000, so it is taken as seconds; zero or negative hides
            // the time view.
            tv_notification_time_2.text = TimeFormatUtil.formatTime(timeMills * 1000, false)
        }
        val content = TencentMeetingProtocol.MeetingTabNotifyRecordingApply.parseFrom(notify?.content)
        WwLog.logInfo(logTag, "updateMsgBoxNotify, content=${content}")
        content?.let {
            // With no vidList, single mode is shown and the run block's return exits
            // updateMsgBoxNotify, skipping the lastUnreadCount update.
            val vidList = item?.vidList() ?: kotlin.run {
                showSingleRecordingApply(content)
                isBoxShown = false
                return
            }

            // Duplicates are removed before showRecordingApply picks the first non-zero vid.
            var vidList_new = WwUtil.distinctList(vidList)

            // lastUnreadCount follows the current unread size. When more notifies arrive than were
            // last seen, the clicked style is reset so the new items look unhandled.
            if (lastUnreadCount < item.notifyList()?.size ?: 0) {
                isClicked = false
            }
            lastUnreadCount = item.notifyList()?.size ?: 0
            //未读数量
            WwLog.logDebug(logTag, "vidList.size=", vidList_new.size, "unreadCount=", lastUnreadCount)
            // With 3 notifies the count button is shown and isBoxShown is true, so a tap opens the
            // message box. With 0 or 1 notifies single mode is shown, and a tap approves directly.
            if (lastUnreadCount > 1) {
                showRecordingApply(vidList_new, content, lastUnreadCount)
                isBoxShown = true
            } else {
                showSingleRecordingApply(content)
                isBoxShown = false
            }

        }
    }

    private fun updateNormalNotify() {
        // Works on the first notify of meetingItem; the time view is hidden only when notifyTime
        // is exactly 0.
        val cellNotifyFirst = meetingItem?.notifyList()?.let { MeetingProtoUtil.firstNotify(it) }

        WwLog.logInfo(logTag, "updateNormalNotify,cellNotifyFirst=$cellNotifyFirst", meetingItem?.hasNotify())
        // 2. 更新时间
        val timeMills = meetingItem?.notifyTime() ?: 0L
        if (timeMills == 0L) {
            tv_notification_time.visibility = View.GONE
        } else {
            tv_notification_time.visibility = View.VISIBLE
            tv_notification_time.text = TimeFormatUtil.formatTime(timeMills * 1000, false)
        }
        val title = parseTitle(cellNotifyFirst)
        // The nickname is shown only when the title text contains the {NAME} placeholder.
        updateTitle(true, hasPlaceholder(title?.text), title)

        // Avatar rule: recording type 1 shows the tinted recording icon; a title with vid 0 hides
        // the avatar; otherwise the title vid's avatar is shown, using 0 when the title is null.
        if (getRecordingType(cellNotifyFirst) == 1) {
            ivNormalNotification.showIcon(
                ImageUtils.tintDrawable(
                    WwUtil.getDrawableSafe(DrawableIds.ic_notification_recording_avatar_1),
                    WwUtil.getColorFallback(ColorIds.CgwC3_FontColor)
                )
            )
        } else if (title != null && title.vid == 0L) {
            ivNormalNotification.visibility = View.GONE
        } else {
            ivNormalNotification.showAvatar(title?.vid ?: 0L)
            ivNormalNotification.visibility = View.VISIBLE
        }

        //  3. 更新通知数量
        if ((meetingItem?.notifyList()?.size ?: 0) > 1) {
            tv_notification_other_content_type_number.visibility = View.VISIBLE
            tv_notification_other_content_type_number.text = (meetingItem?.notifyList()?.size ?: 0).toString()
        } else {
            tv_notification_other_content_type_number.visibility = View.GONE
        }
    }

    private fun getRecordingType(notify: TencentMeetingProtocol.MeetingTabNotify?): Int {
        // Returns -1 for a null notify or any subContentType other than 1; only type 1 content is
        // parsed as a recording.
        return when (notify?.subContentType) {
            1 -> {
                MeetingProtoUtil.parseRecording(notify.content).type
            }
            else -> {
                -1
            }
        }
    }

    private fun parseTitle(notify: TencentMeetingProtocol.MeetingTabNotify?): TencentMeetingProtocol.MeetingTabNotifyTitle? {
        // Each subContentType 1, 2 and 3 is parsed with its own payload parser to reach the title;
        // null notify or any other type yields null.
        return when (notify?.subContentType) {
            1 -> {
                MeetingProtoUtil.parseRecording(notify.content).title
            }
            2 -> {
                MeetingProtoUtil.parseChangeTime(notify.content).title
            }
            3 -> {
                MeetingProtoUtil.parseRecordingApply(notify.content).title
            }
            else -> {
                null
            }
        }
    }

    private fun initView() {
        // Full width, wrap height, horizontal; the inflated layout is attached to this view, so
        // the synthetic view references resolve against it.
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.HORIZONTAL
        View.inflate(context, LayoutIds.view_meeting_item_notification, this)

        // All three click targets share onClick, which dispatches on the view id.
        tv_notification_operation.setOnClickListener(this)
        linearLayoutNormal.setOnClickListener(this)
        linearLayoutBox.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // In box mode the button turns selected, marks the conversation read when the service
            // exists, and opens the message-box list. Otherwise it sends op 1 for the first notify
            // of notifyList. The report is sent in both cases.
            ViewIds.tv_notification_operation -> {
                isClicked = true
                if (isBoxShown) {
                    tv_notification_operation.setTextColor(WwUtil.getColorFallback(ColorIds.CgwC5_Text_Selected))
                    tv_notification_operation.background = WwUtil.getDrawableSafe(DrawableIds.job_position_background_selected)
                    meetingItem?.let { item ->
                        MeetingPluginService.getService()?.let {
                            it.MarkMeetingConversationRead(item.markReadId(), item.meeting().meetingConvid)
                        }
                        AppointmentManager.get().startCalendarMeetingMsgBoxListView(
                            ActivityHolder.currentActivity(),
                            item.meeting().meetingConvid,
                            MeetingProtoUtil.subjectText(item.meeting().subject), item.msgBoxArg()
                        )
                    }
                } else {
                    val notify = meetingItem?.notifyList()?.let { MeetingProtoUtil.firstNotify(it) }
                    handleRecordApply(notify, meetingItem?.notifyMessage(), 1)
                }
                SS.report(79506198, "nmeeting_timeline_bar_approve_click", 1)
            }
            // Either cell tap sets isClicked, reports only when the service is available, and
            // opens the list only when the item has at least one notify.
            ViewIds.linearLayoutNormal, ViewIds.linearLayoutBox -> {
                isClicked = true
                meetingItem?.let { item ->
                    if (MeetingPluginService.getService() != null) {
                        SS.report(79506198, "nmeeting_timeline_bar_bubble_click", 1)
                    }
                    if ((meetingItem?.notifyList()?.size ?: 0) > 0) {
                        MeetingPluginService.getService()?.let {
                            it.MarkMeetingConversationRead(item.markReadId(), item.meeting().meetingConvid)
                        }
                        AppointmentManager.get().startCalendarMeetingMsgBoxListView(
                            ActivityHolder.currentActivity(),
                            item.meeting().meetingConvid,
                            MeetingProtoUtil.subjectText(item.meeting().subject), item.msgBoxArg()
                        )

                    }
                }
            }
        }
    }

    private fun hasPlaceholder(text: String?): Boolean {
        // The check is case-sensitive, while replaceNamePlaceholder removes the token ignoring
        // case.
        return text != null && !text.isBlank() && text.contains("{NAME}")
    }

    /**
     * 更新标题
     *
     * @param isNormal 是否正常的Cell
     */
    private fun updateTitle(isNormal: Boolean, needShowNickName: Boolean, title: TencentMeetingProtocol.MeetingTabNotifyTitle?) {
        // 处理视图交叉并存，无论是否使用需清空，否则滑动会显示复用的数据。
        tv_notification_nick_name.text = ""
        tv_notification_corp.text = ""
        tv_notification_content.text = ""
        tv_box_nick_name.text = ""
        tv_box_text.text = ""
        tv_box_corp.text = ""

        // A lookup runs when the title is null (looking up vid 0) or its vid is non-zero. Only a
        // title with an explicit vid 0 skips the lookup and uses the title's own fields. The
        // lookup callback writes into the views cleared above.
        if (isNormal) {
            if (title == null || title.vid != 0L) {
                UserService.getUserManager().getUserByIdWithScene(title?.vid ?: 0L, 999, 0L) { statusCode, user ->
                    onUserLoadedNormal(isNormal, needShowNickName, title, statusCode, user)
                }
            } else {
                showTitle(isNormal, needShowNickName, title)
            }
        } else {
            if (title == null || title.vid != 0L) {
                UserService.getUserManager().getUserByIdWithScene(title?.vid ?: 0L, 999, 0L) { statusCode, user ->
                    onUserLoadedBox(isNormal, needShowNickName, title, statusCode, user)
                }
            } else {
                showTitle(isNormal, needShowNickName, title)
            }
        }
    }

    private fun showTitle(isNormal: Boolean, needShowNickName: Boolean, title: TencentMeetingProtocol.MeetingTabNotifyTitle?) {
        // 无用户信息时，直接使用标题中的名字和内容
        if (isNormal) {
            if (needShowNickName) {
                tv_notification_nick_name.text = title?.name
                tv_notification_content.text = replaceNamePlaceholder(title?.text)
            } else {
                tv_notification_nick_name.text = ""
                tv_notification_content.text = replaceNamePlaceholder(title?.text)
            }
        } else {
            if (needShowNickName) {
                tv_box_nick_name.text = title?.name
            } else {
                tv_box_nick_name.text = ""
            }
            // Box text is set in both branches; only the nickname depends on needShowNickName.
            tv_box_text.text = replaceNamePlaceholder(title?.text)
        }
    }

    /**
     * Null stays null; for example, "{name} joined" becomes " joined", with the leading space
     * kept.
     */
    private fun replaceNamePlaceholder(text: String?) = text?.replace("{NAME}", "", ignoreCase = true)

    fun bindData(data: MeetingHomeListItem?) {

        // A null item is ignored and leaves the previous binding and its observers in place.
        if (data == null) {
            return
        }
        // Message observers are cleared only when a different instance, compared by identity, is
        // bound; rebinding the same item keeps them.
        if (data !== meetingItem) {
            clearMessageObservers()
        }
        notifyObserverRemover?.invoke()
        notifyObserverRemover = null
        meetingItem = data
        // An item with no notify hides the content and returns before any LiveData observer is
        // attached.
        if (data.hasNotify()) {
            llContent.visibility = View.VISIBLE
        } else {
            llContent.visibility = View.GONE
            return
        }
        val liveData = data.notifyLiveData()
        // Each emission is cast to MeetingHomeListItem and stored. The box mode is chosen when any
        // notify has subContentType 3, and the normal mode otherwise.
        val notifyObserver = Observer<Any?> { it ->
            meetingItem = it as MeetingHomeListItem
            val notifyList = data.notifyList()
            WwLog.logInfo(logTag, "show\uff0ccellNotifyList size =${notifyList.size}")
            var hasRecordingApply = false
            for (notify in notifyList) {
                if (notify.subContentType == 3) {
                    hasRecordingApply = true
                    break
                }
            }

            WwLog.logDebug(logTag, "show, hasRecordingApply", hasRecordingApply)
            if (hasRecordingApply) {
                // 显示 消息盒子中 通知区
                normalNotifyLayout.visibility = View.GONE
                boxNotifyLayout.visibility = View.VISIBLE
                updateMsgBoxNotify(it)
            } else {
                // 刷新 meetingItem中正常通知区
                normalNotifyLayout.visibility = View.VISIBLE
                boxNotifyLayout.visibility = View.GONE
                updateNormalNotify()
            }

        }
        // observeForever is not tied to a lifecycle; this observer is removed only through
        // notifyObserverRemover on the next bindData.
        liveData.observeForever(notifyObserver)
        notifyObserverRemover = { liveData.removeObserver(notifyObserver) }
        // loadNotify runs after the observer is attached, so an emission it triggers reaches the
        // observer.
        data.loadNotify()
    }


}
