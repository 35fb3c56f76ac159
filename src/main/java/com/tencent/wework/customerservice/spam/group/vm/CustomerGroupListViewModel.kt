/*
 * Pages a rule's customer groups into a list screen and tracks the list's mode and selection. Both
 * the first load and every later page go through load, which reads the rule's room ids from the
 * group repository, wraps each in a RoomItem with its conversation item, keeps those matching the
 * keyword and cuts one page from them. The picked marks live on the RoomItem objects held by the
 * adapter's cells, so the selection helpers read and write through the adapter, while selectAll is
 * a separate flag set only by setSelectAllEnabled and setAllSelected.
 */
package com.tencent.wework.customerservice.spam.group.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.wework.common.list.CellListAdapter
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.customerservice.spam.group.base.BaseCustomerGroupListRepository
import kotlinx.coroutines.launch
import unnamed.BaseRepository
import unnamed.ContactItemCell
import unnamed.ConversationManager
import unnamed.LiveDataObserver
import unnamed.LoadParam
import unnamed.PageData
import unnamed.RoomItem

/** A live value that screens set with [set] and hear through a [LiveDataObserver]. */
class LiveValue<T>(initial: T) : MutableLiveData<T>(initial) {
    fun set(value: T) {
        this.value = value
    }

    fun observe(owner: LifecycleOwner, observer: LiveDataObserver<T>) = observe(owner) { observer.onNext(it) }
}

/**
 * The customer groups of a rule, page by page from [repository], filtered by the search words; and the list's
 * mode (showing, searching, deleting, done) with the groups picked for deleting.
 */
class CustomerGroupListViewModel(private val repository: BaseCustomerGroupListRepository) : EasyViewModel<LoadParam, PageData>() {
    enum class Mode { DISPLAY, SEARCH, DELETE, FINISH }

    val mode = LiveValue(Mode.DISPLAY)
    val ruleId = LiveValue(0L)
    val ruleType = LiveValue(0)
    val searchKeyword = LiveValue("")
    val searchEnabled = LiveValue(true)
    val multiSelectBarVisible = LiveValue(false)
    private var selectAll = false

    init {
        // Ties the multi-select bar to DELETE mode; observeForever needs no lifecycle owner, so
        // the bar follows every mode change, starting with the initial DISPLAY value.
        mode.observeForever { multiSelectBarVisible.set(it == Mode.DELETE) }
    }

    override fun initEaysRepository(): BaseRepository<LoadParam, PageData> = object : BaseRepository<LoadParam, PageData>() {
        // A first load always starts at offset 0; errorCallback is never called on this path.
        override fun requestData(param: LoadParam, callback: (PageData) -> Unit, errorCallback: (Int, Any?) -> Unit) =
            load(param, 0, callback)

        // A null param falls back to the current ruleId with an empty keyword, and an offset that
        // is not an Int becomes 0, so paging restarts from the top.
        override fun loadMoreData(param: LoadParam?, offset: Any?, callback: (PageData) -> Unit, errorCallback: (Int, Any?) -> Unit) =
            load(param ?: LoadParam(ruleId.value ?: 0L, ""), offset as? Int ?: 0, callback)
    }

    private fun load(param: LoadParam, start: Int, callback: (PageData) -> Unit) {
        viewModelScope.launch {
            val rooms = repository.getSerializableData(param.ruleId).roomIds
                .map { RoomItem(it, ConversationManager.get().getConversationItem(1, it, 0L)) }
                .filter { param.keyword.isEmpty() || it.name.contains(param.keyword, ignoreCase = true) }
            val page = rooms.drop(start).take(param.pageSize)
            // For 25 matching rooms, start 20 and a page size of 10, the page holds 5 rooms and
            // PageData gets 24 and 24, the last index reached and the last index overall; no rooms
            // at start 0 gives -1 and -1.
            callback(PageData(page, start + page.size - 1, rooms.size - 1))
        }
    }

    fun isSearchMode(): Boolean = mode.value == Mode.SEARCH

    fun setSelectAllEnabled(enabled: Boolean) {
        selectAll = enabled
    }

    fun isSelectAllEnabled(): Boolean = selectAll

    /**
     * Only ContactItemCell cells count; cells of any other type are skipped by every selection
     * helper below.
     */
    private fun rooms(adapter: CellListAdapter): List<RoomItem> = adapter.getCells().filterIsInstance<ContactItemCell>().map { it.data }

    /**
     * An empty list counts as not all selected.
     */
    suspend fun isAllSelected(adapter: CellListAdapter): Boolean = rooms(adapter).let { it.isNotEmpty() && it.all { r -> r.isSelected } }

    suspend fun getRoomIds(adapter: CellListAdapter, filter: (RoomItem) -> Boolean = { true }): Set<Long> =
        rooms(adapter).filter(filter).map { it.roomId }.toSet()

    /**
     * Marks every loaded room and sets the flag together, then redraws the whole list.
     */
    suspend fun setAllSelected(adapter: CellListAdapter, selected: Boolean) {
        rooms(adapter).forEach { it.setSelected(selected) }
        selectAll = selected
        adapter.notifyDataSetChanged()
    }

    /**
     * Leaves selectAll unchanged, even though the list is then no longer fully selected.
     */
    fun deselectRoom(adapter: CellListAdapter, roomId: Long) {
        rooms(adapter).filter { it.roomId == roomId }.forEach { it.setSelected(false) }
        adapter.notifyDataSetChanged()
    }

    /**
     * With no rule id set, rule 0 is used.
     */
    suspend fun deleteRooms(roomIds: Set<Long>) = repository.deleteRoomIds(ruleId.value ?: 0L, roomIds)
}
