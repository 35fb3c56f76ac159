package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The view holder of every list cell: just the cell's view. */
open class CellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
