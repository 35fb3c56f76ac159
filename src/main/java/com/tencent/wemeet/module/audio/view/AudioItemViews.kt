package com.tencent.wemeet.module.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant

/** The text a member's item shows: the member's name, else the value the list holds for it. */
private fun memberText(member: Variant): String {
    if (member.type() == 8) {
        val map = member.asMap()
        for (key in arrayOf("name", "nick_name", "user_id")) {
            if (map.getString(key).isNotEmpty()) return map.getString(key)
        }
    }
    return member.asString()
}

/** A connected member of the audio grid. */
class AudioItemView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : TextView(ctx, attrs) {
    var member: Variant? = null
        private set

    init {
        gravity = Gravity.CENTER
    }

    fun setUserId(member: Variant) {
        this.member = member
        text = memberText(member)
    }

    /** Lays the item out again for the screen's orientation. */
    fun refreshLayout() = requestLayout()
}

/** A member of the audio grid still being called (not connected). */
class AudioUnConnectItemView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : TextView(ctx, attrs) {
    var member: Variant? = null
        private set

    init {
        gravity = Gravity.CENTER
        alpha = 0.5f
    }

    fun setUserId(member: Variant) {
        this.member = member
        text = memberText(member)
    }

    fun updateLayout() = requestLayout()
}

/** The audio grid's add-member entry. */
class AudioAddMemberItemView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : TextView(ctx, attrs)

/** Whether the list can page further in the direction (negative: back). */
fun RecyclerView.canScrollPage(direction: Int): Boolean = canScrollHorizontally(direction)

/** Keeps at most [max] spare rows of the view type for reuse. */
fun RecyclerView.setRecycledViewPoolMaxSize(viewType: Int, max: Int) = recycledViewPool.setMaxRecycledViews(viewType, max)
