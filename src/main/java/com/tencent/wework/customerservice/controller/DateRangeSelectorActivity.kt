package com.tencent.wework.customerservice.controller

import android.os.Bundle
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import unnamed.ToastUtil
import java.util.Calendar

/**
 * Picks a span of days: its first day's start and its last day's end (milliseconds) go to the callback set before
 * the page opened; a last day before the first is refused.
 */
class DateRangeSelectorActivity : SuperActivity() {
    private lateinit var from: DatePicker
    private lateinit var to: DatePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        from = DatePicker(this)
        to = DatePicker(this)
        page.addView(from)
        page.addView(to)
        page.addView(Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener { confirm() }
        })
        setContentView(page)
    }

    fun confirm() {
        val start = dayStart(from)
        val end = dayStart(to) + DAY_MILLIS - 1
        if (end < start) {
            ToastUtil.showToastText(getString(com.tencent.wework.R.string.date_range_end_before_start))
            return
        }
        callback?.onResult(0, "", kotlin.Pair(start, end))
        callback = null
        finish()
    }

    private fun dayStart(picker: DatePicker): Long = Calendar.getInstance().apply {
        clear()
        set(picker.year, picker.month, picker.dayOfMonth)
    }.timeInMillis

    companion object {
        private const val DAY_MILLIS = 86_400_000L
        private var callback: ICommonPbParsedDataCallback<kotlin.Pair<Long, Long>>? = null

        /** Where the span picked goes (set before the page opens). */
        @JvmStatic
        fun setResultCallback(cb: ICommonPbParsedDataCallback<kotlin.Pair<Long, Long>>?) {
            callback = cb
        }
    }
}
