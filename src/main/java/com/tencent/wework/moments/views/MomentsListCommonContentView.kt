package com.tencent.wework.moments.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsInfo

/** The body of a moments row: the post's text. */
class MomentsListCommonContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val contentText = TextView(context)

    init {
        orientation = VERTICAL
        addView(contentText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setContentData(sns: SnsInfo?) {
        contentText.text = sns?.content?.let { String(it, Charsets.UTF_8) } ?: ""
    }
}
