package com.tencent.wework.customerservice.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.msg.api.IMsgItem

/**
 * The head of a mass message's detail: who made it (top left) and its state tag (top right), its text, a line for
 * each of its other parts (their summaries), and a line under them (the sent count). Folding shows the text in
 * at most six lines.
 */
class EnterpriseCustomerPersonalMassMessageDetialHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val topLeft = TextView(context)
    private val topRight = TextView(context)
    private val content = TextView(context)
    private val messages = LinearLayout(context).apply { orientation = VERTICAL }
    private val bottom = TextView(context)

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(topLeft, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(topRight)
        })
        addView(content)
        addView(messages)
        addView(bottom)
    }

    fun setTopLeftText(text: CharSequence?) {
        topLeft.text = text
    }

    fun setTopRightText(text: CharSequence?) {
        topRight.text = text
    }

    fun setTopRightTextSize(unit: Int, size: Float) {
        topRight.setTextSize(unit, size)
    }

    fun setTopRightTextColor(color: Int) {
        topRight.setTextColor(color)
    }

    fun setTopRightTextBackgroudResource(resId: Int) {
        topRight.setBackgroundResource(resId)
    }

    fun setBottomText(text: CharSequence?) {
        bottom.text = text
    }

    fun setNeedShowFold(fold: Boolean) {
        content.maxLines = if (fold) 6 else Int.MAX_VALUE
    }

    fun setContent(text: CharSequence?) {
        content.text = text
    }

    fun setMessageList(list: List<IMsgItem>?) {
        messages.removeAllViews()
        for (item in list.orEmpty()) {
            messages.addView(TextView(context).apply { text = item.getSummary() })
        }
    }
}
