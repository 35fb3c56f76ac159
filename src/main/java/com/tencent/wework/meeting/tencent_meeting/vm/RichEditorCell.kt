package com.tencent.wework.meeting.tencent_meeting.vm

import android.view.View
import android.view.ViewGroup
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import unnamed.CellViewHolder

/** A meeting's remark in a read-only rich editor: its rich (HTML) text when it has one, else its plain text. */
class RichEditorCell(data: RichEditorCellData = RichEditorCellData("richEditor", null)) :
    BaseDataCell<RichEditorCell.RichEditorCellData>(data) {

    override fun createContentView(parent: ViewGroup): View = CalendarRichEditor(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setEditable(false)
    }

    override fun onBindViewHolder(holder: CellViewHolder) {
        val editor = holder.itemView as CalendarRichEditor
        data.cellViewData.applyTo(editor)
        data.viewData?.bind(editor)
    }

    /** The remark to show; [config] actions run on its editor each time it is bound. */
    class RichEditorViewData(val richContent: String, val content: String) {
        private val configs = mutableListOf<Bound.() -> Unit>()

        /** The editor the remark is shown in. */
        class Bound(val webView: CalendarRichEditor)

        fun config(block: Bound.() -> Unit): RichEditorViewData = apply { configs += block }

        fun bind(editor: CalendarRichEditor) {
            editor.setHtml(richContent.ifEmpty { android.text.TextUtils.htmlEncode(content) })
            configs.forEach { Bound(editor).it() }
        }
    }

    class RichEditorCellData(id: String, val viewData: RichEditorViewData?) : BaseCellData(id)

    /** Hears the remark editor's page (a detail page shows it read-only). */
    interface Listener

    /** Hears a remark cell's actions. */
    interface Callback
}
