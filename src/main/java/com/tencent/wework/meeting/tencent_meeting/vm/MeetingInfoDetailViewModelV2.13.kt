package com.tencent.wework.meeting.tencent_meeting.vm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.repo.MeetingInfoDetailRepoV2
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AccessChangeCallback
import unnamed.AccessChangeResult
import unnamed.AccountManager3
import unnamed.AttachServiceProvider
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.DataRepo
import unnamed.DetailListItem
import unnamed.MeetingDetailData
import unnamed.MeetingPermission
import unnamed.PeriodRuleFormatter
import unnamed.ReportUtil
import unnamed.StringRes8
import unnamed.StringUtil2

class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.ActionListener {

    private var param: MeetingInfoDetailActivity_Param = MeetingInfoDetailActivity_Param()
    var conversationId: Long = 0L
    var meetingStatus: MeetingStatusType = MeetingStatusType.MEETING_PROGRESS_TYPE
    @JvmField var accessLevel: Int = 1
    var isEditable: Boolean = false
    var detailData: MeetingDetailData? = null
    var pendingAccessCode: String? = null
    var user: User? = null

    // -------------------------------------------------------------------------
    // Required overrides
    // -------------------------------------------------------------------------

    override fun onInitialized() {
    }

    override fun initData() {
    }

    override fun onAction(param: String?) {
    }

