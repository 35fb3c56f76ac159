package com.tencent.wework.doccommon.comment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.doccommon.comment.cell.TcntDocBaseCommentCell
import com.tencent.wework.doccommon.comment.model.CommentType
import unnamed.BaseCell
import unnamed.CommentCellListener
import unnamed.CommentData
import unnamed.TcntDocMainCommentCell

/**
 * The rows of the comment panel: one per main comment, its replies' rows right after it once they are shown. The
 * counts of the document's global and in-cell comments are kept for the panel's title.
 */
class TcntDocCommentAdapter(private val listener: CommentCellListener) : RecyclerView.Adapter<TcntDocCommentAdapter.CommentHolder>() {

    class CommentHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
        val author = TextView(view.context)
        val content = TextView(view.context)
        val like = TextView(view.context)
        val more = TextView(view.context).apply { text = "\u22ef" }
        val replies = TextView(view.context)

        init {
            listOf(author, content, like, more, replies).forEach { view.addView(it) }
        }
    }

    private val cells = ArrayList<BaseCell>()
    private val anchorIndex = HashMap<String, Int>()
    private var recyclerView: RecyclerView? = null
    private var shouldUpdateCount = false
    private var commentType = CommentType.Word
    private var globalCount = 0
    private var inlineCount = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Replies are indented under their main comment.
        val indent = WwUtil.dip2px(if (viewType == TYPE_REPLY) 48f else 16f)
        row.setPadding(indent, WwUtil.dip2px(8f), WwUtil.dip2px(16f), WwUtil.dip2px(8f))
        return CommentHolder(row)
    }

    override fun getItemViewType(position: Int): Int = if (cells[position] is TcntDocMainCommentCell) TYPE_MAIN else TYPE_REPLY

    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        cells[position].bind(holder)
    }

    override fun getItemCount(): Int = cells.size

    fun cells(): List<BaseCell> = cells

    /** The main comments, in their order. */
    fun comments(): List<CommentData> = cells.filterIsInstance<TcntDocMainCommentCell>().map { it.getData() }

    fun setComments(comments: List<CommentData>) {
        cells.clear()
        for (comment in comments) {
            cells.add(TcntDocMainCommentCell(comment, listener))
            if (comment.isExpanded()) comment.replies().forEach { cells.add(TcntDocBaseCommentCell(it, listener)) }
        }
    }

    fun positionOf(cell: TcntDocBaseCommentCell): Int = cells.indexOf(cell)

    fun insertReplies(pos: Int, replies: List<CommentData>) {
        cells.addAll(pos + 1, replies.map { TcntDocBaseCommentCell(it, listener) })
        notifyItemRangeInserted(pos + 1, replies.size)
    }

    fun findCell(commentId: String): TcntDocBaseCommentCell? =
        cells.filterIsInstance<TcntDocBaseCommentCell>().firstOrNull { it.getData().commentId() == commentId }

    fun anchorIndexMap(): MutableMap<String, Int> = anchorIndex

    /** A comment added: a reply goes under its anchor's main comment, any other is a new main comment at the end. Its row. */
    fun addComment(comment: CommentData): Int {
        val main = cells.indexOfFirst { it is TcntDocMainCommentCell && it.getData().anchorId() == comment.anchorId() }
        if (main < 0) {
            cells.add(TcntDocMainCommentCell(comment, listener))
            notifyItemInserted(cells.size - 1)
            return cells.size - 1
        }
        val mainData = (cells[main] as TcntDocMainCommentCell).getData()
        mainData.replies().add(comment)
        if (!mainData.isExpanded()) {
            notifyItemChanged(main)
            return main
        }
        val pos = main + mainData.replies().size
        cells.add(pos, TcntDocBaseCommentCell(comment, listener))
        notifyItemInserted(pos)
        return pos
    }

    /** A comment edited: its row shows the new one; the comment, or null when no row has it. */
    fun updateComment(comment: CommentData): CommentData? {
        val cell = findCell(comment.commentId()) ?: return null
        if (cell is TcntDocMainCommentCell) comment.replies().addAll(cell.getData().replies())
        cell.updateData(comment)
        return comment
    }

    fun removeCell(cell: TcntDocBaseCommentCell) {
        val pos = cells.indexOf(cell)
        if (pos < 0) return
        var count = 1
        if (cell is TcntDocMainCommentCell) {
            while (pos + count < cells.size && cells[pos + count] !is TcntDocMainCommentCell) count++
        } else {
            cells.filterIsInstance<TcntDocMainCommentCell>().forEach { it.getData().replies().remove(cell.getData()) }
        }
        repeat(count) { cells.removeAt(pos) }
        notifyItemRangeRemoved(pos, count)
    }

    /** An archived (or brought back) comment leaves the list shown. */
    fun archiveCell(cell: TcntDocBaseCommentCell) = removeCell(cell)

    fun unArchiveCell(cell: TcntDocBaseCommentCell) = removeCell(cell)

    fun setShouldUpdateCountBySelf(should: Boolean) {
        shouldUpdateCount = should
    }

    fun setCommentType(type: CommentType) {
        commentType = type
    }

    fun globalCount(): Int = globalCount

    fun inlineCount(): Int = inlineCount

    fun setGlobalCount(count: Int) {
        globalCount = count
    }

    fun setInlineCount(count: Int) {
        inlineCount = count
    }

    /** The list stops where it is before it is scrolled to a row. */
    fun prepareForScroll() {
        recyclerView?.stopScroll()
    }

    /** With the keyboard gone the rows are laid out again over the whole panel. */
    fun onKeyboardHidden() {
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_MAIN = 1
        private const val TYPE_REPLY = 2
    }
}
