/*
 * Renders a calendar event's online-meeting card and wires every tap and long press on it. A
 * caller fills it either through setData with a full TxMeetingParam or through setDataWithOnlyCode
 * when only a meeting code is known. Both paths style the card, format the code, decide which rows
 * are visible and attach listeners that lead to dial and copy dialogs, the meeting detail screen,
 * or entering the meeting through MeetingHomeLauncher. The fields isExpanded, jumpAppItemShown and
 * isEventCreatorOrAttend are shared between those setup calls and the expand/collapse handlers, so
 * a toggle acts on whatever the last setup and the caller left there. Every constructor inflates
 * the layout through initView, and all findViewById lookups depend on that layout being in place.
 */
package com.tencent.wework.enterprise.todo.calEventDetail.views.meeting

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.foundation.logic.Application
import com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees
import com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleSourceInfo
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.statistics.SS
import com.tencent.wework.uitest.RoundedLinearLayout
import com.tencent.wework.uitest.RoundedRelativeLayout
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import unnamed.AccountManager
import unnamed.AccountManager2
import unnamed.AppInstallUtil
import unnamed.ColorIds
import unnamed.AppEnv
import unnamed.DialogHelper2
import unnamed.DrawableIds2
import unnamed.LayoutIds
import unnamed.Logger3
import unnamed.MeetingHomeLauncher
import unnamed.StatusBarUtil
import unnamed.StringIds
import unnamed.TestDebug
import unnamed.ToastUtil
import unnamed.UserIdUtil
import unnamed.ViewIds2

class CalEventTencentMeetingView : RelativeLayout {
    private val logTag = "CalEventDetailMeetingView"

    /**
     * Passed as sourceType into MeetingInfoDetailActivity_Param by both paths that open the detail
     * screen.
     */
    private val sourceType = 1

    /**
     * Flipped by both toggle handlers; it starts false, so the first tap on the more-ways button
     * expands.
     */
    var isExpanded = false

    /**
     * Set to true whenever the app-jump row is shown; onToggleExpand reads it to decide whether to
     * send its two reports on expanding.
     */
    var jumpAppItemShown = false

