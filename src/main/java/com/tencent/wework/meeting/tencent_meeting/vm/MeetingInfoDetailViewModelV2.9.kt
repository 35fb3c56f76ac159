package com.tencent.wework.meeting.tencent_meeting.vm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.CustomViewCellData
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.statistics.SS
import kotlin.jvm.internal.Ref
import unnamed.CellData
import unnamed.DetailListItem
import unnamed.DrawableRes4
import unnamed.LayoutIds4
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.MeetingSession
import unnamed.StringRes8
import unnamed.ViewIds3
import unnamed.WwLog

/*
 * View model that drives the meeting info detail screen.
 */
class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.EditorCallback {

  var richEditorCallback: RichEditorCell.Callback? = null
  var detailData: MeetingDetailData? = null
  var isEditable: Boolean = false
  var authTypeText: String? = null
  var accessLevel: Int = 1
  var param: MeetingInfoDetailActivity_Param = MeetingInfoDetailActivity_Param()

  /*
   * Builds the record cell shown for ended or cancelled meetings.
   */
  fun createMeetingRecordCell(
      meetingType: MeetingStatusType
  ): CellData? {
    // No record cell unless the meeting has ended or was cancelled, and none when the wrapped
    // meeting info (new version) is enabled.
    if ((meetingType != MeetingStatusType.MEETING_ENDED_TYPE
            && meetingType != MeetingStatusType.MEETING_CANCELED_TYPE)
        || isShowWrappedMeetingInfoEnableNewVersion()
    )
      return null
    // The inflater needs an Activity context; without one the failure is logged and no cell is
    // built.
    val context = WwUtil.getTopActivity()
    if (context == null) {
      WwLog.logAssert("MeetingInfoDetailViewModelV2", "meetingRecordCellNew", "context is null , make record cell fail!")
      return null
    }
    val meetingRecordLayoutView =
        LinearLayout(context).apply {
          layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    // Inflating with a root attaches the layout and returns that root, so view is
    // meetingRecordLayoutView itself and carries the LinearLayout params set just above.
    val view = LayoutInflater.from(context).inflate(LayoutIds4.meeting_record_cell, meetingRecordLayoutView)
    (view.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParams ->
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      view.layoutParams = layoutParams
    }
    // A parse failure is logged and handled like having no media, so no cell is shown.
    val mediaInfo = try {
      TencentMeetingProtocol.MeetingMedia.parseFrom(detailData?.recordItem()?.mediaInfo)
    } catch (exception: Exception) {
      WwLog.logAssert("MeetingInfoDetailViewModelV2", "meetingRecordCellNew", exception)
      null
    }

    // From here on mediaItems has at least one entry, so index 0 below is always present.
    if (mediaInfo == null || mediaInfo.mediaItems.isNullOrEmpty()) {
      WwLog.logDebug("MeetingInfoDetailViewModelV2", "mediaInfo is null or empty")
      return null
    }

    // Inside the apply blocks below, this is the cell data, so the view model is kept under its
    // own name.
    val this_ = this
    return CustomViewCellData(view)
        .apply {
          val cellData = this
          val cellView = this.view
          cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_top_title)?.apply { text = WwUtil.getStringRes(StringRes8.meeting_record_title) }
          var durationCount = 0
          // Defaults to the first item in case no item has status 2; durationCount then stays 0.
          // Example: statuses [1, 2, 2] with durations [10, 30, 20] select the second item and
          // give durationCount 50.
          val mediaItemData = Ref.ObjectRef<TencentMeetingProtocol.MeetingMediaItem>().apply { element = mediaInfo.mediaItems[0] }
          var isFirst = true
          // the first finished item is the selected one, durations of all finished items are summed up
          mediaInfo.mediaItems.forEach {
            if (it.status == 2) {
              durationCount += it.mediaDuration
              if (isFirst) {
                mediaItemData.element = it
                isFirst = false
              }
            }
          }
          // accessLevel follows the selected item; it may later be set to 0 when server-provided
          // auth text is shown.
          accessLevel = mediaItemData.element?.mediaAuthType ?: 1
          val mediaItem = mediaItemData.element!!
          cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_title)?.apply {
            // A null or blank title falls back to the default record title.
            text = mediaItem.mediaTitle?.let { if (it.isNullOrBlank()) null else it } ?: MeetingDetailUtil.getDefaultRecordTitle(detailData)
          }

          // Several records: show the count and summed duration, and open the multi-record view on
          // click. The auth row stays hidden here, even for hosts.
          if (mediaInfo.mediaItems.size > 1) {
            cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.GONE }
            cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_transcoding_tip)?.visibility = View.GONE
            cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_bottom_title)?.apply {
              visibility = View.VISIBLE
              text = WwUtil.formatStringRes(StringRes8.meeting_record_count, mediaInfo.mediaItems?.size ?: 1)
            }
            // 更改视频时长背景
            cellView?.findViewById<ImageView>(ViewIds3.record_duration_bg)?.apply {
              background = WwUtil.getDrawableSafe(DrawableRes4.record_duration_bg)
            }
            cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_duration)?.let {
              it.text = MeetingDetailUtil.formatDuration(durationCount)
            }
            // A null or blank cover leaves the default cover as background.
            mediaItemData.element.mediaCover?.takeIf {
              !it.isNullOrBlank()
            }?.apply {
              MeetingDetailUtil.loadCover(this, DrawableRes4.meeting_default_cover_new, cellView?.findViewById<ImageView>(ViewIds3.record_cover))
            } ?: cellView?.findViewById<ImageView>(ViewIds3.record_cover)?.setBackground(
                WwUtil.getDrawableSafe(DrawableRes4.meeting_default_cover_new))
            cellView?.findViewById<LinearLayout>(ViewIds3.record_content_layout)?.apply {
              setOnClickListener {
                onMultiRecordClick(context, mediaInfo, it)
              }
            }
          } else if (mediaItem.status == 1) {
            // 视频文件处于媒体转码
            cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.visibility = View.GONE
            // A single record still transcoding gets no click listener, so it can't be opened
            // until its status changes.
            cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_bottom_title)?.visibility = View.GONE
            cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_transcoding_tip)?.visibility = View.VISIBLE
            // 隐藏视频时长
            cellView?.findViewById<ImageView>(ViewIds3.record_duration_bg)?.visibility = View.GONE
            // 显示转码进度
            cellView?.findViewById<ProgressBar>(ViewIds3.record_progress)?.visibility = View.VISIBLE
            cellView?.findViewById<ImageView>(ViewIds3.record_cover)?.apply {
              setImageDrawable(WwUtil.getDrawableSafe(DrawableRes4.meeting_default_cover_new))
            }
          } else {
            mediaItemData.element.mediaCover?.takeIf { !it.isNullOrBlank() }?.apply {
              MeetingDetailUtil.loadCover(this, DrawableRes4.meeting_default_cover_new, cellView?.findViewById<ImageView>(ViewIds3.record_cover))
            } ?: cellView?.findViewById<ImageView>(ViewIds3.record_cover)?.setBackground(WwUtil.getDrawableSafe(
                DrawableRes4.meeting_default_cover_new))
            cellView?.findViewById<LinearLayout>(ViewIds3.record_content_layout)?.apply {
              setOnClickListener {
                onRecordClick(mediaItemData, cellData, context, it)
              }
            }
            cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_bottom_title)?.apply {
              visibility = View.GONE
            }
            // Only the host or a co-host sees the auth row; everyone else has it hidden.
            if (isOwnHost() || isCoHost()) {
              WwLog.logDebug("MeetingInfoDetailViewModelV2", "mediaAuthType", "mediaAuthType", accessLevel, "notAllowShare", mediaItemData.element!!.notAllowShare)
              //增加一层限制，如果不允许外部分享的则认为是私有
              if (mediaItemData.element!!.notAllowShare) {
                cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.GONE }
                cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_bottom_title)?.apply {
                  visibility = View.VISIBLE
                  text = WwUtil.getStringRes(StringRes8.meeting_record_not_allow_share)
                }
              } else {
                cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.VISIBLE }
                // The top offset is 4 while the auth row shows and goes back to 0 when it is
                // hidden.
                adjustRecordLayoutTop(cellView, 4f)
                // Picks between text derived from accessLevel and the auth text sent with the
                // media item.
                if (useAccessLevelText()) {
                  cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_auth_text)?.apply {
                    text = MeetingDetailUtil.getAuthTypeText(accessLevel)
                  }
                } else {
                  val authText = mediaItemData.element!!.mediaAuthTypeText?.takeIf {
                    !it.isNullOrBlank()
                  }?.let {
                    cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.VISIBLE }
                    cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_auth_text)?.apply { text = it }
                    authTypeText = it
                    accessLevel = 0
                  }
                  // authText is Unit when the text was applied and null otherwise; it is only
                  // tested against null.
                  if (authText == null) {
                    WwLog.logDebug("MeetingInfoDetailViewModelV2", "mediaAuthTypeText is empty!")
                    cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.GONE }
                    adjustRecordLayoutTop(cellView, 0f)
                  }
                }
              }

            } else {
              cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.GONE }
            }
            // A single finished record shows its own duration, not the summed durationCount.
            cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_transcoding_tip)?.visibility = View.GONE
            cellView?.findViewById<ImageView>(ViewIds3.record_duration_bg)?.visibility = View.VISIBLE
            cellView?.findViewById<ProgressBar>(ViewIds3.record_progress)?.visibility = View.GONE
            cellView?.findViewById<ImageView>(ViewIds3.record_duration_bg)?.apply {
              background = WwUtil.getDrawableSafe(DrawableRes4.record_duration_bg)
            }
            cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_duration)?.apply {
              text = MeetingDetailUtil.formatDuration(mediaItemData.element!!.mediaDuration)
            }
            // The listener is set even when the auth row is GONE; a hidden view gets no clicks.
            cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply {
              setOnClickListener {
                onAuthLayoutClick(this_, context, cellData, mediaItemData, it)
              }
            }
          }
        }
  }

  /**
   * Only acts while editing: the record is saved first, and then edit mode is cleared and the list
   * reloaded.
   */
  override fun onPause(owner: LifecycleOwner) {
    if (isEditable) {
      WwUtil.getSingletonHelper().updateMeetingRecord(
          MeetingSession.sessionKey(), MeetingSession.sessionType(), 0, 0, detailData?.recordItem())
      if (detailData?.recordItem()?.meetingType == 1 &&
        !isSubMeetingDetail() &&
        !isSubMeetingEdit())
      {
        // For meetingType 1 outside the sub-meeting detail and edit screens, the selected
        // sub-meeting id is cleared.
        param.subMeetingId = ""
      }

      isEditable = false
      refreshData()
    }
  }

  enum class MeetingStatusType() {
    MEETING_UNSTART_TYPE,//未开始
    MEETING_PROGRESS_TYPE,//进行中
    MEETING_ENDED_TYPE,//已结束
    MEETING_FROM_SCHEDULE_TYPE,
    MEETING_CANCELED_TYPE//已取消
  }
  class SwitchDeviceClickListener(
      val scene: Long,
      val meetingId: Long,
      val clickListener: View.OnClickListener?
  ) :
      View.OnClickListener {
    override fun onClick(v: View) {
      // The wrapped listener runs first. The report below is sent even when there is no wrapped
      // listener.
      clickListener?.also {
        it.onClick(v)
      }
      SS.report(79506198, "nmeeting_detail_switch_device", scene, MeetingIdFormatter.format(meetingId))
    }

  }
  companion object

}
