package com.tencent.wework.multitalk.controller.meeting.cloudmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringRes

/**
 * One booked meeting in the meeting list: its date and weekday, time range, title, kind (video or
 * voice), who started it, its state, remark and attachments, one line each.
 */
class CommonCloudMeetingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class StateStyle { MMS_NONE, MS_IS_READY_TO_PROGRESS, MS_IS_PROGRESS }

    private val dateView = line()
    private val timeView = line()
    private val titleView = line()
    private val typeView = line()
    private val initiatorView = line()
    private val stateView = line()
    private val remarkView = line()
    private val attachView = line()

    var state: StateStyle = StateStyle.MMS_NONE
        private set

    init {
        orientation = VERTICAL
    }

    private fun line(): TextView = TextView(context).also { addView(it) }

    private fun show(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitle(title: String) = show(titleView, title)

    /** bOpenVideo: 1 is a video meeting, anything else a voice one. */
    fun setMeetingTypeDrawable(openVideo: Int) =
        show(typeView, WwUtil.getString(if (openVideo == 1) StringRes.cloud_meeting_type_video else StringRes.cloud_meeting_type_voice))

    fun setInitiator(name: String?) =
        show(initiatorView, WwUtil.formatStringRes(StringRes.cloud_meeting_initiator, name ?: ""))

    fun setState(style: StateStyle) {
        state = style
        show(stateView, when (style) {
            StateStyle.MS_IS_PROGRESS -> WwUtil.getString(StringRes.cloud_meeting_state_progress)
            StateStyle.MS_IS_READY_TO_PROGRESS -> WwUtil.getString(StringRes.cloud_meeting_state_ready)
            StateStyle.MMS_NONE -> null
        })
    }

    fun setTimeTitle(time: String) = show(timeView, time)

    fun setDateAndWeekend(date: String, weekday: String) = show(dateView, "$date $weekday")

    @JvmOverloads
    fun setRemark(remark: CharSequence?, isSpan: Boolean = false) {
        show(remarkView, remark)
    }

    /** The attachments' summary and their count; none hides the line. */
    fun setAttach(summary: String?, count: Int) =
        show(attachView, if (count <= 0) null else WwUtil.formatStringRes(StringRes.cloud_meeting_attach, count, summary ?: ""))
}