    /**
     * Public and true by default; nothing in this class assigns it, so the caller must set it
     * before a toggle if the detail panel should stay hidden when expanded.
     */
    var isEventCreatorOrAttend = true

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Styles the card by meetingState, then fills the code, phone and password rows and attaches
     * all listeners. attendee and creatorVid matter only for deciding whether the password is
     * shown, through isHostOrAttendee.
     */
    fun setData(
        txMeetingParam: ScheduleSourceInfo.TxMeetingParam,
        scheduleId: String,
        attendee: Array<Attendees>? = null,
        creatorVid: Long? = null
    ) {
        // 调试开关：隐藏部分会议信息
        if (AppEnv.isDebug) {
            // These switches write into the txMeetingParam passed in, so the caller's object also
            // sees the cleared fields afterwards.
            if (TestDebug.hidePhoneInfo) {
                txMeetingParam.phoneInfo = null
            }
            if (TestDebug.hidePassword) {
                txMeetingParam.opt.roomPassword = ""
            }
            if (TestDebug.hideCode) {
                txMeetingParam.code = ""
            }
        }

        Logger3.logInfo(logTag, "meetingState", txMeetingParam.meetingState, "meetingId", txMeetingParam.meetingid)

        // State 3 takes the ended-style resources: plain card colors, a tinted ended icon, a join
        // button relabelled to view details with narrower 16dp side padding, and a more-ways
        // button relabelled with its arrow drawable removed.
        if (txMeetingParam.meetingState == 3) {
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingCardLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))
            findViewById<RoundedLinearLayout>(ViewIds2.moreWaysLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))

            findViewById<ImageView>(ViewIds2.meetingIconView).setImageDrawable(
                if (WwUtil.isDarkMode()) {
                    val drawable = WwUtil.getDrawableSafe(DrawableIds2.meetingEndedIconDark)
                    ImageUtils.tintDrawable(drawable, WwUtil.getColorFallback(ColorIds.endedIconTint))
                } else {
                    val drawable = WwUtil.getDrawableSafe(DrawableIds2.meetingEndedIcon)
                    ImageUtils.tintDrawable(drawable, WwUtil.getColorFallback(ColorIds.endedIconTint))
                }
            )
            findViewById<ConfigurableTextView>(ViewIds2.joinButton).also { view ->
                view.text = WwUtil.getStringRes(StringIds.viewMeetingDetail)
                view.background = WwUtil.getDrawableSafe(DrawableIds2.joinButtonBackground)
                view.setTextColor(WwUtil.getColorFallback(ColorIds.joinButtonText))
                StatusBarUtil.setPadding(view, WwUtil.dpToPxInt(16f), WwUtil.dpToPxInt(6f), WwUtil.dpToPxInt(16f), WwUtil.dpToPxInt(6f))
            }
            findViewById<ConfigurableTextView>(ViewIds2.moreWaysButton).also { view ->
                view.text = WwUtil.getStringRes(StringIds.meetingEnded)
                view.setTextColor(WwUtil.getColorFallback(ColorIds.endedStateText))
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            // Must run after the join-button block above, because it overrides the label that
            // block just set.
            if (isWebinarMeeting(txMeetingParam)) {
                findViewById<ConfigurableTextView>(ViewIds2.joinButton).also { view ->
                    view.text = WwUtil.getStringRes(StringIds.viewWebinarDetail)
                }
            }
        } else if (txMeetingParam.meetingState == 2) {
            // State 2 gets separate header and body colors and the ongoing icon, but keeps the
            // normal join label with 24dp side padding.
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingCardLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.ongoingCardHeaderBackground))
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.ongoingCardBackground))
            findViewById<RoundedLinearLayout>(ViewIds2.moreWaysLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.ongoingCardBackground))

            findViewById<ImageView>(ViewIds2.meetingIconView).setImageDrawable(
                if (WwUtil.isDarkMode()) {
                    WwUtil.getDrawableSafe(DrawableIds2.meetingOngoingIconDark)
                } else {
                    WwUtil.getDrawableSafe(DrawableIds2.meetingOngoingIcon)
                }
            )
            findViewById<ConfigurableTextView>(ViewIds2.joinButton).also { view ->
                view.text = WwUtil.getStringRes(StringIds.joinMeeting)
                view.background = WwUtil.getDrawableSafe(DrawableIds2.ongoingJoinButtonBackground)
                view.setTextColor(WwUtil.getColorFallback(ColorIds.ongoingJoinButtonText))
                StatusBarUtil.setPadding(view, WwUtil.dpToPxInt(24f), WwUtil.dpToPxInt(6f), WwUtil.dpToPxInt(24f), WwUtil.dpToPxInt(6f))
            }
            findViewById<ConfigurableTextView>(ViewIds2.moreWaysButton).also { view ->
                view.text = WwUtil.getStringRes(StringIds.moreJoinWays)
            }
        } else {
            // Every other meetingState value, including ones not named here, falls through to the
            // default styling.
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingCardLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))
            findViewById<RoundedLinearLayout>(ViewIds2.moreWaysLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))

            findViewById<ImageView>(ViewIds2.meetingIconView).setImageDrawable(
                if (WwUtil.isDarkMode()) {
                    WwUtil.getDrawableSafe(DrawableIds2.meetingIconDark)
                } else {
                    WwUtil.getDrawableSafe(DrawableIds2.meetingIcon)
                }
            )
            findViewById<ConfigurableTextView>(ViewIds2.joinButton).also { view ->
                view.text = WwUtil.getStringRes(StringIds.joinMeeting)
                view.background = WwUtil.getDrawableSafe(DrawableIds2.joinButtonBackground)
                view.setTextColor(WwUtil.getColorFallback(ColorIds.joinButtonText))
                StatusBarUtil.setPadding(view, WwUtil.dpToPxInt(24f), WwUtil.dpToPxInt(6f), WwUtil.dpToPxInt(24f), WwUtil.dpToPxInt(6f))
            }
            findViewById<ConfigurableTextView>(ViewIds2.moreWaysButton).also { view ->
                view.text = WwUtil.getStringRes(StringIds.moreJoinWays)
            }
        }

        // 设置拉起腾讯会议入口
        if (canJumpTencentMeetingApp(txMeetingParam)) {
            // Same show/hide logic as the private helper used by setDataWithOnlyCode; the flag
            // lets onToggleExpand report only when this row is visible.
            jumpAppItemShown = true
            findViewById<RelativeLayout>(ViewIds2.jumpAppItem).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds2.jumpAppItem).setOnClickListener {
            }
        } else {
            findViewById<RelativeLayout>(ViewIds2.jumpAppItem).visibility = View.GONE
        }

        // The row shows the grouped form from formatMeetingCode, while the long-press handler
        // below copies the raw code.
        findViewById<ConfigurableTextView>(ViewIds2.meetingCodeText).text = formatMeetingCode(txMeetingParam.code)

        // A null or empty code hides the whole code row.
        if (txMeetingParam.code.isNullOrEmpty()) {
            findViewById<RelativeLayout>(ViewIds2.meetingCodeLayout).visibility = View.GONE
        }

        setPhoneNumber(txMeetingParam)

        // The password is revealed only to a host, creator or attendee; roomPassword is base64
        // text that is decoded and turned into a String. Anyone else gets an empty string, which
        // hides the password row just below.
        val emailPasswdTxt = if (isHostOrAttendee(txMeetingParam, attendee, creatorVid)) {
            UserIdUtil.utf8String(Application.getInstance().base64Decode(txMeetingParam.opt?.roomPassword?.toByteArray()))
        } else {
            ""
        }
        findViewById<ConfigurableTextView>(ViewIds2.passwordText).text = emailPasswdTxt

        if (emailPasswdTxt.isEmpty()) {
            findViewById<RelativeLayout>(ViewIds2.passwordLayout).visibility = View.GONE
        }

        // The webinar tag is visible only when isWebinarMeeting is true.
        StatusBarUtil.setVisible(findViewById<ConfigurableTextView>(ViewIds2.webinarTag), isWebinarMeeting(txMeetingParam))

        // A true result from shouldHideJoinButton shows the more-ways button; it is hidden only
        // when the state is not 3 and the code, phone items and password are all empty.
        findViewById<ConfigurableTextView>(ViewIds2.moreWaysButton).also { view ->
            view.visibility = if (shouldHideJoinButton(txMeetingParam)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view.setOnClickListener { onToggleExpand(view) }
        }

        findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).setOnClickListener {
            onMeetingDetailClick(txMeetingParam, scheduleId, it)
        }
        // Copies txMeetingParam.code unformatted, not the spaced text shown in the view.
        findViewById<ConfigurableTextView>(ViewIds2.meetingCodeText).setOnLongClickListener {
            onCodeLongClick(txMeetingParam, it)
        }
        // Copies the shown text, which is the decoded password or empty.
        findViewById<ConfigurableTextView>(ViewIds2.passwordText).setOnLongClickListener {
            onCodeTextLongClick(it)
        }
        findViewById<ConfigurableTextView>(ViewIds2.joinButton).also { view ->
            view.setOnClickListener {
                onEnterMeetingClick(txMeetingParam, scheduleId, it)
            }
        }
    }

    /**
     * Maps up to three phone items by index: item 0 to phoneTextCN, 1 to phoneTextHK, 2 to
     * phoneTextUS; any further items are ignored. Each view shows shortTel(location), for example
     * shortTel "123" and location "A" give "123(A)", while a tap dials the full tel. A view is
     * made visible only when its shortTel is non-empty; otherwise it keeps the visibility the
     * layout gave it.
     */
    private fun setPhoneNumber(txMeetingParam: ScheduleSourceInfo.TxMeetingParam) {
        val phoneInfoItems = txMeetingParam.phoneInfo?.items
        // A null phoneInfo, a null items list or an empty list all hide the whole phone row.
        if (phoneInfoItems.isNullOrEmpty()) {
            Logger3.logInfo(logTag, "setPhoneNumber", "phoneInfoItems is empty")
            findViewById<RelativeLayout>(ViewIds2.phoneLayout).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(ViewIds2.phoneLayout).visibility = View.VISIBLE

            if (phoneInfoItems.size > 0) {
                // A null item or null field falls back to an empty string, so the text can read
                // just "()".
                val phoneNumCN = phoneInfoItems[0]?.tel ?: ""
                val shortPhoneNumCN = phoneInfoItems[0]?.shortTel ?: ""
                val numSuffixCN = phoneInfoItems[0]?.location ?: ""

                findViewById<ConfigurableTextView>(ViewIds2.phoneTextCN).also { view ->
                    view.text = "$shortPhoneNumCN($numSuffixCN)"
                    view.setOnClickListener {
                        onPhoneClickCN(phoneNumCN, numSuffixCN, it)
                    }
                    view.setOnLongClickListener {
                        onPhoneLongClickCN(it)
                    }
                    if (shortPhoneNumCN.isNotEmpty()) {
                        view.visibility = View.VISIBLE
                    }
                }
            }

            // Reached only when at least two items exist; the same pattern repeats for index 1.
            if (phoneInfoItems.size > 1) {
                val phoneNumHK = phoneInfoItems[1]?.tel ?: ""
                val shortPhoneNumHK = phoneInfoItems[1]?.shortTel ?: ""
                val numSuffixHK = phoneInfoItems[1]?.location ?: ""

                findViewById<ConfigurableTextView>(ViewIds2.phoneTextHK).also { view ->
                    view.text = "$shortPhoneNumHK($numSuffixHK)"
                    view.setOnClickListener {
                        onPhoneClickHK(phoneNumHK, numSuffixHK, it)
                    }
                    view.setOnLongClickListener {
                        onPhoneLongClickHK(it)
                    }
                    if (shortPhoneNumHK.isNotEmpty()) {
                        view.visibility = View.VISIBLE
                    }
                }
            }

            // Reached only when at least three items exist.
            if (phoneInfoItems.size > 2) {
                val phoneNumUS = phoneInfoItems[2]?.tel ?: ""
                val shortPhoneNumUS = phoneInfoItems[2]?.shortTel ?: ""
                val numSuffixUS = phoneInfoItems[2]?.location ?: ""

                findViewById<ConfigurableTextView>(ViewIds2.phoneTextUS).also { view ->
                    view.text = "$shortPhoneNumUS($numSuffixUS)"
                    view.setOnClickListener {
                        onPhoneClickUS(phoneNumUS, numSuffixUS, it)
                    }
                    view.setOnLongClickListener {
                        onPhoneLongClickUS(it)
                    }
                    if (shortPhoneNumUS.isNotEmpty()) {
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Only the positive button dials; cancel or any other button index does nothing. The current
     * account's corp flag is passed through to callPhone.
     */
    private fun onDialPhoneConfirm(phoneNum: String, dialog: DialogInterface, index: Int) {
        if (index == DialogInterface.BUTTON_POSITIVE) {
            WeworkUtil.callPhone(phoneNum, AccountManager.getInstance().isCurrentCorpTencent)
        }
    }

    /**
     * Expanding shows the more-ways panel, shows the detail panel only when isEventCreatorOrAttend
     * is true, and zeroes two of the card's corner radii so the panels join it below. Collapsing
     * hides both panels and rounds all four corners to 4dp again. This is the setData variant;
     * unlike onToggleExpandSimple it also reports.
     */
    private fun onToggleExpand(view: View) {
        isExpanded = !isExpanded
        val arrowIcon: Drawable?
        if (isExpanded) {
            arrowIcon = WwUtil.getDrawableSafe(DrawableIds2.expandArrowExpanded)

            findViewById<RoundedLinearLayout>(ViewIds2.moreWaysLayout).visibility = View.VISIBLE

            if (!isEventCreatorOrAttend) {
                Logger3.logInfo(logTag, "isEventCreatorOrAttend false")
                findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).visibility = View.GONE
            } else {
                findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).visibility = View.VISIBLE
            }

            findViewById<RoundedRelativeLayout>(ViewIds2.meetingCardLayout).setCorners(WwUtil.dpToPixel(4f), WwUtil.dpToPixel(4f), 0f, 0f)

            // Reports fire on every expand, but only when the app-jump row was shown; collapsing
            // never reports.
            if (jumpAppItemShown) {
                SS.report(79506198, "calendar_txjoin_detail_moreway_click", 1)
                SS.report(79506198, "nmeeting_txjoin_show", 1)
            }
        } else {
            arrowIcon = WwUtil.getDrawableSafe(DrawableIds2.expandArrowCollapsed)

            findViewById<RoundedLinearLayout>(ViewIds2.moreWaysLayout).visibility = View.GONE
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).visibility = View.GONE
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingCardLayout).setCorners(WwUtil.dpToPixel(4f), WwUtil.dpToPixel(4f), WwUtil.dpToPixel(4f), WwUtil.dpToPixel(4f))
        }

        // Puts the arrow at the end position (left, top, right, bottom order) of the more-ways
        // button, which also restores an arrow after state 3 had cleared it.
        findViewById<ConfigurableTextView>(ViewIds2.moreWaysButton).setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null)
    }

    /**
     * Used by the code-only card. A webinar goes through the dialog flow in onJoinClick; otherwise
     * the meeting is entered by code, with 0 passed where the full path passes meetingid.
     */
    fun onOnlyCodeJoinClick(txMeetingParam: ScheduleSourceInfo.TxMeetingParam?, code: String, view: View) {
        if (isWebinarMeeting(txMeetingParam)) {
            onJoinClick(txMeetingParam)
        } else {
            MeetingHomeLauncher.getMeeting().enterMeeting(context, code, 0)
        }
    }

    /**
     * Reports the click, then offers to open the external app when the jump check passes;
     * otherwise shows an alert that the webinar cannot be joined here.
     */
    fun onJoinClick(txMeetingParam: ScheduleSourceInfo.TxMeetingParam?) {
        SS.report(79506198, "nmeeting_webinar_calendar_join_click", 1)
        if (canJumpTencentMeetingApp(txMeetingParam)) {
            DialogHelper2.showConfirmDialog(
                context,
                null,
                WwUtil.getStringRes(StringIds.webinarOpenAppMessage),
                WwUtil.getStringRes(StringIds.openApp),
                WwUtil.getStringRes(StringIds.cancel)
            ) { _, _ ->
            }
        } else {
            DialogHelper2.showAlertDialog(context, "", WwUtil.getStringRes(StringIds.webinarNotSupportedMessage), WwUtil.getStringRes(StringIds.gotIt), null)
        }
    }

    /**
     * Inside apply the parameter object is the receiver, so this.scheduleId targets its field
     * while the right-hand scheduleId is the method argument. The outer sourceType needs the
     * qualified this because the bare name resolves to the receiver's own property.
     */
    private fun onMeetingDetailClick(
        txMeetingParam: ScheduleSourceInfo.TxMeetingParam,
        scheduleId: String,
        view: View
    ) {
        SS.tracker.track("meeting_enter_book_detail_cal")

        MeetingHomeLauncher.getMeeting().startMeetingDetailActivity(MeetingInfoDetailActivity_Param().apply {
            meetingId = txMeetingParam.meetingid
            fromWhere = 1
            this.scheduleId = scheduleId
            sourceType = this@CalEventTencentMeetingView.sourceType
        })
    }

    /**
     * Three outcomes: state 3 opens the detail screen with the same parameters as
     * onMeetingDetailClick, a webinar goes to onJoinClick, and any other meeting is reported and
     * entered directly. State 3 is checked first, so an ended webinar still opens details.
     */
    private fun onEnterMeetingClick(
        txMeetingParam: ScheduleSourceInfo.TxMeetingParam,
        scheduleId: String,
        view: View
    ) {
        if (txMeetingParam.meetingState == 3) {
            SS.report(79503251, "dj_rcxq_hyjl", 1)

            // 已结束会议单独处理，跳转到会议详情
            SS.tracker.track("meeting_enter_book_detail_cal")

            MeetingHomeLauncher.getMeeting().startMeetingDetailActivity(MeetingInfoDetailActivity_Param().apply {
                meetingId = txMeetingParam.meetingid
                fromWhere = 1
                this.scheduleId = scheduleId
                sourceType = this@CalEventTencentMeetingView.sourceType
            })
        } else if (isWebinarMeeting(txMeetingParam)) {
            onJoinClick(txMeetingParam)
        } else {
            SS.report(79503251, "dj_rcxq_jrhy", 1)
            //上报腾讯会议
            MeetingPluginService.getService()?.let { service ->
                val req = TencentMeetingProtocol.ReportTxhyShareInfoReq().also {
                    it.scheduleid = scheduleId
                }
                service.ReportTxhyShareInfo(req)
            }
            MeetingHomeLauncher.getMeeting().enterMeeting(
                context,
                txMeetingParam.code,
                txMeetingParam.meetingid
            )
            // The event label joins scheduleId and code with an underscore, for example "s1" and
            // "123456789" give "s1_123456789".
            SS.tracker.trackEvent("enter_meeting_room_cal", 0, scheduleId + "_" + txMeetingParam.code)
        }
    }

    /**
     * Like the other long-press handlers, it returns false, which tells Android the long press was
     * not consumed.
     */
    fun onMeetCodeLongClick(code: String, view: View): Boolean {
        showCopyMenu(code)
        return false
    }

    fun onCodeLongClick(txMeetingParam: ScheduleSourceInfo.TxMeetingParam, view: View): Boolean {
        val meetCode = txMeetingParam.code
        showCopyMenu(meetCode)
        return false
    }

    private fun onCodeTextLongClick(view: View): Boolean {
        // Reads the view text rather than txMeetingParam, so it copies exactly the decoded
        // password that setData displayed.
        val meetCodeText = findViewById<ConfigurableTextView>(ViewIds2.passwordText).text as String
        showCopyMenu(meetCodeText)
        return false
    }

    private fun onPhoneClickCN(phoneNumCN: String, numSuffixCN: String, view: View) {
        showDialPhoneDialog(phoneNumCN, numSuffixCN)
    }

    private fun onPhoneLongClickCN(view: View): Boolean {
        // Copies the shown "shortTel(location)" text, not the full tel that a tap dials.
        val phoneNumTextViewCN = findViewById<ConfigurableTextView>(ViewIds2.phoneTextCN).text as String
        showCopyMenu(phoneNumTextViewCN)
        return false
    }

    private fun onPhoneClickHK(phoneNumHK: String, numSuffixHK: String, view: View) {
        showDialPhoneDialog(phoneNumHK, numSuffixHK)
    }

    private fun onPhoneLongClickHK(view: View): Boolean {
        val phoneNumTextViewHK = findViewById<ConfigurableTextView>(ViewIds2.phoneTextHK).text as String
        showCopyMenu(phoneNumTextViewHK)
        return false
    }

    private fun onPhoneClickUS(phoneNumUS: String, numSuffixUS: String, view: View) {
        showDialPhoneDialog(phoneNumUS, numSuffixUS)
    }

    private fun onPhoneLongClickUS(view: View): Boolean {
        val phoneNumTextViewUS = findViewById<ConfigurableTextView>(ViewIds2.phoneTextUS).text as String
        showCopyMenu(phoneNumTextViewUS)
        return false
    }

    /**
     * Shows phoneNum as the dialog message; the button choice is passed to onDialPhoneConfirm,
     * which dials only on the positive button.
     */
    fun showDialPhoneDialog(phoneNum: String, suffix: String) {
        DialogHelper2.showConfirmDialog(
            context,
            WwUtil.getStringRes(StringIds.dialPhoneTitle),
            phoneNum,
            WwUtil.getStringRes(StringIds.dial),
            WwUtil.getStringRes(StringIds.cancel)
        ) { dialog, which ->
            onDialPhoneConfirm(phoneNum, dialog, which)
        }
    }

    /**
     * Builds a one-item operation list whose only action copies copyContent. The dialog reports
     * the tapped index, and onMoreItemClick hands it back to the same OperationList so it runs the
     * matching action.
     */
    fun showCopyMenu(copyContent: String) {
        val info = DialogHelper2.OperationList()
        info.addItem(
            WwUtil.getStringRes(StringIds.copy)
        ) {
            copyToClipboardAndToast(copyContent)
        }

        DialogHelper2.showListDialog(
            context,
            null,
            info.buildItems()
        ) { dialog, which ->
            onMoreItemClick(info, dialog, which)
        }
    }

    /**
     * Returns true for state 3, for any non-empty code, or for an empty code with phone items or a
     * password; false only when none of these apply. For example, state 1 with an empty code, no
     * phoneInfo and roomPassword "abc" returns true. It checks the raw roomPassword, not the
     * permission-filtered text setData displays.
     */
    fun shouldHideJoinButton(txMeetingParam: ScheduleSourceInfo.TxMeetingParam): Boolean {
        if (txMeetingParam.meetingState == 3) {
            return true
        }

        if (txMeetingParam.code.isNullOrEmpty()) {
            val hasPhoneNum = !txMeetingParam.phoneInfo?.items.isNullOrEmpty()
            if (hasPhoneNum) {
                return true
            }

            if (!txMeetingParam.opt?.roomPassword.isNullOrEmpty()) {
                return true
            }
        } else {
            return true
        }

        return false
    }

    /**
     * A null code only logs a warning and leaves the views unchanged. Otherwise it applies the
     * default styling, forces both buttons visible, hides the phone and password rows, and routes
     * join through onOnlyCodeJoinClick; a null txMeetingParam hides the jump row and is never
     * treated as a webinar.
     */
    fun setDataWithOnlyCode(meetCode: String?, txMeetingParam: ScheduleSourceInfo.TxMeetingParam?) {
        Logger3.logInfo(logTag, "setDataWithOnlyCode", "meetcode ${meetCode}")
        if (meetCode != null) {
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingCardLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))
            findViewById<RoundedLinearLayout>(ViewIds2.moreWaysLayout).setBackgroundColor(WwUtil.getColorFallback(ColorIds.cardBackground))

            findViewById<ImageView>(ViewIds2.meetingIconView).setImageDrawable(
                if (WwUtil.isDarkMode()) {
                    WwUtil.getDrawableSafe(DrawableIds2.meetingIconDark)
                } else {
                    WwUtil.getDrawableSafe(DrawableIds2.meetingIcon)
                }
            )
            findViewById<ConfigurableTextView>(ViewIds2.joinButton).also { view ->
                view.text = WwUtil.getStringRes(StringIds.joinMeeting)
                view.background = WwUtil.getDrawableSafe(DrawableIds2.joinButtonBackground)
                view.setTextColor(WwUtil.getColorFallback(ColorIds.joinButtonText))
                StatusBarUtil.setPadding(view, WwUtil.dpToPxInt(24f), WwUtil.dpToPxInt(6f), WwUtil.dpToPxInt(24f), WwUtil.dpToPxInt(6f))
                view.visibility = View.VISIBLE
            }
            findViewById<ConfigurableTextView>(ViewIds2.moreWaysButton).also { view ->
                view.text = WwUtil.getStringRes(StringIds.moreJoinWays)
                view.visibility = View.VISIBLE
            }
            findViewById<RelativeLayout>(ViewIds2.phoneLayout).visibility = View.GONE
            findViewById<RelativeLayout>(ViewIds2.passwordLayout).visibility = View.GONE

            findViewById<ConfigurableTextView>(ViewIds2.moreWaysButton).also { view ->
                view.setOnClickListener {
                    // Uses the simple toggle, which sends no reports.
                    onToggleExpandSimple(view)
                }
            }

            findViewById<ConfigurableTextView>(ViewIds2.meetingCodeText).also { view ->
                view.text = formatMeetingCode(meetCode)
                view.setOnLongClickListener {
                    // Copies the unformatted meetCode.
                    onMeetCodeLongClick(meetCode, it)
                }
            }

            // 设置拉起腾讯会议入口
            setJumpTencentMeetingAppItem(txMeetingParam)

            findViewById<ConfigurableTextView>(ViewIds2.joinButton).also { view ->
                view.setOnClickListener {
                    onOnlyCodeJoinClick(txMeetingParam, meetCode, it)
                }
            }
        } else {
            Logger3.logWarnDev(logTag, "setDataWithOnlyCode", "meetcode is null!")
        }
    }

    // 点击只显示会议号的item
    fun onToggleExpandSimple(view: ConfigurableTextView) {
        // Same expand and collapse steps as onToggleExpand, without the reporting on expand.
        isExpanded = !isExpanded
        val arrowIcon: Drawable?
        if (isExpanded) {
            arrowIcon = WwUtil.getDrawableSafe(DrawableIds2.expandArrowExpanded)

            findViewById<RoundedLinearLayout>(ViewIds2.moreWaysLayout).visibility = View.VISIBLE

            if (!isEventCreatorOrAttend) {
                Logger3.logInfo(logTag, "isEventCreatorOrAttend false")
                findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).visibility = View.GONE
            } else {
                findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).visibility = View.VISIBLE
            }

            findViewById<RoundedRelativeLayout>(ViewIds2.meetingCardLayout).setCorners(WwUtil.dpToPixel(4f), WwUtil.dpToPixel(4f), 0f, 0f)
        } else {
            arrowIcon = WwUtil.getDrawableSafe(DrawableIds2.expandArrowCollapsed)

            findViewById<RoundedLinearLayout>(ViewIds2.moreWaysLayout).visibility = View.GONE
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingDetailLayout).visibility = View.GONE
            findViewById<RoundedRelativeLayout>(ViewIds2.meetingCardLayout).setCorners(WwUtil.dpToPixel(4f), WwUtil.dpToPixel(4f), WwUtil.dpToPixel(4f), WwUtil.dpToPixel(4f))
        }

        findViewById<ConfigurableTextView>(ViewIds2.moreWaysButton).setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null)
    }

    /**
     * Returns true if the current vid equals the creator vid, matches any attendee vid, or appears
     * in opt.hostVid. A null attendee array, a null opt or a null hostVid list each count as no
     * match.
     */
    fun isHostOrAttendee(txMeetingParam: ScheduleSourceInfo.TxMeetingParam, attendee: Array<Attendees>?, creatorVid: Long?): Boolean {
        val myVid = AccountManager2.getCurrentVid()
        val isCreator = creatorVid == myVid
        val isAttendee = attendee?.any { it.vid == myVid } ?: false
        val isHost = txMeetingParam.opt?.hostVid?.any { it == myVid } ?: false
        return isHost || isCreator || isAttendee
    }

    private fun copyToClipboardAndToast(copyContent: String?) {
        // Puts the text on the clipboard under the label "message_text", then shows the copied
        // toast.
        WwUtil.copyToClipboard("message_text", copyContent)
        ToastUtil.showToastResourceWithDuration(StringIds.copied, 1)
    }

    private fun onMoreItemClick(moreOperationListData: DialogHelper2.OperationList, dig: DialogInterface, index: Int) {
        moreOperationListData.onItemClick(index)
    }

    /**
     * True only when a specific external app package is installed and jumpTxhySchema is non-null
     * with a non-blank andriodShchema. A null parameter logs and returns false, and any exception
     * raised during the check is logged and also gives false.
     */
    fun canJumpTencentMeetingApp(txMeetingParam: ScheduleSourceInfo.TxMeetingParam?): Boolean {
        try {
            if (txMeetingParam == null) {
                Logger3.logInfo(logTag, "canJumpTencentMeetingApp", "txMeetingParam is null!")
                return false
            }
            // Logs whether the schema object is null and its Android scheme, using an empty string
            // when the schema is missing.
            Logger3.logInfo(logTag, "canJumpTencentMeetingApp", "jumpTxhySchema", txMeetingParam.jumpTxhySchema == null, "andriodShchema", txMeetingParam.jumpTxhySchema?.andriodShchema ?: "")
            if (AppInstallUtil.isInstalled("com.tencent.wemeet.app") && txMeetingParam.jumpTxhySchema != null && txMeetingParam.jumpTxhySchema.andriodShchema.isNotBlank()) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            Logger3.logError(logTag, "canJumpTencentMeetingApp", e)
            return false
        }
    }

    /**
     * Groups 9-character codes as 3-3-3, so "123456789" becomes "123 456 789", and 11-character
     * codes as 3-4-4, so "12345678901" becomes "123 4567 8901". Any other length, including empty,
     * is returned unchanged.
     */
    fun formatMeetingCode(meetingCode: String): String {
        if (meetingCode.length == 9) {
            return "${meetingCode.subSequence(0, 3)} ${meetingCode.subSequence(3, 6)} ${meetingCode.subSequence(6, 9)}"
        } else if (meetingCode.length == 11) {
            return "${meetingCode.subSequence(0, 3)} ${meetingCode.subSequence(3, 7)} ${meetingCode.subSequence(7, 11)}"
        }
        return meetingCode
    }

    fun initView() {
        // Gives this view full width and a fixed 68dp height before its children are added.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(68f))
        // With this view as the root, the inflated children are attached directly into it, so
        // later findViewById calls find them.
        View.inflate(context, LayoutIds.calEventTencentMeetingView, this)
    }

    // 设置拉起腾讯会议入口
    private fun setJumpTencentMeetingAppItem(txMeetingParam: ScheduleSourceInfo.TxMeetingParam?) {
        // Shows the app-jump row only when the jump check passes and records that in
        // jumpAppItemShown; otherwise the row is hidden.
        if (canJumpTencentMeetingApp(txMeetingParam)) {
            jumpAppItemShown = true
            findViewById<RelativeLayout>(ViewIds2.jumpAppItem).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds2.jumpAppItem).setOnClickListener {
            }
        } else {
            findViewById<RelativeLayout>(ViewIds2.jumpAppItem).visibility = View.GONE
        }
    }

    /**
     * A null txMeetingParam gives a null meetingType, which is not equal to 1, so the result is
     * false.
     */
    fun isWebinarMeeting(txMeetingParam: ScheduleSourceInfo.TxMeetingParam?): Boolean {
        // meetingType 为 1 表示网络研讨会
        return txMeetingParam?.meetingType == 1
    }
}
