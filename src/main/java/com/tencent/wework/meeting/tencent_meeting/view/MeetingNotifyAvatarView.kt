package com.tencent.wework.meeting.tencent_meeting.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.weworklocal.foundation.model.User

/** The avatar of a meeting notice's sender (by vid), or an icon in its place. */
class MeetingNotifyAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PhotoImageView(context, attrs) {

    /** Shows the avatar of the colleague vid, as the engine knows it (the default picture when it knows none). */
    fun showAvatar(vid: Long) {
        setContact(User.find(vid)?.headUrl)
    }

    fun showIcon(icon: Drawable?) {
        setImageDrawable(icon)
    }
}
