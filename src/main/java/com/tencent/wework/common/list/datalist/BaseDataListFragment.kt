/*
 * Binds a view model's rows to a RecyclerView. Each list the live data emits is turned into cells
 * and handed to the adapter, either diffed or fully redrawn. Scrolling down onto the last row asks
 * the view model for more. The view model, the recycler view and the adapter are lateinit and are
 * set only in onViewCreated, so none may be used before the page has its view.
 */
package com.tencent.wework.common.list.datalist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.CommonListAdapter
import com.tencent.wework.common.list.datalist.data.AdapterUpdateMode
import com.tencent.wework.common.list.datalist.layoutmanager.CellLinearLayoutManager
import unnamed.CellData
import unnamed.DefaultItemDecoration
import unnamed.ListCell
import unnamed.find

/**
 * A page showing its view model's rows. Once the view exists: the view model is made
 * ([createViewModel]), then [initView] sets up the adapter and the list, follows the view model's
 * data (each row drawn by [createCell]) and asks it for data. Scrolled to the end with
 * [enableLoadMore] on, it asks for more until [noMoreContent].
 */
abstract class BaseDataListFragment<VM : BaseDataListViewModel> : Fragment() {
    lateinit var viewModel: VM

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: CommonListAdapter

    var enableLoadMore: Boolean = false

    abstract fun createViewModel(): VM

    abstract fun createCell(data: CellData): BaseDataCell<out CellData>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        initView(view)
    }

    open fun initView(view: View) {
        // When find gives null, a new RecyclerView is made; it is not part of the page's layout.
        recyclerView = view.find(RecyclerView::class.java) ?: RecyclerView(requireContext())
        adapter = initAdapter()
        initRecyclerView()
        // A null list from the live data is shown as no rows.
        viewModel.getDataLiveData().observe(viewLifecycleOwner, Observer { list -> showData(list ?: emptyList()) })
        viewModel.loadData()
    }

    open fun initAdapter(): CommonListAdapter = CommonListAdapter()

    open fun initRecyclerView() {
        // A layout manager or decoration the layout already has is kept; defaults are added only
        // where none is set.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = CellLinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = adapter
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(DefaultItemDecoration())
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val manager = rv.layoutManager as? LinearLayoutManager ?: return
                // More is asked for only while scrolling down with the adapter's last row visible.
                // With 20 rows, that is once position 19 shows. Every such scroll event calls
                // loadData again.
                if (enableLoadMore && dy > 0 && !noMoreContent()
                    && manager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    viewModel.loadData()
                }
            }
        })
    }

    private fun showData(list: List<CellData>) {
        // The old cells are copied before setAll replaces them, so afterAdapterChanged gets both
        // lists.
        val oldList: List<ListCell<*>> = ArrayList(adapter.dataList)
        val newList: List<ListCell<*>> = list.map { createCell(it) }
        // In NOTIFY mode, or with diffing off, the rows are replaced and the whole list is
        // redrawn. Otherwise setAll is called with true, as setDataWithDiff does.
        if (viewModel.updateMode == AdapterUpdateMode.NOTIFY || !viewModel.diffEnabled) {
            adapter.setAll(newList, false)
            adapter.notifyDataSetChanged()
        } else {
            adapter.setAll(newList, true)
        }
        // onDataUpdated runs only once the adapter holds the new cells.
        viewModel.onDataUpdated()
        afterAdapterChanged(oldList, newList)
    }

    open fun afterAdapterChanged(oldList: List<ListCell<*>>, newList: List<ListCell<*>>) {
    }

    /** True when there is nothing more to load. */
    open fun noMoreContent(): Boolean = false

    open fun onBackClick() {
        activity?.finish()
    }
}
