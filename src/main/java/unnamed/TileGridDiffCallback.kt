package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

/** Compares two tile grids item by item through the adapter's callback. */
class TileGridDiffCallback<T>(
    private val callback: BaseBindableAdapter.DiffCallback<T>,
    private val oldList: TileGridList<T>,
    private val newList: TileGridList<T>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        callback.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        callback.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
}

/** Compares two tile grids place by place: a place keeps its item, and its content is compared through the callback. */
class TileGridPositionDiffCallback<T>(
    private val callback: BaseBindableAdapter.DiffCallback<T>,
    private val oldList: TileGridList<T>,
    private val newList: TileGridList<T>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItemPosition == newItemPosition

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        callback.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
}
