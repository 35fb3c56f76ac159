/*
 * Binds a list of CellData onto a RecyclerView as a grid. On attach, it either installs a fresh
 * adapter, a CellGridLayoutManager and the item decoration, or reuses the adapter already on the
 * target and refreshes its span count and decoration. Each data item is turned into a cell by
 * checking cellCache, then the per-class factory in cellTypeMap, then CommonCellDataMap. The
 * resulting list is pushed to the adapter by diff or by a full notify, according to
 * adapterUpdateMode. setSpanCount only stores the value, so it takes effect on the next attach.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.BaseRecyclerAdapter
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.CommonCellDataMap
import com.tencent.wework.common.list.datalist.data.AdapterUpdateMode
import com.tencent.wework.common.list.datalist.layoutmanager.CellGridLayoutManager
import com.tencent.wework.common.list.decoration.GridStrategy

class CellGridBinder(
    cellDataList: List<CellData>,
    spanCount: Int? = null,
    val orientation: Int = RecyclerView.VERTICAL,
    val reverseLayout: Boolean = false,
    val strategy: GridStrategy = GridStrategy.FixedSpanStrategy(),
    val cellTypeMap: MutableMap<Class<out CellData>, (CellData) -> BaseDataCell<out CellData>?> = mutableMapOf(),
    val adapterUpdateMode: AdapterUpdateMode = AdapterUpdateMode.DIFF,
    val itemDecoration: RecyclerView.ItemDecoration = DefaultItemDecoration(),
    width: Int? = null,
    height: Int? = null,
    padding: Rect? = null,
    margin: Rect? = null,
    bgColor: Int? = null,
    minWidth: Int? = null,
    minHeight: Int? = null,
    onClickListener: View.OnClickListener? = null,
) : BaseCellConfig(
    width = width,
    height = height,
    padding = padding,
    margin = margin,
    bgColor = bgColor,
    minWidth = minWidth,
    minHeight = minHeight,
    onClickListener = onClickListener
) {
    var cellDataList: List<CellData> = cellDataList

    private var spanCount: Int? = spanCount
    private var adapter: BaseRecyclerAdapter<ListCell<*>>? = null

    private val cellCache: MutableMap<CellData, BaseDataCell<out CellData>> = mutableMapOf()

    @SuppressLint("NotifyDataSetChanged")
    override fun attach(target: RecyclerView) {
        super.attach(target)
        // An existing adapter of another type casts to null and is treated as absent, so a new
        // adapter, layout manager and decoration replace it.
        var adapter = target.adapter as? BaseRecyclerAdapter<ListCell<*>>
        if (adapter == null) {
            adapter = BaseRecyclerAdapter()
            this.adapter = adapter
            target.adapter = adapter
            // The strategy's span count is used only when no explicit span count was given.
            target.layoutManager = CellGridLayoutManager(
                target.context,
                this.spanCount ?: strategy.getSpanCount(),
                orientation,
                reverseLayout
            )
            target.addItemDecoration(itemDecoration)
        } else {
            this.adapter = adapter
            (target.layoutManager as? GridLayoutManager)?.let {
                spanCount?.let { spanCount -> it.spanCount = spanCount }
            }
            // Only the decoration at index 0 is swapped, and only if one exists, so a target with
            // no decorations gets none added on this path.
            if (target.itemDecorationCount > 0) {
                target.removeItemDecorationAt(0)
                target.addItemDecoration(itemDecoration)
            }
        }
        // cellTypeMap is keyed by the exact runtime class, so a subclass does not match its
        // parent's entry. If every lookup returns null, attach throws a RuntimeException.
        val cellList: List<BaseDataCell<out CellData>> = cellDataList.map { data ->
            cellCache[data] ?: cellTypeMap[data::class.java]?.invoke(data) ?: CommonCellDataMap.instance.createCell(data)
            ?: throw java.lang.RuntimeException("${data::class.java}未找到对应的Cell")
        }
        // The strategy receives each cell's data in list order to set up the grid decoration.
        strategy.setGridDecorationTo(cellList.map {
            @Suppress("UNCHECKED_CAST")
            it.data as CellData
        })
        // Any other update mode leaves the adapter's contents unchanged.
        when (adapterUpdateMode) {
            AdapterUpdateMode.DIFF -> {
                adapter.diffUpdate(cellList)
            }

            AdapterUpdateMode.NOTIFY -> {
                adapter.setDataList(cellList, false)
                adapter.notifyDataSetChanged()
            }

            else -> {}
        }
    }

    /**
     * An attached layout manager is not updated here; the stored count is applied on the next
     * attach.
     */
    override fun setSpanCount(newCount: Int) {
        this.spanCount = newCount
    }
}
