/*
 * Shows a selectable list of conversations for sending, built from a view model that reloads
 * whenever onDataRefresh runs with the parameters returned by refreshParam: search keyword, filter
 * keywords and group mode. createCells turns each load into a filter entry row, an optional
 * select-all row and one ConvCell per conversation. postProcessCells then sorts those cells with
 * the comparator chosen by sortState and gives a section header to each ConvCell that starts a new
 * group. The sort type and direction are stored per account in user preferences, loaded in
 * initData before the first load and saved from the sort dialog. A Handler debounces search typing
 * and runs refresh and top-bar updates, and open hooks let subclasses add checkboxes, click
 * handling and custom wording.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.tencent.wework.common.controller.MultiPhotoImageEngine
import com.tencent.wework.common.list.CellListAdapter
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.ContactListItemView
import com.tencent.wework.common.views.EnterpriseCustomerSingleSwitchTabView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.api.EnterpriseCustomerGrpConvFilterActivity_Param
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.views.EnterpriseCustomerSelectListSelectAllItemView
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import unnamed.AccountManager3
import unnamed.CellViewHolder
import unnamed.ColorIds
import unnamed.ColorRes12
import unnamed.ConfigManager2
import unnamed.ConvData
import unnamed.ConversationItem2
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.DrawableRes6
import unnamed.LayoutIds7
import unnamed.ListCell
import unnamed.SendableConvListData as ListData
import unnamed.SendableConvListParam as ListParam
import unnamed.SendableConvListViewModel as ListViewModel
import unnamed.Logger3
import unnamed.MutablePair
import unnamed.PreferenceStore
import unnamed.ResUtil
import unnamed.SortKeyItem
import unnamed.StringRes9
import unnamed.ThreadUtil
import unnamed.TimeFormatUtil
import unnamed.ToastUtil
import unnamed.ViewIds
import unnamed.ViewUtil

/**
 * Implements TextWatcher so search typing reaches afterTextChanged; the fragment passes itself to
 * the top bar's setSearchMode.
 */
open class GroupManagementMySendableConvListFragment : EasyListFragment<ListParam, ListData>(), TextWatcher {

