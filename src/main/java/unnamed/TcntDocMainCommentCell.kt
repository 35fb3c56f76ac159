package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.doccommon.comment.TcntDocCommentAdapter
import com.tencent.wework.doccommon.comment.cell.TcntDocBaseCommentCell

/** The row of a main comment: as any comment, and the count of its replies until they are shown. */
class TcntDocMainCommentCell(data: CommentData, listener: CommentCellListener) : TcntDocBaseCommentCell(data, listener) {

    override fun bind(holder: RecyclerView.ViewHolder) {
        super.bind(holder)
        val row = holder as TcntDocCommentAdapter.CommentHolder
        val count = getData().replies().size
        row.replies.visibility = if (count > 0 && !getData().isExpanded()) View.VISIBLE else View.GONE
        row.replies.text = WwUtil.getString(Strings.wedoc_comment_replies_count, count)
        row.replies.setOnClickListener { listener.onExpandRepliesClick(this, true) }
    }

    /** The replies are shown now: their count is hidden. */
    fun onRepliesExpanded() {
        getViewHolder()?.let { bind(it) }
    }
}
