package com.tencent.wework.customerservice.resignationInheritance.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A card of the handover screen: its icon and title, what it hands over (content1, and content2: what narrowed the
 * pick), and how many; a tap on it runs the click listener.
 */
class CustomerDistributionCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val content1View = TextView(context)
    private val content2View = TextView(context)
    private val countView = TextView(context)

    init {
        orientation = VERTICAL
        addView(iconView)
        addView(titleView)
        addView(content1View)
        addView(content2View)
        addView(countView)
    }

    var icon: Int = 0
        set(value) {
            field = value
            iconView.setImageResource(value)
        }

    var title: CharSequence?
        get() = titleView.text
        set(value) { titleView.text = value }

    var content1: CharSequence?
        get() = content1View.text
        set(value) { content1View.text = value }

    var content2: CharSequence?
        get() = content2View.text
        set(value) { content2View.text = value }

    var count: CharSequence?
        get() = countView.text
        set(value) { countView.text = value }

    fun setClickListener(listener: (View) -> Unit) {
        setOnClickListener { listener(it) }
    }
}
