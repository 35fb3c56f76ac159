package com.tencent.wework.enterprise.richeditor

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import org.json.JSONObject

/** An event's remark: rich (HTML) or plain text, read-only or editable, collapsible to ten lines. */
class CalendarRichEditor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    /** A page that shows the editor and needs only some of its states: the others are ignored. */
    interface Listener : OnPageStateChangedListener {
        override fun onPageInited(jsonBody: String) {}
        override fun onPageLoaded() {}
        override fun onEditorFocus() {}
        override fun onEditorBlur() {}
        override fun onContentChange(content: String) {}

        /** The note is opened for change. */
        fun onEdit() {}
    }

    /** Told when the editor is ready and when its content or focus changes. */
    interface OnPageStateChangedListener {
        fun onPageInited(jsonBody: String)
        fun onPageLoaded()
        fun onEditorFocus()
        fun onEditorBlur()
        fun onContentChange(content: String)
    }

    /** What the editor's host gives it: the content and how it is laid out. */
    interface ContentProvider {
        fun getRichContent(): String
        fun getEditorPadding(): String
        fun getToolbarHeight(): Int
        fun isEditorScrollable(): Boolean
    }

    private var listener: OnPageStateChangedListener? = null
    private var editable = false

    fun setHtml(html: String?) {
        text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_COMPACT)
        listener?.onContentChange(html ?: "")
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        isFocusableInTouchMode = editable
        setTextIsSelectable(!editable)
    }

    fun collapse() {
        maxLines = COLLAPSED_LINES
    }

    fun expand() {
        maxLines = Int.MAX_VALUE
    }

    /** The listener hears that the editor is ready once it is laid out, with whether its text needs "more". */
    fun setOnPageStateChangedListener(listener: OnPageStateChangedListener?) {
        this.listener = listener
        post {
            val body = JSONObject().put("needShowMore", lineCount > COLLAPSED_LINES).put("contentHeight", height)
            listener?.onPageInited(body.toString())
            listener?.onPageLoaded()
        }
    }

    companion object {
        const val COLLAPSED_LINES = 10
    }
}