    override fun createRepo(): DataRepo<DetailListItem, MeetingDetailData> = MeetingInfoDetailRepoV2()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
        super.onActivityResult(requestCode, resultCode, data, activity)
    }

    // -------------------------------------------------------------------------
    // Producer methods
    // -------------------------------------------------------------------------

    fun jumpToAttachDetail(context: Context, attach: WwOpenapi.RichTextMsgAttach) {
        AttachServiceProvider.getService().jumpToAttachDetail(context, attach)
    }

    fun onItemClick(view: View?) { showMoreMenu(view) }

    fun getResponse(): MeetingDetailData? = detailData

    fun getUser(): User? = user

    /**
     * With no detail or meeting code, an empty string is formatted instead of null.
     */
    fun getFormattedMeetingCode(): String =
        MeetingPermission.formatMeetingCode(detailData?.data?.meetingCode ?: "")

    fun getFromWhere(): Int = param.fromWhere

    fun getMeetingRecordItem(): TencentMeetingProtocol.TmMeetingRecordItem? =
        param.tmMeetingRecordItem

    /**
     * The flag is stored as an int, and only the value 1 enables the portal.
     */
    fun isShowNotificationPortal(): Boolean = param.isShowNotificationPortal == 1

    fun getContent(): String = detailData?.data?.content ?: ""

    fun getRichContent(): String = detailData?.data?.richContent ?: ""

    fun getScheduleLocation(): String = StringUtil2.utf8String(detailData?.data?.scheduleLocation)

    /**
     * This returns 0 when no detail is loaded, so callers cannot tell that apart from a real id of
     * 0.
     */
    fun getMeetingId(): Long = detailData?.data?.meetingId ?: 0L

    /**
     * A missing detail or a null invite list both count as zero invites.
     */
    fun getInviteCount(): Int = detailData?.data?.inviteList?.size ?: 0

    /**
     * Without detail data this reads as not in progress, because null never equals 1.
     */
    fun isMeetingInProgress(): Boolean =
        detailData?.data?.meetingState == 1

    fun isWeworkMeetingEnded(): Boolean =
        detailData?.data?.weworkMeetingStatus == 3

    fun isNeedPassword(): Boolean = detailData?.data?.needPassword ?: false

    fun isCreatedFromSchedule(): Boolean = detailData?.data?.createType == 1

    fun isCreatedBySelf(): Boolean {
        // With no detail loaded this returns false without calling the account manager.
        val item = detailData?.data ?: return false
        return AccountManager3.getInstance().isSelf(item.creatorVid)
    }

    /**
     * This needs both a zero creator vid and source 1. isExternalSource checks the source alone,
     * so a creator from source 1 with a nonzero vid passes only that one.
     */
    fun isExternalCreator(): Boolean =
        detailData?.data?.creatorVid == 0L &&
        detailData?.data?.creatorSource == 1

    fun isExternalSource(): Boolean = detailData?.data?.creatorSource == 1

    fun setAccessLevel(accessLevel: Int) {
        this.accessLevel = accessLevel
    }

    fun loadSecurityImageThumb(imageView: PhotoImageView?, file: WwOpenapi.SafeFileAttach?, defaultResId: Int) {
        // A null file returns before any coroutine is launched.
        if (file == null) return
        GlobalScope.launch(Dispatchers.Main) {
        }
    }

    // Only touches the page title; no cell is built for any section.
    fun buildSectionCell(section: Int, meetingType: MeetingStatusType): CellData? {
        getPageTitle().length
        return null
    }

    fun changeAccessLevel(activity: Activity?, anchorView: View?, mediaItem: TencentMeetingProtocol.MeetingMediaItem?) {
        // A null media item sends an empty share id. The meeting and sub-meeting ids stay null
        // until detail data is loaded.
        MeetingDetailUtil.showAccessLevelDialog(
            activity,
            accessLevel,
            detailData?.data?.meetingId,
            detailData?.data?.currentSubMeetingId,
            mediaItem?.shareId ?: "",
            pendingAccessCode,
            object : AccessChangeCallback {
                override fun onResult(code: Int, data: AccessChangeResult?, errorMeg: String?) {
                    // Only a zero code with non-null data is treated as success. Any other result
                    // leaves the access level, the anchor text and the pending access code
                    // unchanged, so the previous state stays in place.
                    if (code == 0 && data != null) {
                        SS.reportCount(79506198, "nmeeting_acess_change", 3)
                        setAccessLevel(data.accessLevel)
                        (anchorView as? TextView)?.text =
                            data.text ?: WwUtil.getString(StringRes8.meeting_access_default)
                        // The pending code is cleared only after a successful change, so a later
                        // dialog does not offer it again.
                        pendingAccessCode = null
                    }
                }
            }
        )
    }

    fun getPeriodRuleText(rule: TencentMeetingProtocol.PeriodMeetingRule): String =
        PeriodRuleFormatter.format(rule, false)

    fun getPhoneLocationText(phoneInfoItem: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem): String =
        WwUtil.getString(StringRes8.meeting_phone_location, phoneInfoItem.location)

    fun getPhoneTel(phoneInfoItem: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem): String? =
        phoneInfoItem.tel

    enum class MeetingStatusType {
        MEETING_UNSTART_TYPE,
        MEETING_PROGRESS_TYPE,
        MEETING_ENDED_TYPE,
        MEETING_FROM_SCHEDULE_TYPE,
        MEETING_CANCELED_TYPE
    }

    enum class PageSubType {
        NORMAL_TYPE,
        WEBINAR_TYPE
    }

    companion object

    class SwitchDeviceClickListener(
        private val scene: Long,
        private val meetingId: Long,
        private val clickListener: View.OnClickListener?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The wrapped listener runs first, then the switch-device event is reported. The
            // report is sent even when no listener was given.
            clickListener?.onClick(v)
            SS.reportWithExtra(79506198, "nmeeting_detail_switch_device", scene, ReportUtil.longToString(meetingId))
        }
    }

    /**
     * Only text, buttonStyle and onClickListener are required. The enter display and the
     * enter-process check both default to true.
     */
    data class MultiButtonParamsData(
        val text: CharSequence,
        val buttonStyle: Int,
        val textColor: Int? = null,
        val backGround: Drawable? = null,
        val onClickListener: View.OnClickListener,
        val addConfig: ((View) -> Unit)? = null,
        val button1: ButtonOptions? = null,
        val button2: ButtonOptions? = null,
        val button3: ButtonOptions? = null,
        val button4: ButtonOptions? = null,
        val button5: ButtonOptions? = null,
        val needShowEnter: Boolean = true,
        val needCheckEnterProcess: Boolean = true
    )
}
