/*
 * Shows one line of tip text in a recycler list. create wraps the text, bottom padding and gravity
 * in a Tip, and each bind copies them onto a plain TextView built in code.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A line of tip text in a list, with its gravity and bottom padding (px). */
class TipCell(data: Tip) : ListCell<TipCell.Tip>(data) {
    class Tip(val text: CharSequence, val paddingBottom: Int, val gravity: Int)

    override fun createViewHolder(parent: ViewGroup): CellViewHolder =
        CellViewHolder(TextView(parent.context).apply {
            /**
             * Full width gives the gravity the whole row to place the text in.
             */
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: CellViewHolder) {
        val view = holder.itemView as TextView
        view.text = data.text
        view.gravity = data.gravity
        // Only the bottom padding is replaced; the other sides keep the view's own.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, data.paddingBottom)
    }

    companion object {
        @JvmStatic
        fun create(text: CharSequence, paddingBottom: Int = 0, gravity: Int = Gravity.START): TipCell =
            TipCell(Tip(text, paddingBottom, gravity))
    }
}
