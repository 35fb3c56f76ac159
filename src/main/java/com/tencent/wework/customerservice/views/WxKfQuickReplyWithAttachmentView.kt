package com.tencent.wework.customerservice.views

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import unnamed.ChatMessageData

/**
 * The desk's quick-reply editor: the reply's text and the attachments that go with it. The owner hears each change
 * of either through the callback given to [setup].
 */
class WxKfQuickReplyWithAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val contentEdit: EditText = EditText(context)
    val multiAttachList: MutableList<ChatMessageData> = ArrayList()
    private var imageUploadType = 0
    private var onChanged: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(contentEdit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onChanged?.invoke()
            }
        })
    }

    /** Binds the editor to its screen; the flags say whether text and attachments may be given. */
    fun setup(activity: Activity, textEnabled: Boolean, attachEnabled: Boolean, onChanged: () -> Unit) {
        contentEdit.isEnabled = textEnabled
        this.onChanged = onChanged
    }

    fun addAttachment(item: ChatMessageData) {
        multiAttachList.add(item)
        onChanged?.invoke()
    }

    /** The kind of upload the attachments' pictures go through. */
    fun setImageUploadType(type: Int) {
        imageUploadType = type
    }
}
