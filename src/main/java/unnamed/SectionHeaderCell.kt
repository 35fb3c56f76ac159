/*
 * Builds a plain TextView row for a section title and sets the title on each bind. An optional
 * block, registered through onBindView, then runs on the same holder.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list section's title row. */
class SectionHeaderCell(data: SectionHeaderInfo) : ListCell<SectionHeaderInfo>(data) {
    private var onBind: ((CellViewHolder) -> Unit)? = null

    /** Also runs block each time the row is bound. */
    fun onBindView(block: (CellViewHolder) -> Unit): SectionHeaderCell {
        // Only one block is kept; a later call replaces the earlier one, and returning the cell
        // lets the call be chained after construction.
        onBind = block
        return this
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val density = parent.resources.displayMetrics.density
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // Padding is given in dp and scaled by density: at density 2 the sides get 32 px, the
            // top 24 and the bottom 12.
            setPadding((16 * density).toInt(), (12 * density).toInt(), (16 * density).toInt(), (6 * density).toInt())
        }
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        (holder.itemView as TextView).text = data.title
        // Runs after the title is set, so the block can restyle or replace the text.
        onBind?.invoke(holder)
    }
}
