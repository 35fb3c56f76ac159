package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.contact.api.IContactItem

/** Hears each new value of a live value. */
interface LiveDataObserver<T> {
    fun onNext(t: T)
}

/** One page of a rule's customer-group list asked for: the rule, the search words, how many rooms a page holds. */
class LoadParam(val ruleId: Long, val keyword: String) {
    var pageSize: Int = 20
        private set

    fun setPageSize(size: Int) {
        pageSize = size
    }
}

/** One page of rooms: the rooms, the index of the last one, and how many the list holds. */
class PageData(val rooms: List<Any>, val endOffset: Int, val totalCount: Int)

/** A customer group a rule applies to, as its list shows it. */
class RoomItem(val roomId: Long, val conversationItem: ConversationItem2?) {
    val infoTicket: ByteArray? = null
    var isSelected: Boolean = false
        private set
    var selectionMode: Boolean = false
        private set
    var needDecoration: Boolean = false
        private set

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
    }

    fun setNeedDecoration(need: Boolean) {
        needDecoration = need
    }

    val name: String get() = conversationItem?.name?.takeIf { it.isNotEmpty() } ?: "#$roomId"
}

/** A row of a rule's customer groups: in selection mode a tap (un)selects it, else it opens the group. */
class ContactItemCell(item: RoomItem) : ListCell<RoomItem>(item) {
    private var listener: ListOwner? = null

    fun setCellListener(listener: ListOwner) {
        this.listener = listener
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder = CellViewHolder(TextView(parent.context).apply { textSize = 16f })

    override fun onBindViewHolder(holder: CellViewHolder) {
        val view = holder.itemView as TextView
        view.text = (if (data.selectionMode) (if (data.isSelected) "☑ " else "☐ ") else "") + data.name
        view.setOnClickListener {
            if (data.selectionMode) {
                data.setSelected(!data.isSelected)
                view.text = (if (data.isSelected) "☑ " else "☐ ") + data.name
                listener?.onCellSelectionChanged()
            } else {
                listener?.onRoomClicked(data)
            }
        }
    }
}

/** The head row of the list, which adds customer groups. */
class TitleCell(title: String) : ListCell<String>(title) {
    private var listener: ListOwner? = null

    fun setCellListener(listener: ListOwner) {
        this.listener = listener
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder = CellViewHolder(TextView(parent.context).apply { text = "+" })

    override fun onBindViewHolder(holder: CellViewHolder) {
        holder.itemView.setOnClickListener { listener?.onAddClicked() }
    }
}

/** Hears the multi-select bar: the count changed, the member is done, an item was taken off. */
interface MultiSelectEvents {
    fun onSelectedCountChanged(count: Int)
    fun onMultiViewSelectedDone()
    fun onItemRemoved(item: IContactItem?)
}

/** The bar under a list that holds what is selected, with a button to act on it. */
class MultiSelectBar(context: Context) : LinearLayout(context) {
    private val items = ArrayList<IContactItem>()
    private val label = TextView(context)
    private var callback: MultiSelectEvents? = null

    init {
        addView(label)
        addView(Button(context).apply {
            text = "OK"
            setOnClickListener { callback?.onMultiViewSelectedDone() }
        })
    }

    fun setMultiSelectCallback(callback: MultiSelectEvents) {
        this.callback = callback
    }

    fun clearSelection() {
        items.clear()
        changed()
    }

    fun addSelectedItem(item: IContactItem, scroll: Boolean) {
        items.add(item)
        changed()
    }

    fun getSelectedItems(): List<IContactItem> = items

    private fun changed() {
        label.text = items.size.toString()
        callback?.onSelectedCountChanged(items.size)
    }
}

/** Feeds what is typed in the top bar's search box into [keyword]. */
class SearchModeData(private val keyword: MutableLiveData<String>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        keyword.value = s?.toString() ?: ""
    }
}

/** Opens the settings of a conversation, through the message module. */
object ConversationSettingNavigator {
    @JvmStatic
    fun get(): com.tencent.wework.msg.api.IMsg = com.tencent.wecomponent.MK.service(com.tencent.wework.msg.api.IMsg::class.java)
}
