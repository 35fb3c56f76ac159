/*
 * Hosts a generic list screen whose content and behavior come from a CommonDataListViewModel
 * subclass named under "key_vm_name" in the arguments. The companion helpers write that class name
 * into the launch intent, and createViewModel reads it back, creates the view model by reflection
 * and hands it the arguments. initView sets up the top bar, then on a posted runnable asks the
 * view model to load and inserts its header and bottom cells as plain views around the
 * RecyclerView. createCell turns each CellData into a cell through view-model renderers or
 * CommonCellDataMap, keeping results in cellCache, which afterAdapterChanged empties once it
 * exceeds 1000 entries.
 */
package com.tencent.wework.common.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.BaseDataListFragment
import com.tencent.wework.common.list.datalist.CommonCellDataMap
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.common.list.datalist.PreLoadSingleListViewModel
import com.tencent.wework.common.list.datalist.cell.CommonFullScreenDataCell
import com.tencent.wework.common.list.datalist.celldata.FoldableCellData
import com.tencent.wework.common.list.datalist.celldata.FoldableMoreCellData
import com.tencent.wework.common.list.datalist.data.AdapterUpdateMode
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import unnamed.AdapterListener
import unnamed.AppLogger
import unnamed.CellData
import unnamed.CellViewHolder
import unnamed.LayoutCallback
import unnamed.LayoutIds2
import unnamed.ListBinder
import unnamed.ListCell
import unnamed.MonitorConfig
import unnamed.PageContract
import unnamed.ResIds
import unnamed.SwipeBackable
import unnamed.find
import unnamed.refresh
import unnamed.track

open class CommonDataListFragment : BaseDataListFragment<CommonDataListViewModel>(), SwipeBackable, PageContract {

    /**
     * When true, initTopBar paints the bar white before the view model's bar style is applied.
     */
    private var whiteTopBar = false

    init {
        // Turns on load-more paging for this list and for subclasses.
        enableLoadMore = true
    }

    /**
     * Handed to the adapter in initAdapter.
     */
    private var cellDecoration = AdapterListener()

    /**
     * Looks the bar up by id, then by type, and otherwise creates a detached TopBarView. Because
     * lazy keeps whatever the first read returns, the first read must come after the view is
     * inflated, as it does in initView.
     */
    val topBarView: TopBarView by lazy {
        view?.findViewById<TopBarView>(ResIds.topBar) ?: view?.find(TopBarView::class.java) ?: TopBarView(context, null)
    }

    /**
     * Keyed by CellData equality, so equal data objects share one cell until the map is cleared.
     */
    private val cellCache: MutableMap<CellData, BaseDataCell<out CellData>> = mutableMapOf()

    companion object {
        private const val TAG = "CommonDataListFragment"

        /** Fills the arguments the view model reads. */
        fun interface ArgumentsFiller {
            fun fill(args: Bundle)
        }

        // Builds a fresh Bundle, lets the filler populate it and merges it into the intent extras
        // next to key_vm_name.
        fun start(context: Context, viewModelClz: Class<out CommonDataListViewModel>, args: ArgumentsFiller) {
            start(context, viewModelClz) { intent: Intent -> intent.putExtras(Bundle().also { args.fill(it) }) }
        }

        fun obtainIntent(context: Context, viewModelClz: Class<out CommonDataListViewModel>, args: ArgumentsFiller): Intent =
            obtainIntent(context, viewModelClz) { intent: Intent -> intent.putExtras(Bundle().also { args.fill(it) }) }

        // Opens BaseContentActivity hosting this fragment. key_vm_name is written before the extra
        // handler runs, so the handler sees it and could overwrite it.
        @JvmStatic
        fun start(context: Context,
                  viewModelClz: Class<out CommonDataListViewModel>,
                  extra: ((Intent) -> Unit)? = null) {

            BaseContentActivity.startFragment(context, CommonDataListFragment::class.java.name) {
                it.putExtra("key_vm_name", viewModelClz.name)

                extra?.let { handler -> handler(it) }
            }

        }

        // Same intent as start, returned unlaunched so the caller decides how to start it.
        @JvmStatic
        fun obtainIntent(context: Context,
                         viewModelClz: Class<out CommonDataListViewModel>,
                         extra: ((Intent) -> Unit)? = null): Intent {

            val intent = BaseContentActivity.obtainFragmentIntent(context, CommonDataListFragment::class.java.name) {
                it.putExtra("key_vm_name", viewModelClz.name)
                extra?.let { handler -> handler(it) }
            }
            return intent
        }

        // Result variant; the outcome returns to the given activity under requestCode.
        @JvmStatic
        fun startFragmentForResult(activity: Activity,
                                   viewModelClz: Class<out CommonDataListViewModel>,
                                   requestCode: Int,
                                   extra: ((Intent) -> Unit)? = null) {

            BaseContentActivity.startFragmentForResult(activity, CommonDataListFragment::class.java.name, requestCode) {
                it.putExtra("key_vm_name", viewModelClz.name)

                extra?.let { handler -> handler(it) }
            }
        }
    }

