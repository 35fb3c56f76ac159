package com.tencent.wework.meeting.tencent_meeting.vm

import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.util.Base64
import android.view.Gravity
import android.view.View
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.MultiButtonCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCellData
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.addClickListener
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.safeResume
import com.tencent.wework.common.utils.toUnsignedString
import com.tencent.wework.common.views.dropdown.DropdownMenu
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.User
import kotlin.coroutines.suspendCoroutine
import unnamed.AccountManager3
import unnamed.AppointmentManager
import unnamed.AttendeeItem
import unnamed.ButtonConfig
import unnamed.CellData
import unnamed.ColorRes8
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.DetailListItem
import unnamed.DimenRes5
import unnamed.DrawableIds
import unnamed.DrawableRes4
import unnamed.ListItemData
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.RecyclerDivider
import unnamed.SaasLoginManager
import unnamed.StringRes8
import unnamed.StringUtil2
import unnamed.TextViewData
import unnamed.applyConfig

class MeetingInfoDetailViewModelV2 :
    SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.Listener {


    var detailData: MeetingDetailData? = null
    var attendeeList: List<AttendeeItem>? = null

    //用户信息
    var currentUser: User? = null

    var isEditable = false
    var meetingStatus = MeetingStatusType.MEETING_PROGRESS_TYPE
    var pageSubType = PageSubType.NORMAL_TYPE
    var cellOffset = 0
    private val bodyPadding: Rect
    private val valuePadding: Rect
    private val textPadding: Rect

    private val saasObserver: MeetingSaasObserver


    enum class MeetingStatusType {
        MEETING_UNSTART_TYPE,// 未开始
        MEETING_PROGRESS_TYPE,// 正在进行中
        MEETING_ENDED_TYPE, // 已结束
        MEETING_FROM_SCHEDULE_TYPE, // 预约
        MEETING_CANCELED_TYPE //已取消
    }

    companion object


    /**
     * 返回会议时间段描述文本，格式为：开始时间 - 结束时间 + 持续时长（时长为 0 时不显示）
     *
     * 开始与结束时间相同时返回空串
     *
     * @return
     */
    fun getTimeRangeText(): String {
        val item = detailData?.meetingItem
        val duration = item?.selfflow?.duration ?: 0L
        // Also true when the item or its selfflow is null, because both sides are then null, so a
        // missing schedule yields an empty string.
        return if (item?.selfflow?.firstBegin == item?.selfflow?.lastEnd) {
            ""
        } else {
            // The begin and end values are multiplied by 1000 into milliseconds, e.g.
            // 1,700,000,000 becomes 1,700,000,000,000.
            val startTimeMs = item?.selfflow?.firstBegin?.times(1000) ?: 0L
            val endTimeMs = item?.selfflow?.lastEnd?.times(1000) ?: 0L
            // A zero duration adds no suffix, so the text ends at the end time.
            val durationStr = if (duration != 0L) formatDuration(duration) else ""

            // 时间片段
            "${formatMeetingTime(startTimeMs)} - ${
                AppointmentManager.get().getEndTimeHourMin(startTimeMs, endTimeMs)
            }$durationStr"
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the observer here keeps the service from holding this ViewModel after it is
        // cleared.
        MeetingPluginService.getService()?.removeSaasObserver(saasObserver)
    }

    /**
     * 获取头像 url，最多 5 个，无头像时为空串
     *
     * @return 当前页面头像 url
     */
    fun getAvatarUrls(): List<String> {
        val avatarUrls = mutableListOf<String>()
        // Every attendee adds exactly one entry, with an empty string standing for the default
        // avatar, so positions stay aligned with the attendee order.
        attendeeList.orEmpty().forEach { item ->
            if (item.user != null) {
                item.user?.let { user -> avatarUrls.add(user.headUrl) }
            } else if (!item.imageUrl.isNullOrEmpty() && item.attendee?.vid == 0L) {
                avatarUrls.add(item.imageUrl.toString())
            } else if (!item.avatarUrl.isNullOrEmpty()) {
                if (item.useDefaultAvatar) {
                    avatarUrls.add("")
                } else {
                    avatarUrls.add(item.avatarUrl.toString())
                }
            } else {
                // 缺省头像
                avatarUrls.add("")
            }
        }
        // At most the first 5 entries are kept; a null attendee list gives an empty list.
        return avatarUrls.take(5)
    }

    fun getDecodedRoomPassword() : String {
        val originalPassword = detailData?.meetingItem?.roomPassword
        // A null password is decoded from an empty string, giving an empty result; text that is
        // not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return StringUtil2.utf8String(Base64.decode(originalPassword ?: "", Base64.DEFAULT))
    }

    fun showMoreMenu(view: View) {
        // Without a meeting item no menu is built or shown.
        val tmItem = detailData?.meetingItem ?: return
        val dataList: List<DropdownMenu.ItemData> =
            MeetingDetailUtil.buildMoreMenuItems(
                MeetingDetailUtil.MoreMenuParams(
                    tmItem = tmItem,
                    meetingStatus = meetingStatus,
                    isQuickMeeting = isQuickMeeting(),
                    isExternalMeeting = isExternalSource(),
                    fromWhere = getFromWhere(),
                    isDeleted = detailData?.meetingItem?.deleted ?: false,
                    isNotificationPortalShown = isNotificationPortalShown()
                ))

        // An empty item list shows no popup at all.
        if (dataList.isEmpty()) return

        //弹窗
        DropdownMenu(view.context, WwUtil.dpToPxInt(50f))
            .apply {
                setItems(dataList)
                // The click handler uses the tmItem captured when the menu was built, not the
                // current detailData.
                setOnItemClickListener { parent, itemView, position, id ->
                    onMoreMenuItemClick(this@MeetingInfoDetailViewModelV2, tmItem, view, parent, itemView, position, id)
                }
                show(view)
            }
    }

    /**
     * 根据会议状态构建复制按钮的文本数据
     * @param meetingType 会议状态
     * @param isLastCell 是否为最后一项，最后一项右侧留出边距
     * @return 复制按钮的文本数据
     */
    private fun buildStatusTextData(
        meetingType: MeetingStatusType,
        isLastCell: Boolean
    ): TextViewData {
        // Only an in-progress meeting is highlighted; ended, scheduled and cancelled meetings look
        // the same as not-started ones.
        val backgroundId = when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE -> DrawableRes4.copy_text_bg
            MeetingStatusType.MEETING_PROGRESS_TYPE -> DrawableRes4.copy_text_bg_highlight
            else -> DrawableRes4.copy_text_bg
        }
        val copyIcon = when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE ->
                ImageUtils.tint(WwUtil.getDrawable(DrawableRes4.copy_icon), WwUtil.getColor(ColorRes8.normal_tint))
            MeetingStatusType.MEETING_PROGRESS_TYPE -> WwUtil.getDrawable(DrawableRes4.copy_icon_highlight)
            else -> ImageUtils.tint(WwUtil.getDrawable(DrawableRes4.copy_icon), WwUtil.getColor(ColorRes8.normal_tint))
        }
        val content = WwUtil.getString(StringRes8.copy)
        val background = WwUtil.getDrawable(backgroundId)
        // Only the last cell gets 20dp of right padding, so it does not touch the edge.
        val textPaddingRight = if (isLastCell) 20 else 0
        val padding = Rect(
            dpToPx(12),
            dpToPx(0),
            dpToPx(textPaddingRight),
            dpToPx(0)
        )
        // 进行中会议为高亮文字
        val textColor = WwUtil.getColor(
            when (meetingType) {
                MeetingStatusType.MEETING_PROGRESS_TYPE -> ColorRes8.highlight
                else -> ColorRes8.normal_tint
            }
        )
        val copyTextData = TextViewData(
            content,
            12,
            textColor,
            Gravity.CENTER,
            padding = padding,
            width = WwUtil.dpToPxInt(64f),
            height = WwUtil.dpToPxInt(62f),
            background = background,
            clickListener = View.OnClickListener { view -> onCopyClick(this, view) }
        )
        copyTextData.applyConfig {
            icon = copyIcon
        }
        return copyTextData
    }

    /**
     * Suspends until one branch resumes: the WeChat and cached-corp paths resume at once, the
     * uncached path resumes from the corp info callback.
     */
    private suspend fun getDisplayNameAsync(user: User, roomId: Long): CharSequence = suspendCoroutine { continuation ->
        var displayName = ""
        // A roomId of 0 means no room context, so the user's own display name is used; otherwise
        // the room-specific name is tried first, then the user's name, then an empty string.
        if (roomId == 0L) {
            displayName = user.displayName ?: ""
        } else {
            val contactUser = ConversationManager.get().getUser(user.remoteId)
            displayName = contactUser?.getDisplayName(ConversationID(1, roomId), false) ?: user.displayName ?: ""
        }

        val ssbName = SpannableStringBuilder(displayName)
        // WeChat users get the WeChat suffix and skip the corp lookup entirely.
        if (User.isWeixinXidUser(user.remoteId)) {
            ssbName.append(StringUtil.colorize("@${getString3(StringRes8.wechat)}", getColor2(ColorRes8.wechat_suffix)))
            continuation.safeResume(ssbName)
        } else {
            var corpName: String? = null
            // This synchronous lookup's result decides whether the asynchronous fetch below is
            // needed.
            CorpManager.get().getBriefCorpInfo(user.corpId, true, null)?.let {
                corpName = it.corpName
            }
            if (!corpName.isNullOrEmpty()) {
                // 其他企业的用户在名字后追加企业名
                ssbName.append(
                    if (user.corpId > 0 && user.corpId != AccountManager3.get().corpId) {
                        StringUtil.colorize("@${corpName}", getColor2(ColorRes8.corp_suffix))
                    } else {
                        ""
                    }
                )
                continuation.safeResume(ssbName)
            } else {
                // 无缓存
                if (SaasLoginManager.get().isSaasHalfLogin) {
                    // In half-login state the scene-based lookup is used instead of the regular
                    // one.
                    CorpManager.get().getBriefCorpInfoInScene(user.corpId, 0L, 2, SaasCorpInfoCallback(continuation, ssbName, user))
                } else {
                    CorpManager.get().getBriefCorpInfo(user.corpId, false, CorpInfoCallback(user, continuation, ssbName))
                }
            }
        }
    }
    private fun checkRemeetAllowed(context: Context, tmItem: TencentMeetingProtocol.TmMeetingRecordItem?, callBack: (isAllowed: Boolean, scene: Int) -> Unit) {
        // With a null item the callback is never invoked.
        if (tmItem == null) return

        // Only meetingType 1 is allowed, with scene 2; every other type reports not allowed with
        // scene 0.
        if (tmItem.meetingType == 1) {
            val meetingId = tmItem.meetingId.toUnsignedString()
            SS.report(79506198, "nmeeting_detail_edit_remeet", 1L, meetingId ?: "")
            callBack(true, 2)
        } else {
            callBack(false, 0)
        }
    }

    private fun buildHeaderCells(): List<ListItemData>? {
        val creator = currentUser
        val iconAfterList: ArrayList<ListItemData> = arrayListOf()

        val padding = Rect(dpToPx(0), dpToPx(0), dpToPx(6), dpToPx(0))
        if (isExternalCreator()) {
            iconAfterList.add(
                ListItemData(
                    imageUrl = "",
                    iconId = DrawableIds.default_avatar,
                    sizeWidth = dpToPx(24),
                    sizeHeight = dpToPx(24),
                    padding = padding,
                    click = View.OnClickListener { view -> onHeadClick(this, view) }
                )
            )
        } else {
            val creatorId = detailData?.meetingItem?.creatorVid ?: 0L
            // A negative creator vid yields null, meaning no header cells; the external-creator
            // branch skips this check.
            if (creatorId < 0L) {
                return null
            }
            val avatarUrl = creator?.headUrl
            iconAfterList.add(
                ListItemData(
                    imageUrl = avatarUrl ?: "",
                    iconId = DrawableIds.default_avatar,
                    sizeWidth = dpToPx(24),
                    sizeHeight = dpToPx(24),
                    padding = padding,
                    click = View.OnClickListener { view -> onCreatorHeadClick(this, view) }
                )
            )
        }
        return iconAfterList
    }

    private fun buildConvertCell(section: Int, meetingType: MeetingStatusType): CellData? {
        // 转写链接为空时，不显示会议转写
        val isInvalid = detailData?.meetingItem?.speechConvertUrl?.length == 0
        if (isInvalid) {
            return null
        }
        // 仅创建者可见
        val isCreator = detailData?.meetingItem?.creatorVid == AccountManager3.get().currentVid
        if (!isCreator) {
            return null
        }
        val cls = WwUtil.getColor(ColorRes8.normal_tint)
        val imageRes = WwUtil.getDrawableWithDefaultTint(DrawableRes4.transcript_icon, cls)
        val icon = ListItemData(resId = imageRes, color = cls, sizeWidth = dpToPx(20), sizeHeight = dpToPx(20), padding = textPadding, margin = bodyPadding)
        val stringRes = WwUtil.getString(StringRes8.transcript_detail)
        val textData = TextViewData(stringRes, textColor = cls, margin = bodyPadding, padding = valuePadding)
        val data: BaseCellData = PhotoTextCellData("", icon, textData)
        data.addClickListener(View.OnClickListener { view -> onTranscriptDetailClick(this, view) })
        data.cellViewData.setBackgroundColor(getColor2(ColorRes8.cell_background))
        data.cellStyle.setDivider(RecyclerDivider.create(dpToPx(24), dpToPx(24), WwUtil.getColor(ColorRes8.divider)))
        return data
    }

    private fun buildEnterMeetingCell(): CellData {
        var textColor = WwUtil.getColor(ColorRes8.highlight)
        var cellBg = WwUtil.getColor(ColorRes8.button_background)
        // An in-progress meeting swaps to a highlighted background with contrasting text; every
        // other state uses the plain button colors.
        if (meetingStatus == MeetingStatusType.MEETING_PROGRESS_TYPE) {
            cellBg = WwUtil.getColor(ColorRes8.highlight)
            textColor = WwUtil.getColor(ColorRes8.highlight_text)
        }
        val buttonConfig = ButtonConfig(
            text = WwUtil.getString(StringRes8.meeting_info_detail_enter),
            margin = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
            heightDimenId = DimenRes5.button_height,
            backgroundColor = cellBg,
            textColor = textColor,
            onClickListener = View.OnClickListener { view -> onWebinarJoinClick(this, view) }
        )
        val data: BaseCellData = MultiButtonCellData(
            key = "notAttenderCellData",
            config = buttonConfig
        )
        val cellViewData = data.cellViewData
        cellViewData.setPadding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
        return data
    }

    private fun buildAddMemberCell(section: Int, meetingType: MeetingStatusType): CellData? {
        // 预约或已取消的会议不显示
        if (meetingType == MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE
            || meetingType == MeetingStatusType.MEETING_CANCELED_TYPE
        ) {
            return null
        }
        val cls = WwUtil.getColor(ColorRes8.normal_tint)
        val imageRes = WwUtil.getDrawableWithDefaultTint(DrawableRes4.minute_icon, cls)
        val icon = ListItemData(resId = imageRes, color = cls, sizeWidth = dpToPx(20), sizeHeight = dpToPx(20), padding = textPadding, margin = bodyPadding)
        val stringRes = WwUtil.getString(StringRes8.minute)
        val textData = TextViewData(stringRes, textColor = cls, margin = bodyPadding, padding = valuePadding)
        val data: BaseCellData = PhotoTextCellData("", icon, textData)
        data.addClickListener(View.OnClickListener { view -> onMinuteClick(this, view) })
        data.cellViewData.setBackgroundColor(getColor2(ColorRes8.cell_background))
        data.cellStyle.setDivider(RecyclerDivider.create(dpToPx(24), dpToPx(24), WwUtil.getColor(ColorRes8.divider)))
        return data
    }

    class SwitchDeviceClickListener(
        private val scene: Long,
        private val meetingId: Long,
        private val clickListener: View.OnClickListener?
    ) : View.OnClickListener {
        /**
         * The wrapped listener runs before the report; with a null listener only the report is
         * sent.
         */
        override fun onClick(v: View) {
            clickListener?.onClick(v)
            SS.report(79506198, "nmeeting_detail_switch_device",
                scene, MeetingIdFormatter.format(meetingId))
        }
    }

}
