package unnamed

import android.view.ViewGroup

/** The link-mic panel's row that says no one asks for the mic. */
class EmptyItem : ListCell<Int>(0) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder =
        inflateLayout(R.layout.link_mic_empty_item, parent)
}
