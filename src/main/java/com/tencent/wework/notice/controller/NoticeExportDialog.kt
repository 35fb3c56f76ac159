package com.tencent.wework.notice.controller

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The dialog of an export that runs on the server: the text it was opened with above its title and description;
 * while it runs (mode 0) a hint shows, once done (mode 1) the button that opens the result. The listener hears the
 * open button as BUTTON_POSITIVE and the close button as BUTTON_NEGATIVE.
 */
class NoticeExportDialog(activity: Activity, notice: String?) : Dialog(activity) {
    private val titleView = TextView(activity)
    private val descView = TextView(activity)
    private val hintView = TextView(activity)
    private val jumpButton = Button(activity)
    private val closeButton = Button(activity)
    private var listener: DialogInterface.OnClickListener? = null

    /** 0: the export runs; 1: it is done. */
    var mode: Int = 0
        set(value) {
            field = value
            hintView.visibility = if (value == 0) View.VISIBLE else View.GONE
            jumpButton.visibility = if (value == 1) View.VISIBLE else View.GONE
        }

    init {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        val noticeView = TextView(activity)
        noticeView.text = notice
        for (v in listOf(noticeView, titleView, descView, hintView, jumpButton, closeButton)) root.addView(v)
        closeButton.visibility = View.GONE
        jumpButton.setOnClickListener { listener?.onClick(this, DialogInterface.BUTTON_POSITIVE) }
        closeButton.setOnClickListener { listener?.onClick(this, DialogInterface.BUTTON_NEGATIVE) }
        setContentView(root)
        mode = 0
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setDesc(desc: String?) {
        descView.text = desc
    }

    fun setHint(hint: String?) {
        hintView.text = hint
    }

    fun setJumpText(text: String?) {
        jumpButton.text = text
    }

    fun setCloseText(text: String?) {
        closeButton.text = text
    }

    fun setCloseVisible(visible: Boolean) {
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setButtonListener(listener: DialogInterface.OnClickListener?) {
        this.listener = listener
    }

    fun setMessage(message: String?) = setDesc(message)

    /** Whether the running hint shows. */
    fun setProgressShown(shown: Boolean) {
        hintView.visibility = if (shown) View.VISIBLE else View.GONE
    }

    fun setPositiveButtonText(text: String?) = setJumpText(text)

    /** 0: the export runs; 1: it is done. */
    fun setState(state: Int) {
        mode = state
    }
}
