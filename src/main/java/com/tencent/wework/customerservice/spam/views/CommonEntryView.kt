/*
 * Builds a tappable vertical row in code from two text views, the title above the subtitle.
 * Callers fill it through the setters, and only the subtitle setter decides whether the second
 * line takes up space.
 */
package com.tencent.wework.customerservice.spam.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** One entry row of the anti-spam screens: a title over a grey subtitle (hidden when empty); the row takes taps. */
class CommonEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(0xFF1A1A1A.toInt())
    }
    private val subTitleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(0xFF808080.toInt())
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
        // The padding is 16dp at the sides and half that at the top and bottom: at a density of 3,
        // that is 48 px and 24 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        isClickable = true
        addView(titleView)
        addView(subTitleView)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun getTitle(): CharSequence = titleView.text

    fun setSubTitle(subTitle: CharSequence?) {
        subTitleView.text = subTitle
        // Both null and "" collapse the line with GONE, so the row shrinks instead of leaving a
        // blank gap.
        subTitleView.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
