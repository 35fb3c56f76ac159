// Stand-in for the values the meeting SDK's in-meeting screen provides to its video and audio views.
package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import android.graphics.Bitmap
import com.tencent.wemeet.sdk.provider.Provider

/** true while the screen shows its gallery layout, where the landscape toggle is offered */
class LayoutType : Provider<Boolean>(false)

/** true while the screen is in picture-in-picture */
class InPIPMode : Provider<Boolean>(false)

/** whether the views may turn the screen to follow the phone */
class ScreenOrientationControllerEnabled : Provider<Boolean>(true)

/** how the video list shows its pages: FULL or PAGE_INDICATOR */
class VideoPageController : Provider<Int>(FULL) {
    companion object {
        const val FULL = 1
        const val PAGE_INDICATOR = 2
    }
}

/** gives the picture of the watermarked video, for a screenshot */
interface WaterMarkVideoBitmapProvider {
    fun getWaterMarkVideoBitmap(): Bitmap?
}
