/*
 * A list fragment that gets a view model of a class subclasses can choose, attaches an adapter
 * listener, and builds list cells from cell data. It tries the view model's renderer table first,
 * then CommonCellDataMap, and caches each built cell under its data object. createViewModel must
 * run before initRecyclerView, createCell and the back or result handlers, since they all read the
 * lateinit viewModel. Back navigation pops the parent back stack when it has entries and otherwise
 * finishes the activity. Activity results and pre-finish checks are passed on to the view model.
 */
package com.tencent.wework.msg.controller.conversation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.CommonListAdapter
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.CommonCellDataMap
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.common.list.datalist.cell.CommonFullScreenDataCell
import com.tencent.wework.common.list.datalist.celldata.FoldableCellData
import kotlin.reflect.KClass
import unnamed.AdapterListener
import unnamed.CellData
import unnamed.CellUtils
import unnamed.LayoutIds
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

/**
 * 列表容器
 *
 * 提供的方法有
 * initAdapter() 初始化adapter
 * initRecyclerView() 对RecyclerView做一些配置
 */
open class CommonDataListFragmentV2<T : CommonDataListViewModel> : BaseListFragmentV2<CommonDataListViewModel>() {
    /**
     * Subclasses override this to choose the view model type; createViewModel passes its Java
     * class to ViewModelProvider.
     */
    open val viewModelClass: KClass<out CommonDataListViewModel> get() = CommonDataListViewModel::class

    lateinit var viewModel: CommonDataListViewModel

    @JvmField
    var listener = AdapterListener()

    /**
     * Keyed by the CellData itself, so equal data objects share one cell; entries are only added
     * here, never removed.
     */
    @JvmField
    val cellCache = mutableMapOf<CellData, BaseDataCell<out CellData>>()

    override fun createViewModel(): CommonDataListViewModel {
        // The provider is scoped to this fragment, so the same instance comes back across
        // recreation; extras gets an empty Bundle only when null, so existing extras are kept.
        return ViewModelProvider(this).get(viewModelClass.java).also {
            it.viewLifecycleOwner = viewLifecycleOwner
            it.extras = it.extras ?: Bundle()
            viewModel = it
        }
    }

    override fun initAdapter(): CommonListAdapter? {
        return super.initAdapter()?.apply {
            setAdapterListener(listener)
        }
    }

    override fun initLayout(inflater: LayoutInflater?): View {
        mRootView = inflater?.inflate(LayoutIds.commonDataListFragment, null)
        return mRootView
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Item animations are turned off when the view model does not auto-load.
        if (!viewModel.autoLoad) listHolder.recyclerView?.itemAnimator = null
        // 列表高度变化时刷新全屏Cell
        listHolder.recyclerView?.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            val oldHeight = oldBottom - oldTop
            val newHeight = bottom - top
            // An old height of 0 marks the first layout, so nothing is refreshed: 0 to 800 is
            // skipped, while 800 to 600 refreshes every CommonFullScreenDataCell.
            if (oldHeight == 0) return@addOnLayoutChangeListener
            if (oldHeight != newHeight) {
                listHolder.adapter?.dataList?.filterIsInstance<CommonFullScreenDataCell>()
                    ?.forEach(CellUtils::refreshFullScreenCell)
            }
        }
    }

    override fun initView() {
        super.initView()
        (activity as? SuperActivity)?.setActivityPreFinishCallback(this::onActivityPreFinish)
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatchEvent(this, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let {
            // Passed on only while the fragment is attached to an activity.
            viewModel.onActivityResult(requestCode, resultCode, data, it)
        }
    }

    override fun performBackClick() {
        // Any exception from popping or finishing is caught and ignored.
        try {
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        } catch (throwable: Throwable) {
        }
    }

    override fun createCell(data: CellData): BaseDataCell<out CellData> {
        // A cached cell is returned as is. For FoldableCellData the renderer is looked up by its
        // content's class and called with the content, so the wrapper never reaches a renderer.
        // When neither source yields a cell, a RuntimeException naming the class is thrown.
        return cellCache[data] ?: run {
            when (data) {
                is FoldableCellData -> {
                    data.content.let {
                        (viewModel.cellRenderers[it::class.java] as ((CellData) -> BaseDataCell<out CellData>?)?)?.invoke(
                            it
                        )
                            ?: CommonCellDataMap.createCell(it)
                            ?: throw RuntimeException("${it::class.java}未找到对应的Cell")
                    }
                }
                else -> {
                    (viewModel.cellRenderers[data::class.java] as ((CellData) -> BaseDataCell<out CellData>?)?)?.invoke(
                        data
                    )
                        ?: CommonCellDataMap.createCell(data)
                        ?: throw RuntimeException("${data::class.java}未找到对应的Cell")
                }
            }.apply {
                // Stored under the original data, so a foldable wrapper maps to the cell built for
                // its content.
                cellCache[data] = this
            }
        }
    }

    open fun onActivityPreFinish(): Boolean {
        // Registered in initView as the activity's pre-finish callback; returns false without an
        // activity, otherwise the view model's onBackPressed decides.
        return viewModel.onBackPressed(activity ?: return false)
    }


    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun isSwipeBackSupported(): Boolean {
        return true
    }

    override fun onBackClick() {
        // Uses the same back-stack-or-finish logic as performBackClick.
        performBackClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
