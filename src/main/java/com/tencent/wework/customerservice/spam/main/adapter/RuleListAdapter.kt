/*
 * Holds its own copy of the rule cells and shows each as a plain TextView built in code. Two flags
 * shape the row text: selectMode puts a check mark before picked cells and mineMode a star after
 * the user's own rules. Setting either flag does not redraw, so a caller that changes one after
 * data is shown must refresh the list. A row reads onRuleClick when tapped, so the handler can be
 * set or replaced after rows are bound.
 */
package com.tencent.wework.customerservice.spam.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.customerservice.spam.main.RuleDataCell

/** The rows of a rule list, one rule a row; a tap hands the row's cell to [onRuleClick]. */
open class RuleListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<RuleDataCell>()
    private var mineMode = false
    private var selectMode = false
    var onRuleClick: ((RuleDataCell) -> Unit)? = null

    fun setMineMode(mine: Boolean) {
        mineMode = mine
    }

    fun setSelectMode(select: Boolean) {
        selectMode = select
    }

    /** Shows the rows in [recyclerView]; [onChanged] redraws them once the data changes. */
    fun attachRecyclerView(recyclerView: RecyclerView, onChanged: () -> Unit) {
        // Gives the list a vertical linear layout before attaching, then calls onChanged once
        // straight away.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
        onChanged()
    }

    fun setData(cells: List<RuleDataCell>) {
        // The old rows are replaced wholesale; an empty list clears them all.
        items.clear()
        items.addAll(cells)
        notifyDataSetChanged()
    }

    fun updateItems(cells: List<RuleDataCell>) = setData(cells)

    /**
     * Returns a copy, so callers cannot change the adapter's rows through it.
     */
    fun getItems(): List<RuleDataCell> = items.toList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Padding is given in raw pixels, not dp.
            setPadding(48, 32, 48, 32)
            textSize = 16f
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = items[position]
        // A picked, own rule with an empty name and id 42, shown with both flags on, reads "✓ #42
        // *".
        val mark = if (selectMode && cell.isSelected()) "✓ " else ""
        val owner = if (mineMode && cell.isMine()) " *" else ""
        (holder.itemView as TextView).text = "$mark${cell.getRule().name.ifEmpty { "#${cell.getRule().id}" }}$owner"
        // The cell is captured per bind, so a recycled view always reports the rule it now shows.
        holder.itemView.setOnClickListener { onRuleClick?.invoke(cell) }
    }
}
