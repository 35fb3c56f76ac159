package com.tencent.wework.msg.controller

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.msg.controller.conversation.ConversationDataCell
import com.tencent.wework.msg.controller.conversation.ConversationDataCellData
import com.tencent.wework.msg.controller.conversation.ConversationHeaderCell
import com.tencent.wework.msg.controller.conversation.ConversationHeaderCellData
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import unnamed.CellData

/**
 * The rows of the new conversation list: its header (the notice bars, once the page gives it) over the conversations
 * the engine keeps, in the engine's order.
 */
open class ConversationDataListViewModel : CommonDataListViewModel() {
    private val rows = MutableLiveData<List<CellData>>()
    private var headerView: View? = null

    init {
        cellRenderers[ConversationDataCellData::class.java] = { ConversationDataCell(it as ConversationDataCellData) }
        cellRenderers[ConversationHeaderCellData::class.java] = { ConversationHeaderCell(it as ConversationHeaderCellData) }
    }

    override fun getDataLiveData(): LiveData<List<CellData>> = rows

    override fun loadData() {
        val list = ArrayList<CellData>()
        headerView?.let { list += ConversationHeaderCellData(it) }
        conversations().mapTo(list) { ConversationDataCellData(it) }
        rows.value = list
    }

    fun reload() = loadData()

    fun setHeaderView(view: View?) {
        headerView = view
        loadData()
    }

    /** The conversations the list shows. */
    open fun conversations(): List<ConversationItem> = ConversationEngine.getInstance().getConversationItems()
}

/**
 * The conversation list when the corp sorts its groups under two labels: label 0 shows every conversation, labels
 * 1 and 2 only the groups the corp put under them.
 */
class GroupLabelConversationDataListViewModel : ConversationDataListViewModel() {
    private var checkedLabel = 0
    private var labelDotListener: GroupLabelDotController.ConversationLabelDotListener? = null

    fun setCheckedLabel(label: Int) {
        checkedLabel = label
        labelDotListener?.onLabelChanged(label)
    }

    fun setLabelDotListener(listener: GroupLabelDotController.ConversationLabelDotListener?) {
        labelDotListener = listener
    }

    /** How many conversations the checked label shows. */
    fun getUnGroupCount(): Int = conversations().size

    override fun conversations(): List<ConversationItem> {
        val all = super.conversations()
        return if (checkedLabel == 0) all else all.filter { ConversationLabelAdapter.labelOf(it) == checkedLabel }
    }
}

/** The red dots of the conversation list's labels. */
class GroupLabelDotController {
    /** Hears a label's dot shown or cleared, and the checked label changed. */
    interface ConversationLabelDotListener {
        fun onLabelDotShown(tabType: Int)

        fun onLabelDotCleared(label: Int)

        fun onLabelChanged(label: Int)
    }
}
