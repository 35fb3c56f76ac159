package unnamed

import android.graphics.Rect
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.CommonListAdapter
import com.tencent.wework.common.list.datalist.CommonCellDataMap
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView

/** A list row's data (the name the row builders give it). */
typealias ICellData = CellData

/** What a view shows, kept apart from the view: [refresh] puts it on the bound view again. */
interface Updatable {
    fun refresh()
}

/** Changes the data, then shows the change on the view it is bound to. */
fun <T : Updatable> T.update(block: T.() -> Unit) {
    block()
    refresh()
}

/** An action run on the row view each time it is bound (and at once on a bound one). */
fun CellViewData.config(action: View.() -> Unit) {
    bindActions.add(CellViewData.ViewAction { it.action() })
    boundView?.action()
}

/** A text of a row and how it looks; [config] actions run on its view each time it is bound. */
open class TextData(
    text: CharSequence? = null,
    textSize: Int? = null,
    textColor: Int? = null,
    var maxLines: Int? = null,
    ellipsize: TextUtils.TruncateAt? = null,
    padding: Rect? = null,
    var visibility: Int? = null,
) : ButtonOptions(text = text, textSize = textSize, textColor = textColor, padding = padding, styleEllipsize = ellipsize), Updatable {
    fun setText(text: CharSequence?) {
        this.text = text
        boundView?.text = text
    }

    fun setOnCellClickListener(listener: (View) -> Unit) {
        onClick = listener
        boundView?.setOnClickListener(listener)
    }

    override fun applyTo(view: TextView) {
        super.applyTo(view)
        maxLines?.let { view.maxLines = it }
        visibility?.let { view.visibility = it }
    }

    override fun refresh() {
        boundView?.let { applyTo(it) }
    }
}

/** An input box: its hint and who hears its text change. */
open class EditTextData(val hint: CharSequence? = null, val textChangedListener: TextWatcher? = null)

/** A row's inner list: its rows, laid out in a line ([orientation], [reverseLayout]) or a grid of [spanCount]. */
open class RecyclerData(
    private var cellDataList: List<CellData>,
    val spanCount: Int = 1,
    val orientation: Int = RecyclerView.VERTICAL,
    val reverseLayout: Boolean = false,
) : Updatable {
    var boundView: RecyclerView? = null
        private set
    private val configs = mutableListOf<RecyclerView.() -> Unit>()

    fun config(action: RecyclerView.() -> Unit) {
        configs += action
        boundView?.action()
    }

    fun setCellDataList(list: List<CellData>) {
        cellDataList = list
    }

    fun applyTo(view: RecyclerView) {
        boundView = view
        if (view.layoutManager == null) {
            view.layoutManager = if (spanCount > 1) GridLayoutManager(view.context, spanCount, orientation, reverseLayout)
            else LinearLayoutManager(view.context, orientation, reverseLayout)
        }
        val adapter = view.adapter as? CommonListAdapter ?: CommonListAdapter().also { view.adapter = it }
        adapter.setAll(cellDataList.mapNotNull { CommonCellDataMap.createCell(it) }, false)
        adapter.notifyDataSetChanged()
        configs.forEach { view.it() }
    }

    override fun refresh() {
        boundView?.let { applyTo(it) }
    }
}

/** Shows the picture on the view (hidden for none). */
fun PhotoImageView.bind(data: PhotoData?, cell: ListCell<*>) {
    visibility = if (data == null) View.GONE else View.VISIBLE
    data?.applyTo(this)
}

/** Shows the text on the view (hidden for none). */
fun ConfigurableTextView.bind(data: TextData?, cell: ListCell<*>) {
    visibility = if (data == null) View.GONE else View.VISIBLE
    data?.applyTo(this)
}

/** Shows the inner list on the view (hidden for none). */
fun RecyclerView.bind(data: RecyclerData?, cell: ListCell<*>) {
    visibility = if (data == null) View.GONE else View.VISIBLE
    data?.applyTo(this)
}
