/*
 * Row data and cells for the conversation list. Each ConversationDataCellData's id is built from
 * its conversation's id. ConversationDataCell draws it as a padded text row that opens the
 * conversation when tapped. ConversationHeaderCellData carries a ready-made view, which
 * ConversationHeaderCell moves into its own frame when bound.
 */
package com.tencent.wework.msg.controller.conversation

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.msg.controller.MessageListActivity
import com.tencent.wework.msg.model.ConversationItem
import unnamed.CellViewHolder

/** A conversation's row data in the new conversation list. */
class ConversationDataCellData(private val conversation: ConversationItem) : BaseCellData("conversation_" + conversation.getId()) {
    fun getConversation(): ConversationItem = conversation
}

/** A conversation's row: its name; a tap opens the conversation. */
class ConversationDataCell(data: ConversationDataCellData) : BaseDataCell<ConversationDataCellData>(data) {
    fun getCellData(): ConversationDataCellData = data

    override fun createContentView(parent: ViewGroup): View = TextView(parent.context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // 16 dp in pixels: at density 3.0 this gives 48 px on each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    override fun onBindViewHolder(holder: CellViewHolder) {
        val conversation = data.getConversation()
        (holder.itemView as TextView).text = conversation.getName()
        holder.itemView.setOnClickListener {
            MessageListActivity.openConversation(conversation.getId(), 0, true, null, false)
        }
    }
}

/** The list's header row: the view the page's header part built (its notice bars). */
class ConversationHeaderCellData(val view: View) : BaseCellData("conversation_header")

/**
 * Hosts the header view in a frame that fills the list's width.
 */
class ConversationHeaderCell(data: ConversationHeaderCellData) : BaseDataCell<ConversationHeaderCellData>(data) {
    override fun createContentView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onBindViewHolder(holder: CellViewHolder) {
        val frame = holder.itemView as FrameLayout
        val header = data.view
        // A view can have only one parent. When a different frame binds, the header is taken out
        // of its old parent and put here. A frame that already holds it is left alone.
        if (header.parent !== frame) {
            (header.parent as? ViewGroup)?.removeView(header)
            frame.removeAllViews()
            frame.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
