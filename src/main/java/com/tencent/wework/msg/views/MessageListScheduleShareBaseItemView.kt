/*
 * Renders a chat-list card for a shared calendar schedule and handles taps and forwarding on it.
 * bindItem fills the header art, title, description, note, repeat text and tag, meeting room,
 * creator, members and an optional join button from the bound CalEventShareBaseMessageItem. Each
 * row is shown or hidden depending on whether its text is blank, and the creator, member and join
 * rows may be updated later from callbacks. Getters such as calDetail, isLocalMessage, title and
 * noticeCardMessageEntity re-read messageItem on every call, so they reflect whatever item is
 * bound when they run. A tap either opens the linked meeting's detail (non-local messages) or
 * fetches the event and passes a CalOccurrence to jumpCalendarDetail (local messages), while
 * onForwardClick builds the contact-chooser intent used for forwarding.
 */
package com.tencent.wework.msg.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.meeting.api.IMeeting
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.msg.api.MessageID
import com.tencent.wework.msg.model.CalEventShareBaseMessageItem
import com.tencent.wework.msg.model.CalEventShareNewMessageItem
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.MessageManager
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.model.User

import java.lang.ref.WeakReference
import java.util.Calendar

import unnamed.AccountManager3
import unnamed.AppointmentManager
import unnamed.ByteStringUtil
import unnamed.ColorRes10
import unnamed.ContactChooseService
import unnamed.CreatorNameCallback
import unnamed.DimenRes2
import unnamed.DrawableRes5
import unnamed.ForwardIntentHelper
import unnamed.IdRes4
import unnamed.Logger3
import unnamed.MeetingHomeLauncher
import unnamed.MessageCacheManager
import unnamed.ScheduleMemberUtil
import unnamed.StringRes10
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewUtil
import unnamed.ConversationManager

/**
 * Base view for schedule-share cards; T is bounded to CalEventShareBaseMessageItem, and the
 * getters cast messageItem to that type, so a bound item of any other type makes them throw
 * ClassCastException. Subclasses only have to supply getType.
 */
abstract class MessageListScheduleShareBaseItemView<T : CalEventShareBaseMessageItem<*>> : MessageListCommonItemView<T> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun bindItem(convItem: ConversationItem?, msgItem: MessageItem<*>?) {
        super.bindItem(convItem, msgItem)

        // The header background is re-tinted on every bind, so a recycled view always ends up with
        // the current tint colour.
        val wb: ImageView? = this.findViewById<ImageView>(IdRes4.message_list_cal_share_header_bg_iv)
        if (null != wb) {
            val drawable = ImageUtils.tintDrawable(
                WwUtil.getDrawable(DrawableRes5.cal_share_header_bg),
                WwUtil.getColor(ColorRes10.cal_share_header_bg_tint)
            )
            wb.background = drawable
        }

        // The dark or light header image is chosen on each bind. Scaling is posted because
        // scaleImageToWidth returns early while the view's width is still 0, which is the case
        // before the first layout pass.
        if (WwUtil.isDarkMode()) {
            val headerImage: ImageView? = this.findViewById<ImageView>(IdRes4.message_list_cal_share_header_iv)
            headerImage?.setImageResource(DrawableRes5.cal_share_header_image_dark)
            headerImage?.post {
                scaleImageToWidth(headerImage, DrawableRes5.cal_share_header_image_dark)
            }
        } else {
            val headerImage = this.findViewById<ImageView>(IdRes4.message_list_cal_share_header_iv)
            headerImage?.setImageResource(DrawableRes5.cal_share_header_image)
            headerImage?.post {
                scaleImageToWidth(headerImage, DrawableRes5.cal_share_header_image)
            }
        }

