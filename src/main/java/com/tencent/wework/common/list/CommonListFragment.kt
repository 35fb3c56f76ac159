package com.tencent.wework.common.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.views.TopBarView

/**
 * A list screen of cells: the subclass's layout holds a TopBarView (id topBarView) over a RecyclerView (id
 * recyclerView). Once the view exists the list is set up (initView, initRecyclerView), then the top bar (initTopBar),
 * then initData asks for the data (onDataRefresh); a list scrolled to its last row asks for more (onLoadMore).
 */
abstract class CommonListFragment : SuperFragment() {
    @get:JvmName("getCellListAdapter")
    val adapter: CellListAdapter = CellListAdapter()
    @get:JvmName("getListRecyclerView")
    lateinit var recyclerView: RecyclerView
    lateinit var topBarView: TopBarView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initTopBar(topBarView)
        initData()
    }

    open fun initView(view: View) {
        topBarView = view.findViewById(R.id.topBarView)!!
        recyclerView = view.findViewById(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                if (loadMoreEnabled && !list.canScrollVertically(1)) {
                    onLoadMore(LoadMoreDirection.DOWN)
                }
            }
        })
        initRecyclerView()
    }

    open fun initTopBar(topBarView: TopBarView) {
    }

    open fun initRecyclerView() {
    }

    open fun initData() {
        onDataRefresh()
    }

    abstract fun onDataRefresh()

    abstract fun onLoadMore(scrollDirection: LoadMoreDirection)

    /** The list's adapter and view, as subclasses ask for them by call. */
    fun getAdapter(): CellListAdapter = adapter

    fun getRecyclerView(): RecyclerView = recyclerView

    /** A list screen without a layout of its own: the top bar over the list. */
    override fun initLayout(inflater: android.view.LayoutInflater): View? {
        return inflater.inflate(R.layout.common_list_fragment, null)
    }

    /** Whether the screen asks for more rows at the list's end (a screen that has no more turns it off). */
    var loadMoreEnabled: Boolean = true
        private set

    fun setEnableLoadMore(enable: Boolean) {
        loadMoreEnabled = enable
    }
}
