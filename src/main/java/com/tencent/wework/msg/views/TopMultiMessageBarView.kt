package com.tencent.wework.msg.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wework.R
import com.tencent.wework.msg.model.MessageItem

/**
 * The pinned messages above a chat: the folded bar shows one pin at a time; with more than one, a tap
 * on the bar unfolds the list of all pins. A pin's tap goes to its message, a long press on a listed
 * pin unpins it.
 */
class TopMultiMessageBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface OnBarClickListener {
        fun onItemClick(item: MessageItem<*>?)

        fun onUnpinClick(item: MessageItem<*>?)
    }

    private var items: List<TopMultiMessageSummaryBar.MultiMessageBarItemData> = emptyList()
    private var listener: OnBarClickListener? = null

    private val summaryBar: TopMultiMessageSummaryBar
        get() = findViewById(R.id.top_multi_message_summary_bar)

    private val pinList: LinearLayout
        get() = findViewById(R.id.top_multi_message_list)

    /** The pins to show; the host shows while there are any. */
    fun setBanners(banners: List<TopMultiMessageSummaryBar.MultiMessageBarItemData>, host: View?) {
        items = ArrayList(banners)
        host?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        notifyDataChanged()
    }

    fun setOnBarClickListener(l: OnBarClickListener?) {
        listener = l
        summaryBar.onViewClickListener = object : TopMultiMessageSummaryBar.OnViewClickListener {
            override fun onViewClicked(v: View, isExpand: Boolean) {
                if (isExpand) {
                    showList(pinList.visibility != View.VISIBLE)
                }
            }

            override fun onItemClicked(item: TopMultiMessageSummaryBar.MultiMessageBarItemData, isExpand: Boolean) {
                listener?.onItemClick(item.item)
            }
        }
    }

    fun notifyDataChanged() {
        summaryBar.setBanners(items)
        if (pinList.visibility == View.VISIBLE) {
            showList(true)
        }
    }

    private fun showList(show: Boolean) {
        pinList.removeAllViews()
        pinList.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            return
        }
        for (data in items) {
            val row = TopMultiMessageBarItemView(context)
            row.setItemData(data)
            row.setOnClickListener {
                showList(false)
                listener?.onItemClick(data.item)
            }
            row.setOnLongClickListener {
                listener?.onUnpinClick(data.item)
                true
            }
            pinList.addView(row)
        }
    }
}