    /**
     * The white background is applied first, then the view model's bar style. With no topBar
     * style, only the background step runs. configurator runs last, so it can override anything
     * set above.
     */
    open fun initTopBar(topBarView: TopBarView) {
        if (whiteTopBar) {
            topBarView.setBackgroundColor(Color.WHITE)
        }
        viewModel.fragmentStyle.topBar?.let { bar ->
            topBarView.setDefaultStyle(bar.title)
            bar.rightText?.let { topBarView.setButton(128, 0, it) }
            // Every button click goes to onAction first; the left button then also triggers
            // onBackClick.
            topBarView.setOnButtonClickedListener { view, id ->
                bar.onAction?.invoke(view, id)
                if (id == TopBarView.BUTTON_LEFT) onBackClick()
            }
            // Gives the view model's bar description a reference to the live bar view.
            bar.shownBar = topBarView
            bar.configurator?.invoke(topBarView)
        }
    }

    override val isSwipeBackEnabled: Boolean
        get() = true

    override fun isSwipeBackSupported(): Boolean = true

    /**
     * True when the arguments fail checkArguments or when the view model supports refresh. For
     * example, valid arguments plus supportsRefresh() == false yields false.
     */
    override fun noMoreContent(): Boolean {
        val noMoreContent = !viewModel.checkArguments(arguments)
        return noMoreContent || viewModel.supportsRefresh()
    }

