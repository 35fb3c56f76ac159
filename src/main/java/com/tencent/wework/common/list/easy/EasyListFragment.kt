package com.tencent.wework.common.list.easy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.list.CellListAdapter
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.views.TopBarView
import unnamed.ListCell
import unnamed.WwLog

/**
 * A paged list screen: the subclass's layout holds a RecyclerView with id easy_list_recycler_view;
 * the view model's pages become cells (createCells), the first page replaces the list, further
 * pages (when load-more is on and checkNoMore said more) are added at the end when the list is
 * scrolled to its last row. The empty cell shows while nothing else is listed.
 */
abstract class EasyListFragment<P, R> : SuperFragment(), EasyListPage<R> {
    private var loadMoreEnabled = false

    /** Whether the list asks for the next page when it is scrolled to its last row. */
    var enableLoadMore: Boolean
        get() = loadMoreEnabled
        @JvmName("putEnableLoadMore") set(value) {
            loadMoreEnabled = value
        }
    private var noMore = false
    private var loadingMore = false
    private var offset: Any? = null

    val adapter: CellListAdapter = CellListAdapter()
    lateinit var easyViewModel: EasyViewModel<P, R>
    val emptyCell: EmptyCell by lazy { EmptyCell(EmptyCell.EmptyState(com.tencent.wework.common.utils.WwUtil.getString(com.tencent.wework.R.string.easy_list_empty))) }
    lateinit var recyclerView: RecyclerView

    fun setEnableLoadMore(enable: Boolean) {
        loadMoreEnabled = enable
    }

    abstract fun initViewModel(): EasyViewModel<P, R>?

    abstract fun refreshParam(): P?

    open fun getOffset(data: R, fromLoadMore: Boolean): Any? = null

    open fun loadMoreParam(scrollDirection: LoadMoreDirection): P? = refreshParam()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.emptyCell = emptyCell
        easyViewModel = initViewModel() ?: return
        initView(view)
        // after the screen's own initView, which may read what its top bar shows
        view.findViewById<TopBarView>(com.tencent.wework.R.id.easy_list_top_bar)?.let { initTopBar(it) }
        easyViewModel.result.observe(viewLifecycleOwner) { onResult(it) }
        initData()
    }

    open fun initView(view: View) {
        val list = view.findViewById<RecyclerView>(com.tencent.wework.R.id.easy_list_recycler_view)!!
        recyclerView = list
        list.layoutManager = initLayoutManager()
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                if (lm.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    onLoadMore(LoadMoreDirection.DOWN)
                }
            }
        })
        initRecyclerView()
        initDivider()
    }

    open fun initData() {
        onDataRefresh()
    }

    open fun onDataRefresh() {
        refreshParam()?.let { easyViewModel.requestData(it) }
    }

    fun onLoadMore(direction: LoadMoreDirection) {
        if (!loadMoreEnabled || noMore || loadingMore || adapter.isEmpty()) {
            return
        }
        loadingMore = true
        easyViewModel.loadMoreData(loadMoreParam(direction), offset)
    }

    override fun showEmptyCell() {
        adapter.showEmptyCell()
    }

    /** A failed page leaves the rows as they are; with none, the empty cell shows. */
    open fun showError(errCode: Int, detail: Any?) {
        WwLog.w(TAG, "showError", errCode, detail)
        if (adapter.isEmpty()) {
            adapter.showEmptyCell()
        }
    }

    open fun postProcessCells(adapter: CellListAdapter) {
    }

    open fun onDataLoaded() {
    }

    /** A failed page: by default as [showError]. */
    open fun onLoadError(errorCode: Int, errorMsg: Any?, fromLoadMore: Boolean) {
        showError(errorCode, errorMsg)
    }

    /** Whether an answer is dropped unseen (one that came for a request the screen no longer shows). */
    open fun isDiscardResp(easyData: EasyViewModel.Result<R>): Boolean = false

    private fun onResult(result: EasyViewModel.Result<R>) {
        if (result.isLoadMore) {
            loadingMore = false
        }
        if (isDiscardResp(result)) {
            return
        }
        val data = result.data
        if (data == null) {
            onLoadError(result.errCode, result.errDetail, result.isLoadMore)
            onDataLoaded()
            return
        }
        val cells = createCells(data, result.isLoadMore).filterNotNull()
        noMore = checkNoMore(data, result.isLoadMore, LoadMoreDirection.DOWN)
        offset = getOffset(data, result.isLoadMore)
        if (result.isLoadMore) {
            adapter.removeEmptyCell()
            adapter.addAll(cells)
        } else {
            adapter.setAll(cells)
        }
        if (adapter.isEmpty()) {
            showEmpty(data)
        }
        postProcessCells(adapter)
        onDataLoaded()
    }

    companion object {
        private const val TAG = "EasyListFragment"
    }

    /** The default screen: a top bar over the list. */
    override fun initLayout(inflater: LayoutInflater): View? =
        inflater.inflate(com.tencent.wework.R.layout.easy_list_fragment, null, false)

    open fun initTopBar(topBarView: TopBarView) {
    }

    /** The list's layout manager: a vertical list by default (a LinearLayoutManager, which load-more reads). */
    open fun initLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    open fun initRecyclerView() {
    }

    open fun initDivider() {
    }

    /** The top bar of the screen's layout (id easy_list_top_bar). */
    val topBarView: TopBarView
        get() = requireView().findViewById(com.tencent.wework.R.id.easy_list_top_bar)!!

    // ---- what list screens call under the getter names

    private var noMoreCellValue: NoMoreCell? = null

    /** The "no more" row a list may add at its end once checkNoMore says so (a screen may set its own). */
    var noMoreCell: NoMoreCell
        get() = noMoreCellValue ?: unnamed.CommonNoMoreCell { onLoadMore(LoadMoreDirection.DOWN) }
            .apply { data.text = com.tencent.wework.common.utils.WwUtil.getString(com.tencent.wework.R.string.easy_list_no_more) }
            .also { noMoreCellValue = it }
        set(value) {
            noMoreCellValue = value
        }

    @JvmName("adapterOf")
    fun getAdapter(): CellListAdapter = adapter

    @JvmName("recyclerViewOf")
    fun getRecyclerView(): RecyclerView = recyclerView

    @JvmName("topBarViewOf")
    fun getTopBarView(): TopBarView = topBarView

    /** Leaves the list as the back button does. */
    open fun performBackClick() {
        activity?.onBackPressed()
    }

    /** The list lays out its own content. */
    open fun baseContentLayout(): Int = 0

    @JvmName("emptyCellOf")
    fun getEmptyCell(): EmptyCell = emptyCell

    @JvmName("noMoreCellOf")
    fun getNoMoreCell(): NoMoreCell = noMoreCell

    /** After a page: with scrollToStart the list goes back to its first row (top) or last (bottom). */
    open fun scrollToStartProcess(scrollToStart: Boolean, direction: LoadMoreDirection) {
        if (!scrollToStart || !::recyclerView.isInitialized || adapter.itemCount == 0) {
            return
        }
        recyclerView.scrollToPosition(if (direction == LoadMoreDirection.UP) adapter.itemCount - 1 else 0)
    }
}
