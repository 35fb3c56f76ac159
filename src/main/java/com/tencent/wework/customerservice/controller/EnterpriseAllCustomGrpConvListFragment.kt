/*
 * Shows a paged, sortable and filterable list of customer group rooms on top of EasyListFragment
 * and its view model. refreshParam and loadMoreParam build requests from the paging cursor fields
 * (mNextStart, mLastPageMaxId, mNextPageBuff). createCells passes each response through parseResp
 * into mDataList, and buildCells wraps those rows together with an optional filter tab and
 * external-group folder. onDataLoaded then re-sorts every adapter cell with a comparator picked
 * from mPageType and mSortType, and assigns section headers, wide dividers and index letters. User
 * actions such as search text, the sort dialog and the filter result, along with event-center
 * topics, go through mHandler messages. Those messages reset the cursor and call onDataRefresh,
 * and mIsLoading keeps refreshes from overlapping.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.google.protobuf.nano.WireFormatNano
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.ContactIndexTitleView
import com.tencent.wework.common.views.ContactListItemView
import com.tencent.wework.common.views.EnterpriseCustomerSingleSwitchTabView
import com.tencent.wework.common.views.EnterpriseCustomerSwitchTabView
import com.tencent.wework.common.views.SwitchTab
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.dialog.WWProgressDialog
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.customerservice.api.EnterpriseCustomerGrpConvFilterActivity_Param
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback
import com.tencent.weworklocal.foundation.callback.ICreateConversationCallback
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.Conversation

import unnamed.CellViewHolder
import unnamed.ViewIds
import unnamed.CrmRoomServiceManagerHelper
import unnamed.Pair2
import unnamed.TimeFormatUtil
import unnamed.DialogItem
import unnamed.ListCell
import unnamed.ToastUtil
import unnamed.ContactNavigator
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.MessageDelegate
import unnamed.MessageHelper
import unnamed.TabItem
import unnamed.EasyDataResp
import unnamed.Logger4
import unnamed.StringRes9
import unnamed.CorpManager
import unnamed.DrawableRes6
import unnamed.StringReplacer
import unnamed.ViewUtil
import unnamed.WwLog
import unnamed.LayoutIds7
import unnamed.ColorRes12
import unnamed.AccountManager3
import unnamed.ConversationManager
import unnamed.DialogHelper2
import unnamed.CustomerGrpConvPage
import unnamed.CustomerGrpConvViewModel
import unnamed.PageConfig
import unnamed.PinyinHelper
import unnamed.CommonNoMoreCell

// 企业全部客户群列表页
open class EnterpriseAllCustomGrpConvListFragment : EasyListFragment<EnterpriseAllCustomerGrpConvRequest, CustomerGrpConvPage>(), TextWatcher, SwitchTab.OnTabListener, MessageDelegate {

    /**
     * Created lazily by showProgress and reused for later messages; dismissProgress dismisses it
     * and sets it back to null, so the next showProgress builds a fresh dialog.
     */
    var mProgressDialog: WWProgressDialog? = null

    /**
     * Offset copied from the last response's nextStart and sent in the next request.
     * resetAndRefresh, refreshData, doSearch and the filter result all set it back to 0;
     * checkNoMore treats a negative value in a response as the last page.
     */
    var mNextStart = 0
        private set
    /**
     * Together with mNextPageBuff, an opaque paging cursor taken from each response and echoed
     * back unchanged in the next createRequest; clearing both restarts paging from the first page.
     */
    var mLastPageMaxId = 0L
        private set
    var mNextPageBuff: ByteArray = WireFormatNano.EMPTY_BYTES
        private set
    /**
     * Filled by afterTextChanged; any non-empty value makes isSearching true, which drops the
     * filter tab and fixed cells and switches the empty text to the no-result wording.
     */
    var mSearchKey = ""
        private set

    /**
     * Neither this nor mRequestFlag is assigned anywhere in this class, so every request carries
     * their initial values.
     */
    var mLimit = 0
        private set

    var mRequestFlag = false
        private set
    /**
     * Set by parseResp. While true, loadMoreParam returns null, so no further page is requested
     * until a refresh parses a page with a non-negative nextStart.
     */
    var mNoMore = false //没有更多

    /**
     * Copied from the response's totalCount and shown in the no-more cell as the group count; it
     * is not derived from the cells on screen.
     */
    var mTotalCount = 0 // 客户群总数
        private set
    /**
     * Holds only the rows of the latest response and is replaced on every parse; rows of earlier
     * pages live only in the adapter.
     */
    private var mDataList = arrayListOf<CustomerGrpConvData>() //本页实际统计到的群

    /**
     * Set true once onDataRefresh has started a load, and cleared by createCells, onLoadError and
     * a discarded response. While it is true, onDataRefresh returns without starting another load.
     */
    var mIsLoading: Boolean = false

    /**
     * first is the sort kind, second is ascending. The comparators and toasts map kind 1 to create
     * time, 2 to member count, 3 to room name and 4 to owner. The pair is mutated in place, so
     * every reader sees the latest choice.
     */
    val mSortType = Pair2<Int, Boolean>(1, false) //默认按照创建时间排序
    /**
     * Stores a PageType ordinal read from the intent in initData. Most branches in this class
     * compare against these ordinals, for example the filter source, header text, subtitle,
     * request scene and comparator.
     */
    var mPageType: Int = PageType.All_Conv_List.ordinal // 多个地方公用该页面，这个用值来标识
        private set

    /**
     * Local condition used by the Config and other non-All pages. The All page reads the helper's
     * shared condition instead, so edits here do not reach its requests.
     */
    var mFilterCondition: WwCrmRoom.CRMRoomFilterCondition = CrmRoomServiceManagerHelper.makeDefaultCRMRoomFilterCondition()

    /**
     * Captured in initTopBar so showEmpty, onDataLoaded and updateTitleButton can rebuild the
     * bar's buttons later.
     */
    private var mTopBarView: TopBarView? = null

    /**
     * Set by event-center messages while the page may be hidden; onResume consumes it by posting
     * one MSG_RELOAD, so several events collapse into one reload.
     */
    private var mNeedRefresh: Boolean = false

    /**
     * Tracks whether a finger is on the letter index bar; written only by mIndexTouchListener.
     */
    private var mIsIndexTouching: Boolean = false

    //右侧字母索引
    private var mIndexLetters: ArrayList<String> = ArrayList()

    //接管人过滤器数据源
    private var mSelectedMembers: ArrayList<IContactItem> = ArrayList()
    /**
     * Filled asynchronously by loadSelectedContacts, so it can still be empty right after that
     * call returns.
     */
    private var mSelectedDepartments: ArrayList<IContactItem> = ArrayList() // 部门

    //首次刷新
    private var mIsFirstRefresh: Boolean = true

    /**
     * The same array is passed to register in initData and unregister in onDestroyView; both calls
     * must use it so the subscription is removed.
     */
    private val mTopics = arrayOf(
            "CRM_ROOM_UPDATE"
    )

    // 列表中各类 cell 的排列顺序
    val mCellOrder = arrayOf(
            FilterItem(WwCrmRoom.CRMRoomFilterCondition()).javaClass.simpleName,
            EnterpriseCustomGrpConvItem(CustomerGrpConvData(null, CustomerGrpConvData.ViewType.DEFAULT)).javaClass.simpleName,
            ExGrpItem(CustomerGrpConvData(null, CustomerGrpConvData.ViewType.DEFAULT)).javaClass.simpleName,
            CommonNoMoreCell {}.javaClass.simpleName
    )

    /**
     * Created during fragment construction, so it runs on that thread's looper. Deferred work goes
     * through it so pending messages can be removed before they run; for example, search typing
     * cancels and re-posts MSG_SEARCH.
     */
    val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                MSG_SEARCH -> {
                    doSearch()
                }
                MSG_RELOAD -> {
                    resetAndRefresh()
                }
                MSG_REFRESH_LIST -> {
                    adapter?.notifyDataSetChanged()
                }
                MSG_REFRESH_DATA -> {
                    refreshData()
                }
                MSG_SHOW_PROGRESS -> {
                    // The sender must put a String into msg.obj; the cast fails for any other
                    // type.
                    showProgress(msg.obj as String)
                }
                MSG_DISMISS_PROGRESS -> {
                    dismissProgress()
                }
                MSG_HIDE_INDEX_LETTER -> {
                    // Reached 100 ms after onTouchUp, which hides the floating letter shown during
                    // index dragging.
                    view!!.findViewById<ConfigurableTextView>(ViewIds.indexLetterView).visibility = View.GONE
                }
                MSG_FINISH -> {
                    activity?.finish()
                }
                MSG_UPDATE_TITLE -> {
                    updateTitleButton()
                }
            }
        }
    }

    /**
     * 字母索引触摸
     */
    private val mIndexTouchListener = object : ContactIndexTitleView.OnIndexTouchListener {
        // Cancels a pending hide so the floating letter stays visible while the finger is down
        // again.
        override fun onTouchDown() {
            mHandler.removeMessages(MSG_HIDE_INDEX_LETTER)
            mIsIndexTouching = true
        }

        override fun onTouchUp() {
            // 手指离开屏幕，延迟隐藏字母提示
            mIsIndexTouching = false
            mHandler.removeMessages(MSG_HIDE_INDEX_LETTER)
            // Any earlier hide is dropped first, so only the last release schedules the 100 ms
            // hide.
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_INDEX_LETTER, 100)
        }

        override fun onIndexTouched(index: Int, touchLetter: String) {
            // The "%" entry scrolls without showing the floating letter; every other letter shows
            // it first, then scrolls.
            if ("%" == touchLetter) {
                scrollToIndex("%")
            } else {
                showIndexLetterView()
                scrollToIndex(touchLetter)
            }
        }
    }

    /**
     * Routes the back key on the progress dialog to onProgressKeyBack.
     */
    private val mProgressBackListener = WWProgressDialog.OnKeyBackListener { dialog ->
        onProgressKeyBack(dialog)
    }

    companion object {

        /**
         * Passed to startFragmentActivitySafely in openFilterPage and matched in onActivityResult;
         * other request codes go to super.
         */
        private val REQUEST_CODE_FILTER = 100

        private val REQUEST_CODE_RESERVED = 101

        /**
         * The progress codes sit apart from MSG_SEARCH through MSG_UPDATE_TITLE, and each code has
         * its own branch in mHandler.
         */
        val MSG_SHOW_PROGRESS = 1000

        val MSG_DISMISS_PROGRESS = 1001

        val MSG_SEARCH = 1
        val MSG_RELOAD = 2
        val MSG_REFRESH_LIST = 3
        val MSG_REFRESH_DATA = 4
        val MSG_HIDE_INDEX_LETTER = 5
        val MSG_FINISH = 6
        val MSG_UPDATE_TITLE = 7

        /**
         * Carries a PageType ordinal into the hosting activity's intent, where initData reads it.
         */
        val EXTRA_KEY_PAGE_TYPE = "Extra_Key_Page_Type"

        val TAG = "EnterpriseAllCustomGrpConvListFragment"

        // 入口

        /** The list's start, under the name the module API calls it by. */
        fun start(activity: Activity) = show(activity)

        /**
         * Hosts this fragment in BaseContentActivity by class name. With no page-type extra,
         * initData falls back to All_Conv_List.
         */
        fun show(activity: Activity) {
            val intent = Intent(activity, BaseContentActivity::class.java)
            intent.putExtra(
                    "fragment_class",
                    EnterpriseAllCustomGrpConvListFragment::class.java.name
            )
            activity.startActivity(intent)
        }

        /**
         * pageType must be a PageType ordinal; it is stored under EXTRA_KEY_PAGE_TYPE and read
         * back in initData.
         */
        fun show(activity: Activity, pageType: Int) {
            val intent = Intent(activity, BaseContentActivity::class.java)
            intent.putExtra(
                    "fragment_class",
                    EnterpriseAllCustomGrpConvListFragment::class.java.name
            )
            intent.putExtra(EXTRA_KEY_PAGE_TYPE, pageType)
            activity.startActivity(intent)
        }

        /**
         * Only the ordinals travel through intents and mPageType, so reordering these entries
         * changes which page an existing caller opens.
         */
        enum class PageType {
            All_Conv_List,//所有客户群页面
            Inherit_Record_List,//客户群继承记录
            Config_All_Conv_List//可配置的客户群列表页面
        }
    }


    /**
     * mPageType has to be set first because refreshEmptyCell, getMemInfo and initSortType all
     * branch on it. The event topics are registered before super.initData runs.
     */
    override fun initData() {
        // 获取当前页面的数据类型
        mPageType = activity?.intent?.getIntExtra(EXTRA_KEY_PAGE_TYPE, PageType.All_Conv_List.ordinal)
                ?: PageType.All_Conv_List.ordinal
        refreshEmptyCell()
        refreshNoMoreCell()
        enableLoadMore = true
        //获取参数
        loadSelectedContacts(getMemInfo())
        initSortType()

        //添加监听
        WwUtil.getEventCenter().register(this, mTopics)
        super.initData()
    }


    override fun initRecyclerView() {
        super.initRecyclerView()
        // With no item animator, the in-place header and divider updates from onDataLoaded redraw
        // without change animations.
        recyclerView.itemAnimator = null
    }


    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        mTopBarView = topBarView
        setupTopBar(topBarView)
    }

    /**
     * Left empty so no list divider is added; each row draws its own divider through
     * setDividerWide.
     */
    override fun initDivider() {
    }

    /**
     * A null page is not reported as no-more here; parseResp separately sets mNoMore for that
     * case.
     */
    override fun checkNoMore(pulledPage: CustomerGrpConvPage?, fromLoadMore: Boolean, scrollDirection: LoadMoreDirection): Boolean {
        return pulledPage != null && pulledPage.getRsp().nextStart < 0
    }

    /**
     * Applies an empty configuration to the no-more cell; onDataLoaded later sets its text.
     */
    fun refreshNoMoreCell() {
        noMoreCell.config { }
    }


    /**
     * When a result is empty, fixed cells are kept so the user can still reach the filter or the
     * external folder. For example, on the All page with the self filter and external
     * conversations enabled, fixedCellCount becomes 2; while searching it drops to 0 and only the
     * empty cell shows.
     */
    override fun showEmpty(pulledPage: CustomerGrpConvPage?) {
        recyclerView.visibility = View.VISIBLE
        if (null == pulledPage) return

        var fixedCellCount = if (isShowSwitchTab()) 1 else 0 //"切换按钮" 或者 "筛选"

        if (isShowExGroupFolder()) {
            fixedCellCount++
        }

        // 搜索中不保留固定的 cell
        if (isSearching()) {
            fixedCellCount = 0
        }

        // 有数据的情况下，也应该显示切换按钮，或者外部客户群跳转
        if (fixedCellCount > 0) {
            adapter.hideEmptyCell()
            adapter.clear()
            // Rebuilds from buildCells(false), so the filter tab and folder entries are produced
            // again along with any rows in mDataList.
            adapter.addCells(buildCells(false))
            adapter.setFixedCellCount(fixedCellCount)
            adapter.notifyCellsChanged(true)
            // Posted so the scroll runs after the adapter has applied the new cells.
            mHandler.post {
                recyclerView.scrollToPosition(0)
            }
        }

        if (!isSearching()) {
            mTopBarView?.run {
                setupTopBar(this)
            }
        }
    }

    /**
     * parseResp runs first so the cursor, mNoMore, mTotalCount and mDataList reflect this response
     * before the empty check reads them. An empty list is returned when the empty cell is shown
     * instead.
     */
    override fun createCells(pulledPage: CustomerGrpConvPage?, isLoadMore: Boolean): List<ListCell<out Any>> {

        recyclerView.visibility = View.VISIBLE

        parseResp(pulledPage?.getRsp(), isLoadMore)

        if (isShowEmptyCell(pulledPage?.getRsp())) {
            mIsLoading = false
            return emptyList()
        }
        mIsLoading = false
        return buildCells(isLoadMore)
    }


    /**
     * Runs after each page is merged. It sorts all cells and clears old headers, then gives a
     * header only to a room whose header text differs from the previous one, and widens the
     * divider of the row before each new section. For example, with name sort and rows A1, A2, B1,
     * the headers are "A", "", "B", A1's divider... rather A2's divider is widened, and
     * mIndexLetters becomes [A, B].
     */
    override fun onDataLoaded() {
        mIndexLetters.clear()
        adapter.getCells().sortWith(getComparator())
        var headerTemp = ""

        //重置群的header
        for (cell in adapter.getCells()) {
            // Cells persist across pages and re-sorts, so headers from the previous pass are wiped
            // before they are reassigned.
            val data = (cell as? EnterpriseCustomGrpConvItem)?.data
            val item = cell as? EnterpriseCustomGrpConvItem
            if (data != null && item != null) {
                data.header = ""
            }
        }
        var lastG: EnterpriseCustomGrpConvItem? = null
        //遍历显示header
        for ((index, cell) in adapter.getCells().withIndex()) {
            val data = (cell as? EnterpriseCustomGrpConvItem)?.data
            val view = cell as? EnterpriseCustomGrpConvItem
            (cell as? ExGrpItem)?.let {
                // The external folder always carries the other-folder header, whatever the sort.
                it.data.header = WwUtil.getString(StringRes9.otherFolderHeader)
            }
            if (data != null && view != null) {

                val headerTxt = getHeaderText(view)
                if (!StringUtil.isEqual(headerTxt, headerTemp)) {
                    data.header = headerTxt

                    val letter = getIndexLetter(headerTxt, data.ownerPinYin)
                    when (mSortType.first) {

                        // Letters are collected only for name and owner sorts. The no-name section
                        // is recorded as "#", which scrollToIndex maps back to that header;
                        // duplicate letters are skipped.
                        4, 3 -> {
                            // 拼音排序 , 姓名排序
                            if (StringUtil.isEqual(headerTxt, WwUtil.getString(StringRes9.noNameGroupFolder))) {
                                mIndexLetters.add("#")
                            } else if (!StringUtil.isEmpty(letter) && !mIndexLetters.contains(letter!!)) {
                                mIndexLetters.add(letter)
                            }
                        }
                    }

                    //处理上一个的divider，不能在上一个position让divider显示，要在下一个view动态显示前
                    if (index >= 1) {
                        lastG = (adapter.getCells()[index - 1] as? EnterpriseCustomGrpConvItem)
                        lastG?.data?.isDividerWide = true
                    }
                    headerTemp = headerTxt
                } else {

                    // Same header as the previous room, so this row shows none.
                    data.header = ""
                    if (index >= 1) {
                        lastG = (adapter.getCells()[index - 1] as? EnterpriseCustomGrpConvItem)
                    }
                }
            } else {
                // For non-room cells lastG still tracks the cell before, so after the loop it is
                // the room cell just before the last visited cell, or null.
                if (index >= 1) {
                    lastG = (adapter.getCells()[index - 1] as? EnterpriseCustomGrpConvItem)
                }
            }
        }

        lastG?.data?.isDividerWide = true

        // The inherit page's no-more cell gets a bare data update. Other pages show the total, for
        // example mTotalCount 25 is formatted into the group-count string as "25".
        if (mPageType == PageType.Inherit_Record_List.ordinal) {
            noMoreCell.updateData(Any())
        } else {
            //无更多群聊展示群数量
            noMoreCell.config {
                val text = WwUtil.getFormatString(StringRes9.groupCountFormat, mTotalCount.toString())
                setText(text, WwUtil.getColor(ColorRes12.noMoreTextColor), 13)
            }
            //刷新最后一个的divider显示到adapter
            adapter.notifyItemChanged(adapter.getCells().size - 1)
        }

        // While searching, the bar is in search mode, so it is not reset to normal buttons.
        if (!isSearching()) {
            //设置topbar
            mTopBarView?.run {
                setupTopBar(this)
            }
        }

        //设置字母列表
        refreshIndexView()
        super.onDataLoaded()
    }

    /**
     * A refresh already in flight makes this a no-op, so rapid reload messages do not stack
     * requests.
     */
    override fun onDataRefresh() {
        if (mIsLoading) {
            return
        }
        super.onDataRefresh()
        mIsLoading = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WwUtil.getEventCenter().unregister(this, mTopics)
    }

    /**
     * For a refresh error, isShowEmptyCell(null) always shows the empty cell and returns true. A
     * load-more error short-circuits before that call and shows the load-more error instead.
     * mIsLoading is cleared in both cases.
     */
    override fun onLoadError(errorCode: Int, errorMsg: Any?, fromLoadMore: Boolean) {
        Logger4.log(TAG, "onLoadError", errorCode)
        if (fromLoadMore || isShowEmptyCell(null)) {
            mIsLoading = false
            if (!fromLoadMore) {
                adapter.showEmptyCell()
            } else {
                adapter.showLoadMoreError()
            }
        }
    }


    /**
     * When the top bar is in search mode but no key has been typed, responses are dropped so the
     * list dodoSearch hid stays hidden. mIsLoading is cleared so later refreshes are not blocked.
     */
    override fun isDiscardResp(easyData: EasyDataResp<CustomerGrpConvPage>): Boolean {
        // 搜索模式下丢弃非搜索的返回
        if (!isSearching() && topBarView != null && topBarView.isSearchMode) {
            Logger4.log(TAG, "isDiscardResp true")
            mIsLoading = false
            return true
        }
        return super.isDiscardResp(easyData)
    }


    /**
     * Only the first refresh of this fragment is flagged as first; mIsFirstRefresh is cleared
     * right after the request is built.
     */
    override fun refreshParam(): EnterpriseAllCustomerGrpConvRequest {

        val request = createRequest(mIsFirstRefresh)

        mIsFirstRefresh = false

        return request
    }


    /**
     * Returning null stops paging once parseResp has marked the end. Otherwise the request reuses
     * the cursor fields parsed from the last page.
     */
    override fun loadMoreParam(scrollDirection: LoadMoreDirection): EnterpriseAllCustomerGrpConvRequest? {

        return if (this.mNoMore) {
            null
        } else createRequest(mIsFirstRefresh)
    }


    /**
     * Events received while the page was away are applied here as a single reload.
     */
    override fun onResume() {
        super.onResume()
        if (this.mNeedRefresh) {
            mHandler.sendEmptyMessage(MSG_RELOAD)
            this.mNeedRefresh = false
        }
    }


    /**
     * Codes 1 and 3 only mark the list for reload on resume. Code 2 carries a Pair2 of room id and
     * new name. Under name sort the whole list reloads, because headers and index letters would no
     * longer match; under other sorts the row is patched in place.
     */
    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        if (topic != null) {
            when (msgCode) {
                1 -> {
                    this.mNeedRefresh = true
                }

                2 -> {
                    @Suppress("UNCHECKED_CAST")
                    (obj as? Pair2<Long, String>)?.run {
                        when (mSortType.first) {
                            3 -> {
                                // 按照群名排序时，避免索引和列表对不上，直接刷新
                                mHandler.sendEmptyMessage(MSG_RELOAD)
                            }
                            else -> updateRoomName(this)
                        }
                    }
                }

                3 -> {
                    this.mNeedRefresh = true
                }
            }
        }
    }

    /**
     * New-style events go through the dispatcher, which calls back into the overload above.
     */
    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.onTPFEvent(this, event)
    }

    override fun useNewMode(): Boolean {
        return TpfEventDispatcher.useNewMode(this)
    }


    /**
     * Derives the selected members and departments from whichever filter condition
     * getFilterCondition returns for this page.
     */
    fun getMemInfo(): WwCustomer.KFMemInfo? {
        return CrmRoomServiceManagerHelper.getInstance().getMemInfo(getFilterCondition())
    }


    /**
     * On the inherit page the index bar is hidden outright. On the other pages the bar gets the
     * letters from onDataLoaded but is visible only for name sort (3) or owner sort (4).
     */
    fun refreshIndexView() {
        if (mPageType == PageType.Inherit_Record_List.ordinal) {
            //继承记录不显示右侧
            view?.findViewById<ContactIndexTitleView>(ViewIds.contactIndexTitleView)?.visibility = View.GONE
            return
        }
        view?.findViewById<ContactIndexTitleView>(ViewIds.contactIndexTitleView)
                ?.setOnIndexTouchLisener(mIndexTouchListener)
        view?.findViewById<ContactIndexTitleView>(ViewIds.contactIndexTitleView)?.setIndexArray(mIndexLetters.toTypedArray())

        //按照字母排序才显示右侧
        val style = mSortType.first
        if (style == 4 || style == 3) {
            view?.findViewById<ContactIndexTitleView>(ViewIds.contactIndexTitleView)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ContactIndexTitleView>(ViewIds.contactIndexTitleView)?.visibility = View.GONE
        }
    }

    /**
     * Starts from this page's rows, inserts a filter-tab entry at the front when allowed, and
     * appends the folder entry. Each entry is then mapped to a cell. FilterItem receives the
     * current filter condition rather than the entry itself, and onDataLoaded later reorders cells
     * by mCellOrder anyway.
     */
    fun buildCells(isLoadMore: Boolean): List<ListCell<out Any>> {

        val cells = ArrayList<ListCell<out Any>>()

        val result = ArrayList<CustomerGrpConvData>()

        result.addAll(mDataList)

        addSwitchTabData(isLoadMore, result)
        addExGroupFolderData(isLoadMore, result)

        val filterItems: List<ListCell<out Any>> = result.map {
            when (it.viewType) {
                CustomerGrpConvData.ViewType.SWITCHTAB -> FilterItem(
                        getFilterCondition()
                )
                CustomerGrpConvData.ViewType.EX_GRPFOLDER -> ExGrpItem(it)
                else -> {
                    EnterpriseCustomGrpConvItem(it)
                }
            }
        }

        for (cell in filterItems) {
            cells.add(cell)
        }

        return cells
    }

    /**
     * Members are resolved only from the user cache, so ids not cached are skipped silently.
     * Departments arrive in a callback and are added only when errCode is 0, so
     * mSelectedDepartments may still be empty when this returns.
     */
    fun loadSelectedContacts(memInfo: WwCustomer.KFMemInfo?) {
        mSelectedMembers.clear()
        mSelectedDepartments.clear()
        if (memInfo != null) {
            val vids = memInfo.vids
            val partyids = memInfo.partyids

            for (vid in vids) {
                val userAbstract = ConversationManager.getService().getUserAbstractFromCache(vid)
                if (userAbstract != null && userAbstract.user != null) {
                    mSelectedMembers.add(ContactNavigator.getService().initContactItem(1, userAbstract.user, false))
                }
            }

            if (partyids.isNotEmpty()) {

                ContactNavigator.getService().departmentManager.getDepartmentsByIds(partyids) { errCode, departments ->
                    if (errCode == 0) {
                        for (department in departments) {
                            mSelectedDepartments.add(ContactNavigator.getService().initContactItem(2, department, false))
                        }
                    }
                }
            }
        }

    }

    /**
     * The tab is added only when not searching and only for a first page or an empty adapter, so
     * load-more pages do not add a second filter row.
     */
    open fun addSwitchTabData(isLoadMore: Boolean, result: ArrayList<CustomerGrpConvData>) {
        if (!isShowSwitchTab()) return
        if (isSearching() || (!isAdapterEmpty() && isLoadMore)) return
        result.add(0, CustomerGrpConvData(null, CustomerGrpConvData.ViewType.SWITCHTAB))
    }


    /**
     * Unlike addSwitchTabData, this does not check isLoadMore or search state; it appends whenever
     * isShowExGroupFolder holds.
     */
    fun addExGroupFolderData(isLoadMore: Boolean, result: ArrayList<CustomerGrpConvData>) {

        if (!isShowExGroupFolder()) return

        result.add(CustomerGrpConvData(null, CustomerGrpConvData.ViewType.EX_GRPFOLDER))
    }


    /**
     * Only on the inherit page is a short page treated as the last. For example, with a page size
     * of 20, a page of 7 rows returns true; on other pages this always returns false.
     */
    fun isInheritLastPage(pulledPage: WwCrmRoom.GetServiceRoomByPageRsp): Boolean {
        //客户群继承条数少于一页的条数
        return if ((mPageType == PageType.Inherit_Record_List.ordinal)) {
            val size =
                    if (pulledPage.roomdata == null || pulledPage.roomdata.datas == null) 0
                    else pulledPage.roomdata.datas.size
            size < PageConfig.getPageSize()
        } else false
    }

    /**
     * The inherit page looks at the row count of this page, while the other pages use totalCount
     * == 0. A null response is reported as not empty.
     */
    fun isRespEmpty(pulledPage: WwCrmRoom.GetServiceRoomByPageRsp?): Boolean {

        if (null != pulledPage) {
            // 客户群继承：当前页接收到的数量为0
            return if ((mPageType == PageType.Inherit_Record_List.ordinal)) {
                val size =
                        if (pulledPage.roomdata == null || pulledPage.roomdata.datas == null) 0
                        else pulledPage.roomdata.datas.size

                size <= 0
            } else {
                pulledPage.totalCount == 0
            }
        }


        return false
    }


    /**
     * mNoMore becomes true for a null page, a negative nextStart, or a short inherit page. For
     * example, nextStart 40 with a full inherit page keeps paging on. Rows whose roomid is 0 are
     * skipped, and the cursor and total are copied for the next request.
     */
    fun parseResp(pulledPage: WwCrmRoom.GetServiceRoomByPageRsp?, isLoadMore: Boolean) {
        try {
            val data = ArrayList<CustomerGrpConvData>()

            refreshEmptyCell()

            loadSelectedContacts(getMemInfo())

            if (null == pulledPage) {
                //没有返回数据
                mNoMore = true
            } else {
                this.mNoMore = !(pulledPage.nextStart >= 0 && !isInheritLastPage(pulledPage))
                this.mNextStart = pulledPage.nextStart
                if (pulledPage.roomdata != null && pulledPage.roomdata.datas != null) {

                    pulledPage.roomdata.datas.forEach {
                        if (it.roomid != 0L) {
                            data.add(CustomerGrpConvData(it, CustomerGrpConvData.ViewType.BODY))
                        }
                    }

                }
                this.mLastPageMaxId = pulledPage.lastPageMaxId
                this.mNextPageBuff = pulledPage.nextPageBuff

                this.mTotalCount = pulledPage.totalCount
            }


            if (!isLoadMore) {
                mDataList.clear()
                this.mDataList = data
            } else {
                mDataList.clear()
                this.mDataList = data
            }
        } catch (ex: Throwable) {

        }
    }


    /**
     * Called last in a room row's bind, so overrides can change the row after all defaults are
     * applied.
     */
    open fun onItemViewBound(itemView: ContactListItemView?, data: CustomerGrpConvData) {

    }

    /**
     * The folder entry opens the local group list. A room row first fetches its conversation, and
     * RoomClickCallback opens the message list once it exists; the filter tab falls to the empty
     * branch.
     */
    open fun onItemClicked(data: CustomerGrpConvData, view: View) {
        when (data.viewType) {
            CustomerGrpConvData.ViewType.EX_GRPFOLDER -> {
                //跳转外部群列表
                activity?.let {
                    EnterpriseAllCustomGrpLocalConvListFragment.show(it)
                }
            }
            CustomerGrpConvData.ViewType.BODY -> {
                //跳转
                CrmRoomServiceManagerHelper.getInstance().fetchConversationByRoomInfo(data.protoInfo, RoomClickCallback(data, this))
            }
            else -> {
            }
        }
    }

    /**
     * Pending show messages are removed too, so a queued MSG_SHOW_PROGRESS cannot reopen the
     * dialog after it was dismissed.
     */
    override fun dismissProgress() {
        mHandler.removeMessages(MSG_SHOW_PROGRESS)
        mHandler.removeMessages(MSG_DISMISS_PROGRESS)
        try {
            if (mProgressDialog != null) {
                mProgressDialog?.dismiss()
                mProgressDialog = null
            }
        } catch (ex: Throwable) {
            WwLog.logWarnDev("showProgress", "dismissProgress ", ex)
        }
    }


    /**
     * cancelable is used only when the dialog is first created. A reused dialog keeps its earlier
     * setting and only gets the new message.
     */
    fun showProgress(msg: String, cancelable: Boolean): WWProgressDialog? {
        mHandler.removeMessages(MSG_SHOW_PROGRESS)
        try {
            if (mProgressDialog == null) {
                mProgressDialog = WWProgressDialog.create(activity, msg, cancelable, null)
                mProgressDialog?.setOnKeyBackListener(mProgressBackListener)
            }
            mProgressDialog?.setMessage(msg)
            mProgressDialog?.show()
        } catch (ex: Throwable) {
            WwLog.logWarnDev("showProgress", "showProgress ", ex)
        }

        return mProgressDialog
    }

    fun onProgressKeyBack(dialog: DialogInterface): Boolean {
        return false
    }

    open fun customizeItemView(
            itemView: ContactListItemView?,
            data: CustomerGrpConvData
    ) {
    }


    /**
     * Scoped to this fragment, so the view model lives as long as the fragment.
     */
    override fun initViewModel(): EasyViewModel<EnterpriseAllCustomerGrpConvRequest, CustomerGrpConvPage> {
        return ViewModelProviders.of(this).get(CustomerGrpConvViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(LayoutIds7.enterpriseAllCustomGrpConvList, container, false)
        return rootView
    }

    /**
     * Counts only room rows; the filter tab, folder and no-more cells are not included.
     */
    fun getGroupCellCount(): Int {
        var count = 0
        adapter.getCells().forEach {
            if ((it as? EnterpriseCustomGrpConvItem) != null) {
                count++
            }
        }
        return count
    }


    /**
     * The page's own empty wording is replaced by the no-result text while searching or filtering.
     */
    fun refreshEmptyCell() {

        var text = getEmptyWording()

        if (isSearching() || isFiltering()) {
            text = WwUtil.getString(StringRes9.searchNoResult)
        }
        emptyCell.config { setTitle(text) }
    }

    fun isShowSwitchTab(): Boolean {
        return isRoleSupportFilter() && isSwitchTabSupported()
    }


    /**
     * Requires the service to allow other external conversations and the All page's self filter
     * (type 1).
     */
    fun isShowExGroupFolder(): Boolean {
        return CrmRoomService.getService().ShouldShowOtherExternalConversation() && isSelfFilter()
    }


    /**
     * isSwitchTabSupported, isSearchSupported and isSortSupported each hold on the All and Config
     * pages and fail on the inherit page.
     */
    fun isSwitchTabSupported(): Boolean {
        return mPageType == PageType.All_Conv_List.ordinal || mPageType == PageType.Config_All_Conv_List.ordinal
    }

    fun isSearchSupported(): Boolean {
        return mPageType == PageType.All_Conv_List.ordinal || mPageType == PageType.Config_All_Conv_List.ordinal
    }

    fun isSortSupported(): Boolean {
        return mPageType == PageType.All_Conv_List.ordinal || mPageType == PageType.Config_All_Conv_List.ordinal
    }

    /**
     * Copies the stored order and direction into mSortType so the first sort and the index bar
     * match the last saved choice.
     */
    fun initSortType() {
        //设置排序方式
        val cur = getFilterCondition()
        this.mSortType.first = cur.orderby
        this.mSortType.second = cur.asc
    }


    /**
     * Button ids are 1 for back, 2 for title, 8 for search and 16 for sort; the click listener
     * dispatches on the same ids. The search icon is set to 0 while the empty cell shows, so there
     * is nothing to search.
     */
    fun setupTopBar(topBarView: TopBarView) {

        val title = getTopBarTitle()

        topBarView.setNoneSearchMode()

        topBarView.setButton(1, DrawableRes6.topBarBackIcon, 0)

        topBarView.setButton(2, 0, title)

        if (isSearchSupported()) {
            val searchIcon = DrawableRes6.topBarSearchIcon
            topBarView.setButton(8, if (adapter.isShowingEmpty()) 0 else searchIcon, 0)
        }

        if (isSortSupported()) {
            topBarView.setButton(16, DrawableRes6.topBarSortIcon, 0)
        }

        topBarView.setOnButtonClickedListener { _, id ->
            when (id) {
                1 -> {
                    onBackClicked(topBarView)
                }
                8 -> {
                    //搜索
                    startSearch()
                }
                16 -> {
                    onSortClicked()
                }
            }
        }
    }

    fun isRoleSupportFilter(): Boolean {

        val isGuardRuleLeader = EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()
        val isCustomerServiceStaff = CustomerServiceToolService.getService().isCustomerServiceStaff()
        val isSupport = CorpManager.getService().isCurrentEnterpriseAdmin || isGuardRuleLeader

        Logger4.log(TAG, "isRoleSupportFilter", isGuardRuleLeader, isSupport, isCustomerServiceStaff)

        return true
    }


    /**
     * Unlike refreshData, this also clears mSearchKey, so the full list comes back.
     */
    private fun resetAndRefresh() {
        this.mNextStart = 0
        this.mLastPageMaxId = 0
        this.mNextPageBuff = WireFormatNano.EMPTY_BYTES
        this.mSearchKey = ""
        onDataRefresh()
    }


    /**
     * The search runs 300 ms later through MSG_SEARCH; any earlier pending search is cancelled
     * first.
     */
    fun startSearch() {
        mHandler.removeMessages(MSG_SEARCH)
        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 300)
        topBarView.setSearchMode(this)
    }


    /**
     * The dialog preselects the current sort kind and reports the chosen item to
     * onSortItemSelected.
     */
    fun onSortClicked() {

        val tabs = getSortItems()

        AccountManager3.getService().getCurrentVid()

        DialogHelper2.showSortDialog(
                activity,
                WwUtil.getString(StringRes9.sortDialogTitle),
                tabs,
                false,
                mSortType.first,
                DrawableRes6.dialogCheckedIcon
        ) {
            onSortItemSelected(it)
        }
    }

    /**
     * Choosing member count again flips its direction; choosing any other item sets descending
     * (second false). For example, member count descending tapped again becomes ascending, and a
     * switch to name resets to false.
     */
    private fun onSortItemSelected(item: DialogItem) {
        if (mSortType.first == item.itemType && item.itemType == 2) {
            mSortType.first = item.itemType
            mSortType.second = !mSortType.second
        } else {
            mSortType.first = item.itemType
            mSortType.second = false
        }

        val isUp = mSortType.second

        var drawRes = 0
        var textRes = 0
        when (item.itemType) {
            1 -> {
                drawRes = DrawableRes6.toastSuccessIcon
                textRes = StringRes9.sortedByCreateTimeToast
            }
            2 -> {
                drawRes = if (isUp) DrawableRes6.sortAscIcon else DrawableRes6.sortDescIcon
                textRes = if (isUp) StringRes9.sortedByMemberCountAscToast else StringRes9.sortedByMemberCountDescToast
            }
            3 -> {
                drawRes = DrawableRes6.toastSuccessIcon
                textRes = StringRes9.sortedByNameToast
            }
            4 -> {
                drawRes = DrawableRes6.toastSuccessIcon
                textRes = StringRes9.sortedByOwnerToast
            }
        }

        // Both ids are set only for kinds 1 to 4, so an unknown kind shows no toast.
        if (textRes > 0 && drawRes > 0) {
            ToastUtil.show(WwUtil.getString(textRes), drawRes)
        }

        // 这里直接排序一下
        mFilterCondition.asc = mSortType.second
        mFilterCondition.orderby = mSortType.first
        saveSortType(mSortType)

        onSortChanged(mSortType.first, mSortType.second)

        sendRefreshMessage()
    }

    fun onSortChanged(sortType: Int, asc: Boolean) {
    }

    /**
     * The All page stores the sort in the shared helper; other pages write it into the local
     * mFilterCondition.
     */
    open fun saveSortType(sortType: Pair2<Int, Boolean>) {
        if (mPageType == PageType.All_Conv_List.ordinal) {
            CrmRoomServiceManagerHelper.getInstance().updateSortType(sortType)
        } else {
            applySortType(sortType)
        }

    }


    override fun showProgress(msg: String) {
        showProgress(msg, false)
    }

    /**
     * All reads the helper's current condition. Inherit returns a new default on every call, so
     * nothing written to it is kept between calls. Config and unknown pages use mFilterCondition.
     */
    open fun getFilterCondition(): WwCrmRoom.CRMRoomFilterCondition {

        if (mPageType == PageType.All_Conv_List.ordinal) {
            return CrmRoomServiceManagerHelper.getInstance().getCurrentCondition()
        } else if (mPageType == PageType.Inherit_Record_List.ordinal) {
            return CrmRoomServiceManagerHelper.makeDefaultCRMRoomFilterCondition()
        } else if (mPageType == PageType.Config_All_Conv_List.ordinal) {
            if (mFilterCondition == null) {
                mFilterCondition = CrmRoomServiceManagerHelper.makeDefaultCRMRoomFilterCondition()
            }
            return mFilterCondition
        }

        return mFilterCondition
    }

    /**
     * Bundles the search key, paging cursor, filter condition and scene into one request; callers
     * reset the cursor fields beforehand when they want page one.
     */
    open fun createRequest(isFirst: Boolean): EnterpriseAllCustomerGrpConvRequest {
        val scene = getRequestScene()

        return EnterpriseAllCustomerGrpConvRequest(
                mSearchKey,
                mNextStart,
                mLimit,
                mRequestFlag,
                isFirst,
                getFilterCondition(),
                scene,
                mLastPageMaxId,
                mNextPageBuff
        )
    }

    /**
     * Maps page types to request scenes; an unknown page type falls back to the main scene.
     */
    fun getRequestScene(): Int {
        if (mPageType == PageType.All_Conv_List.ordinal) {
            return EnterpriseAllCustomerGrpConvRequest.ConvRequestScene.MAIN_CONV_PAGE.ordinal
        }
        if (mPageType == PageType.Inherit_Record_List.ordinal) {
            return EnterpriseAllCustomerGrpConvRequest.ConvRequestScene.INHERIT_RECORD_PAGE.ordinal
        }
        if (mPageType == PageType.Config_All_Conv_List.ordinal) {
            return EnterpriseAllCustomerGrpConvRequest.ConvRequestScene.CONFIG_ALL_CONV_PAGE.ordinal
        }
        return EnterpriseAllCustomerGrpConvRequest.ConvRequestScene.MAIN_CONV_PAGE.ordinal
    }


    /**
     * Restarts paging but keeps mSearchKey, so a sort change during a search stays within the
     * search.
     */
    private fun refreshData() {
        this.mNextStart = 0
        this.mLastPageMaxId = 0
        this.mNextPageBuff = WireFormatNano.EMPTY_BYTES
        onDataRefresh()
    }

    /**
     * With a key, paging restarts for the search. With an empty key, the list is hidden until
     * something is typed.
     */
    private fun doSearch() {
        topBarView.setSearchMode(this)

        if (!StringUtil.isEmpty(this.mSearchKey)) {
            this.mNextStart = 0
            this.mLastPageMaxId = 0
            this.mNextPageBuff = WireFormatNano.EMPTY_BYTES
            //重新请求
            onDataRefresh()

        } else {
            recyclerView.visibility = View.INVISIBLE
        }
    }

    /**
     * Rebuilds only the title button from getTopBarTitle, leaving the other buttons as they are.
     */
    private fun updateTitleButton() {
        val title = getTopBarTitle()
        mTopBarView?.setButton(2, 0, title)
    }


    /**
     * Writes sort kind and direction into the local condition, which the next createRequest sends
     * for non-All pages.
     */
    fun applySortType(sortType: Pair2<Int, Boolean>) {
        mFilterCondition.orderby = sortType.first
        mFilterCondition.asc = sortType.second
    }


    /**
     * Open so subclasses can change how a sort change triggers the reload.
     */
    open fun sendRefreshMessage() {
        mHandler.sendEmptyMessage(MSG_REFRESH_DATA)
    }

    /**
     * Picks the header scheme by page type; an unknown page type returns "", which yields no
     * headers.
     */
    fun getHeaderText(info: EnterpriseCustomGrpConvItem): String {
        if (mPageType == PageType.All_Conv_List.ordinal || mPageType == PageType.Config_All_Conv_List.ordinal) {
            return getAllConvHeader(info)
        }
        if (mPageType == PageType.Inherit_Record_List.ordinal) {
            return getInheritHeader(info)
        }
        return ""
    }

    /**
     * Create-time sort groups by the day of createts, which is scaled from seconds to
     * milliseconds; a missing protoInfo throws at !! and yields "". Member-count sort returns "",
     * so that sort shows no section headers.
     */
    fun getAllConvHeader(info: EnterpriseCustomGrpConvItem): String {
        when (mSortType.first) {
            1 -> {
                try {
                    return TimeFormatUtil.getFormatedOnlyDay(info.data.protoInfo?.createts!! * 1000L)
                } catch (ex: Throwable) {
                    return ""
                }
            }
            3 -> {
                return if (info.data.isNoNameRoom) {
                    WwUtil.getString(StringRes9.noNameGroupFolder)
                } else {
                    info.data.roomNameIndex
                }
            }
            4 -> {
                return info.data.ownerName
            }
            else -> {
                return ""
            }
        }
    }

    /**
     * The inherit page groups by day of shiftTime, scaled from seconds to milliseconds; a missing
     * protoInfo yields "".
     */
    fun getInheritHeader(info: EnterpriseCustomGrpConvItem): String {
        try {
            return TimeFormatUtil.getFormatedOnlyDay(info.data.protoInfo?.shiftTime!! * 1000L)
        } catch (ex: Throwable) {
            return ""
        }
    }


    //偏移到指定位置字母开头的数据
    private fun scrollToIndex(indexChar: String) {

        //刷新标题
        view?.findViewById<ConfigurableTextView>(ViewIds.indexLetterView)?.text = indexChar
        // onDataLoaded recorded the no-name section as "#", so that letter is turned back into the
        // no-name header text before searching for a match.
        var headerText = indexChar
        if ("\u2605" != headerText && StringUtil.isEqual("#", headerText)) {
            headerText = WwUtil.getString(StringRes9.noNameGroupFolder)
        }

        smoothScrollTo(findIndexPosition(headerText))

    }


    /***
     * 索引字母对应的列表位置
     */
    fun findIndexPosition(indexTitle: String): Int {

        val itemCount = adapter.itemCount
        for (count in 0 until itemCount) {
            val info = adapter.getCells()[count] as? EnterpriseCustomGrpConvItem
            if (info != null) {
                val data = info.data
                if (data != null && indexTitle.equals(getIndexLetter(data.header, data.ownerPinYin), true)) {
                    return count
                }
            }
        }

        return 0
    }

    /**
     * Sorts 1, 2 and 3 use the header text itself as the letter. Owner sort (4) takes the first
     * letter of the owner pinyin, but only when a header exists. Any other sort returns "".
     */
    fun getIndexLetter(headerTxtTemp: String?, headerPy: String?): String? {

        if ((mSortType.first == 1 || mSortType.first == 2) ||
                mSortType.first == 3
        ) {
            return headerTxtTemp
        } else if (mSortType.first == 4) {
            if (StringUtil.isEmpty(headerTxtTemp)) {
                return headerTxtTemp
            } else {
                return PinyinHelper.getFirstLetter(headerPy)
            }
        }

        return ""
    }

    /**
     * Only ids greater than 0 are handled. The new name is stored in the room's cell data, and the
     * title is also set on the bound row view.
     */
    fun updateRoomName(namePair: Pair2<Long, String>) {
        // Only the first cell with that room id is changed. The name is written into the proto as
        // bytes, so later binds that read roomname show it. The title on the currently bound view
        // is also set directly, without a rebind.
        if (namePair.first > 0L) {
            val cells = adapter.getCells()?.filter {
                (it?.data as? CustomerGrpConvData)?.protoInfo?.roomid == namePair.first
            }
            val cell = cells?.firstOrNull()
            if (cell != null) {
                (cell.data as? CustomerGrpConvData)?.protoInfo?.roomname = StringUtil.toBytes(namePair.second)
                val itemView = cell.viewHolder?.itemView
                (itemView as? ContactListItemView)?.setTitle(CrmRoomServiceManagerHelper.getGroupNameForDisply(namePair.second))
            }
        }
    }

    /**
     * The floating letter appears only when the index bar itself is visible, that is, under name
     * or owner sort.
     */
    fun showIndexLetterView() {
        if (view!!.findViewById<ContactIndexTitleView>(ViewIds.contactIndexTitleView).visibility != View.VISIBLE) return
        view?.findViewById<ConfigurableTextView>(ViewIds.indexLetterView)?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Delegates to the layout manager's smooth scroll; null is passed as the RecyclerView state.
     */
    fun smoothScrollTo(position: Int) {
        val layoutManager = recyclerView.layoutManager
        layoutManager!!.smoothScrollToPosition(recyclerView, null, position)
    }

    // 群主拼音排序
    inner class HeaderComparator : Comparator<ListCell<out Any>> {
        /**
         * Cells of different types order by their position in mCellOrder. A class name absent from
         * that array, such as a subclass of these open cells, gets rank -1 and sorts first. Two
         * rooms compare by owner pinyin without case. An owner index starting with "*" is placed
         * after the others, and mSortType.second is not consulted.
         */
        override fun compare(
                o1: ListCell<out Any>?,
                o2: ListCell<out Any>?
        ): Int {
            val rank1 = mCellOrder.indexOf(o1!!.javaClass.simpleName)
            val rank2 = mCellOrder.indexOf(o2!!.javaClass.simpleName)
            if (rank1 == rank2) {
                try {
                    // For two same-type cells that are not rooms, the cast throws, and the catch
                    // returns rank1 - rank2, which is 0. Those cells keep their relative order.
                    val item1 = (o1 as EnterpriseCustomGrpConvItem).data
                    val item2 = (o2 as EnterpriseCustomGrpConvItem).data
                    var result = 0
                    if (item1 != null && item2 != null) {
                        result = item1.ownerPinYin.compareTo(item2.ownerPinYin, true)
                        // A null ownerNameIndex throws at !!, and the catch then returns 0.
                        if (item1.ownerNameIndex?.startsWith("*", true)!!) {
                            if (!item2.ownerNameIndex?.startsWith("*", true)!!) {
                                return 1
                            }
                        }
                        if (!item1.ownerNameIndex?.startsWith("*", true)!!) {
                            if (item2.ownerNameIndex?.startsWith("*", true)!!) {
                                result = -1
                            }
                        }
                    }
                    return result
                } catch (ex: Throwable) {
                    return rank1 - rank2
                }
            }
            return rank1 - rank2
        }
    }

    /**
     * In descending order (second false) a larger createts sorts first. For example, compare(100,
     * 200) returns 200 - 100 = 100, placing the newer 200 room ahead. A missing protoInfo counts
     * as 0.
     */
    inner class CreateTimeComparator : Comparator<ListCell<out Any>> {

        override fun compare(
                o1: ListCell<out Any>?,
                o2: ListCell<out Any>?
        ): Int {

            // Type order comes from matching the cell's simple class name against mCellOrder.
            val rank1 = mCellOrder.indexOf(o1!!.javaClass.simpleName)
            val rank2 = mCellOrder.indexOf(o2!!.javaClass.simpleName)
            if (rank1 == rank2) {
                try {
                    val item1 = (o1 as EnterpriseCustomGrpConvItem).data
                    val item2 = (o2 as EnterpriseCustomGrpConvItem).data
                    if (item1 != null && item2 != null) {

                        val createTime1 = item1.protoInfo?.createts ?: 0
                        val createTime2 = item2.protoInfo?.createts ?: 0

                        val isUp = mSortType.second
                        return if (isUp) {
                            createTime1 - createTime2
                        } else {
                            createTime2 - createTime1
                        }
                    }
                    return 0
                } catch (ex: Throwable) {
                    return rank1 - rank2
                }
            }
            return rank1 - rank2
        }
    }

    /**
     * Used by the inherit page with the same rules as create time, but keyed on shiftTime; a
     * missing protoInfo counts as 0.
     */
    inner class ShiftTimeComparator : Comparator<ListCell<out Any>> {
        override fun compare(o1: ListCell<out Any>?, o2: ListCell<out Any>?): Int {
            val rank1 = mCellOrder.indexOf(o1!!.javaClass.simpleName)
            val rank2 = mCellOrder.indexOf(o2!!.javaClass.simpleName)
            if (rank1 == rank2) {
                try {
                    val item1 = (o1 as EnterpriseCustomGrpConvItem).data
                    val item2 = (o2 as EnterpriseCustomGrpConvItem).data
                    if (item1 != null && item2 != null) {

                        val shiftTime1 = item1.protoInfo?.shiftTime ?: 0
                        val shiftTime2 = item2.protoInfo?.shiftTime ?: 0

                        val isUp = mSortType.second
                        return if (isUp) {
                            shiftTime1 - shiftTime2
                        } else {
                            shiftTime2 - shiftTime1
                        }
                    }
                    return 0
                } catch (ex: Throwable) {
                    return rank1 - rank2
                }
            }
            return rank1 - rank2
        }
    }

    /**
     * Member counts follow the direction in mSortType.second. For example, counts 5 and 9 with
     * ascending return 5 - 9 = -4, so the smaller group comes first.
     */
    inner class MemberCountComparator : Comparator<ListCell<out Any>> {
        override fun compare(o1: ListCell<out Any>?, o2: ListCell<out Any>?): Int {
            val rank1 = mCellOrder.indexOf(o1!!.javaClass.simpleName)
            val rank2 = mCellOrder.indexOf(o2!!.javaClass.simpleName)
            if (rank1 == rank2) {
                try {
                    val item1 = (o1 as EnterpriseCustomGrpConvItem).data
                    val item2 = (o2 as EnterpriseCustomGrpConvItem).data
                    if (item1 != null && item2 != null) {

                        val memberCount1 = item1.protoInfo?.memberCount ?: 0
                        val memberCount2 = item2.protoInfo?.memberCount ?: 0

                        val isUp = mSortType.second
                        return if (isUp) {
                            memberCount1 - memberCount2
                        } else {
                            memberCount2 - memberCount1
                        }
                    }
                    return 0
                } catch (ex: Throwable) {
                    return rank1 - rank2
                }
            }
            return rank1 - rank2
        }
    }

    // 群名排序
    inner class AzIndexer : Comparator<ListCell<out Any>> {

        override fun compare(o1: ListCell<out Any>?, o2: ListCell<out Any>?): Int {
            val rank1 = mCellOrder.indexOf(o1!!.javaClass.simpleName)
            val rank2 = mCellOrder.indexOf(o2!!.javaClass.simpleName)
            if (rank1 == rank2) {
                try {
                    val item1 = (o1 as EnterpriseCustomGrpConvItem).data
                    val item2 = (o2 as EnterpriseCustomGrpConvItem).data
                    if (item1 != null && item2 != null) {

                        val pinyin1 = item1.roomNamePinyin
                        val pinyin2 = item2.roomNamePinyin

                        // 无群名的群排在最后
                        if (item1.isNoNameRoom || item2.isNoNameRoom) {
                            if (item1.isNoNameRoom && item2.isNoNameRoom) {
                                return 0
                            }
                            return if (item1.isNoNameRoom) {
                                1
                            } else {
                                -1
                            }
                        }
                        val size = pinyin1.compareTo(pinyin2, true)
                        if (item1.roomNameIndex?.startsWith("*", true)!!) {
                            if (!item2.roomNameIndex?.startsWith("*", true)!!) {
                                return 1
                            }
                        }
                        if (!item1.roomNameIndex?.startsWith("*", true)!!) {
                            if (item2.roomNameIndex?.startsWith("*", true)!!) {
                                return -1
                            }
                        }

                        return size
                    }
                    return 0
                } catch (ex: Throwable) {
                    return rank1 - rank2
                }
            }
            return rank1 - rank2
        }
    }

    /**
     * Maps sort kinds 1 to 4 to their comparators; any other value sorts by create time.
     */
    fun getAllConvComparator(): Comparator<ListCell<out Any>> {
        return when (mSortType.first) {
            1 -> CreateTimeComparator()
            2 -> MemberCountComparator()
            3 -> AzIndexer()
            4 -> HeaderComparator()
            else -> {
                CreateTimeComparator()
            }
        }
    }

    fun getInheritComparator(): Comparator<ListCell<out Any>> {
        return ShiftTimeComparator()
    }


    /**
     * The All and Config pages follow mSortType. The inherit page always sorts by shift time, and
     * an unknown page by create time.
     */
    fun getComparator(): Comparator<ListCell<out Any>> {
        if (mPageType == PageType.All_Conv_List.ordinal
                || mPageType == PageType.Config_All_Conv_List.ordinal
        ) {
            return getAllConvComparator()
        } else if (mPageType == PageType.Inherit_Record_List.ordinal) {
            return getInheritComparator()
        }
        return CreateTimeComparator()
    }

    // 群聊的 item
    open inner class EnterpriseCustomGrpConvItem(data: CustomerGrpConvData) :
            ListCell<CustomerGrpConvData>(data) {

        val logTag = "EnterpriseCustomGrpConvItem"

        /**
         * Binds a room row in a fixed order. The header comes from onDataLoaded, and the title is
         * shown now and may be replaced by getRoomTitle's callback. Next come the subtitle and
         * divider, then customizeItemView, the click handler and the avatar, with onItemViewBound
         * last so overrides see a fully bound view.
         */
        override fun onBindViewHolder(viewHolder: CellViewHolder) {

            val timeStamp = viewHolder.itemView as? ContactListItemView

            timeStamp?.setCheckable(isItemCheckable())
            timeStamp?.setHeader(data?.header)
            // The callback sets the title on the same view object once a missing name has been
            // fetched.
            timeStamp?.setTitle(getRoomTitle(data, object : ICommonStringCallback {
                override fun onResult(errorCode: Int, result: String?) {
                    timeStamp?.setTitle(result)
                }
            }))

            timeStamp?.setSubTitle(getSubTitle(data))

            timeStamp?.setRightIndicatorIcon(0)
            timeStamp?.setDividerWide(data.isDividerWide)
            customizeItemView(timeStamp, data)
            timeStamp?.setOnClickListener {
                onItemClicked(data, it)
            }
            val url = getPhotoUrl(data)
            timeStamp?.setPhotoImage(url, DrawableRes6.defaultGroupAvatar, true)

            onItemViewBound(timeStamp, data)
        }

        /**
         * Partial rebinds repeat the full bind after super, so every payload refreshes all fields.
         */
        override fun onBindViewHolder(
                viewHolder: CellViewHolder,
                payloads: List<Any>
        ) {
            super.onBindViewHolder(viewHolder, payloads)
            val timeStamp = viewHolder.itemView as? ContactListItemView

            timeStamp?.setCheckable(isItemCheckable())
            timeStamp?.setHeader(data?.header)
            timeStamp?.setTitle(getRoomTitle(data, object : ICommonStringCallback {
                override fun onResult(errorCode: Int, result: String?) {
                    timeStamp?.setTitle(result)
                }
            }))

            timeStamp?.setSubTitle(getSubTitle(data))
            timeStamp?.setRightIndicatorIcon(0)
            timeStamp?.setDividerWide(data.isDividerWide)
            customizeItemView(timeStamp, data)
            timeStamp?.setOnClickListener {
                onItemClicked(data, it)
            }
            val url = getPhotoUrl(data)
            timeStamp?.setPhotoImage(url, DrawableRes6.defaultGroupAvatar, true)

            onItemViewBound(timeStamp, data)
        }

        /**
         * Together with areContentsTheSame returning false, this makes every diff rebind room rows
         * with a payload.
         */
        override fun getChangePayload(cell: ListCell<*>): Any {
            return Any()
        }

        override fun areContentsTheSame(cell: ListCell<*>?): Boolean {
            return false
        }

        /**
         * Two room cells are the same item when their room ids are equal, so a refresh keeps the
         * row identity of a room. For example, two cells for roomid 42 match.
         */
        override fun areItemsTheSame(cell: ListCell<*>?): Boolean {

            if (cell?.data?.javaClass == data.javaClass) {

                return (data as? CustomerGrpConvData)?.protoInfo?.roomid == (cell!!.data as? CustomerGrpConvData)?.protoInfo?.roomid
            }

            return super.areItemsTheSame(cell)
        }


        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            val item = ContactListItemView(this@EnterpriseAllCustomGrpConvListFragment.context)
            return CellViewHolder(item)
        }

        /**
         * The folder entry has a fixed title. For a room with an empty name, a conversation fetch
         * starts on each bind, and its result is stored only if the conversation's remoteId equals
         * the roomid. The display form of the current, possibly empty, title is returned at once.
         */
        fun getRoomTitle(data: CustomerGrpConvData, callback: ICommonStringCallback): CharSequence {
            if (data.viewType == CustomerGrpConvData.ViewType.EX_GRPFOLDER) {
                return WwUtil.getString(StringRes9.otherExternalGroupTitle)
            }
            val title = StringUtil.nullAsEmpty(data.protoInfo?.roomname)

            //群名为空时，拉取会话更新名称
            if (StringUtil.isEmpty(title)) {
                CrmRoomServiceManagerHelper.getInstance().fetchConversationByRoomInfo(data.protoInfo, object : ICreateConversationCallback {
                    override fun onResult(errorCode: Int, conv: Conversation?) {
                        if (errorCode == 0 && conv != null) {
                            val convItem = ConversationManager.getService().getConversationItem(conv)
                            if (convItem != null) {
                                //通过房间ID判断是否是当前群
                                val roomData = data.protoInfo
                                if (roomData != null && convItem.remoteId == roomData.roomid) {
                                    val name = convItem.conversationName()
                                    val roomName = CrmRoomServiceManagerHelper.getGroupNameForDisply(name)
                                    //设置名
                                    data.setRoomName(roomName, StringUtil.isEmpty(name))

                                    if (name != null) {
                                        callback.onResult(0, name)
                                    }
                                }

                            }
                        } else {
                            Logger4.log(logTag, "FetchConversationByRoomInfo err", errorCode)
                        }
                    }

                })
            }

            return CrmRoomServiceManagerHelper.getGroupNameForDisply(title)
        }

        /**
         * The folder has no avatar URL, so the default group image is used for it.
         */
        fun getPhotoUrl(data: CustomerGrpConvData): String {

            if (data.viewType == CustomerGrpConvData.ViewType.EX_GRPFOLDER) {
                return ""
            }
            return StringUtil.nullAsEmpty(data.protoInfo?.roomurl)
        }
    }


    // 外部群文件夹
    open inner class ExGrpItem(
            data: CustomerGrpConvData
    ) : ListCell<CustomerGrpConvData>(data) {

        private val logTag = "ExGrpItem"

        /**
         * Binds a fixed title and a wide divider. Unlike room rows, it calls no customizeItemView
         * or onItemViewBound hook.
         */
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val timeStamp = viewHolder.itemView as? ContactListItemView

            timeStamp?.setCheckable(isItemCheckable())

            timeStamp?.setHeader(data?.header)
            timeStamp?.setTitle(WwUtil.getString(StringRes9.otherExternalGroupTitle))
            timeStamp?.setSubTitle("")
            timeStamp?.setRightIndicatorIcon(0)
            timeStamp?.setDividerWide(true)
            timeStamp?.setOnClickListener {
                onItemClicked(data, it)
            }

            timeStamp?.setPhotoImage("", DrawableRes6.defaultGroupAvatar, true)
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return CellViewHolder(ContactListItemView(this@EnterpriseAllCustomGrpConvListFragment.context))
        }

        /**
         * Both checks return false, so a diff never matches an old folder cell to a new one.
         */
        override fun areContentsTheSame(cell: ListCell<*>?): Boolean {
            return false
        }

        override fun areItemsTheSame(cell: ListCell<*>?): Boolean {
            return false
        }
    }

    // 顶部筛选
    inner class FilterItem(
            data: WwCrmRoom.CRMRoomFilterCondition
    ) :
            ListCell<WwCrmRoom.CRMRoomFilterCondition>(data) {

        /**
         * A FilterItem never matches another FilterItem, so each rebuild creates a fresh tab row;
         * other cell types fall back to the base check.
         */
        override fun areItemsTheSame(cell: ListCell<*>?): Boolean {
            if ((cell as? FilterItem) != null) {
                return false
            }
            return super.areItemsTheSame(cell)
        }

        /**
         * Only refreshes the tab title from the current condition; the SwitchTab view itself comes
         * from createViewHolder.
         */
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            (((viewHolder.itemView as? SwitchTab)?.getTabView(0)) as? EnterpriseCustomerSwitchTabView)
                    ?.setTitle(getFilterTabTitle(), DrawableRes6.tabArrowIcon)
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {

            return CellViewHolder(createSwitchTabView())
        }
    }

    /**
     * Search state depends only on the typed key, not on whether the bar is in search mode;
     * isDiscardResp relies on that difference.
     */
    fun isSearching(): Boolean {
        return mSearchKey.isNotEmpty()
    }

    fun isAdapterEmpty(): Boolean {
        return adapter.getCells().size <= 0
    }

    fun isFiltering(): Boolean {
        return false
    }

    /**
     * Holds only on the All page with filter type 1; isShowExGroupFolder depends on it.
     */
    fun isSelfFilter(): Boolean {
        return mPageType == PageType.All_Conv_List.ordinal && getFilterCondition().type == 1
    }


    /**
     * Filter type maps to owner type as 1 to 2, 2 to 1 and 3 to 3. onActivityResult reads owner
     * type 2 back as self and 1 as all, and applyFilter stores self as type 1 and all as type 2,
     * so the choice round-trips.
     */
    fun openFilterPage() {
        val customerGrpConvFilterActivity_Param = EnterpriseCustomerGrpConvFilterActivity_Param()

        when (getFilterCondition().type) {
            1 -> {
                customerGrpConvFilterActivity_Param.ownerType = 2
            }
            2 -> {
                customerGrpConvFilterActivity_Param.ownerType = 1
            }
            3 -> {
                customerGrpConvFilterActivity_Param.ownerType = 3
            }
        }

        // The Config page always hides the owner "my" option; other pages hide it unless the user
        // is customer-service staff.
        customerGrpConvFilterActivity_Param.hideOwnerMyFilter = true
        if (!(mPageType == PageType.Config_All_Conv_List.ordinal)) {
            customerGrpConvFilterActivity_Param.hideOwnerMyFilter =
                    !CustomerServiceToolService.getService().isCustomerServiceStaff()
        }
        customerGrpConvFilterActivity_Param.selectResult = getMemInfo() ?: WwCustomer.KFMemInfo()


        // The owner filter is hidden unless the user is an enterprise admin or a rule-group owner.
        if (!(EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()) &&
                !CorpManager.getService().isCurrentEnterpriseAdmin) {
            customerGrpConvFilterActivity_Param.showOwnerFilter = false
        }


        val intent = EnterpriseCustomerGrpConvFilterActivity.createIntent(
                activity!!,
                customerGrpConvFilterActivity_Param
        )

        // The result returns through onActivityResult under REQUEST_CODE_FILTER.
        WwUtil.startFragmentActivitySafely(
                this@EnterpriseAllCustomGrpConvListFragment,
                REQUEST_CODE_FILTER,
                intent
        )

        reportSelectGroup()
    }

    /**
     * Reports a statistics key chosen by page and role; the inherit page reports nothing.
     */
    open fun reportSelectGroup() {
        if (mPageType == PageType.All_Conv_List.ordinal) {
            if (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() || CorpManager.getService().isCurrentEnterpriseAdmin) {
                SS.report(
                        79503294,
                        "corp_group_list_select_group",
                        1
                )
            } else {
                SS.report(
                        79503294,
                        "staff_group_list_select_group",
                        1
                )
            }
        } else if (mPageType == PageType.Config_All_Conv_List.ordinal) {
            SS.report(
                    79503294,
                    "all_group_select_group",
                    1
            )
        }

    }

    /**
     * Builds a single-tab SwitchTab 48 dp high with this fragment as its listener, so taps on the
     * tab reach onTabRepeatedTaped.
     */
    private fun createSwitchTabView(): View {
        val tabs = arrayOf<EnterpriseCustomerSwitchTabView?>(EnterpriseCustomerSingleSwitchTabView(context))
        tabs[0]?.setTabIndex(0)
        tabs[0]?.setTitle(getFilterTabTitle(), DrawableRes6.tabArrowIcon)
        val view = SwitchTab(context, null)
        @Suppress("UNCHECKED_CAST")
        view.setTabView(tabs as Array<TabItem>, 0)
        view.setOnTabListener(this)
        view.setBackgroundDrawable(resources.getDrawable(DrawableRes6.tabBackground))
        ViewUtil.setLayoutSize(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                WwUtil.dpToPxInt(48f)
        )
        return view
    }


    override fun onTabChanged(preIndex: Int, curIndex: Int) {
    }

    /**
     * Tapping the single tab again opens the filter page.
     */
    override fun onTabRepeatedTaped(index: Int) {
        openFilterPage()
    }

    override fun onTabDoubleTaped(index: Int) {
    }

    /**
     * Type 1 shows the owner title to plain members and the keyword title to admins and rule-group
     * owners. Type 2 shows the owner title and type 3 the keyword title. Any non-empty keyword
     * list overrides all of these; for example, type 2 with keywords shows the keyword title.
     */
    private fun getFilterTabTitle(): String {

        var text = getOwnerFilterTitle()
        val condition = getFilterCondition()

        when (condition.type) {
            1 -> {
                text = if (!CorpManager.getService().isCurrentEnterpriseAdmin && !EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()) {
                    getOwnerFilterTitle()
                } else {
                    getKeywordFilterTitle()
                }
            }
            2 -> {
                text = getOwnerFilterTitle()
            }
            3 -> {
                text = getKeywordFilterTitle()
            }
        }

        //过滤了群
        condition.keywords?.run {
            if (keywordList.isNotEmpty()) {
                text = getKeywordFilterTitle()
            }
        }

        return text
    }

    /**
     * Admins and rule-group owners get the owner-select wording; other users get the member-filter
     * wording.
     */
    fun getOwnerFilterTitle(): String {
        return if (CorpManager.getService().isCurrentEnterpriseAdmin
                || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()) {
            WwUtil.getString(StringRes9.ownerSelectTitle)
        } else {
            WwUtil.getString(StringRes9.filterMemberTitle)
        }

    }

    /**
     * Uses the same role split as getOwnerFilterTitle, but with keyword wording.
     */
    fun getKeywordFilterTitle(): String {
        return if (CorpManager.getService().isCurrentEnterpriseAdmin
                || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()) {
            StringReplacer.getString(StringRes9.selectTitleFilter)
        } else {
            WwUtil.getString(StringRes9.filterMemberTitle2)
        }

    }

    /**
     * The inherit page has its own empty text; the other pages share the group wording.
     */
    fun getEmptyWording(): String {
        var wording = StringReplacer.getString(StringRes9.emptyGroupWording)
        if (mPageType == PageType.Inherit_Record_List.ordinal) {
            wording = WwUtil.getString(StringRes9.emptyInheritRecordWording)
        }
        return wording
    }

    /**
     * The inherit page shows member count, previous owner and current owner. The All and Config
     * pages show member count and owner. A row without protoInfo gets "".
     */
    private fun getSubTitle(data: CustomerGrpConvData?): CharSequence {
        if (data != null && data.protoInfo != null) {
            if (mPageType == PageType.Inherit_Record_List.ordinal) {
                return WwUtil.getFormatString(
                        StringRes9.inheritRecordSubTitleFormat,
                        data.protoInfo?.memberCount.toString(),
                        data.previousOwnerName,
                        data.ownerName
                )
            }
            if (mPageType == PageType.All_Conv_List.ordinal || mPageType == PageType.Config_All_Conv_List.ordinal) {
                return WwUtil.getFormatString(
                        StringRes9.groupSubTitleFormat,
                        data.protoInfo?.memberCount.toString(),
                        data.ownerName
                )
            }
        }
        return ""
    }

    /**
     * The dialog lists kinds in the order 1, 3, 4, 2. Only the member-count item carries a color
     * and an arrow, because only that kind toggles direction.
     */
    open fun getSortItems(): ArrayList<DialogItem> {
        val list = ArrayList<DialogItem>()
        list.add(DialogItem(WwUtil.getString(StringRes9.sortByCreateTime), 1, -1))
        list.add(DialogItem(WwUtil.getString(StringRes9.sortByName), 3, -1))
        list.add(DialogItem(WwUtil.getString(StringRes9.sortByOwner), 4, -1))
        list.add(
                DialogItem(
                        WwUtil.getString(StringRes9.sortByMemberCount),
                        2,
                        -1,
                        WwUtil.getColor(ColorRes12.sortOptionTextColor),
                        getSortArrowIcon(2)
                )
        )
        return list
    }

    /**
     * Returns 0 for an inactive kind, otherwise the up arrow for ascending and the down arrow for
     * descending.
     */
    fun getSortIcon(sortType: Int): Int {
        if (mSortType.first != sortType) {
            return 0
        }
        return if (mSortType.second) DrawableRes6.sortArrowUp else DrawableRes6.sortArrowDown
    }

    /**
     * Only member count (2) has an arrow. While it is inactive the arrow points down. When active,
     * ascending shows up, and the arrows swap when shouldReverseSortIcon is true.
     */
    fun getSortArrowIcon(sortType: Int): Int {
        if (sortType != 2) {
            return 0
        }
        if (mSortType.first != sortType) {
            return DrawableRes6.sortArrowDown
        }
        if (WwUtil.shouldReverseSortIcon()) {
            return if (mSortType.second) DrawableRes6.sortArrowDown else DrawableRes6.sortArrowUp
        }
        return if (mSortType.second) DrawableRes6.sortArrowUp else DrawableRes6.sortArrowDown
    }

    /**
     * Returns false when a response exists and either it has data or the adapter already holds
     * room rows. For example, an empty load-more page after 30 rows keeps the list. Otherwise it
     * shows the empty cell and returns true; a null response always lands there.
     */
    fun isShowEmptyCell(resp: WwCrmRoom.GetServiceRoomByPageRsp?): Boolean {
        Logger4.log(TAG, "isShowEmptyCell", resp?.nextStart, resp?.roomdata?.datas?.size)
        val count = getGroupCellCount()
        if (resp != null && (!isRespEmpty(resp) || count != 0)) {
            return false
        }
        refreshEmptyCell()
        adapter.showEmptyCell()
        return true
    }


    /**
     * The All page titles itself from the filter type. The inherit page has its own title, and the
     * Config page keeps the generic all-groups title.
     */
    open fun getTopBarTitle(): String {
        var title = WwUtil.getString(StringRes9.allGroupsTitle)

        if (mPageType == PageType.All_Conv_List.ordinal) {
            getFilterCondition().run {
                title = CrmRoomServiceManagerHelper.getFilterTitle(type)
            }
        } else if (mPageType == PageType.Inherit_Record_List.ordinal) {
            title = WwUtil.getString(StringRes9.inheritRecordTitle)
        }

        return title
    }


    open fun isItemCheckable(): Boolean {
        return false

    }

    /**
     * Each keystroke cancels the pending search and schedules a new one 100 ms later, so only the
     * pause after typing triggers doSearch.
     */
    override fun afterTextChanged(input: Editable?) {
        mSearchKey = input?.toString() ?: ""
        mHandler.removeMessages(MSG_SEARCH)
        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 100)
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Once the top bar exists, every back press is handled by onBackClicked and consumed here.
     */
    override fun handleBackKeyClicked(): Boolean {
        mTopBarView?.run {
            onBackClicked(this)
            return true
        }

        return false
    }

    /**
     * In search mode the bar is restored and resetAndRefresh clears the key and reloads the full
     * list; otherwise the activity's normal back runs.
     */
    fun onBackClicked(topBarView: TopBarView) {
        if (isSearching() || topBarView.isSearchMode || isFiltering()) {
            setupTopBar(topBarView)
            resetAndRefresh()
        } else {
            activity?.onBackPressed()
        }
    }


    /**
     * A missing result array leaves an empty KFMemInfo, and a missing owner type defaults to 1,
     * which means all. The filter is saved together with the current sort. The selection display
     * and the cursor are reset, and the reload is posted 100 ms later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_FILTER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val selectResult = data.getByteArrayExtra(
                        "extra_key_filter_result"
                )
                val kfMemInfoOwnerType = data.getIntExtra(
                        "extra_key_owner_type",
                        1
                )
                try {
                    var filterInfo = WwCustomer.KFMemInfo()
                    if (selectResult != null) {
                        filterInfo = WwCustomer.KFMemInfo.parseFrom(selectResult)
                    }
                    saveFilter(
                            kfMemInfoOwnerType == 2,
                            kfMemInfoOwnerType == 1,
                            filterInfo,
                            mSortType
                    )

                    //获取选中的成员和部门，展示用
                    loadSelectedContacts(getMemInfo())

                    //刷新列表
                    this.mNextStart = 0
                    this.mLastPageMaxId = 0
                    this.mNextPageBuff = WireFormatNano.EMPTY_BYTES

                    mHandler.sendEmptyMessageDelayed(
                            MSG_RELOAD,
                            100
                    )
                } catch (ex: Exception) {

                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The All page persists the filter in the shared helper; other pages write it into the local
     * mFilterCondition.
     */
    open fun saveFilter(
            isSelf: Boolean,
            isAll: Boolean,
            filterInfo: WwCustomer.KFMemInfo,
            sortInfo: Pair2<Int, Boolean>
    ) {
        if (mPageType == PageType.All_Conv_List.ordinal) {
            CrmRoomServiceManagerHelper.getInstance().updateFilter(isSelf, isAll, filterInfo, sortInfo)
        } else {
            applyFilter(isSelf, isAll, filterInfo, sortInfo)
        }
    }

    /**
     * isAll takes precedence over isSelf, and both clear the member and department ids. A custom
     * filter (type 3) copies the ids from filterInfo. Keywords are replaced only when filterInfo
     * is non-null, and the sort kind and direction are always written.
     */
    fun applyFilter(
            isSelf: Boolean,
            isAll: Boolean,
            filterInfo: WwCustomer.KFMemInfo?,
            sortInfo: Pair2<Int, Boolean>
    ) {
        mFilterCondition.apply {
            if (isAll) {
                type = 2
                vids = WireFormatNano.EMPTY_LONG_ARRAY
                partyids = WireFormatNano.EMPTY_LONG_ARRAY
            } else if (isSelf) {
                type = 1
                vids = WireFormatNano.EMPTY_LONG_ARRAY
                partyids = WireFormatNano.EMPTY_LONG_ARRAY
            } else {
                type = 3
                if (filterInfo != null) {
                    vids = filterInfo.vids
                    partyids = filterInfo.partyids
                }
            }

            if (filterInfo != null) {
                val keywordList = WwCrmRoom.CRMRoomFilterKeywordList()
                keywordList.keywordList = filterInfo.keywords
                keywords = keywordList
            }

            orderby = sortInfo.first
            asc = sortInfo.second
        }
    }


}

/**
 * A failed fetch is logged; the group's conversation, once found, opens.
 */
private class RoomClickCallback(
        val data: CustomerGrpConvData,
        val fragment: EnterpriseAllCustomGrpConvListFragment
) : ICreateConversationCallback {

    /**
     * The message list is opened from the fragment's activity using the conversation's info id.
     */
    override fun onResult(errorCode: Int, conv: Conversation?) {
        if (errorCode != 0 || conv == null) {
            Logger4.log(EnterpriseAllCustomGrpConvListFragment.TAG, "FetchConversationByRoomInfo err", errorCode)
            return
        }
        MessageHelper.get().startActivityByConversation_MessageListActivity(fragment.activity, conv.info.id, false)
    }
}
