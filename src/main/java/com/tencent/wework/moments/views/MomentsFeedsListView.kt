/*
 * Renders a post's notification messages as a vertical stack of plain text rows, rebuilt from
 * scratch on each setFeedsList. textOf decodes each message's pushContent by its type into a
 * string resource, nameOf turns sender ids into names, and each row's click goes to whatever
 * ItemListener is set at click time.
 */
package com.tencent.wework.moments.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsCommentInfo
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsLikeInfo
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsNotifyMsg
import com.tencent.weworklocal.foundation.model.User

/**
 * The new likes and comments of one post (its notification messages), a row each: type 2 a like,
 * type 1 a comment; names come from the users the store knows (else the id).
 */
class MomentsFeedsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * setDeleted changes only the flag; a row already built keeps its text until setFeedsList runs
     * again, because textOf reads the flag when the row is made.
     */
    class FeedItem(val viewType: Int, val msg: SnsNotifyMsg, private var deleted: Boolean) {
        fun setDeleted(deleted: Boolean) {
            this.deleted = deleted
        }

        fun isDeleted(): Boolean = deleted
    }

    interface ItemListener {
        fun onItemClick(item: FeedItem)
    }

    private var itemListener: ItemListener? = null

    init {
        orientation = VERTICAL
    }

    fun setItemListener(listener: ItemListener?) {
        itemListener = listener
    }

    fun setFeedsList(list: MutableList<FeedItem>) {
        // Clearing first makes each call replace every row; the list itself is not kept.
        removeAllViews()
        list.forEach { item ->
            val row = TextView(context)
            row.text = textOf(item)
            // The listener is read when the row is clicked, not when it is built, so one set after
            // setFeedsList still gets clicks; with none set a click does nothing.
            row.setOnClickListener { itemListener?.onItemClick(item) }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun textOf(item: FeedItem): CharSequence {
        // Any other type still gets a row, with empty text.
        return when (item.msg.type) {
            2 -> context.getString(R.string.moments_feed_like, nameOf(SnsLikeInfo.parseFrom(item.msg.pushContent).xid))
            1 -> {
                // A deleted comment shows the fixed placeholder without parsing pushContent.
                if (item.isDeleted()) {
                    context.getString(R.string.moments_feed_comment_deleted)
                } else {
                    val comment = SnsCommentInfo.parseFrom(item.msg.pushContent)
                    // The comment body is raw bytes, decoded as UTF-8.
                    context.getString(R.string.moments_feed_comment, nameOf(comment.fromId), String(comment.content, Charsets.UTF_8))
                }
            }
            else -> ""
        }
    }

    /**
     * Falls back to the id in decimal: an id of 42 with no known user shows as "42".
     */
    private fun nameOf(vid: Long): String = User.find(vid)?.getDisplayName() ?: vid.toString()
}
