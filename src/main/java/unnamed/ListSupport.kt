package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.BaseRecyclerAdapter
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.utils.WwUtil

/** The first view of class [clz] in this view's tree (itself included), or null. */
fun <T : View> View.find(clz: Class<T>): T? {
    if (clz.isInstance(this)) {
        return clz.cast(this)
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).find(clz)?.let { return it }
        }
    }
    return null
}

/** Draws the row again from its data. */
fun ListCell<*>.refresh() {
    val holder = viewHolder ?: return
    val position = holder.bindingAdapterPosition
    val owner = adapter
    if (owner != null && position != RecyclerView.NO_POSITION) {
        owner.notifyItemChanged(position)
    } else {
        bindViewHolder(holder)
    }
}

/** Notes a step of the page named by this string in the log. */
fun String.track(category: String, event: String) {
    AppLogger.logInfo(category, event, this)
}

fun View.hideSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/** A page that can be closed by swiping from the edge. */
interface SwipeBackable {
    val isSwipeBackEnabled: Boolean

    fun isSwipeBackSupported(): Boolean
}

/** A page of the app: it answers the top bar's back button. */
interface PageContract {
    fun onBackClick()
}

/** Whether list pages report how long they take to show (the corp's "listMonitor" switch). */
object MonitorConfig {
    @JvmStatic
    fun isEnabled(): Boolean = WwUtil.settings.isOn("listMonitor")
}

/** Reports, on the first frame after a list page is laid out, how many rows it shows. */
class LayoutCallback(private val pageName: String, private val recyclerView: RecyclerView) : Choreographer.FrameCallback {
    private val start = System.nanoTime()

    override fun doFrame(frameTimeNanos: Long) {
        AppLogger.logInfo("DataList", "firstFrame", pageName, (frameTimeNanos - start) / 1_000_000, recyclerView.childCount)
    }
}

/** Puts each row's view settings (size, background, click, bind actions) on its view when bound. */
open class AdapterListener {
    open fun onBindViewHolder(cell: ListCell<*>, holder: CellViewHolder) {
        (cell.data as? CellData)?.cellViewData?.applyTo(holder.itemView)
    }
}

/** Joins a list page to its view model's requests: activity actions and header/bottom rebuilds. */
object ListBinder {
    @JvmStatic
    fun bind(fragment: CommonDataListFragment, style: ListFragmentStyle) {
        val owner = fragment.viewLifecycleOwner
        style.activityEvent().observe(owner, Observer { action ->
            fragment.activity?.let { action(it) }
        })
        style.viewChangeEvent().observe(owner, Observer { change ->
            val root = fragment.view as? ViewGroup ?: return@Observer
            when (change) {
                ListFragmentStyle.ViewChange.HEADER_VIEW -> fragment.initHeaderView(root, true)
                ListFragmentStyle.ViewChange.BOTTOM_VIEW -> fragment.bindCellViews(root, true)
                else -> {}
            }
        })
    }
}

/**
 * Gives each row the room of its style's decorations (and a grid column's left offset) and has the
 * decorations draw around it.
 */
open class DefaultItemDecoration : RecyclerView.ItemDecoration() {
    private val temp = Rect()

    private fun dataOf(view: View, parent: RecyclerView): CellData? {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as? BaseRecyclerAdapter<*> ?: return null
        return adapter.cellAt(position)?.data as? CellData
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setEmpty()
        val data = dataOf(view, parent) ?: return
        val style = data.cellStyle ?: return
        style.decorations.forEach {
            temp.setEmpty()
            it.getItemOffsets(temp, parent)
            outRect.left += temp.left
            outRect.top += temp.top
            outRect.right += temp.right
            outRect.bottom += temp.bottom
        }
        ((data as? BaseCellData)?.spanMode as? SpanMode.Fixed)?.let { outRect.left += it.leftOffset }
        style.markApplied()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            dataOf(child, parent)?.cellStyle?.decorations?.forEach { it.onDraw(c, child, parent, state) }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            dataOf(child, parent)?.cellStyle?.decorations?.forEach { it.onDrawOver(c, child, state, parent) }
        }
    }
}

/** Shows [cells], moving only the rows that changed. */
fun BaseRecyclerAdapter<ListCell<*>>.diffUpdate(cells: List<ListCell<*>>) {
    setAll(cells, true)
}

/** Puts [cells] in place; with [notify] the list is told of each change. */
fun BaseRecyclerAdapter<ListCell<*>>.setDataList(cells: List<ListCell<*>>, notify: Boolean) {
    setAll(cells, notify)
}