    // Order of the cell types in the list; the comparators sort by this first
    val sortKeys: Array<String> = arrayOf(
        FilterEntryCell("")::class.java.simpleName!!,
        SelectAllCell(SelectAllData("", true, ""))::class.java.simpleName!!,
        ConvCell(ConvData(null))::class.java.simpleName!!,
        (SortKeyItem { })::class.java.simpleName!!
    )

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that constructs the
     * fragment. Search debouncing, delayed refreshes and top-bar updates all go through it.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                msgSearch -> performSearch()
                msgResetSearch -> {}
                msgNotifyAdapter -> adapter?.notifyDataSetChanged()
                msgRefreshData -> refreshData()
                msgLoadMore, msgScrollTop, msgRefreshEmpty -> {}
                msgFinish -> activity?.finish()
                msgUpdateButton -> refreshTopBarSortButton()
            }
        }
    }

    /**
     * Request code for the filter screen; onActivityResult only reads filter results that come
     * back with this code.
     */
    var filterRequestCode = 100
        private set
    private var topBar: TopBarView? = null
    var isSearchMode = false
        private set
    /**
     * Text currently typed in the search box. afterTextChanged updates it, onBackOrExitSearch
     * clears it, and refreshParam sends it to the view model.
     */
    var _calSearchKeyword = ""
        private set
    private var _groupMode = false
    /**
     * first is the sort type (1 latest message, 2 name, 3 create time, 4 unread count) and second
     * is true for ascending. initData replaces the defaults with the saved values.
     */
    val sortState = MutablePair<Int, Boolean>(1, false)
    /**
     * Keywords picked on the filter screen. Any non-empty list changes the filter entry title and
     * replaces the empty-list wording.
     */
    var _filterKeywords = WwCrmRoom.CRMRoomFilterKeywordList()
    /**
     * True from the moment onDataRefresh starts a load until createCells receives its result.
     */
    private var refreshing = false
    /**
     * Values 1 and 2 make conversation titles ellipsize in the middle.
     */
    var _listType = 1

    /**
     * Created on the first showTip call and added to the activity's tip container, then reused for
     * every later call.
     */
    private var tipView: TextView? = null

    fun setGroupMode(groupMode: Boolean) {
        _groupMode = groupMode
    }

    open fun onSelectAllClicked(view: View) {}

    open fun getCustomDescText(): String = WwUtil.getString(StringRes9.search_empty)

    open fun onItemClickedDefault(data: ConvData, view: View) {}

    open fun onFilterChangedDefault() {}

    open fun isTipEnabled(): Boolean = true

    open fun getSelectAllTitle(): String = ""

    open fun getCheckable(): Boolean = false

    open fun onItemViewBound(view: ContactListItemView?) {}

    open fun onCustomerItemBound(view: ContactListItemView?, data: ConvData) {}

    open fun onConvLoaded(conversationList: List<ConversationItem2>) {}

    open fun getMyCustomerTitle(): String = ResUtil.getString(StringRes9.my_customer_grp_title)

    /**
     * The margin is given in dp: 58 in group mode and 54 otherwise, converted to pixels.
     */
    open fun getTipLeftMargin(): Int = WwUtil.dip2px(if (_groupMode) 58.0F else 54.0F)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Debounces search. Each change cancels the pending search and schedules a new one 300 ms
     * later, so typing "abc" quickly runs a single search 300 ms after the "c".
     */
    override fun afterTextChanged(s: Editable?) {
        _calSearchKeyword = s?.toString() ?: ""
        handler.removeMessages(msgSearch)
        handler.sendEmptyMessageDelayed(msgSearch, 300)
    }

    /**
     * Returns whether the tip was visible before the call and hides it 150 ms later. It also
     * serves as the touch listener's result, so the first touch while the tip is showing is
     * consumed.
     */
    fun dismissTip(): Boolean {
        val isShowing = ViewUtil.isVisible(tipView)
        val hideTipRunnable = Runnable { hideTipView() }
        ThreadUtil.removeCallbacks(hideTipRunnable)
        ThreadUtil.postDelayed(hideTipRunnable, 150L)
        return isShowing
    }

    private fun hideTipView() {
        ViewUtil.setGone(tipView)
    }

    /**
     * Group mode uses the engine's wording, or a default when that is empty, and adds the batch
     * limit. Otherwise a config flag chooses between two send-tip strings, both formatted with the
     * batch limit.
     */
    open fun getTips(): String {
        val tips: String
        if (_groupMode) {
            val wording = EnterpriseCustomerManageEngine.getInstance().groupTipWording
            val groupWording = if (StringUtil.isEmpty(wording)) ResUtil.getString(StringRes9.group_send_tips_default_wording) else wording
            tips = ResUtil.getString(StringRes9.group_send_tips, groupWording, EnterpriseCustomerManageEngine.getInstance().sendBatchLimit)
        } else {
            tips = if (ConfigManager2.getInstance().getConfigOptionBooleanValue("group_send_notice_page")) {
                ResUtil.getString(StringRes9.send_tips_notice_page, EnterpriseCustomerManageEngine.getInstance().sendBatchLimit)
            } else {
                ResUtil.getString(StringRes9.send_tips, EnterpriseCustomerManageEngine.getInstance().sendBatchLimit)
            }
        }
        return tips
    }

    /**
     * loc receives the clicked view's window coordinates, which are used later to place the tip
     * above it.
     */
    private fun showTip(v: View, tips: String) {
        val loc = IntArray(2)
        v.getLocationInWindow(loc)
        // The first call builds the tip and installs touch listeners on the list and the top bar,
        // so touching either one dismisses the tip. The text is only set here, so later calls keep
        // the text from this first call.
        if (tipView == null) {
            tipView = ConfigurableTextView(context)
            val text = if (StringUtil.isEmpty(tips)) getTips() else tips
            tipView!!.text = text
            tipView!!.setBackgroundResource(DrawableRes6.tip_background)
            tipView!!.setTextColor(WwUtil.getColor(ColorRes12.tip_text))
            tipView!!.textSize = 14.0F
            tipView!!.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            // Starts hidden, so the visibility toggle below shows it the first time.
            ViewUtil.setVisible(tipView!!, false)

            val group = activity!!.findViewById<View>(ViewIds.tip_container) as ViewGroup
            group.addView(tipView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            tipView!!.setOnClickListener { hideTipView() }
            val onTouchListener = View.OnTouchListener { _, _ -> dismissTip() }
            recyclerView.setOnTouchListener(onTouchListener)
            topBar?.setOnTouchListener(onTouchListener)
        }

        // Toggles the tip's visibility. Positioning only runs when the setVisible call returns
        // true.
        if (ViewUtil.setVisible(tipView!!, !ViewUtil.isVisible(tipView!!))) {
            // Made invisible rather than visible, so it takes part in layout and can be measured
            // without being seen at a wrong position.
            ViewUtil.setInvisible(tipView!!, true)
            // Place the tip above the clicked view once it has been measured
            val updateTip = Runnable {
                val measuredHeight = tipView!!.measuredHeight
                // Stays invisible while its measured height is still 0, meaning it has not been
                // laid out yet.
                ViewUtil.setInvisible(tipView!!, measuredHeight < 1)

                val tipLeftMargin = getTipLeftMargin()
                // Puts the tip's bottom 5 dp above the clicked view, measured from below the
                // status bar. Example: view top 800 px, status bar 60, tip height 100, 5 dp = 15
                // px gives a top margin of 625.
                val tipTop = loc[1] - WwUtil.getStatusBarHeight() - measuredHeight - WwUtil.dip2px(5.0F)

                ViewUtil.setMargins(tipView!!, tipLeftMargin, tipTop, 0, 0)
            }
            // Every layout change of the tip reruns the placement 5 ms later, so the position
            // follows the real measured height.
            val changeListener =
                View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    ThreadUtil.postDelayed(updateTip, 5L)
                }
            ThreadUtil.postDelayed(updateTip, 5L)
            tipView!!.addOnLayoutChangeListener(changeListener)
            // The layout listener is only needed while the tip settles; it is removed after 500
            // ms.
            ThreadUtil.postDelayed(Runnable { tipView!!.removeOnLayoutChangeListener(changeListener) }, 500L)
        }
    }

    /**
     * Acts only on RESULT_OK with the filter request code and a result byte array. The bytes are
     * parsed as KFMemInfo, its keywords replace the current filter and the list reloads. If
     * parsing fails, the exception is swallowed and the old filter stays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == filterRequestCode && data != null) {
                data.getByteArrayExtra("extra_key_filter_result")?.let { bytes ->
                    try {
                        val member = WwCustomer.KFMemInfo.parseFrom(bytes)
                        _filterKeywords.keywordList = member.keywords
                        onDataRefresh()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * In search mode this restores the normal buttons, clears the keyword, leaves search mode and
     * reloads the full list. Outside search mode it hands the press to the activity's back
     * handling.
     */
    fun onBackOrExitSearch(topBarView: TopBarView) {
        if (isSearchMode || topBarView.isSearchMode()) {
            setupTopBarButtons(topBarView)
            _calSearchKeyword = ""
            isSearchMode = false
            onDataRefresh()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Returns true when the top bar is known, since onBackOrExitSearch then handles the key.
     * Otherwise it returns false and the base class handles it.
     */
    override fun handleBackKeyClicked(): Boolean {
        val topBarView = topBar
        return if (topBarView != null) {
            onBackOrExitSearch(topBarView)
            true
        } else false
    }

    /**
     * Extra refresh requests are dropped while a load is in flight. The flag is set after the base
     * refresh starts and cleared at the top of createCells.
     */
    override fun onDataRefresh() {
        if (refreshing) {
            return
        }
        super.onDataRefresh()
        refreshing = true
    }

    /**
     * In search mode the empty cell shows the custom search text; otherwise it shows
     * getEmptyWording.
     */
    fun refreshEmptyCell() {
        emptyCell.configure {
            val emptyText = getEmptyWording()
            setDescText(if (isSearchMode) getCustomDescText() else emptyText)
        }
    }

    /**
     * The mode picks the base wording from the engine, or from a default when that is empty. Any
     * active filter keyword replaces both with the filtered-empty text.
     */
    open fun getEmptyWording(): String {
        var emptyWordStr: String
        if (!_groupMode) {
            val wording = EnterpriseCustomerManageEngine.getInstance().convEmptyWording
            val suffix = if (StringUtil.isEmpty(wording)) ResUtil.getString(StringRes9.conv_empty_default_wording) else wording
            emptyWordStr = ResUtil.getString(StringRes9.conv_empty_prefix) + suffix
        } else {
            val wording = EnterpriseCustomerManageEngine.getInstance().groupEmptyWording
            val groupWording = if (StringUtil.isEmpty(wording)) ResUtil.getString(StringRes9.group_empty_default_wording, 4) else wording
            emptyWordStr = ResUtil.getString(StringRes9.group_empty_wording, groupWording)
        }
        if (_filterKeywords.keywordList.isNotEmpty()) {
            emptyWordStr = ResUtil.getString(StringRes9.list_empty_with_filter)
        }
        return emptyWordStr
    }

    /**
     * Runs when the debounced search message fires. A non-empty keyword reloads the list. An empty
     * keyword hides the list until createCells makes it visible again.
     */
    private fun performSearch() {
        topBarView.setSearchMode(this)
        if (!StringUtil.isEmpty(_calSearchKeyword)) {
            onDataRefresh()
        } else {
            recyclerView.visibility = View.INVISIBLE
        }
    }

    private fun refreshData() {
        onDataRefresh()
    }

    /**
     * A snapshot of the three fields at load time, so a change to any of them takes effect only on
     * the next onDataRefresh.
     */
    override fun refreshParam(): ListParam {
        return ListParam(_calSearchKeyword, _filterKeywords, _groupMode)
    }

    override fun initViewModel(): EasyViewModel<ListParam, ListData> {
        return ViewModelProviders.of(this).get(ListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 视图初始化逻辑
        return inflater.inflate(LayoutIds7.fragment_sendable_conv_list, container, false)
    }

    /**
     * Button 2 is the title slot; setupTopBarButtons fills the same slot.
     */
    private fun refreshTopBarSortButton() {
        topBar?.setButton(2, 0, getMyCustomerTitle())
    }

    /**
     * Schedules the search 100 ms later. If the keyword is still empty then, performSearch hides
     * the list until the user types.
     */
    fun enterSearchMode() {
        handler.removeMessages(msgSearch)
        handler.sendEmptyMessageDelayed(msgSearch, 100)
        topBarView.setSearchMode(this)
        isSearchMode = true
    }

    /**
     * Each item's type matches a value of sortState.first. Only the unread item gets the highlight
     * colour and a direction arrow from sortTypeIcon.
     */
    open fun getSortDialogItems(): ArrayList<DialogItem> {
        val data = ArrayList<DialogItem>()
        data.add(DialogItem(WwUtil.getString(StringRes9.sort_by_create_time), 3, -1))
        data.add(DialogItem(WwUtil.getString(StringRes9.sort_by_name), 2, -1))
        data.add(DialogItem(WwUtil.getString(StringRes9.sort_by_latest_message), 1, -1))
        data.add(DialogItem(WwUtil.getString(StringRes9.sort_by_unread_count), 4, -1, WwUtil.getColor(ColorIds.sort_item_highlight), sortTypeIcon(4)))
        return data
    }

    /**
     * The selected type is passed to the dialog so it starts out checked.
     */
    fun showSortDialog() {
        val data = getSortDialogItems()
        AccountManager3.getInstance().currentVid
        val tips = WwUtil.getString(StringRes9.sort_dialog_title)
        val sortType = sortState.first
        DialogHelper2.showSelectDialog(activity, tips, data, false, sortType, DrawableRes6.dialog_item_checked) { item ->
            if (sortState.first == item.type && item.type == 4) {
                sortState.first = item.type
                sortState.second = !sortState.second
            } else {
                sortState.first = item.type
                sortState.second = false
            }
            // Saved at once under the current account's keys, so loadSortType and loadSortAsc
            // return it on the next start.
            saveSortType(sortState.first)
            saveSortAsc(sortState.second)
            val isAsc = sortState.second
            var sortSwitchTipId = 0
            var sortResId = 0
            when (item.type) {
                1 -> {
                    sortSwitchTipId = StringRes9.sort_toast_latest_message
                    sortResId = DrawableRes6.toast_done
                }

                2 -> {
                    sortSwitchTipId = StringRes9.sort_toast_name
                    sortResId = DrawableRes6.toast_done
                }

                3 -> {
                    sortSwitchTipId = StringRes9.sort_toast_create_time
                    sortResId = DrawableRes6.toast_done
                }

                4 -> if (isAsc) {
                    sortSwitchTipId = StringRes9.sort_toast_unread_asc
                    sortResId = DrawableRes6.toast_sort_asc
                } else {
                    sortSwitchTipId = StringRes9.sort_toast_unread_desc
                    sortResId = DrawableRes6.toast_sort_desc
                }
            }
            // Both ids are only set for types 1 to 4, so an unknown type shows no toast.
            if (sortSwitchTipId > 0 && sortResId > 0) {
                ToastUtil.showImageToast(WwUtil.getString(sortSwitchTipId), sortResId)
            }

            // The reload rebuilds the cells and runs postProcessCells again with the comparator
            // for the new sort type.
            handler.sendEmptyMessage(msgRefreshData)
        }
    }

    /**
     * Returns 0 for every type except 4. For type 4 the arrow points up only when unread count is
     * the active type and ascending; otherwise it points down.
     */
    fun sortTypeIcon(sortType: Int): Int {
        var icon = 0
        if (sortType == 4) {
            icon = if (sortState.first != null && sortState.first == sortType) {
                if (sortState.second) DrawableRes6.sort_arrow_asc else DrawableRes6.sort_arrow_desc
            } else DrawableRes6.sort_arrow_desc
        }
        return icon
    }

    /**
     * Button ids are 1 back, 2 title, 8 search and 16 sort. The search and sort icons get 0 while
     * the empty cell is shown. The method runs again after each non-search load, so the icons
     * follow whether the list is empty.
     */
    fun setupTopBarButtons(topBarView: TopBarView) {
        topBarView.setNoneSearchMode()
        topBarView.setButton(1, DrawableRes6.top_bar_back, 0)
        topBarView.setButton(2, 0, getMyCustomerTitle())
        var searchIcon = DrawableRes6.top_bar_search
        var sortIcon = DrawableRes6.top_bar_sort
        if (adapter.isEmptyCellShown()) {
            searchIcon = 0
            sortIcon = 0
        }
        topBarView.setButton(8, searchIcon, 0)
        topBarView.setButton(16, sortIcon, 0)
        topBarView.setOnButtonClickedListener { _, buttonId ->
            when (buttonId) {
                1 -> onBackOrExitSearch(topBarView)
                8 -> {
                    dismissTip()
                    enterSearchMode()
                }
                16 -> {
                    dismissTip()
                    showSortDialog()
                }
            }
        }
    }

    /**
     * Makes the list visible again (performSearch may have hidden it) and clears the in-flight
     * flag before anything else, so an empty result still allows later refreshes.
     */
    override fun createCells(data: ListData?, isLoadMore: Boolean): List<ListCell<out Any>> {
        val cells = ArrayList<ListCell<out Any>>()
        recyclerView.visibility = View.VISIBLE
        refreshing = false
        // For empty data the empty cell is already shown and no cells are returned.
        if (handleEmptyData(data)) {
            return emptyList()
        }
        // Null entries are removed before building cells, so every ConvCell holds a non-null
        // conversation.
        val conversations: List<ConversationItem2>? = data?.conversationList?.filterNotNull()
        // Search results hold conversation cells only, with no filter entry or select-all row.
        if (isSearchMode) {
            if (conversations != null) {
                for (conversation in conversations) {
                    cells.add(ConvCell(ConvData(conversation)))
                }
            }
        } else {
            cells.add(createFilterEntryCell())
            if (conversations != null) {
                onConvLoaded(conversations)
            }
            // The select-all row only appears when at least one conversation exists.
            if (!WwUtil.isEmpty(conversations)) {
                var title: String? = getSelectAllTitle()
                if (StringUtil.isEmpty(title)) {
                    title = ResUtil.getString(StringRes9.select_all_default_title)
                }
                if (title != null) {
                    cells.add(SelectAllCell(SelectAllData(title, isTipEnabled(), getTips())))
                }
            }
            if (conversations != null) {
                for (conversation in conversations) {
                    cells.add(ConvCell(ConvData(conversation)))
                }
            }
        }
        // In search mode the top bar keeps its search layout, so the normal buttons are only
        // rebuilt outside it.
        if (!isSearchMode) {
            topBar?.let {
                setupTopBarButtons(it)
            }
        }
        return cells
    }

    /**
     * A null result, a null list or a list of only nulls counts as empty. The empty cell is shown
     * with fresh wording and true is returned.
     */
    open fun handleEmptyData(data: ListData?): Boolean {
        val convList: List<ConversationItem2>? = data?.conversationList?.filterNotNull()
        if (WwUtil.isEmpty(convList)) {
            adapter.showEmptyCell()
            refreshEmptyCell()
            return true
        } else {
            adapter.hideEmptyCell()
            return false
        }
    }

    /**
     * The title changes once any filter keyword is set, which also makes FilterEntryCell treat it
     * as a different item.
     */
    fun createFilterEntryCell(): ListCell<out Any> {
        val title =
            if (_filterKeywords.keywordList.isNotEmpty()) WwUtil.getString(StringRes9.filter_entry_title_filtered)
            else WwUtil.getString(StringRes9.filter_entry_title)
        return FilterEntryCell(title)
    }

    /**
     * Outside search mode the adapter is rebuilt with only the filter entry, and the empty cell
     * goes at position 1 below it. Scrolling is posted so it runs after the adapter update. In
     * search mode the adapter is left as it is.
     */
    override fun showEmpty(data: ListData?) {
        recyclerView.visibility = View.VISIBLE
        val selectAllTipIndex = if (!isSearchMode) 1 else 0
        if (selectAllTipIndex > 0) {
            adapter.reset()
            adapter.clear()
            adapter.addCell(createFilterEntryCell())
            adapter.setEmptyCellPosition(selectAllTipIndex)
            adapter.notifyCellsChanged(true)
            handler.post {
                scrollListToTop()
            }
        }
        if (!isSearchMode) {
            topBar?.let {
                setupTopBarButtons(it)
            }
        }
    }

    private fun scrollListToTop() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Sorting comes first because the headers depend on the final order. Every ConvCell header is
     * then cleared before the headers are assigned again.
     */
    override fun postProcessCells(adapter: CellListAdapter) {
        adapter.cells.sortWith(createSortComparator())
        adapter.cells.forEachIndexed { _, cell ->
            val data = (cell as? ConvCell)?.data
            val convCell = cell as? ConvCell
            if (data != null && convCell != null) {
                data.header = ""
            }
        }
        // A header is shown only where the section title changes; the cell before such a change ends its section
        var lastTitle = ""
        var previousCell: ConvCell? = null
        // Example with name sort and cells [filter, select-all, A, A, B]: index 2 gets header "A",
        // and its previous cell is not a ConvCell, so nothing is marked; index 3 gets no header;
        // index 4 gets "B" and marks index 3 as last in its section.
        adapter.cells.forEachIndexed { index, cell ->
            val data = (cell as? ConvCell)?.data
            val convCell = cell as? ConvCell
            if (data != null && convCell != null) {
                val title = getSectionTitle(convCell)
                if (!StringUtil.isEqual(title, lastTitle)) {
                    data.header = title
                    if (index >= 1) {
                        previousCell = adapter.cells[index - 1] as? ConvCell
                        previousCell?.data?.isLastInSection = true
                    }
                    lastTitle = title
                } else {
                    data.header = ""
                    if (index >= 1) {
                        previousCell = adapter.cells[index - 1] as? ConvCell
                    }
                }
            } else if (index >= 1) {
                previousCell = adapter.cells[index - 1] as? ConvCell
            }
        }
        // The last cell always closes the final section, provided it is a ConvCell.
        previousCell = adapter.cells.lastOrNull() as? ConvCell
        previousCell?.data?.isLastInSection = true
        // The base class runs after sorting and header assignment, so it sees the final order.
        super.postProcessCells(adapter)
    }

    /**
     * Types 1 and 3 give the day of the latest message time or the create time; the seconds are
     * multiplied by 1000 and a missing time becomes 0. Type 2 gives the no-name folder or the
     * index letter. Any other type, including 4, gives "", which never differs from the starting
     * lastTitle, so no headers appear.
     */
    private fun getSectionTitle(cell: ConvCell): String {
        return when (sortState.first) {
            1 -> try {
                val conversation = cell.data.conversation
                TimeFormatUtil.getFormatedOnlyDay(1000L * (conversation?.latestMessageTime ?: 0L))
            } catch (e: Throwable) {
                ""
            }
            2 -> if (cell.data.isNoName) {
                WwUtil.getString(StringRes9.default_room_no_name_folder)
            } else {
                cell.data.indexLetter
            }
            3 -> try {
                val conversation = cell.data.conversation
                TimeFormatUtil.getFormatedOnlyDay(1000L * (conversation?.createTime ?: 0L))
            } catch (e: Throwable) {
                ""
            }
            else -> ""
        }
    }

    /**
     * The saved sort is loaded before the base init so the first load and sort already use it.
     */
    override fun initData() {
        sortState.first = loadSortType()
        sortState.second = loadSortAsc()
        super.initData()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // ConvCell contents never compare equal, so each refresh rebinds them; with no item
        // animator these rebinds do not animate.
        recyclerView.itemAnimator = null
    }

    /**
     * Keeps the top bar for the back key, the tip touch listener and button updates made after
     * init.
     */
    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        this.topBar = topBarView
        setupTopBarButtons(topBarView)
    }

    /**
     * Passes the current keywords so the filter screen opens with them, and hides the owner
     * filter. The result comes back through onActivityResult. onFilterChangedDefault runs right
     * after the launch, before any result arrives.
     */
    private fun onFilterClicked() {
        val param = EnterpriseCustomerGrpConvFilterActivity_Param()
        val member = WwCustomer.KFMemInfo()
        member.keywords = _filterKeywords.keywordList
        param.showOwnerFilter = false
        param.selectResult = member
        val intent = EnterpriseCustomerGrpConvFilterActivity.createIntent(activity!!, param)
        WwUtil.startActivityForResult(activity!!, filterRequestCode, intent)
        onFilterChangedDefault()
    }

    /**
     * A null conversation passes a null count to the formatter.
     */
    private fun formatUnreadCount(conv: ConversationItem2?): CharSequence {
        return WwUtil.formatString(StringRes9.unread_count_wording, conv?.unreadCount)
    }

    /**
     * Any unknown sort type falls back to latest-message order.
     */
    fun createSortComparator(): Comparator<ListCell<out Any>?> {
        return when (sortState.first) {
            1 -> LatestTimeComparator()
            2 -> NameComparator()
            3 -> CreateTimeComparator()
            4 -> UnreadCountComparator()
            else -> LatestTimeComparator()
        }
    }

    /**
     * Cells count as the same item when their conversations have the same remoteId. Contents never
     * match and each payload is a new object, so every refresh rebinds the row.
     */
    open inner class ConvCell(data: ConvData) : ListCell<ConvData>(data) {
        override fun areItemsTheSame(cell: ListCell<*>?): Boolean {
            if (cell?.data?.javaClass == data.javaClass) {
                val data1 = data as? ConvData
                val data2 = cell!!.data as? ConvData
                return data1?.conversation?.remoteId == data2?.conversation?.remoteId
            }
            return super.areItemsTheSame(cell)
        }

        override fun areContentsTheSame(cell: ListCell<*>?): Boolean {
            return false
        }

        override fun getChangePayload(cell: ListCell<*>): Any {
            return Any()
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            bindConvItemView(viewHolder.itemView as? ContactListItemView)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder, payloads: List<Any>) {
            super.onBindViewHolder(viewHolder, payloads)
            bindConvItemView(viewHolder.itemView as? ContactListItemView)
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return CellViewHolder(ContactListItemView(context))
        }

        /**
         * The defaults are set first and onCustomerItemBound runs after them, so subclasses can
         * override any of them. The header only shows when postProcessCells gave this cell a
         * non-empty title.
         */
        fun bindConvItemView(itemBaseView: ContactListItemView?) {
            itemBaseView?.setCheckable(getCheckable())
            itemBaseView?.setHeader(data.header)
            if (1 == _listType || 2 == _listType) {
                itemBaseView?.mainTv?.leftTextView?.ellipsize = TextUtils.TruncateAt.MIDDLE
            }
            itemBaseView?.setTitle(data.title)
            itemBaseView?.setHeaderVisible(data.header.length > 0)
            itemBaseView?.setSubTitle(formatUnreadCount(data.conversation))
            itemBaseView?.setRightIndicatorIcon(0)
            itemBaseView?.setDividerLeftMargin(WwUtil.dip2px(52.0F))
            onCustomerItemBound(itemBaseView, data)
            itemBaseView?.setOnClickListener { v -> onItemClickedDefault(data, v) }
            val engine = MultiPhotoImageEngine.getInstance()
            // The avatar loads through a callback. A null bitmap falls back to the default group
            // avatar.
            engine.loadMultiPhoto(data.conversation?.photoUrls, object : MultiPhotoImageEngine.BitmapCallback {
                override fun onImageReady(multiPhotoId: Long, bitmap: Bitmap?) {
                    if (bitmap != null) {
                        Logger3.d(TAG, "itemview " + data.title + " setPhotoImageBitmap bm=" + bitmap.hashCode())
                        itemBaseView?.setPhotoImageBitmap(bitmap)
                    } else {
                        itemBaseView?.setPhotoImage("", DrawableRes6.default_group_avatar)
                    }
                }
            })
        }
    }

    /**
     * showTip decides whether the row's introduction click opens the tip with tips as its text.
     */
    data class SelectAllData(val title: String, val showTip: Boolean, val tips: String)

    /**
     * Contents match when the titles match. Data of another type falls through to the base item
     * comparison.
     */
    inner class SelectAllCell(data: SelectAllData) : ListCell<SelectAllData>(data) {
        override fun areContentsTheSame(cell: ListCell<*>?): Boolean {
            return if (cell?.data is SelectAllData) {
                val other = cell.data as SelectAllData
                StringUtil.isSame(other.title, data.title)
            } else super.areItemsTheSame(cell)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val view = viewHolder.itemView as? EnterpriseCustomerSelectListSelectAllItemView
            view?.setPhotoImageVisible(false)
            view?.setCheckable(getCheckable())
            view?.setTitle(data.title)
            view?.setSubTitle("")
            view?.setOnClickListener { onSelectAllClicked(it) }
            onItemViewBound(view)
            // The introduction listener is only set when tips are enabled for this row.
            if (data.showTip && view != null) {
                view.setIntroductionClickListener { showTip(it, data.tips) }
            }
            view?.setRightIndicatorIcon(0)
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return CellViewHolder(EnterpriseCustomerSelectListSelectAllItemView(context))
        }
    }

    /**
     * Items match when the title strings match, so switching between the filtered and unfiltered
     * titles counts as a different item.
     */
    inner class FilterEntryCell(title: String) : ListCell<String>(title) {
        override fun areItemsTheSame(cell: ListCell<*>?): Boolean {
            return if (cell?.data is String) StringUtil.isSame(cell.data as String, data) else super.areItemsTheSame(cell)
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            val view = EnterpriseCustomerSingleSwitchTabView(context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WwUtil.dip2px(50.0F))
            return CellViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val customerFilterCell = viewHolder.itemView as? EnterpriseCustomerSingleSwitchTabView
            customerFilterCell?.setBackgroundColor(WwUtil.getColor(ColorRes12.filter_bar_background))
            customerFilterCell?.setTitle(data as CharSequence, DrawableRes6.filter_arrow)
            customerFilterCell?.setOnClickListener { onFilterClicked() }
        }
    }

    /**
     * Cells of different types are ordered by their sortKeys position. ConvCells are ordered by
     * latest message time, newest first unless ascending is set. Example, descending with 200 and
     * 100: 100 - 200 = -100, so the 200 cell comes first. Two same-type cells that are not
     * ConvCells fail the cast and return 0.
     */
    inner class LatestTimeComparator : Comparator<ListCell<out Any>?> {
        override fun compare(o1: ListCell<out Any>?, o2: ListCell<out Any>?): Int {
            val index1 = sortKeys.indexOf(o1!!.javaClass.simpleName)
            val index2 = sortKeys.indexOf(o2!!.javaClass.simpleName)
            if (index1 == index2) {
                try {
                    val customer1 = (o1 as ConvCell).data
                    val customer2 = (o2 as ConvCell).data
                    if (customer1 != null && customer2 != null) {
                        val sortTime1 = (customer1.conversation?.latestMessageTime ?: 0L).toInt()
                        val sortTime2 = (customer2.conversation?.latestMessageTime ?: 0L).toInt()
                        return if (sortState.second) sortTime1 - sortTime2 else sortTime2 - sortTime1
                    }
                    return 0
                } catch (e: Throwable) {
                    return index1 - index2
                }
            }
            return index1 - index2
        }
    }

    /**
     * Same scheme as LatestTimeComparator, using create time instead of the latest message time.
     */
    inner class CreateTimeComparator : Comparator<ListCell<out Any>?> {
        override fun compare(o1: ListCell<out Any>?, o2: ListCell<out Any>?): Int {
            val index1 = sortKeys.indexOf(o1!!.javaClass.simpleName)
            val index2 = sortKeys.indexOf(o2!!.javaClass.simpleName)
            if (index1 == index2) {
                try {
                    val customer1 = (o1 as ConvCell).data
                    val customer2 = (o2 as ConvCell).data
                    if (customer1 != null && customer2 != null) {
                        val createTime1 = (customer1.conversation?.createTime ?: 0L).toInt()
                        val createTime2 = (customer2.conversation?.createTime ?: 0L).toInt()
                        return if (sortState.second) createTime1 - createTime2 else createTime2 - createTime1
                    }
                    return 0
                } catch (e: Throwable) {
                    return index1 - index2
                }
            }
            return index1 - index2
        }
    }

    /**
     * Conversations with a name come before those without one. Index letters starting with "*" go
     * after all others. The rest compare by sortName ignoring case, so "Alice" comes before "bob".
     * The sortState direction is not used here.
     */
    inner class NameComparator : Comparator<ListCell<out Any>?> {
        override fun compare(o1: ListCell<out Any>?, o2: ListCell<out Any>?): Int {
            val index1 = sortKeys.indexOf(o1!!.javaClass.simpleName)
            val index2 = sortKeys.indexOf(o2!!.javaClass.simpleName)
            if (index1 == index2) {
                try {
                    val customer1 = (o1 as ConvCell).data
                    val customer2 = (o2 as ConvCell).data
                    if (customer1 != null && customer2 != null) {
                        val name1 = customer1.sortName
                        val name2 = customer2.sortName
                        if (customer1.isNoName || customer2.isNoName) {
                            if (customer1.isNoName && customer2.isNoName) return 0
                            if (!customer1.isNoName) return -1
                            return 1
                        }
                        val result = name1.compareTo(name2, ignoreCase = true)
                        // Names indexed under "*" go after all others
                        if (customer1.indexLetter?.startsWith("*", ignoreCase = true)!!) {
                            if (!customer2.indexLetter?.startsWith("*", ignoreCase = true)!!) return 1
                        }
                        if (!customer1.indexLetter?.startsWith("*", ignoreCase = true)!!) {
                            if (customer2.indexLetter?.startsWith("*", ignoreCase = true)!!) return -1
                        }
                        return result
                    }
                    return 0
                } catch (e: Throwable) {
                    return index1 - index2
                }
            }
            return index1 - index2
        }
    }

    /**
     * Orders ConvCells by unread count, highest first unless ascending is set. Example: counts 3
     * and 7 descending give 7 - 3 = 4, so the 7 cell comes first.
     */
    inner class UnreadCountComparator : Comparator<ListCell<out Any>?> {
        override fun compare(o1: ListCell<out Any>?, o2: ListCell<out Any>?): Int {
            val index1 = sortKeys.indexOf(o1!!.javaClass.simpleName)
            val index2 = sortKeys.indexOf(o2!!.javaClass.simpleName)
            if (index1 == index2) {
                try {
                    val customer1 = (o1 as ConvCell).data
                    val customer2 = (o2 as ConvCell).data
                    if (customer1 != null && customer2 != null) {
                        val count1 = customer1.conversation?.unreadCount ?: 0
                        val count2 = customer2.conversation?.unreadCount ?: 0
                        return if (sortState.second) count1 - count2 else count2 - count1
                    }
                    return 0
                } catch (e: Throwable) {
                    return index1 - index2
                }
            }
            return index1 - index2
        }
    }

    companion object {
        /**
         * Ids for messages sent to the fragment's handler.
         */
        val msgLoadMore = 1000
        val msgScrollTop = 1001
        val msgSearch = 1
        val msgResetSearch = 2
        val msgNotifyAdapter = 3
        val msgRefreshData = 4
        val msgRefreshEmpty = 5
        val msgFinish = 6
        val msgUpdateButton = 7
        val TAG: String = "com.tencent.wework.customerservice.controller.GroupManagementMySendableConvListFragment"

        /**
         * Each key gets the current account's vid appended, so every account keeps its own sort.
         */
        val SORT_TYPE_KEY = "group_send_select_sendable_group_sort_type_key"
        val SORT_ASC_KEY = "group_send_select_sendable_group_sort_asc_key"

        /**
         * Defaults to descending when nothing is saved.
         */
        fun loadSortAsc(): Boolean {
            val key = SORT_ASC_KEY + AccountManager3.getInstance().currentVid
            return PreferenceStore.getInstance().userPreferences.getBoolean(key, false)
        }

        /**
         * Defaults to type 1, latest message, when nothing is saved.
         */
        fun loadSortType(): Int {
            val key = SORT_TYPE_KEY + AccountManager3.getInstance().currentVid
            return PreferenceStore.getInstance().userPreferences.getInt(key, 1)
        }

        @JvmStatic
        fun saveSortAsc(asc: Boolean) {
            val key = SORT_ASC_KEY + AccountManager3.getInstance().currentVid
            PreferenceStore.getInstance().userPreferences.putBoolean(key, asc)
        }

        @JvmStatic
        fun saveSortType(type: Int) {
            val key = SORT_TYPE_KEY + AccountManager3.getInstance().currentVid
            PreferenceStore.getInstance().userPreferences.putInt(key, type)
        }
    }
}
