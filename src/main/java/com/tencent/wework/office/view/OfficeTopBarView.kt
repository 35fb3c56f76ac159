/*
 * Builds the top bar as a FrameLayout holding two horizontal rows, one pinned to the start edge
 * and one to the end edge. setButton builds a view for each config, tags it with the config's id
 * and puts it on the chosen side. Clicks report that id to the listener set through
 * setButtonClickListener.
 */
package com.tencent.wework.office.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.office.editor.topbar.TopBarButtonPosition
import com.tencent.wework.office.editor.topbar.TopBarButtonState
import unnamed.TopBarButtonConfig

/** The document screen's top bar: buttons on its left and right, each told to the listener by its id. */
class OfficeTopBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface ButtonClickListener {
        fun onTopBarButtonClicked(view: View, id: String)
    }

    /**
     * Both rows stretch to the bar's full height and centre their buttons vertically.
     */
    private val left = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val right = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private var listener: ButtonClickListener? = null

    init {
        addView(left, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(right, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    }

    /** Adds the button (or replaces the one of the same id). */
    fun setButton(config: TopBarButtonConfig) {
        // Both sides are searched, so a config that moves a button from left to right doesn't
        // leave the old copy behind.
        listOf(left, right).forEach { side -> side.findViewWithTag<View>(config.id)?.let { side.removeView(it) } }
        // An icon is used only when the title is empty and iconRes is non-zero. Any other case
        // gives a TextView, even an empty one.
        val button: View = if (config.title.isEmpty() && config.iconRes != 0) {
            ImageView(context).apply { setImageResource(config.iconRes) }
        } else {
            TextView(context).apply { text = config.title }
        }
        button.tag = config.id
        // Any state other than Show hides the button and frees its space, but it stays in the row
        // and can be replaced later.
        button.visibility = if (config.state == TopBarButtonState.Show) View.VISIBLE else View.GONE
        // The listener is read at click time, so one set after the button was added still receives
        // its clicks. With no listener, clicks are ignored.
        button.setOnClickListener { listener?.onTopBarButtonClicked(it, config.id) }
        // Each button is a 48 dp square in pixels, rounded down. At density 2.625: 48 × 2.625 =
        // 126 px.
        val size = (48 * resources.displayMetrics.density).toInt()
        (if (config.position == TopBarButtonPosition.Left) left else right).addView(button, LinearLayout.LayoutParams(size, size))
    }

    fun setButtonClickListener(listener: ButtonClickListener?) {
        this.listener = listener
    }
}
