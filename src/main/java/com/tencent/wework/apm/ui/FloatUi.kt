package com.tencent.wework.apm.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.apm.sample.memory.ProcessMemoryInfo

/**
 * The performance monitor's floating window: a label on the left; a tap opens the right part, the phone's
 * available memory as the panel shows it.
 */
class FloatUi(context: Context) : LinearLayout(context) {
    private val rightText = TextView(context)

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        setPadding(16, 8, 16, 8)
        addView(TextView(context).apply {
            text = context.getString(R.string.apm_float_label)
            setTextColor(Color.WHITE)
        })
        rightText.setTextColor(Color.WHITE)
        rightText.setPadding(16, 0, 0, 0)
        rightText.visibility = View.GONE
        addView(rightText)
    }

    fun setRightUiVisible(visible: Boolean) {
        if (visible) {
            rightText.text = context.getString(R.string.avail_mem_format, ProcessMemoryInfo.getSystemStatus()?.getAvailMem())
        }
        rightText.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
