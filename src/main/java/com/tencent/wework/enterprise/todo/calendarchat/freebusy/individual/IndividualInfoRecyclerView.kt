/*
 * Shows one fixed-size text cell per row in a horizontal list, built from a list of items. The
 * adapter keeps the rows and the set of busy user ids, and a change to either redraws every cell.
 * When a cell is bound, its text, colour and tap action come from the row's type. Callers hand in
 * the click callbacks through the adapter's setters.
 */
package com.tencent.wework.enterprise.todo.calendarchat.freebusy.individual

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import unnamed.CalendarLayoutConfig
import unnamed.StringResources
import unnamed.IndividualItem

/**
 * The free/busy grid's header: one cell a column, with the person's name (red while busy in the picked span), the
 * conversation's row (tap: pick the members) and the "more" row (tap: pick more people).
 */
class IndividualInfoRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Exposed so callers can pass rows, busy ids and callbacks straight to the adapter that the
     * init block attaches.
     */
    val mAdapter = InfoAdapter()

    init {
        // The list is horizontal and not reversed, so items[0] is the leftmost column.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = mAdapter
    }

    class InfoAdapter : RecyclerView.Adapter<InfoAdapter.Holder>() {
        private var items: List<IndividualItem> = emptyList()
        private var conflictVids: Set<Long> = emptySet()
        private var onIndividualsChanged: (() -> Unit)? = null
        private var onCollapse: (() -> Unit)? = null
        private var onExpand: (() -> Unit)? = null

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        fun setData(items: List<IndividualItem>) {
            this.items = items
            notifyDataSetChanged()
        }

        fun setConflictVids(vids: Set<Long>) {
            conflictVids = vids
            // Every cell is redrawn, because a new busy set can change the colour of any person
            // row.
            notifyDataSetChanged()
        }

        /** Told when the rows' people change here. */
        fun setOnIndividualsChanged(listener: () -> Unit) {
            onIndividualsChanged = listener
        }

        fun setOnCollapseClickListener(listener: () -> Unit) {
            onCollapse = listener
        }

        fun setOnExpandClickListener(listener: () -> Unit) {
            onExpand = listener
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(CalendarLayoutConfig.cellWidth, CalendarLayoutConfig.titleHeight)
        })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // The width is set again on each bind, so a recycled cell takes the config's current
            // cellWidth and not the width it was created with.
            holder.text.layoutParams.width = CalendarLayoutConfig.cellWidth
            holder.text.text = when (item.type) {
                0 -> item.user?.getDisplayName() ?: ""
                1 -> WwUtil.getStringRes(StringResources.free_busy_members)
                else -> item.name ?: ""
            }
            // Only person rows (type 0) can be busy. A person row with no user looks up id 0.
            val busy = item.type == 0 && conflictVids.contains(item.user?.remoteId ?: 0L)
            // Example: a person whose remoteId is in conflictVids is red; other person rows and
            // type 2 rows are black; types 1 and 3, and any other type, are blue.
            holder.text.setTextColor(if (busy) 0xFFE64340.toInt() else if (item.type == 0 || item.type == 2) Color.BLACK else 0xFF3A7BE0.toInt())
            // The listener is replaced on each bind, so a recycled cell never keeps the previous
            // row's action. Type 1 calls the collapse callback, type 3 calls the expand callback,
            // and other types do nothing when tapped.
            holder.text.setOnClickListener {
                when (item.type) {
                    1 -> onCollapse?.invoke()
                    3 -> onExpand?.invoke()
                }
            }
        }
    }
}
