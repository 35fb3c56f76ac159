/*
 * A base for list screens. initView creates the view model, finds the RecyclerView in the root
 * view and sets up its adapter and layout manager. It then observes the view model's data, so each
 * update rebuilds every row through createCell. Parts added with addComponent are attached and
 * created at once, then follow the fragment through view creation, resume, pause, activity
 * results, view teardown and destroy. The handler, the list holder and the ViewModelManager's
 * store are shared by the fragment and its parts.
 */
package com.tencent.wework.msg.controller.conversation

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.list.CommonListAdapter
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.BaseDataListViewModel
import com.tencent.wework.common.list.datalist.layoutmanager.CellLinearLayoutManager
import unnamed.CellData
import unnamed.FragmentComponent
import unnamed.FragmentDelegate
import unnamed.HandlerManager
import unnamed.RecyclerViewManager
import unnamed.find

/** A list page's view model and the store its parts share. */
class ViewModelManager<VM : BaseDataListViewModel>(private val viewModel: VM) {
    val fragmentDelegate = FragmentDelegate()

    fun getDataListViewModel(): VM = viewModel
}

/**
 * A list page: once its view exists, the view model ([createViewModel]) gives the rows, each drawn by [createCell]
 * in the list of its layout. Its parts ([addComponent]) follow its lifecycle and share its handler, list and store.
 */
abstract class BaseListFragmentV2<VM : BaseDataListViewModel> : SuperFragment() {
    @JvmField
    val listHolder = RecyclerViewManager()
    val recyclerViewManager: RecyclerViewManager get() = listHolder
    val handlerManager = HandlerManager()
    /**
     * Set only in initView; reading it earlier throws.
     */
    lateinit var viewModelManager: ViewModelManager<VM>
    private val components = ArrayList<FragmentComponent>()

    abstract fun createViewModel(): VM

    abstract fun createCell(data: CellData): BaseDataCell<out CellData>

    /**
     * A part added after initView still gets onAttach and onCreate here, but not onViewCreated,
     * which initView sends once to the parts present then.
     */
    fun addComponent(component: FragmentComponent) {
        components.add(component)
        component.onAttach(this)
        component.onCreate()
    }

    fun removeMessages(what: Int) = handlerManager.removeMessages(what)

    fun sendMessage(what: Int) = handlerManager.sendMessage(android.os.Message.obtain(null, what))

    open fun initAdapter(): CommonListAdapter? = CommonListAdapter()

    open fun initRecyclerView() {
        // Without a RecyclerView in the root view, no adapter or layout manager is set.
        val recyclerView = listHolder.recyclerView ?: return
        // A layout manager already set by the layout or a subclass is kept.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = CellLinearLayoutManager(recyclerView.context)
        recyclerView.adapter = listHolder.adapter
    }

    override fun initView() {
        super.initView()
        val viewModel = createViewModel()
        viewModelManager = ViewModelManager(viewModel)
        listHolder.recyclerView = mRootView?.find(RecyclerView::class.java)
        listHolder.adapter = initAdapter()
        initRecyclerView()
        // Bound to the view's lifecycle owner, so updates stop once the view is destroyed.
        viewModel.getDataLiveData().observe(viewLifecycleOwner, Observer { list ->
            listHolder.adapter?.apply {
                // Each update replaces all rows with fresh cells; a null list clears the rows.
                setAll((list ?: emptyList()).map { createCell(it) }, false)
                notifyDataSetChanged()
            }
            viewModel.onDataUpdated()
        })
        // Loading is asked for only after the adapter and the observer are in place.
        viewModel.loadData()
        components.forEach { it.onViewCreated(mRootView) }
    }

    open fun performBackClick() {
        activity?.finish()
    }

    open fun isSwipeBackEnabled(): Boolean = false

    open fun isSwipeBackSupported(): Boolean = false

    override fun onResume() {
        super.onResume()
        components.forEach { it.onResume() }
    }

    override fun onPause() {
        // Parts pause before the fragment does, the reverse of the resume order.
        components.forEach { it.onPause() }
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        components.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onDestroyView() {
        components.forEach { it.onDestroyView() }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Each part is destroyed and then detached, all before the fragment's own onDestroy.
        components.forEach {
            it.onDestroy()
            it.onDetach()
        }
        super.onDestroy()
    }
}
