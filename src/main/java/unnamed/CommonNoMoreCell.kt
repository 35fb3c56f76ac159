package unnamed

import com.tencent.wework.common.list.easy.NoMoreCell

/** The easy lists' last row once no page is left; a tap on it runs [onClick]. */
open class CommonNoMoreCell(private val onClick: () -> Unit) : NoMoreCell(NoMoreCell.Style(null)) {
    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        super.onBindViewHolder(holder, payloads)
        holder.itemView.setOnClickListener { onClick() }
    }
}

/** The no-more row under the name the mass-message target list orders its rows by. */
typealias SortKeyItem = CommonNoMoreCell
