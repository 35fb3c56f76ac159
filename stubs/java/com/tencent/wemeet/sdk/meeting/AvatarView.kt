// Stand-in for the meeting SDK's member avatar: a round badge with the member's initial.
package com.tencent.wemeet.sdk.meeting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.sdk.appcommon.Variant

class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var userId: String = ""
        private set

    init {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
    }

    /** Shows the member (keys "user_id", "nick_name") with corners of the given radius. */
    fun load(item: Variant.Map, radius: Int) {
        userId = item.getString("user_id")
        val name = item.getString("nick_name")
        text = name.take(1)
        background = GradientDrawable().apply {
            cornerRadius = radius.toFloat()
            setColor(0xFF7FA3D9.toInt())
        }
    }
}
