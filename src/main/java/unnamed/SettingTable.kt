package unnamed

import android.widget.CheckBox
import com.tencent.qqmail.utilities.uitableview.UITableView

/** A section of a setting screen: its caption and rows, shown by the UITableView it is bound to; index: its place on the screen. */
class SettingTable(private val caption: String, private val captionId: Int = 0) {
    val tableItems = ArrayList<Any>()
    private var index = -1
    private var tableView: UITableView? = null

    fun addItem(item: Any) {
        tableItems.add(item)
    }

    fun caption(): String = caption

    fun captionId(): Int = captionId

    fun bindTableView(view: UITableView) {
        tableView = view
        view.bind(this)
    }

    fun setIndex(index: Int) {
        this.index = index
    }
}

/** A row that is on or off; a tap on it runs [onClick]. */
class CheckTableItem(private val title: String, val iconRes: Int, checked: Boolean, val onClick: () -> Unit) {
    var isItemChecked: Boolean = checked
        private set
    private var check: CheckBox? = null

    fun title(): String = title

    /** The row's check mark (laid out once its table shows). */
    fun checkView(): CheckBox = check!!

    fun attach(view: CheckBox) {
        check = view
        view.isChecked = isItemChecked
    }

    fun setItemChecked(checked: Boolean) {
        isItemChecked = checked
        check?.isChecked = checked
    }
}
