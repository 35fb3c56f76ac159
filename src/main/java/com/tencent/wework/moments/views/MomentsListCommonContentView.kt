package com.tencent.wework.moments.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsInfo
import com.tencent.wework.msg.views.MessageItemTextView

/** The body of a moments row: the post's text (a MessageItemTextView, id mm_contentTextView). */
class MomentsListCommonContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val contentText: TextView = MessageItemTextView(context).apply { id = R.id.mm_contentTextView }

    init {
        orientation = VERTICAL
        addView(contentText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setContentData(sns: SnsInfo?) {
        contentText.text = sns?.content?.let { String(it, Charsets.UTF_8) } ?: ""
    }

    /** A view of the body by id (the text: R.id.mm_contentTextView). */
    fun getChildView(id: Int): View? = findViewById(id)
}
