/*
 * Binds one comment's data to a CommentHolder row and sends each tap on author, text, like or more
 * to the listener, with this cell as the argument. updateData swaps the data and rebinds at once
 * when the cell has a holder. refreshLikeView redraws only the like count and state. The companion
 * keeps one viewer open id, shared by every cell.
 */
package com.tencent.wework.doccommon.comment.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.doccommon.comment.TcntDocCommentAdapter
import unnamed.BaseCell
import unnamed.CommentCellListener
import unnamed.CommentData
import unnamed.Strings

/** The row of one comment (a reply, as it is; a main comment adds its replies' row): author, text, likes, more. */
open class TcntDocBaseCommentCell(private var data: CommentData, protected val listener: CommentCellListener) : BaseCell() {

    fun getData(): CommentData = data

    fun updateData(data: CommentData) {
        this.data = data
        // When getViewHolder gives null, nothing is redrawn now; the new data is kept for the next
        // bind.
        getViewHolder()?.let { bind(it) }
    }

    fun refreshLikeView() {
        // Returns without drawing when there is no holder or it is not a CommentHolder.
        val holder = getViewHolder() as? TcntDocCommentAdapter.CommentHolder ?: return
        holder.like.text = WwUtil.getString(Strings.wedoc_comment_like_count, data.likeCount())
        holder.like.isSelected = data.likeStatus()
    }

    override fun bind(holder: RecyclerView.ViewHolder) {
        super.bind(holder)
        val row = holder as TcntDocCommentAdapter.CommentHolder
        // An empty author name falls back to the author's vid.
        row.author.text = data.authorName().ifEmpty { data.authorVid() }
        row.content.text = data.content()
        row.author.setOnClickListener { listener.onAvatarClick(this) }
        row.content.setOnClickListener { listener.onQuoteClick(this) }
        row.like.setOnClickListener { listener.onLikeClick(this) }
        row.more.setOnClickListener { listener.onMoreActionClick(this) }
        // Hidden on every bind; a row that shows replies must make it visible after this call.
        row.replies.visibility = View.GONE
        refreshLikeView()
    }

    companion object {
        /** The viewer's open id: comments of it are the viewer's own. */
        private var selfOpenId = ""

        @JvmStatic
        fun getSelfOpenId(): String = selfOpenId

        @JvmStatic
        fun setSelfOpenId(openId: String) {
            selfOpenId = openId
        }
    }
}
