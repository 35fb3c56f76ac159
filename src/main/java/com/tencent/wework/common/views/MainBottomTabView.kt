/*
 * A vertical, centred column of an icon above a 10sp title. The selected state sets the title
 * colour, blue when selected and grey otherwise, and the tab keeps the index given to it.
 */
package com.tencent.wework.common.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.TabItem

/** A tab of a bottom tab row: an icon over a title; the chosen tab shows its title in the accent colour. */
open class MainBottomTabView(context: Context) : LinearLayout(context), TabItem {
    /**
     * -1 means no index has been assigned yet.
     */
    private var tabIndex = -1
    protected val imageView = ImageView(context)
    protected val titleView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(imageView)
        titleView.textSize = 10f
        titleView.gravity = Gravity.CENTER
        addView(titleView)
        // Runs at construction so the title starts grey, since a new view is not selected.
        updateColor()
    }

    override fun setTabIndex(index: Int) {
        tabIndex = index
    }

    override fun getTabIndex(): Int = tabIndex

    fun setImage(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun getTitle(): CharSequence = titleView.text

    override fun setSelected(selected: Boolean) {
        // The super call must come first so that updateColor reads the new isSelected value.
        super.setSelected(selected)
        updateColor()
    }

    private fun updateColor() {
        titleView.setTextColor(if (isSelected) Color.rgb(0x1F, 0x6F, 0xEB) else Color.rgb(0x66, 0x66, 0x66))
    }
}
