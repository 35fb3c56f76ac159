/*
 * Shows the customer groups attached to one rule as a paged list, with display, search, delete and
 * finish modes kept in CustomerGroupListViewModel.mode. Every mode change passes through one
 * observer in initData, which clears the keyword, refreshes or leaves the page, and then rebuilds
 * the top bar through updateTopBar. Selection in delete mode goes from the list cells through
 * onCellSelectionChanged into the multi-select bar, and confirming there runs deleteRoomList.
 * Adding groups goes out through insertionViewModel.pickRooms and comes back through
 * onActivityResult. Both add and delete end in onModificationSucceeded, which sets the activity
 * result that getRoomListDataFromResult reads on the caller's side.
 */
package com.tencent.wework.customerservice.spam.group.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData
import com.tencent.wework.customerservice.spam.group.view.CustomerGroupListFragmentForCreation
import com.tencent.wework.customerservice.spam.group.view.CustomerGroupListFragmentForEdition
import com.tencent.wework.customerservice.spam.group.vm.CustomerGroupInsertionViewModel
import com.tencent.wework.customerservice.spam.group.vm.CustomerGroupListViewModel
import com.tencent.wework.customerservice.spam.utils.viewModelFactory
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import unnamed.ContactItemCell
import unnamed.ContactNavigator
import unnamed.ConversationManager
import unnamed.ConversationSettingNavigator
import unnamed.DialogHelper
import unnamed.Drawables
import unnamed.Layouts
import unnamed.ListCell
import unnamed.ListOwner
import unnamed.ListQueryParams
import unnamed.LiveDataObserver
import unnamed.LoadParam
import unnamed.MultiSelectEvents
import unnamed.PageData
import unnamed.RoomItem
import unnamed.SearchModeData
import unnamed.StringReplacer
import unnamed.Strings
import unnamed.TitleCell
import unnamed.ToastUtil
import unnamed.TopBarHost
import unnamed.ViewIds
import unnamed.ViewUtil
import unnamed.WwLog

/**
 * 客户群列表Fragment基类
 * @see CustomerGroupListFragmentForCreation
 * */