    /**
     * Inflated without attaching; the container only supplies layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = LayoutIds2.commonDataList

        return inflater.inflate(layoutId, container, false)
    }

    override fun onBackClick() {
        performBackClick()
    }

    override fun initAdapter(): CommonListAdapter {
        val adapter = super.initAdapter()
        adapter.setAdapterListener(cellDecoration)
        return adapter
    }

    /**
     * Prefers the RecyclerView from this fragment's layout and keeps the base one if none is
     * found. The style is applied before super, so the base setup sees the configured view.
     */
    override fun initRecyclerView() {
        view?.let {
            recyclerView = it.findViewById<RecyclerView>(ResIds.recyclerView) ?: recyclerView
        }
        viewModel.fragmentStyle.applyTo(recyclerView)
        super.initRecyclerView()

        // Item animations are turned off when the view model does not auto-load.
        if (!viewModel.autoLoad) {
            recyclerView.itemAnimator = null
        }

        // Refreshes full-screen cells when the list height changes, so they can resize. The
        // nonzero old-height check skips the first layout: 0 to 1800 does nothing, while 1800 to
        // 1000 refreshes.
        recyclerView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom - oldTop != 0 && oldBottom - oldTop != bottom - top) {
                adapter.dataList.filterIsInstance<CommonFullScreenDataCell>().forEach {
                    it.refresh()
                }
            }
        }
    }

    /**
     * Runs in this order: tracking, logging, base handling, decoration check, cache trim, and
     * finally viewModel.onReload().
     */
    override fun afterAdapterChanged(oldList: List<ListCell<*>>,
                                     newList: List<ListCell<*>>) {
        arguments?.getString("key_vm_name").orEmpty().track("DataList", "afterAdapterChanged")
        AppLogger.logDebug(TAG, "afterAdapterChanged.oldList:${oldList.size},newList:${newList.size}")
        super.afterAdapterChanged(oldList, newList)
        updateDecorationIfChanged(oldList, newList)

        // Trimming only drops reuse; later createCell calls rebuild the cells.
        if (cellCache.size > 1000) {
            AppLogger.logDebug(TAG, "cellCacheMap.size:${cellCache.size},clear")
            cellCache.clear()
        }
        viewModel.onReload()
    }

    /**
     * Checks only the attached children. Skipped when none are attached or when the update mode is
     * NOTIFY.
     */
    open fun updateDecorationIfChanged(oldList: List<ListCell<*>>,
                                       newList: List<ListCell<*>>) {
        var changed = false

        //判断是否需要刷新分割线缓存
        if (recyclerView.childCount != 0 && viewModel.updateMode != AdapterUpdateMode.NOTIFY) {
            val firstIndex = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
            // getChildAdapterPosition returns -1 for a child not bound to an adapter position, so
            // the second-to-last child is used instead.
            val lastIndex = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
                    .takeIf { it >= 0 }
                    ?: recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 2))
            // Skips the scan when the positions do not form an ascending range.
            if (firstIndex <= lastIndex) {
                for (i in firstIndex..lastIndex) {
                    // Items without a cell, without CellData or without a cell style are passed
                    // over.
                    val cell = adapter.getItem(i) ?: continue
                    val cellData = cell.data as? CellData ?: continue
                    val cellStyle = cellData.getCellStyle() ?: continue
                    if (cellStyle.isDecorationChanged(cell)) {
                        AppLogger.logDebug(TAG, "index:$i cell:${cell.javaClass.simpleName} isDecorationChanged")
                        cell.refresh()
                        changed = true
                    }
                }
            }
            // Decorations are invalidated once, after the loop, and only if at least one cell
            // reported a change.
            if (changed) {
                recyclerView.invalidateItemDecorations()
            }
        }
    }

    /**
     * The pre-finish callback is registered only when the host is a SuperActivity.
     */
    override fun initView(view: View) {
        super.initView(view)

        (activity as? SuperActivity)?.setActivityPreFinishCallback(::onActivityPreFinish)

        ListBinder.bind(this, viewModel.fragmentStyle)
        initTopBar(topBarView)
        // The first load runs from the view's message queue, after this call returns. Headers and
        // bottom views are then built from whatever the view model's lists hold once onFirstLoad
        // returns.
        view.post {
            viewModel.onFirstLoad()
            initHeaderView(view as ViewGroup)
            bindCellViews(view, true)
        }
    }

    /**
     * A cached cell is returned only while its current data still equals the requested data.
     */
    override fun createCell(data: CellData): BaseDataCell<out CellData> {
        val cachedCell = cellCache[data]
        if (cachedCell != null && cachedCell.data == data) {
            return cachedCell
        }

        // Foldable wrappers are unwrapped so the lookup uses the inner data's class. The cache key
        // stays the original wrapper.
        val config = unwrapFoldable(data) ?: data
        //首先通过viewModel获取renderer
        var renderer = viewModel.cellRenderers[config.javaClass]
        var cell = renderer?.invoke(config) as? BaseDataCell<out CellData>
        // Falls back to CommonCellDataMap when there is no renderer or the renderer's result is
        // not a BaseDataCell. Throws if that fallback also finds nothing.
        if (cell == null || renderer == null) {
            cell = CommonCellDataMap.instance.createCell(config)
            if (cell == null) {
                throw RuntimeException("${config.javaClass}未找到对应的Cell")
            }
        }
        cellCache[data] = cell
        return cell
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded to the view model only while attached to an activity.
        activity?.let {
            viewModel.onActivityResult(requestCode, resultCode, data, it)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLogger.logDebug(TAG, "onHiddenChanged")
        // Broadcasts the new hidden flag through the shared helper.
        WwUtil.singletonHelper.dispatchEvent("on_hidden_changed", 112, 0, 0, hidden)
    }

    /**
     * A null intent or missing extras becomes an empty Bundle. Both the fragment arguments and the
     * view model's extras are replaced; no reload is started here.
     */
    fun onNewIntent(intent: Intent?) {
        val extras = intent?.extras ?: Bundle()
        this.arguments = extras
        viewModel.extras = extras
    }

    override fun onResume() {
        super.onResume()
        // When monitoring is on, posts a LayoutCallback for the next frame. If the decor view is
        // not laid out yet, it waits for one layout pass first. Returns without posting when the
        // RecyclerView cannot be found.
        if (MonitorConfig.isEnabled()) {
            val decorView = activity?.window?.decorView ?: return
            if (ViewCompat.isLaidOut(decorView) && !decorView.isLayoutRequested) {
                val vmName = this.arguments?.getString("key_vm_name").orEmpty()
                Choreographer.getInstance().postFrameCallback(LayoutCallback(vmName, this.activity?.findViewById<RecyclerView>(ResIds.recyclerView) ?: return))
            } else {
                decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removed on first call, so the listener fires once.
                        view.removeOnLayoutChangeListener(this)
                        val vmName = this@CommonDataListFragment.arguments?.getString("key_vm_name").orEmpty()
                        Choreographer.getInstance().postFrameCallback(LayoutCallback(vmName, this@CommonDataListFragment.activity?.findViewById<RecyclerView>(ResIds.recyclerView) ?: return))
                    }

                })
            }
        }
    }

    /**
     * Pops this fragment's back stack when it has entries; otherwise finishes the activity.
     * Anything thrown by either path is caught and ignored.
     */
    open fun performBackClick() {
        try {
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        } catch (e: Throwable) {

        }
    }

    /**
     * Returns null for non-foldable data, so callers fall back to the data itself.
     */
    fun unwrapFoldable(data: CellData): CellData? {
        return when (data) {
            is FoldableCellData -> data.unwrap()
            is FoldableMoreCellData -> data.unwrap()
            else -> null
        }
    }

    /**
     * With removeViews, children after the first RecyclerView (or a footer-tagged RelativeLayout,
     * only at fragment root) are detached and kept for reuse. Each bottom cell then reuses a
     * detached view with the same cellTypeTag or gets a new holder, appended at the end. Detached
     * views left unmatched are not re-added. For example, with [TopBar, RV, A(3), B(5)] and bottom
     * types [5], B is reused and A is dropped.
     */
    fun bindCellViews(root: ViewGroup, removeViews: Boolean) {
        val headerViewList = ArrayList<View>()
        val isFragmentRoot = viewModel.fragmentStyle.isFragmentRoot(root)
        if (removeViews) {
            var startCollect = false
            // collect the views placed after the list, they are reused below
            (0 until root.childCount).forEach {
                val viewFromRoot = root.getChildAt(it)
                when {
                    (isFragmentRoot && viewFromRoot is RelativeLayout && viewFromRoot.tag == ResIds.listFooterTag) || viewFromRoot is RecyclerView -> {
                        startCollect = true
                    }

                    startCollect -> {
                        headerViewList.add(viewFromRoot)
                    }
                }
            }
            headerViewList.forEach { root.removeView(it) }
        }

        if (viewModel.bottomViewDataList.isNotEmpty()) {
            viewModel.bottomViewDataList.map { createCell(it) }
                    .forEach {
                        val existView = headerViewList.firstOrNull { header ->
                            header.getTag(ResIds.cellTypeTag) == it.type
                        }
                        // Removed so two cells of one type cannot claim the same view.
                        headerViewList.remove(existView)
                        val holder = existView?.let { view -> CellViewHolder(view) } ?: it.createViewHolder(root)
                        root.addView(holder.itemView)

                        holder.itemView.setTag(ResIds.cellTypeTag, it.type)
                        it.data.cellViewData?.applyTo(holder.itemView)
                        it.bindViewHolder(holder)
                    }
        }
    }

    /**
     * With removeViews, only views after a TopBarView and before the list boundary are detached
     * for reuse; without a TopBarView, nothing is collected.
     */
    fun initHeaderView(root: ViewGroup, removeViews: Boolean = false) {
        val headerViewList = ArrayList<View>()
        val isFragmentRoot = viewModel.fragmentStyle.isFragmentRoot(root)
        var startIndex = 0
        if (removeViews) {
            var isStartCollect = false
            // collect the views between the top bar and the list, they are reused below
            for (index in 0 until root.childCount) {
                val viewFromRoot = root.getChildAt(index)
                if (viewFromRoot is TopBarView) {
                    isStartCollect = true
                } else {
                    if ((isFragmentRoot && viewFromRoot is RelativeLayout && viewFromRoot.tag == ResIds.listFooterTag) || viewFromRoot is RecyclerView) {
                        break
                    }
                    if (isStartCollect) {
                        headerViewList.add(viewFromRoot)
                    }
                }
            }
            headerViewList.forEach { root.removeView(it) }
        }

        if (viewModel.headerViewDataList.isNotEmpty()) {
            val cells = viewModel.headerViewDataList.map { createCell(it) }
            // header views are inserted right before the list
            for (index in 0 until root.childCount) {
                val child = root.getChildAt(index)
                if ((isFragmentRoot && child is RelativeLayout && child.tag == ResIds.listFooterTag) || child is RecyclerView) {
                    startIndex = index
                    break
                }
            }
            // Cells are inserted in reverse at one index so they end up in their original order.
            // For cells [H1, H2] with the list at index 1: [Top, H2, RV], then [Top, H1, H2, RV].
            cells.reversed()
                    .forEach {
                        val existView = headerViewList.firstOrNull { header ->
                            header.getTag(ResIds.cellTypeTag) == it.type
                        }
                        headerViewList.remove(existView)
                        val holder = existView?.let { view -> CellViewHolder(view) } ?: it.createViewHolder(root)
                        root.addView(holder.itemView, startIndex)

                        holder.itemView.setTag(ResIds.cellTypeTag, it.type)
                        it.data.cellViewData?.applyTo(holder.itemView)
                        it.bindViewHolder(holder)
                    }
        }
    }

    /**
     * Clearing the store first makes the provider create a new instance instead of returning a
     * stored one. Reading viewLifecycleOwner requires the fragment's view to exist. A missing
     * key_vm_name throws.
     */
    override fun createViewModel(): CommonDataListViewModel {
        viewModelStore.clear()
        return arguments?.getString("key_vm_name")?.let {
            val clz = Class.forName(it) as Class<out CommonDataListViewModel>
            // PreLoadSingleListViewModel subclasses need their own factory; other classes use the
            // provider's default.
            val vm = if (PreLoadSingleListViewModel::class.java.isAssignableFrom(clz)) {
                ViewModelProvider(this, PreLoadSingleListViewModel.createFactory())[clz]
            } else {
                ViewModelProvider(this)[clz]
            }
            it.track("DataList", "initViewModel")
            // The lifecycle owner and extras are set before initialize(); the fragment reference
            // is set after it.
            vm.viewLifecycleOwner = viewLifecycleOwner

            vm.extras = arguments ?: Bundle()
            vm.initialize()
            vm.fragmentStyle.fragment = this
            vm
        } ?: throw RuntimeException("")
    }

    /**
     * Defers to the view model's back handling and returns false when no activity is attached.
     */
    open fun onActivityPreFinish(): Boolean {
        return viewModel.onBackPressed(activity ?: return false)
    }
}
