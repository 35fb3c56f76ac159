package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.base.widget.PageIndicatorView
import com.tencent.wework.R

/** The in-meeting audio grid's page size: columns and rows a page. */
object AudioConfigIds {
    @JvmField val cols = R.integer.in_meeting_audio_cols
    @JvmField val rows = R.integer.in_meeting_audio_rows
}

/** The in-meeting audio grid's item layouts. */
object AudioLayoutIds {
    @JvmField val audioItemView = R.layout.in_meeting_audio_item
    @JvmField val audioUnConnectedItemView = R.layout.in_meeting_audio_unconnected_item
    @JvmField val audioAddMemberItemView = R.layout.in_meeting_audio_add_member_item
}

/** The page indicators' dots. */
object PageIndicatorDrawables {
    @JvmField val audioCurrent = R.drawable.page_indicator_current
    @JvmField val audioOther = R.drawable.page_indicator_other
}

/** The views of InMeetingAudiosView (layout in_meeting_audios, merged into the view). */
class InMeetingAudiosBinding private constructor(val root: View) {
    val audioRv: RecyclerView = root.findViewById(R.id.in_meeting_audio_rv)!!
    val pageIndicator: PageIndicatorView = root.findViewById(R.id.in_meeting_audio_page_indicator)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): InMeetingAudiosBinding =
            InMeetingAudiosBinding(inflater.inflate(R.layout.in_meeting_audios, parent, true))
    }
}

/** The views of InMeetingVideosCustomContainer (layout in_meeting_videos_custom_container, merged into the view). */
class InMeetingVideosCustomContainerBinding private constructor(val root: View) {
    val vp2: RecyclerView = root.findViewById(R.id.in_meeting_videos_pager)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): InMeetingVideosCustomContainerBinding =
            InMeetingVideosCustomContainerBinding(inflater.inflate(R.layout.in_meeting_videos_custom_container, parent, true))
    }
}

/** The views of InMeetingVideoCustomPageView, which holds them (layout in_meeting_video_custom_page). */
class VideoCustomPageBinding private constructor(val root: View) {
    val customLayout: RecyclerView = root.findViewById(R.id.video_custom_layout)!!
    val loadingView: View = root.findViewById(R.id.video_custom_loading)!!
    val loadingText: TextView = root.findViewById(R.id.video_custom_loading_text)!!

    companion object {
        @JvmStatic
        fun bind(root: View): VideoCustomPageBinding = VideoCustomPageBinding(root)
    }
}