        // header
        var title: CharSequence? = title
        // The title comes from the CalEventShareMessage entity and is "" for any other entity
        // type. When it is blank, the message content is used instead; if that is also null or
        // blank, the title row is hidden.
        if (title.isNullOrBlank()) {
            title = msgItem?.content
        }
        if (title != null && title.isNotBlank()) {
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_title_tv)?.text = title
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_title_tv)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_title_tv)?.apply {
                visibility = View.GONE
            }
        }

        // main contnet
        msgItem?.description.let { description ->
            if (!description.isNullOrBlank()) {
                // A blank or null description hides the row. Because a recycled view keeps its old
                // text, each branch must set the visibility explicitly.
                findViewById<TextView>(IdRes4.message_list_cal_share_desc_tv)?.text = description
                findViewById<TextView>(IdRes4.message_list_cal_share_desc_tv)?.apply {
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(IdRes4.message_list_cal_share_desc_tv)?.apply {
                    visibility = View.GONE
                }
            }
        }

        // note
        msgItem?.subDesc.let { subDesc ->
            if (subDesc != null && subDesc.isNotEmpty()) {
                // The note is checked with isNotEmpty, not isNotBlank, so a note made only of
                // spaces still shows its row.
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_note_tv)?.text =
                    subDesc
                findViewById<LinearLayout>(IdRes4.message_list_cal_share_note_layout)?.apply { visibility = View.VISIBLE }
            } else {
                findViewById<LinearLayout>(IdRes4.message_list_cal_share_note_layout)?.apply {
                    visibility = View.GONE
                }
            }
        }

        (msgItem as? CalEventShareBaseMessageItem<*>)?.let { item ->
            item.repeatInfo.let { repeatInfo ->
                if (!repeatInfo.isNullOrBlank()) {
                    // The repeat text is inserted into the schedule_repeat_format string. If
                    // msgItem is not a CalEventShareBaseMessageItem (or is null), the run branch
                    // below hides the text.
                    findViewById<TextView>(IdRes4.message_list_cal_share_repeat_tv)?.text =
                        WwUtil.formatString(StringRes10.schedule_repeat_format, repeatInfo)
                    findViewById<TextView>(IdRes4.message_list_cal_share_repeat_tv)?.apply { visibility = View.VISIBLE }
                } else {
                    findViewById<TextView>(IdRes4.message_list_cal_share_repeat_tv)?.apply { visibility = View.GONE }
                }
            }
        } ?: run {
            findViewById<TextView>(IdRes4.message_list_cal_share_repeat_tv)?.apply { visibility = View.GONE }
        }

        // repeat
        if (isRepeatSchedule) {
            // The repeat tag follows isRepeatSchedule, which reads messageItem rather than the
            // msgItem parameter, so both must refer to the same item for the tag and the repeat
            // text to agree.
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_repeat_tag_layout)?.apply { visibility = View.VISIBLE }
        } else {
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_repeat_tag_layout)?.apply { visibility = View.GONE }
        }

        // room
        buildMeetingRoomText(
            calDetail,
            calDetail?.idxinfo?.starttime?.toInt() ?: 0,
            calDetail?.idxinfo?.endtime?.toInt() ?: 0
        )?.let { roomText ->
            if (roomText.isNotBlank()) {
                // The room row appears only when buildMeetingRoomText finds a booking that matches
                // this schedule's start and end seconds (or its date); otherwise the text is ""
                // and the row is hidden.
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_room_tv)?.text = roomText
                findViewById<LinearLayout>(IdRes4.message_list_cal_share_room_layout)?.apply { visibility = View.VISIBLE }
            } else {
                hideMeetingRoomLayout()
            }
        } ?: run {
            hideMeetingRoomLayout()
        }

        //人员名字
        if (isFromEmailShare) {
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply { visibility = View.GONE }
            AppointmentManager.get().getCreatorNameByOccur(0, calDetail, object :
                CreatorNameCallback {
                override fun onCreatorNameResult(name: String?, user: User?) {
                    if (name.isNullOrBlank()) {
                        findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply { visibility = View.GONE }
                    } else {
                        findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_creator_tv)?.text = name
                        findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply { visibility = View.VISIBLE }
                    }
                }

                override fun onCreatorUrl(qUrl: String?) {
                }
            })

        } else if (!StringUtil.isEmpty(msgItem?.extraValueStr) && (msgItem != null && msgItem.extraValue == -1L)) {
            // An extraValue of -1 marks extraValueStr as the literal creator name, which is shown
            // directly with no user lookup.
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_creator_tv)?.text = msgItem.extraValueStr
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply { visibility = View.VISIBLE }
        } else {
            // Otherwise extraValue is treated as the creator's vid. The user is resolved (from
            // cache when possible) and then passed to updateCreatorName, which may run after this
            // method has returned.
            msgItem?.extraValue?.let { vid ->
                ConversationManager.get().getUserFromCachePreferred(vid) { user ->
                    this.updateCreatorName(vid, user)
                }
            }
        }

        // members
        setupMemberView(
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_member_view_tv),
            object : ScheduleMemberUtil.MemberNameCallback {
                // Results whose scheduleId differs from the currently bound schedule hide the row
                // instead of showing their names. This keeps a result computed for an earlier
                // binding from filling this card.
                override fun onResult(scheduleId: String, memberText: CharSequence) {
                    if (scheduleId == calDetail?.scheduleId?.toUtf8String()) {
                        if (memberText?.isNotBlank() == true) {
                            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_member_view_tv)?.text = memberText
                            findViewById<LinearLayout>(IdRes4.message_list_cal_share_member_layout)?.apply { visibility = View.VISIBLE }
                        } else findViewById<LinearLayout>(IdRes4.message_list_cal_share_member_layout)?.apply { visibility = View.GONE }
                    } else findViewById<LinearLayout>(IdRes4.message_list_cal_share_member_layout)?.apply { visibility = View.GONE }
                }
            })

        // The join button is handled only for local messages. It is shown when AppointmentManager
        // allows joining and the linked meeting has no room password; it is hidden when there is
        // no schedule detail. For non-local messages its visibility is left untouched.
        if (this.isLocalMessage) {
            var iTV = findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_join_btn)
            if (iTV != null) {
                val scheduleDetail = calDetail
                if (scheduleDetail != null) {
                    val isShowJoin = AppointmentManager.get().isShowScheduleJoinBtn(scheduleDetail)
                    if (isShowJoin && !hasRoomPassword) {
                        iTV.visibility = View.VISIBLE
                        iTV.setOnClickListener {
                            val calendarManager = AppointmentManager.get()
                            // On success (retCode 0) the card is refreshed with the returned
                            // detail, the button is hidden and a success toast is shown. On
                            // failure the server's errMsg is used when it is not blank; otherwise
                            // a generic load-failed text is used.
                            calendarManager.joinSchedule(
                                null,
                                scheduleDetail,
                                noticeCardMessageEntity?.shareCode?.toUtf8String()
                            ) { retCode, errMsg, localRetScheduDetail ->
                                if (retCode == 0) {
                                    MessageManager.getInstance().refreshScheduleCard(
                                        this.scheduleShareCardMessageID,
                                        localRetScheduDetail,
                                        this.isLocalMessage
                                    )
                                    iTV.visibility = View.GONE
                                    ToastUtil.showSuccess(WwUtil.getString(StringRes10.schedule_join_success))
                                } else {
                                    var retErrStr = WwUtil.getString(StringRes10.schedule_load_failed)
                                    if (!errMsg.isNullOrBlank()) retErrStr = errMsg
                                    ToastUtil.showError(retErrStr)
                                }
                            }
                            // The report is sent right after joinSchedule is called, before its
                            // result arrives, so every click is counted whatever the outcome.
                            SS.report(
                                79506231,
                                "calcard_im_join",
                                scheduleDetail.scheduleId?.toUtf8String() ?: "",
                                scheduleDetail.attendees?.size ?: 0
                            )
                        }
                    } else {
                        iTV.visibility = View.GONE
                    }
                } else {
                    iTV.visibility = View.GONE
                }
            }
        }

        // A refresh with a null detail is requested for this message on every bind.
        MessageManager.getInstance().refreshScheduleCard(this.getMessageID(), null, this.isLocalMessage)
    }

    /**
     * When an item is bound, the detail is read from its calendarDetail. When no item is bound,
     * the cast gives null, so the result is null.
     */
    val calDetail: CalendarCgi.ScheduleDetail?
        get() {
            val calDetail: CalendarCgi.ScheduleDetail?
            if (null != messageItem) {
                calDetail = (messageItem as CalEventShareBaseMessageItem<*>).calendarDetail
            } else {
                val calMsg = (messageItem as CalEventShareBaseMessageItem<*>?)?.messageEntity
                calDetail = if (calMsg is WwCalendar.CalEventShareMessage) {
                    calMsg.event
                } else {
                    null
                }
            }
            return calDetail
        }

    /**
     * 是否显示重复日程的标识
     *
     */
    val isRepeatSchedule: Boolean
        get() = !(messageItem as CalEventShareBaseMessageItem<*>?)?.repeatInfo.isNullOrBlank()

    /**
     * 组装会议室信息
     *
     */
    fun buildMeetingRoomText(calEvent: CalendarCgi.ScheduleDetail?, startTime: Int, endTime: Int): String {
        // Returns "" unless the booking fits the schedule. If the booking has items, one of them
        // must have exactly the given start and end; if it has none, the booking date must equal
        // toDateInt(startTime). On a match the text is roomname followed by "(building-floor)".
        // For example, room "R1", building "B2" and floor "F3" give "R1(B2-F3)"; the dash is added
        // only when both building and floor are non-empty.
        val stringBuilder = StringBuilder()
        val eventMeetingRoom: CalendarCgi.MeetingRoomParam? = calEvent?.meetingRoombooked

        val items = eventMeetingRoom?.items

        if (
            items != null && items.isNotEmpty()
        ) {
            // return@forEach only ends the current lambda call and the loop goes on. The result is
            // unaffected because timeSame, once set, is never cleared.
            var timeSame = false
            if (calEvent != null) {
                items.forEach { item ->
                    if (item.startTime == startTime && item.endTime == endTime) {
                        timeSame = true
                        return@forEach
                    }
                }
            }
            if (!timeSame) {
                return stringBuilder.toString()
            }
        } else {
            // 没有items字段时只比较date
            if (!(eventMeetingRoom != null && toDateInt(startTime) == eventMeetingRoom.date)) {
                // In this branch, a null booking or a date mismatch also yields "", which hides
                // the room row.
                return stringBuilder.toString()
            }
        }
        if (calEvent != null) {
            val bookInfo = eventMeetingRoom
            if (bookInfo != null) {
                // Room, building and floor names are stored as bytes and decoded as UTF-8 before
                // they are appended.
                stringBuilder.append(ByteStringUtil.toUtf8(bookInfo.roomname))
                if (bookInfo.buildingname?.isNotEmpty() == true || bookInfo.floorname?.isNotEmpty() == true) {
                    stringBuilder.append("(")
                    stringBuilder.append(bookInfo.buildingname?.let { ByteStringUtil.toUtf8(it) })
                    if (bookInfo.buildingname?.isNotEmpty() == true && bookInfo.floorname?.isNotEmpty() == true) {
                        stringBuilder.append("-")
                    }
                    stringBuilder.append(bookInfo.floorname?.let { ByteStringUtil.toUtf8(it) })
                    stringBuilder.append(")")
                }
            }
        }
        return stringBuilder.toString()
    }

    private fun hideMeetingRoomLayout() {
        findViewById<LinearLayout>(IdRes4.message_list_cal_share_room_layout)?.apply {
            visibility = View.GONE
        }
    }

    fun setupMemberView(textView: TextView, memberNameCallback: ScheduleMemberUtil.MemberNameCallback) {
        // isSelf is taken at setup time and reused by the layout-time recompute below.
        val isSelf = this.isLocalMessage
        // The first width limit is an estimate: the content-width dimension minus the measured
        // width of the label text minus 54dp. For example, 600px minus a label of 80px minus 162px
        // (54dp at density 3) leaves 358px for member names.
        val member_height =
            WwUtil.getDimensionPixelSize(DimenRes2.message_list_cal_share_content_width) - (findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_member_label_tv).paint.measureText(
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_member_label_tv).text.toString()
            ) + WwUtil.dip2px(54f)).toInt()
        ScheduleMemberUtil.appendMemberNames(
            textView.paint,
            member_height,
            ScheduleMemberUtil.getTypePlain(),
            calDetail,
            memberNameCallback,
            isSelf
        )
        // Once the text view reports its real size, the names are rebuilt using the actual width
        // in place of the estimate, through the same callback.
        ViewUtil.observeSize(textView, true) { width: Int, height: Int ->
            updateMemberTextOnLayout(
                textView,
                this,
                memberNameCallback,
                isSelf,
                width,
                height
            )
        }
    }

    override fun supportsItemClick(): Boolean {
        return true
    }

    override fun isCardMessage(): Boolean {
        return true
    }

    override fun onForwardClick() {
        // The saved-data bundle sets the selected sub-index to -1 and is sent to the chooser
        // inside selectIntent.
        val selectIntent = Intent()
        val savedData = Bundle()
        savedData.putLong("select_extra_key_select_sub_index", -1L)
        selectIntent.putExtra("select_extra_key_key_saved_data", savedData)
        val calMsg = messageItem as CalEventShareBaseMessageItem<*>?
        MessageCacheManager.getInstance().setForwardItem(calMsg)
        // The item's own forward summary is preferred; otherwise a single-message summary is
        // generated for the conversation.
        var forwardSummary = calMsg?.baseForwardSummary
        if (forwardSummary == null) {
            forwardSummary =
                MessageItem.generateForwardSingleMessageSummaryForMulti(mConvLocalId, calMsg)
                    .toString()
        }
        // calMsg!! requires a bound item. With no item, this call throws a NullPointerException
        // after the forward item has already been registered.
        ForwardIntentHelper.get().modifySelectIntentForMessageForward(
            mConvLocalId,
            calMsg!!.contentType,
            selectIntent
        )
        val intent = ContactChooseService.get().obtainSelectForMsgForward(
            context as Activity,
            1,
            mConvLocalId,
            mLocalId,
            mRemoteId.toString(),
            "",
            forwardSummary,
            selectIntent,
            0,
            0
        )
        // For local messages the chooser also gets a flag and a tip text for forwarding to the
        // external-contacts folder.
        if (this.isLocalMessage) {
            intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true)
            intent.putExtra(
                "select_extra_key_intercept_click_out_friend_folder_tips",
                WwUtil.getString(StringRes10.forward_to_external_folder_tip)
            )
        }
        (context as Activity).startActivityForResult(intent, 102)
    }

    /**
     * Returns the fixed set of operation codes offered in this card's long-press menu.
     */
    override fun getMoreOperationTypes(): IntArray = intArrayOf(109, 101, 108, 105, 127)

    override fun onTPFEvent(event: TpfEvent?) {
        // TPF events are passed straight to TpfEventDispatcher with this view as the target.
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun onItemClick() {
        val isLocalMessage = this.isLocalMessage
        Logger3.info(TAG, "onItemClick isLocalMessage ? ", isLocalMessage)

        // For non-local messages the tap opens the detail of the meeting linked in
        // sourceInfo.txmeeting. A meeting id of 0 means no meeting is linked, so a tip is shown
        // instead, worded differently for external conversations.
        if (!isLocalMessage) {
            // 非本地消息：打开日程关联的会议详情
            var meetingId: Long = 0L
            val calEvent = calDetail
            val sourceInfo = calEvent?.sourceInfo
            if (sourceInfo != null && sourceInfo.txmeeting != null) {
                meetingId = sourceInfo.txmeeting.meetingid
            }
            if (meetingId == 0L) {
                val isExternalContact = conversationItem?.isExternal() ?: false
                ToastUtil.showText(if (isExternalContact) WwUtil.getString(StringRes10.schedule_share_external_tip) else WwUtil.getString(StringRes10.schedule_share_internal_tip))
                return
            }
            // Navigation stops when meetings are disabled, or when the mini-meeting check reports
            // true; both checks show their own notice.
            if (!MeetingHomeLauncher.get().checkMeetingEnableAndNotice()) {
                return
            }
            if (MeetingHomeLauncher.get().checkMiniMeetingAndNotice()) {
                return
            }
            val meeting: IMeeting = MeetingHomeLauncher.get()
            val param = MeetingInfoDetailActivity_Param()
            param.meetingId = meetingId
            param.fromWhere = 0
            param.scheduleId = ""
            param.sourceType = 0
            meeting.startMeetingDetailActivity(param)
        } else {
            // For local messages the schedule id is decoded from UTF-8. A missing or blank id goes
            // to the run branch, which shows a load-failed toast.
            calDetail?.scheduleId?.let { ByteStringUtil.toUtf8(it) }?.takeIf { it.isNotBlank() }?.let { calId ->
                CalendarService.getService().fetchEvent(calId, { nRetCode: Int, detail: ByteArray? ->
                    Logger3.info(TAG, "onItemClick", "$nRetCode - ${WwUtil.bytesToLogString(detail)}")
                    // r starts as the cached detail and is replaced by the fetched bytes when they
                    // parse. A parse failure keeps the cached detail, so r is null only when there
                    // was no cached detail and parsing failed too.
                    val calDetail = this@MessageListScheduleShareBaseItemView.calDetail
                    var r: CalendarCgi.ScheduleDetail? = calDetail
                    try {
                        r = CalendarCgi.ScheduleDetail.parseFrom(detail)
                    } catch (e: Exception) {
                        Logger3.error(TAG, "onItemClick", e)
                    }
                    if (r == null) {
                        ToastUtil.showError(WwUtil.getString(StringRes10.schedule_load_failed))
                        return@fetchEvent
                    }

                    // An event whose flag carries bit 4096 is not opened; an info toast is shown
                    // instead.
                    if (WwUtil.hasFlag(r.flag, 4096L)) {
                        ToastUtil.showInfo(WwUtil.getString(StringRes10.schedule_unavailable))
                        return@fetchEvent
                    }

                    // The occurrence takes its start and end from idxinfo, and each falls back to
                    // 0 when idxinfo is missing.
                    val calOccurence = WwCalendar.CalOccurrence()
                    calOccurence.event = r
                    calOccurence.starttime = r.idxinfo?.starttime ?: 0L
                    calOccurence.endtime = r.idxinfo?.endtime ?: 0L
                    this@MessageListScheduleShareBaseItemView.jumpCalendarDetail(calOccurence)
                }, !this.isLocalMessage)
            } ?: run {
                Logger3.info(TAG, "onItemClick", "scheduleEvent is null!")
                ToastUtil.showError(WwUtil.getString(StringRes10.schedule_load_failed))
            }
        }
    }

    fun scaleImageToWidth(imageView: ImageView?, resId: Int) {
        if (imageView == null) return
        // 视图至少有一帧才能继续处理
        val desiredWidth = imageView.width
        if (desiredWidth <= 0) return
        val drawable = imageView.drawable ?: return
        if (drawable.intrinsicWidth <= 0) return
        var scale = 1.0f
        val intrinsicWidth = drawable.intrinsicWidth
        if (intrinsicWidth > 0) {
            scale = desiredWidth.toFloat() / intrinsicWidth
        }
        // 如果期望的图像比实际的图像要大，则仍然需要缩放
        if (scale <= 1f) return
        imageView.scaleType = ImageView.ScaleType.MATRIX
        val matrix = Matrix()
        // postScale without a pivot scales around the origin, so the enlarged image stays anchored
        // at the top-left of the view.
        matrix.postScale(scale, scale)
        imageView.imageMatrix = matrix
    }

    /**
     * setDisplayName
     *
     * @param displayName
     */
    fun setDisplayName(displayName: SpannableStringBuilder?) {
        // A null or empty name hides the whole creator row.
        if (displayName?.isEmpty() != false) {
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply {
                visibility = GONE
            }
        } else {
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_creator_tv)?.text = displayName
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * 刷新后缀名字
     */
    private fun updateSuffixName(displayName: String?, originHostId: Long, suffix: String?) {
        // Only a non-empty suffix triggers a re-render, so a later empty result leaves the name
        // already shown in place.
        if (!suffix.isNullOrEmpty()) {
            this.setDisplayName(buildNameSpan(displayName, suffix, originHostId))
        }
    }

    /**
     * 显示创建者名字；用户名为空时使用日程中的创建者和企业名
     *
     * @param originHostId 创建者vid
     * @param user 创建者
     */
    private fun updateCreatorName(originHostId: Long, user: User?) {
        // When the user has no display name, the creator name and company stored in the schedule's
        // extrainfo are used as name and suffix.
        if (TextUtils.isEmpty(user?.displayName)) {
            val createName = calDetail?.extrainfo?.createName?.let { ByteStringUtil.toUtf8(it) }
            val createCorpName = calDetail?.extrainfo?.createCorpName?.let { ByteStringUtil.toUtf8(it) }
            this.setDisplayName(buildNameSpan(createName, createCorpName, originHostId))
        } else {
            val displayName = user?.getDisplayName("", true, StringRes10.user_display_name_fallback)
            // The suffix returned now is applied immediately. The callback may later deliver an
            // updated suffix, which replaces it through updateSuffixName.
            val suffix = MeetingHomeLauncher.get().getSuffixOfUser(user) { updatedName ->
                updateSuffixName(displayName, originHostId, updatedName)
            }
            this.setDisplayName(buildNameSpan(displayName, suffix, originHostId))
        }
    }

    private val title: String
        get() {
            // Reads the title only from a CalEventShareMessage entity and returns "" for any other
            // entity or when no item is bound.
            val calMsg = messageItem as CalEventShareBaseMessageItem<*>?
            var message: WwCalendar.CalEventShareMessage? = null
            val messageEntity = calMsg?.messageEntity
            if (messageEntity is WwCalendar.CalEventShareMessage) {
                message = messageEntity
            }
            val title: String
            title = message?.title?.let { ByteStringUtil.toUtf8(it) } ?: ""
            return title
        }

    /**
     * Writes the creator name into the view held in tmp; a blank name hides the creator row.
     */
    open class CalendarDetailCallback(var scheduleListItemViewRef: WeakReference<MessageListScheduleShareBaseItemView<*>>?, var tmp: MessageListScheduleShareBaseItemView<*>?) : CreatorNameCallback {

        override fun onCreatorNameResult(name: String?, user: User?) {
            if (name.isNullOrBlank()) {
                tmp?.findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply { visibility = View.GONE }
            } else {
                tmp?.findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_creator_tv)?.text = name
                tmp?.findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply { visibility = View.VISIBLE }
            }
        }

        override fun onCreatorUrl(qUrl: String?) {
        }

    }

    fun toDateInt(time: Int): Int {
        // Converts epoch seconds to an int of the form year*10000 + month*100 + day in the default
        // time zone. Calendar months are 0-based, hence the +1: month index 2 and day 7 add 307 to
        // year*10000.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time.toLong().times(1000)
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private val noticeCardMessageEntity: WwCalendar.CalEventNoticeCardMessage?
        get() {
            // originalData is parsed again on every call, and any failure yields null.
            val calMsg = messageItem as CalEventShareBaseMessageItem<*>?
            try {
                return WwCalendar.CalEventNoticeCardMessage.parseFrom(calMsg?.originalData)
            } catch (ignore: Throwable) {
            }
            return null
        }

    val isFromEmailShare: Boolean
        get() {
            return false
        }

    val isLocalMessage: Boolean
        get() {
            // Only a CalEventShareNewMessageItem can be local; every other item type counts as
            // non-local.
            return if (messageItem is CalEventShareNewMessageItem) {
                (messageItem as CalEventShareNewMessageItem).isLocalMessage
            } else {
                false
            }
        }

    /**
     * Open so that subclasses can send join refreshes to a different message id than the one
     * bound.
     */
    open val scheduleShareCardMessageID: MessageID
        get() = messageID

    abstract override fun getType(): Int

    fun buildNameSpan(displayName: String?, originHostName: String?, hostId: Long): SpannableStringBuilder {
        // An empty display name gives an empty span, and an empty suffix gives the plain name.
        // Otherwise the suffix is coloured: the Weixin colour when hostId is a Weixin XID user,
        // else the default colour. For example, "abc" plus "@x" colours the range 3 to 5.
        var spannableStringBuilder = SpannableStringBuilder()
        if (displayName.isNullOrEmpty()) {
            return spannableStringBuilder
        }
        spannableStringBuilder.append(displayName)
        if (originHostName.isNullOrEmpty()) {
            return spannableStringBuilder
        }
        val suffixStart = spannableStringBuilder.length
        spannableStringBuilder.append(originHostName)
        if (User.isWeixinXidUser(hostId)) {
            spannableStringBuilder
                .setSpan(ForegroundColorSpan(WwUtil.getColor(ColorRes10.name_suffix_weixin)), suffixStart,
                    spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannableStringBuilder.setSpan(ForegroundColorSpan(WwUtil.getColor(ColorRes10.name_suffix_default)),
                suffixStart, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }

    val hasRoomPassword: Boolean get() {
        // True when the linked meeting's options carry a non-empty room password; the join button
        // is hidden in that case.
        val sd = calDetail
        val roomPd = sd?.sourceInfo?.txmeeting?.opt?.roomPassword
        return !roomPd.isNullOrEmpty()
    }

    fun jumpCalendarDetail(calendarDetail: WwCalendar.CalOccurrence?) {
        // A null occurrence is logged and ignored.
        if (calendarDetail == null) {
            Logger3.info(TAG, "jumpCalendarDetail", "jumpCalendarDetail is null !")
            return
        }
        // Replace the CalendarID in CalOccurrence with the one bound to the current user.
        var calID: ByteArray? = null
        // The calendar id is taken from the attendee whose vid matches the current account. If
        // there are no attendees, the event's own sourceId is used. If there are attendees but
        // none matches, calID stays null and sourceId is left unchanged.
        calendarDetail.event?.attendees?.let { attendees ->
            calID = attendees.find { it.vid == AccountManager3.get().currentVid }?.calId
        } ?: run {
            calID = calendarDetail.event?.sourceId
        }

        val weakCtx = WeakReference<MessageListScheduleShareBaseItemView<*>>(this)
        Logger3.info(TAG, "calID: " + calID?.let { ByteStringUtil.toUtf8(it) })
        // An empty id is treated like no id, so sourceId is overwritten only with a non-empty
        // value.
        if (calID?.isEmpty() == true) calID = null
        calID?.let {
            calendarDetail.event?.sourceId = it
        }

        // The conversation's remoteId is passed, or 0 when no conversation item is bound.
        val params = CalendarEventDetailActivity_Params(calendarDetail, false, null, false,
            weakCtx.get()?.conversationItem?.remoteId ?: 0)
        params.needUpdateOccurence = true
        params.viewType = 1
        params.isFromEmailShare = weakCtx.get()?.isFromEmailShare ?: false

        params.shareCode = weakCtx.get()?.noticeCardMessageEntity?.shareCode
        params.isCallbackDestroy = true
        // The callback writes the creator name back into this view when the detail screen reports
        // it.
        val callback = CalendarDetailCallback(weakCtx, this@MessageListScheduleShareBaseItemView)
        AppointmentManager.get().start_CalendarEventDetailActivity(weakCtx.get()?.context, params, callback)
    }

    companion object {
        const val TAG = "MessageListScheduleShareBaseItemView"
        /**
         * Rebuilds the member names using the measured width, and reads tmp.calDetail at call time
         * so the current binding is used.
         */
        fun updateMemberTextOnLayout(textView: TextView, tmp: MessageListScheduleShareBaseItemView<*>, memberNameCallback: ScheduleMemberUtil.MemberNameCallback, isSelf: Boolean, width: Int, height: Int) {
            ScheduleMemberUtil.appendMemberNames(
                textView.paint,
                width,
                ScheduleMemberUtil.getTypePlain(),
                tmp.calDetail,
                memberNameCallback,
                isSelf
            )
        }
    }

}