abstract class BaseCustomerGroupListFragment :
    EasyListFragment<LoadParam, PageData>(),
    TopBarHost, ListOwner {

    /**
     * 列表VM
     * */
    val listViewModel by lazy {
        // Both view models get the repository from provideRepository() and are scoped to this
        // fragment, so the same instance is returned on each access for as long as the fragment
        // lives.
        ViewModelProvider(this, viewModelFactory(::CustomerGroupListViewModel)(provideRepository()))[CustomerGroupListViewModel::class.java]
    }

    /**
     * 插入群VM
     * */
    val insertionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory(::CustomerGroupInsertionViewModel)(provideRepository()))[CustomerGroupInsertionViewModel::class.java]
    }

    /**
     * 页面协程
     * */
    val coroutineScope = MainScope() + CoroutineName("BaseCustomerGroupListFragment")

    /**
     * 多选View，用于删除
     * */
    val multiSelectView by lazy {
        // The first access needs the fragment's view because of requireView(), and that first
        // access also adds the view to the container; initView touches it first, after
        // super.initView.
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val view = ContactNavigator.get().initMultiSelectView(context)
        requireView().findViewById<FrameLayout>(ViewIds.multiSelectContainer)
            .addView(view as View, lp)
        view
    }

    companion object {

        //region ==================== 获取返回数据 ====================

        /**
         * 获取页面选择器提供的选项数据
         * */
        fun getRoomListDataFromResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?): CustomerGroupListSerializableData? {
            // The result is accepted only when the page returned RESULT_OK for request code 2001,
            // the code that both launchers below pass.
            if (resultCode != Activity.RESULT_OK) {
                return null
            }
            if (requestCode != 2001) {
                return null
            }
            return data?.getParcelableExtra("intent_room_list_data")
        }

        //region ==================== 导航逻辑 ==================

        /**
         * 启动（创建）页面选择器
         * */
        fun launchForCreation(
            context: Activity,
            ruleType: Int,
            data: CustomerGroupListSerializableData) {
            // The rule type and the initial room data are put into the fragment arguments;
            // initData reads the rule keys back.
            BaseContentActivity.launchForResult(
                context,
                CustomerGroupListFragmentForCreation::class.java.name,
                2001) { args ->
                args.putParcelable("intent_room_list_data", data)
                args.putInt("intent_rule_type", ruleType)
            }
        }

        /**
         * 启动（编辑）页面选择器
         * */
        fun launchForEdition(
            context: Activity,
            ruleType: Int,
            ruleID: Long) {
            // The edition page gets a rule id instead of room data, so the list is loaded for that
            // rule.
            BaseContentActivity.launchForResult(
                context,
                CustomerGroupListFragmentForEdition::class.java.name,
                2001) { args ->
                args.putLong("intent_rule_id", ruleID)
                args.putInt("intent_rule_type", ruleType)
            }
        }

        //endregion

    }

    init {
        // Paging stays on, and getOffset and checkNoMore below drive the next page.
        setEnableLoadMore(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(Layouts.customerGroupListFragment, container, false)

    /**
     * 返回数据转化为其他类型的Cell
     * */
    override fun createCells(data: PageData, isLoadMore: Boolean): List<ListCell<*>> {
        // Each room is marked as selectable only in DELETE mode, and it is pre-selected only while
        // select-all is enabled in that mode.
        val contactItemCellList = data
            .rooms
            .mapIndexed { index, item ->
                val roomItem = (item as RoomItem)
                val selectionMode = listViewModel.mode.value == CustomerGroupListViewModel.Mode.DELETE
                roomItem.setSelectionMode(selectionMode)
                roomItem.setSelected(selectionMode && listViewModel.isSelectAllEnabled())
                // Only the last room of this page gets the decoration; with 3 rooms, index 2 is
                // the one.
                val needDecoration = index == data.rooms.size - 1;
                roomItem.setNeedDecoration(needDecoration)
                val cell = ContactItemCell(roomItem)
                cell.setCellListener(this)
                cell
            }
            .toList()

        // 列表头部的添加群入口
        val titleCell = TitleCell("")
        titleCell.setCellListener(this)

        // 仅在展示模式下刷新时才带上头部的TitleCell
        return when(isLoadMore || listViewModel.mode.value != CustomerGroupListViewModel.Mode.DISPLAY) {
            true -> contactItemCellList
            false -> arrayListOf<ListCell<*>>(titleCell) + contactItemCellList
        }
    }

    /**
     * 点击群，打开群管理设置页
     * */
    override fun onRoomClicked(data: RoomItem) {
        // The settings page gets the room as protobuf-nano bytes, along with the ticket bytes
        // decoded as UTF-8, or an empty string when there is no ticket.
        val roomData = WwCrmRoom.ServiceRoomData()
        roomData.roomid = data.roomId
        roomData.infoticket = data.infoTicket
        val ticket = data.infoTicket?.let { String(it, Charsets.UTF_8) } ?: ""
        val conversation = data.conversationItem?.conversation
        WwUtil.startActivitySafely(ConversationSettingNavigator.get()
            .obtainIntentForConvData_ExternalGroupManagerEntranceSettingActivity(
                context, conversation, ticket, MessageNano.toByteArray(roomData)))
    }

    /**
     * 获取子类添加按钮的文字
     * */
    open fun getAddButtonText():String {
        return StringReplacer.getLocalizedString(Strings.associatedCustomerBase)
    }

    /**
     * 刷新时的请求参数，即rule id和搜索词，删除模式下传一个Int.MAX_VALUE的大值
     *
     * @return 返回当前页面使用的请求参数
     * */
    override fun refreshParam(): LoadParam = listViewModel.ruleId.value
        .run { LoadParam(this?:0L, listViewModel.searchKeyword.value?:"")
            .apply {
                if (listViewModel.mode.value == CustomerGroupListViewModel.Mode.DELETE) {
                    setPageSize(Int.MAX_VALUE)
                }
            }}

    /**
     * 请求参数
     * */
    val ruleParam:ListQueryParams get() = ListQueryParams(
        listViewModel.ruleType.value?:0,
        listViewModel.ruleId.value?:0L
    )

    /**
     * 加载更多的参数
     *
     * @param direction 加载更多方向
     * @return 返回当前页面加载更多使用的请求参数
     * */
    override fun loadMoreParam(direction: LoadMoreDirection): LoadParam = refreshParam()

    /**
     * 获取当前页面加载更多的offset
     * */
    override fun getOffset(data: PageData, loadMore: Boolean): Any? = data.endOffset + 1;

    /**
     * 确认是否没有更多页面了
     * */
    override fun checkNoMore(data: PageData, isLoadMore: Boolean, direction: LoadMoreDirection): Boolean = data.endOffset >= data.totalCount

    /**
     * 返回当前页面使用的ListViewModel
     * */
    override fun initViewModel(): EasyViewModel<LoadParam, PageData>? = listViewModel

    /**
     * 初始化请求参数与数据监听
     * */
    override fun initData() {
        // 获取当前请求参数
        listViewModel.ruleId.set(arguments?.getLong("intent_rule_id")?:0L)
        // The rule is set before the observers are added and before super.initData(), so
        // parameters built after this read the caller's values and not the 0 defaults; a missing
        // key also falls back to 0.
        listViewModel.ruleType.set(arguments?.getInt("intent_rule_type")?:0)

        // 搜索文本变化
        listViewModel
            .searchKeyword
            .observe(this, object : LiveDataObserver<String> {
                override fun onNext(t: String) {
                    // Keyword changes reload the list only while isSearchMode() reports true.
                    if (!listViewModel.isSearchMode()) {
                        return
                    }
                    onDataRefresh() }})
        // 是否显示搜索按钮，变化时更新TopBar
        listViewModel
            .searchEnabled
            .observe(this, object : LiveDataObserver<Boolean> {
                override fun onNext(t: Boolean) {
                    // When search becomes available or unavailable, the top bar for the current
                    // mode is rebuilt so the search button shows or hides.
                    listViewModel.mode.value?.apply { updateTopBar(this) }}})
        // 多选条显示与否
        listViewModel
            .multiSelectBarVisible
            .observe(this, object : LiveDataObserver<Boolean> {
                override fun onNext(t: Boolean) {
                    // Each time the bar is shown or hidden, select-all is reset and the bar's
                    // chosen items are cleared, so no earlier selection carries over.
                    listViewModel.setSelectAllEnabled(false)
                    ViewUtil.setVisible(multiSelectView as View, t)
                    ViewUtil.setVisible(requireView().findViewById<FrameLayout>(ViewIds.multiSelectContainer), t)
                    multiSelectView.clearSelection()}})
        // 模式变化时刷新列表与TopBar
        listViewModel
            .mode
            .observe(this, object : LiveDataObserver<CustomerGroupListViewModel.Mode> {
                override fun onNext(t: CustomerGroupListViewModel.Mode) {
                    when (t) {
                        // 清空搜索词后再刷新
                        CustomerGroupListViewModel.Mode.DISPLAY -> {
                            // The keyword is cleared before the refresh, so leaving search shows
                            // the full list again.
                            listViewModel.searchKeyword.set("")
                            onDataRefresh()
                        }
                        CustomerGroupListViewModel.Mode.SEARCH -> {
                            // The keyword is also cleared on entering search, so the first search
                            // list is not filtered by a stale word.
                            listViewModel.searchKeyword.set("")
                            onDataRefresh()
                        }
                        // FINISH leaves the page by way of a back click and does not reload.
                        CustomerGroupListViewModel.Mode.FINISH -> performBackClick()
                        // The refresh reloads with the raised page size that refreshParam gives in
                        // DELETE mode.
                        CustomerGroupListViewModel.Mode.DELETE -> onDataRefresh()
                        else -> { }
                    }
                    // The top bar is rebuilt for every mode, FINISH included, where updateTopBar
                    // does nothing.
                    updateTopBar(t)
                }})
        super.initData()
    }

    /**
     * 元素选择状态变化
     * */
    open override fun onCellSelectionChanged() {
        coroutineScope.launch {
            // Outside DELETE mode selection changes are ignored, which also covers the call made
            // after each data load.
            if (listViewModel.mode.value != CustomerGroupListViewModel.Mode.DELETE){
                return@launch
            }
            // Select-all stays on only if it was on and every row is still selected; deselecting
            // one row turns it off.
            listViewModel.setSelectAllEnabled(listViewModel.isSelectAllEnabled() && listViewModel.isAllSelected(adapter))
            // The bar is rebuilt from scratch, adding one contact item per selected room id; an id
            // with no conversation item is left out of the bar.
            multiSelectView.clearSelection()
            val roomIDList = listViewModel.getRoomIds(adapter) { it.isSelected }
            roomIDList.forEach {
                ConversationManager
                    .get()
                    .getConversationItem(1, it, 0L)
                    ?.let {
                        val contactItem = ContactNavigator
                            .get()
                            .initContactItem(3, it, false)
                        multiSelectView.addSelectedItem(contactItem, false)
                    }
            }

            // The top bar is rebuilt so the select-all or deselect-all label matches the new
            // state.
            enterDeleteMode()
        }
    }

    /**
     * 当前页面的RecyclerView初始化
     * */
    override fun initView(view: View) {
        // super.initView runs first because the recycler view and the multiSelectView setup below
        // depend on the view it sets up.
        super.initView(view)
        // 清空recycler动画
        recyclerView.itemAnimator = null
        // 设置多选回调
        multiSelectView.setMultiSelectCallback(object : MultiSelectEvents {
            override fun onSelectedCountChanged(count: Int) {}
            // Confirming in the bar deletes every room that is selected in the adapter at that
            // moment.
            override fun onMultiViewSelectedDone() { coroutineScope.launch { deleteRoomList() } }
            // A removed bar item also deselects its room in the list, using id 0 when the item or
            // id is null, and then the top bar label is refreshed.
            override fun onItemRemoved(item: IContactItem?) { listViewModel.deselectRoom(adapter,item?.getItemId()?:0L); enterDeleteMode() }
        })
    }

    override fun onDataRefresh() {
        super.onDataRefresh()
        // The empty-list text depends on whether the refresh happened in search mode.
        val text = StringReplacer.getLocalizedString(
            if(listViewModel.isSearchMode()) Strings.searchEmpty else Strings.listEmpty)
        emptyCell.update { this.text = text }
    }

    /**
     * 响应TopBar按钮点击事件
     * 仅用于列表页面 */
    private fun onDisplayTopBarClick(view: View?, btn:Int) = when(btn) {
            // In the list view, button 1 toggles the mode, button 128 opens the delete sheet and
            // button 8 opens search.
            1 -> toggleMode()
            128 -> showDeleteConfirmDialog()
            8 -> enterSearchMode()
            else -> Unit
        }

    /**
     * 响应TopBar按钮点击事件
     * 仅用于删除页面 */
    private fun onDeleteTopBarClick(view: View?, btn:Int) = when (btn) {
            // In the delete view, button 128 is the select-all or deselect-all toggle.
            1 -> toggleMode()
            128 -> onSelectionBtnClicked()
            else -> Unit
    }

    /**
     * 响应TopBar按钮点击事件
     * 仅用于搜索页面 */
    private fun onSearchTopBarClick(view: View?, btn:Int) = when (btn) {
        1 -> toggleMode()
        else -> Unit
    }

    /**
     * 显示删除群二次确认
     * */
    private fun showDeleteConfirmDialog() {
        // Picking the single sheet entry does not delete anything; it only switches to DELETE
        // mode, where rooms are chosen.
        DialogHelper.showActionSheet(
            context,
            null,
            arrayListOf(StringReplacer.getLocalizedString(Strings.deleteGroups))) { _, _ -> onDeleteConfirmed() }
    }

    /**
     * 删除确认
     * */
    private fun onDeleteConfirmed() {
        listViewModel.mode.set(CustomerGroupListViewModel.Mode.DELETE)
    }

    /**
     * 通知调用方修改的结果
     * */
    private suspend fun onModificationSucceeded() {
        val intent = Intent()
        // If building the room data throws, the error is logged and RESULT_OK is still set, just
        // without the room list extra.
        try {
            val modifiedRoomListData = insertionViewModel.createSerializableData(ruleParam, true)
            intent.putExtra("intent_room_list_data", modifiedRoomListData)
        } catch (e: Exception) {
            WwLog.logAssert("CustomerGroupListFragment", "create serializable data failed", e)
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        // Going back to DISPLAY fires the mode observer, which clears the keyword, reloads and
        // resets the top bar.
        listViewModel.mode.set(CustomerGroupListViewModel.Mode.DISPLAY)
    }

    /**
     * 处理添加群页面的返回结果
     * */
    private suspend fun onAddRoomDone(requestCode: Int, resultCode: Int, intentData: Intent?) {
        // handleActivityResult decides whether this result belongs to the add flow; other results
        // end here.
        if (!insertionViewModel.handleActivityResult(requestCode, resultCode, intentData)) {
            return
        }
        // Insertion needs a context, and without one neither the insert nor the result is done.
        context?.run {
            insertionViewModel.insertRooms(this, ruleParam, intentData)
            onModificationSucceeded()
        }
    }

    /**
     * 点击添加客户群
     * */
    override fun onAddClicked() = onAddGroupBtnClicked()

    /**
     * 点击添加客户群
     * */
    private fun onAddGroupBtnClicked() {
        // The ids of the rooms already in the adapter go to the picker, and nothing happens if the
        // fragment has no activity.
        coroutineScope.launch {
            listViewModel
                .getRoomIds(adapter)
                .toList()
                .run {
                    activity?.let {
                       insertionViewModel.pickRooms(it, this)
                    } }}
    }

    /**
     * 切换到删除模式
     * */
    private fun enterDeleteMode() {
        // Only the top bar changes here; the mode value is left unchanged.
        updateTopBar(CustomerGroupListViewModel.Mode.DELETE)
    }

    //region ==================== TopBar相关 ====================

    /**
     * 进入搜索页面
     * */
    private fun enterSearchMode() {
        listViewModel.mode.set(CustomerGroupListViewModel.Mode.SEARCH)
    }

    /**
     * 点击全选/取消全选按钮
     * */
    private fun onSelectionBtnClicked() {
        coroutineScope.launch {
            // The adapter's selection is flipped as a whole: if every row is selected all are
            // cleared, otherwise all are selected, and then the bar is synced.
            listViewModel.setAllSelected(adapter, !listViewModel.isAllSelected(adapter))
            onCellSelectionChanged()
        }
    }

    /**
     * 删除结果是否弹toast提示
     * */
    open fun shouldShowResultToast():Boolean {
        return true
    }
    
    //endregion

    //region ==================== 删除逻辑和通道 ====================

    private suspend fun deleteRoomList() {
        // The selected ids are taken from the adapter before deleting, so the list reloaded
        // afterwards does not affect which rooms go.
        val roomIdSet = listViewModel.getRoomIds(adapter) { it.isSelected }
        try{
            listViewModel.deleteRooms(roomIdSet)
            if (shouldShowResultToast()) {
                ToastUtil.showCenterToastWithDuration(
                    WwUtil.getStringRes(Strings.deleteSucceeded),  Toast.LENGTH_SHORT)
            }
        } catch (e: Exception) {
            if(shouldShowResultToast()) {
                ToastUtil.showCenterToastWithDuration(
                    WwUtil.getStringRes(Strings.deleteFailed),  Toast.LENGTH_SHORT)
            }
            WwLog.logAssert("CustomerGroupListFragment", "delete room id failed", e)
        }
        // This runs after both success and failure, so the page goes back to DISPLAY and a result
        // is set either way.
        onModificationSucceeded()
    }

    //endregion

    //region ==================== onActivityResult相关 ====================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed on, and onAddRoomDone filters it through the insertion
        // view model.
        coroutineScope.launch {
            onAddRoomDone(requestCode, resultCode, data)
        }
    }

    //endregion

    //region ==================== TopBar相关 ====================

    /**
     * 显示TopBar
     * @param status 当前页面进入的状态，根据此状态设置Topbar按钮与正文部分回调
     */
    private fun updateTopBar(status: CustomerGroupListViewModel.Mode) {
        // Every branch starts with resetTopBar, so the buttons of the previous mode are removed
        // before the new ones are set.
        coroutineScope.launch {
        when(status) {

            // 普通展示状态
            CustomerGroupListViewModel.Mode.DISPLAY-> {
                topBarView.resetTopBar()
                topBarView.setNoneSearchMode()
                topBarView.setButton(1, Drawables.backIcon, 0)
                topBarView.setButton(2, 0, getAddButtonText())
                topBarView.setButton(128, Drawables.moreIcon, 0)
                // A search button image of 0 is passed when search is unavailable or not yet
                // known.
                val searchBtnImg = when (listViewModel.searchEnabled.value?:false) {
                    true -> Drawables.searchIcon
                    false -> 0
                }
                topBarView.setButton(8, searchBtnImg, 0)
                topBarView.setOnButtonClickedListener { view, btn -> onDisplayTopBarClick(view, btn) }
            }
            // 搜索页面
            CustomerGroupListViewModel.Mode.SEARCH -> {
                topBarView.resetTopBar()
                topBarView.setSearchMode(SearchModeData(listViewModel.searchKeyword))
                topBarView.setButton(1, Drawables.backIcon, 0)
                topBarView.setButton(2, 0, "")
                topBarView.setOnButtonClickedListener { view, btn -> onSearchTopBarClick(view, btn) }
            }

            // 删除页面
            CustomerGroupListViewModel.Mode.DELETE -> {
                // The right-hand label offers the opposite of the current state: select all while
                // some rows are unselected, deselect all once every row is selected.
                val selectedALl = listViewModel.isAllSelected(adapter)
                val rightText = WwUtil.getStringRes(if (!selectedALl) Strings.selectAll else Strings.deselectAll)
                topBarView.resetTopBar()
                topBarView.setNoneSearchMode()
                topBarView.setButton(1, Drawables.backIcon, 0)
                topBarView.setButton(2, 0, StringReplacer.getLocalizedString(Strings.deleteModeTitle))
                topBarView.setButton(128, 0, rightText)
                topBarView.setOnButtonClickedListener { view, btn -> onDeleteTopBarClick(view, btn) } }

            else -> { }}}
    }

    /**
     * 切换模式
     * */
    fun toggleMode() {
        // From DISPLAY the flow ends through FINISH; from SEARCH or DELETE it returns to DISPLAY.
        when(listViewModel.mode.value == CustomerGroupListViewModel.Mode.DISPLAY) {
            // 在显示模式，结束本次流程
            true -> listViewModel.mode.set(CustomerGroupListViewModel.Mode.FINISH)
            // 在其他模式，回到显示模式
            else -> listViewModel.mode.set(CustomerGroupListViewModel.Mode.DISPLAY)
        }
    }

    //endregion
    override fun onDataLoaded() {
        super.onDataLoaded()
        // The top bar is rebuilt after each load because the delete label depends on the rows now
        // in the adapter, and the bar is then synced to the new selection.
        listViewModel.mode.value?.apply { updateTopBar(this) }
        onCellSelectionChanged()
    }

    override fun onDestroyView() {
        // Launched jobs are cancelled before the view goes away, since many of them touch the
        // adapter, top bar or multi-select view.
        coroutineScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }
}
