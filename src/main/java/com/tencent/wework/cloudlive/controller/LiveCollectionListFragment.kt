/*
 * Shows and edits the goods attached to a live stream, held in one protobuf `salesInfo` that is
 * parsed from the fragment arguments. The goods are either payment projects (type 1) or
 * mini-program pages (any other type). Adding, deleting and dragging items all rewrite
 * `salesInfo.salesItemInfo` and then call `reloadAfterChange`. That call refreshes the header
 * buttons and asks the view model for data built from `salesInfo`, and `createCells` turns the
 * returned data back into rows. Manage mode hides the add row, shows drag handles and delete
 * buttons, and enables long-press dragging. `finish` broadcasts the final `salesInfo` as an event.
 */
package com.tencent.wework.cloudlive.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wework.R
import com.tencent.wework.cloudlive.CloudLiveChooseWechatAppActivity
import com.tencent.wework.cloudlive.api.CloudLiveChooseWeChatAppLinkData
import com.tencent.wework.cloudlive.views.LiveCollectionProductDisplayView
import com.tencent.wework.common.list.CellListAdapter
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.Externalpay
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.foundation.model.pb.ProductAlbum

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID

import unnamed.ByteStringUtil
import unnamed.CellViewHolder
import unnamed.DialogHelper
import unnamed.FileTransferEngine
import unnamed.ListCell
import unnamed.MessageDelegate
import unnamed.MoneyFormatter
import unnamed.SalesListData
import unnamed.SalesListParam
import unnamed.SalesListViewModel
import unnamed.ViewUtil
import unnamed.WwLog
import unnamed.WxaAppOpener

/**
 * Every list change flows through the single `salesInfo` field, so cell order and array order must
 * stay in step. Drag and delete both depend on row index i matching array index i.
 */
class LiveCollectionListFragment : EasyListFragment<SalesListParam, SalesListData>() {

    /**
     * Topics registered in `onAttach` and unregistered in `onDetach`; the listener branches on
     * exactly these two keys.
     */
    private val eventNames: Array<String> = arrayOf("event_topic_update_project", "event_topic_created_wxapp")
    /**
     * Starts true; `onActivityResult` may close the screen only while it is still true, and every
     * result clears it. `launchWechatAppPicker` also clears it when the picker is not opened
     * automatically.
     */
    private var pendingFinish = true
    /**
     * Overwritten from the `can_be_edit` argument, which reads as false when absent. It gates the
     * add row, the manage button and the automatic picker launch.
     */
    private var canBeEdit = true
    /**
     * Maps "appid_realPath" to the image link received with a picked page, so `WxAppCell` can show
     * the picture; held only in memory for this fragment.
     */
    private var imageUrlMap: HashMap<String, String> = HashMap()

    /**
     * Must be set by `readArguments` before any use; reading a lateinit property that was never
     * assigned throws. Each edit replaces its `salesItemInfo` array rather than resizing it.
     */
    private lateinit var salesInfo: GroupliveCgi.LivingSalesInfoInfo

    val TAG: String = "LiveCollectionListFragment"
    /**
     * Limit enforced by the add row for both list types: at 100 or more items, a tap shows a
     * dialog instead of adding.
     */
    private val maxItemCount: Int = 100
    /**
     * Copied from `infoType`; 1 means payment projects and any other value means mini-program
     * pages.
     */
    private var salesType: Int = 1
    /**
     * Toggled by the header manage button and forced back to false by `updateActionViews` when
     * editing is off or the list is empty.
     */
    private var manageMode: Boolean = false

    // 处理项目更新和小程序创建的事件
    private val eventListener: MessageDelegate = MessageDelegate { key, _, _, _, eventData ->
        WwLog.i(TAG, "onTPFEvent", key, eventData)
        // A project event appends one item carrying the received project; data of any other type
        // is ignored by the safe cast.
        if (key == "event_topic_update_project") {
            (eventData as? Externalpay.PayProjectInfoWithId)?.let { resultItem ->
                val salesItems = mutableListOf<GroupliveCgi.LivingSalesItemInfo>()
                // Arrays have fixed size, so the current items are copied into a mutable list
                // before appending.
                salesInfo.salesItemInfo?.let { array ->
                    salesItems.addAll(array)
                }
                salesItems.add(GroupliveCgi.LivingSalesItemInfo().apply {
                    this.payInfo = resultItem
                })
                salesInfo.salesItemInfo = salesItems.toTypedArray()
                // The list now holds at least the new item, so this passes false and the manage
                // button can appear.
                reloadAfterChange(salesItems.isEmpty())
            }
        } else if (key == "event_topic_created_wxapp") {
            (eventData as? List<CloudLiveChooseWeChatAppLinkData>)?.forEach { data ->
                GroupliveCgi.WxaAppInfo().apply {
                    // Only `realPath` is filled from the link here. The image key below is built
                    // from `appid` and `realPath` in the same way `bindWxAppItem` builds it.
                    this.realPath = data.linkUrl.toByteArray()
                    data.linkImgUrl?.let {
                        imageUrlMap["${this.appid.toUtf8String()}_${this.realPath.toUtf8String()}"] = it
                        // Uploads the picked image under a fresh random task id; the item is
                        // appended right away without waiting for the upload.
                        FileTransferEngine.getInstance().uploadImageByFtn(UUID.randomUUID().toString(), arrayOf(it)) { _, errorCode, fileIds, _ ->
                            WwLog.i(TAG, "createPost uploadImageByFtn  errorCode: ", errorCode)
                            // On failure the item keeps no `pageFileid`, but its local image link
                            // stays in `imageUrlMap`.
                            if (errorCode != 0) {
                                return@uploadImageByFtn
                            }

                            // One image was submitted, so the first returned id is stored on the
                            // already appended `WxaAppInfo` object.
                            this.pageFileid = fileIds[0].toByteArray()

                            // Only rebinds the existing rows; no new data request is made.
                            updateData()
                        }
                    }
                }.also { wxaAppInfo ->
                    val salesItems = mutableListOf<GroupliveCgi.LivingSalesItemInfo>()
                    // Runs once per picked link, so three links append three items and trigger
                    // three reloads.
                    salesInfo.salesItemInfo?.let { array ->
                        salesItems.addAll(array)
                    }
                    salesItems.add(GroupliveCgi.LivingSalesItemInfo().apply {
                        this.wxaInfo = wxaAppInfo
                    })
                    salesInfo.salesItemInfo = salesItems.toTypedArray()
                    reloadAfterChange(salesItems.isEmpty())
                }
            }
        }
    }

    /**
     * Builds one row per item from the `salesInfo` in the view model's returned data, not from the
     * field. Type 1 rows wrap `payInfo` and other types wrap `wxaInfo`. The add row is appended
     * last.
     */
    override fun createCells(data: SalesListData, isLoadMore: Boolean): List<ListCell<out Any>> {
        val cellList = mutableListOf<ListCell<out Any>>()
        data.salesInfo?.let { salesInfo ->
            when (salesInfo.infoType) {
                // Item order here defines row positions, which the drag handler and the order
                // labels rely on.
                1 -> {
                    salesInfo.salesItemInfo?.forEach { itemInfo ->
                        cellList.add(ProjectItemCell(ProjectItemData(itemInfo.payInfo)))
                    }
                }
                else -> {
                    salesInfo.salesItemInfo?.forEach { itemInfo ->
                        cellList.add(WxAppCell(WxAppItemData(itemInfo.wxaInfo)))
                    }
                }
            }
        }
        // The add row is left out in manage mode, so during dragging every row maps to an array
        // element.
        if (canBeEdit && !manageMode) {
            val addItemText = if (salesType == 1)
                WwUtil.getStringRes(R.string.livecollection_add_product) else
                WwUtil.getStringRes(R.string.livecollection_add_wechat_app)
            cellList.add(AddNewCell(AddNewItemData(addItemText)))
        }

        return cellList
    }

    /**
     * Title for the custom header: the product title for type 1, otherwise the program title.
     */
    fun getTitleText(): String =
            if (salesType == 1)
                WwUtil.getStringRes(R.string.live_collection_title_product) else WwUtil.getStringRes(R.string.live_collection_title_program)

    /**
     * Flips the mode and reloads, so rows are rebuilt with or without the add row and rebound with
     * the matching handle and delete visibility.
     */
    private fun toggleManageMode() {
        manageMode = !manageMode
        reloadAfterChange(adapter.isEmpty())
    }

    /**
     * `sales_info` holds the serialized protobuf; when it is absent, `salesInfo` stays unassigned
     * and `salesType` keeps its default of 1.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            if (bundle.getByteArray("sales_info") != null) {
                salesInfo = GroupliveCgi.LivingSalesInfoInfo.parseFrom(bundle.getByteArray("sales_info"))
                salesType = this.salesInfo.infoType
            }
            // `getBoolean` yields false when the key is missing, so editing must be enabled
            // explicitly.
            canBeEdit = bundle.getBoolean("can_be_edit")
        }
    }

    /**
     * Sets the three header controls to one of three states: managing (a "done" button with a
     * button background), editable with items (a text back button plus "manage"), or read-only or
     * empty (icon back button only).
     */
    private fun updateActionViews(dataEmpty: Boolean) {
        if (canBeEdit && !dataEmpty) {
            if (manageMode) {
                requireView().findViewById<ImageView>(R.id.live_collection_active_back).visibility = View.GONE
                requireView().findViewById<ConfigurableTextView>(R.id.live_collection_active_back_tv).visibility = View.GONE
                requireView().findViewById<ConfigurableTextView>(R.id.live_collection_active_manage).apply {
                    visibility = View.VISIBLE
                    text = WwUtil.getStringRes(R.string.livecollection_done)
                    setTextColor(WwUtil.getColorFallback(R.color.ww_fc2))
                    textSize = 13f
                    setBackgroundResource(R.drawable.ww_title_default_new_btn_bg_selector)
                }
            } else {
                requireView().findViewById<ImageView>(R.id.live_collection_active_back).visibility = View.GONE
                requireView().findViewById<ConfigurableTextView>(R.id.live_collection_active_back_tv).visibility = View.VISIBLE
                requireView().findViewById<ConfigurableTextView>(R.id.live_collection_active_manage).apply {
                    visibility = View.VISIBLE
                    text = WwUtil.getStringRes(R.string.livecollection_manage)
                    setTextColor(WwUtil.getColorFallback(R.color.ww_fg3))
                    textSize = 16f
                    setBackgroundResource(0)
                }
            }
        } else {
            // Leaving manage mode here stops it from staying on after the last item is deleted.
            manageMode = false
            requireView().findViewById<ConfigurableTextView>(R.id.live_collection_active_manage).apply {
                visibility = View.GONE
            }
            requireView().findViewById<ImageView>(R.id.live_collection_active_back).visibility = View.VISIBLE
            requireView().findViewById<ConfigurableTextView>(R.id.live_collection_active_back_tv).visibility = View.GONE
        }
    }

    /**
     * First rebinds the current rows with the new mode, then requests fresh data built from the
     * updated `salesInfo`, whose result comes back through `createCells`.
     */
    private fun reloadAfterChange(dataEmpty: Boolean) {
        updateUi(dataEmpty)
        easyViewModel.requestData(refreshParam())
    }

    private fun updateUi(dataEmpty: Boolean) {
        updateActionViews(dataEmpty)
        updateData()
    }

    /**
     * The shared top bar is hidden and the header inside this layout is used instead; its buttons
     * start in the state matching whether `salesInfo` has items.
     */
    override fun initTopBar(topBarView: TopBarView) {
        topBarView.visibility = View.GONE
        requireView().findViewById<ConfigurableTextView>(R.id.living_collection_active_top_title).text = getTitleText()

        updateActionViews(!hasSalesItems())

        requireView().findViewById<ConfigurableTextView>(R.id.live_collection_active_back_tv).setOnClickListener { finishActivity() }
        requireView().findViewById<ImageView>(R.id.live_collection_active_back).setOnClickListener { finishActivity() }
        requireView().findViewById<ConfigurableTextView>(R.id.live_collection_active_manage).setOnClickListener { toggleManageMode() }
    }

    /**
     * `readArguments` must run before the picker launch and the empty-cell text, because both read
     * `salesType` and `canBeEdit`.
     */
    override fun initView(view: View) {
        super.initView(view)
        readArguments()
        launchWechatAppPicker()

        refreshEmptyCell()

        // Drag-only reordering; no swipe directions are given, so `onSwiped` is never needed.
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            var draggedView: View? = null
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val position = viewHolder.adapterPosition
                // Vertical drag flags are returned for every row, but `isLongPressDragEnabled` and
                // `canDropOver` restrict drags to manage mode.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onSwiped(p0: RecyclerView.ViewHolder, p1: Int) {
            }

            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return manageMode
            }

            override fun isLongPressDragEnabled(): Boolean {
                return manageMode
            }

            override fun onMove(
                recyclerView: RecyclerView,
                vhDrag: RecyclerView.ViewHolder,
                vhTarget: RecyclerView.ViewHolder
            ): Boolean {
                // Moves the row in the adapter's cell list and moves the same item in
                // `salesInfo.salesItemInfo` by adjacent swaps. For example, dragging 0 to 2 swaps
                // (0,1) then (1,2), so the old first item lands at index 2 and the others shift up
                // one.
                val srcPos = vhDrag.adapterPosition
                val targetPos = vhTarget.adapterPosition
                WwLog.debug(TAG, "onMove:srcPos:$srcPos,targetPos:$targetPos")
                // The adapter is told about the move before its backing list is updated; both
                // happen before returning true.
                adapter.notifyItemMoved(srcPos, targetPos)
                val srcItem = adapter.getCells()[srcPos]
                adapter.getCells().removeAt(srcPos)
                adapter.getCells().add(targetPos, srcItem)

                // The step direction follows the drag direction so that the elements in between
                // shift by exactly one place.
                if (srcPos < targetPos) {
                    for (i in srcPos until targetPos) {
                        swapItems(salesInfo.salesItemInfo, i, i + 1)
                    }
                } else {
                    for (i in srcPos downTo (targetPos + 1)) {
                        swapItems(salesInfo.salesItemInfo, i, i - 1)
                    }
                }
                // 返回 true 时，表示数据成功移动
                return true
            }

            // Lifts the dragged row (80% opacity, 110% scale) and restores it when the gesture
            // returns to idle.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                when (actionState) {
                    ItemTouchHelper.ACTION_STATE_DRAG -> {
                        draggedView = viewHolder?.itemView?.apply {
                            alpha = 0.8f
                            scaleX = 1.1f
                            scaleY = 1.1f
                        }
                    }
                    ItemTouchHelper.ACTION_STATE_IDLE -> {
                        draggedView?.apply {
                            alpha = 1f
                            scaleX = 1f
                            scaleY = 1f
                            draggedView = null
                        }
                    }
                }
                WwLog.debug(TAG, "onSelectedChanged actionState", actionState)
            }
        })
        // `recyclerView` is supplied by the base list fragment.
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // The close control ends the activity directly, without calling `finish` on this fragment.
        requireView().findViewById<View>(R.id.live_collection_active_close).setOnClickListener { activity?.finish() }
    }

    /**
     * 1001 is the request code used by `launchWechatAppPicker`. The screen closes only if that
     * picker returns OK with data whose `hasSetData` is false, and `pendingFinish` is still set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null && !data.getBooleanExtra("hasSetData", false)) {
            if (pendingFinish) {
                activity?.finish()
            }
        }
        // Cleared after any result, so only the first returning result can close the screen.
        pendingFinish = false
    }

    /**
     * Registration follows the fragment's attachment, so events arrive only while it is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        WwUtil.getSingletonHelper().registerListener(eventListener, eventNames)
    }

    override fun onDetach() {
        super.onDetach()
        WwUtil.getSingletonHelper().unregisterListener(eventListener, eventNames)
    }

    /**
     * The add row counts as an item, so the empty cell appears only when there are no items and
     * the add row is also hidden.
     */
    override fun postProcessCells(adapter: CellListAdapter) {
        WwLog.i(TAG, "postProcessCells")
        super.postProcessCells(adapter)
        if (adapter.itemCount == 0) {
            adapter.showEmptyCell()
        }
    }

    /**
     * Null and an empty array both count as having no items.
     */
    private fun hasSalesItems(): Boolean {
        return salesInfo.salesItemInfo != null && !salesInfo.salesItemInfo.isEmpty()
    }

    /**
     * An editable, empty, non-product list opens the mini-program picker at once for a result. An
     * editable, empty product list opens nothing and leaves `pendingFinish` true.
     */
    private fun launchWechatAppPicker() {
        // 可编辑且暂无数据时，非产品类型直接打开小程序选择页
        if (canBeEdit && !hasSalesItems()) {
            if (salesType != 1) {
                WwUtil.startActivityForResult(context, 1001, context?.let { CloudLiveChooseWechatAppActivity.createIntent(it) })
            }
        } else {
            // With items present or editing disabled, no automatic picker was opened, so a later
            // result must not close the screen.
            pendingFinish = false
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Type 2 gets the product-specific empty text; every other type gets the default text.
     */
    private fun refreshEmptyCell() {
        emptyCell.config {
            val defaultEmptyTip = WwUtil.getStringRes(R.string.livecollection_no_active_create_desc)
            setDescText(if (salesType == 2) WwUtil.getStringRes(R.string.livecollection_no_products_create_desc) else defaultEmptyTip)
        }
    }

    /**
     * Each data request carries the current `salesInfo`, so the view model sees every local edit.
     */
    override fun refreshParam(): SalesListParam {
        return SalesListParam(salesInfo)
    }

    override fun initViewModel(): EasyViewModel<SalesListParam, SalesListData> {
        return ViewModelProviders.of(this).get(SalesListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_live_sales_list, container, false)
    }

    /**
     * Rebinds the current rows without recreating them; new items appear only after a data
     * request.
     */
    override fun updateData() {
        this.adapter.notifyDataSetChanged()
    }

    /**
     * Asks for confirmation before removing an item. For product lists, every item whose project
     * id equals `id` is removed. For page lists, the given cell is removed from the adapter, and
     * the array is rebuilt from the remaining `WxAppCell`s in row order.
     */
    private fun showDeleteDialog(id: String, wxAppCell: WxAppCell?) {
        val message = WwUtil.getStringRes(R.string.livecollection_common_sure_title)
        val confirm = WwUtil.getStringRes(R.string.confirm)
        val cancel = WwUtil.getStringRes(R.string.cancel)

        DialogHelper.showDialog(activity, null, null, message, 10, confirm, cancel) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                try {
                    val itemList = mutableListOf<GroupliveCgi.LivingSalesItemInfo>()
                    if (salesType == 1) {
                        salesInfo.salesItemInfo?.forEach { itemInfo ->
                            if (itemInfo.payInfo?.projectId != id) {
                                itemList.add(itemInfo)
                            }
                        }
                    } else {
                        wxAppCell?.let { cell ->
                            adapter.getCells().remove(cell)
                        }
                        // Only `WxAppCell` rows are copied back, so the add row never becomes an
                        // item.
                        adapter.getCells().iterator().forEach {
                            if (it is WxAppCell) {
                                GroupliveCgi.LivingSalesItemInfo().apply {
                                    this.wxaInfo = it.data.folderItem
                                }.let { itemInfo ->
                                    itemList.add(itemInfo)
                                }

                            }
                        }
                    }
                    // Writes the filtered array back, then reloads; an empty result turns manage
                    // mode off through `updateActionViews`.
                    salesInfo.salesItemInfo = itemList.toTypedArray()
                    reloadAfterChange(itemList.isEmpty())
                } catch (e: Throwable) {
                    WwLog.error(TAG, "delete onclick ", e)
                }
            }
        }
    }

    /**
     * A one-button alert with an empty title, used for the item-limit messages.
     */
    private fun showMessageDialog(resStrId: Int) {
        WwUtil.getStringRes(resStrId).let { message ->
            DialogHelper.showAlertDialog(activity,
                    "",
                    message,
                    WwUtil.getStringRes(R.string.livecollection_common_known),
                    null)
        }
    }

    /**
     * Only broadcasts the current `salesInfo` on `event_topic_update_salesinfo`; it does not close
     * the activity itself.
     */
    override fun finish() {
        WwUtil.getSingletonHelper().sendEvent("event_topic_update_salesinfo", 0, 0, 0, salesInfo)
    }

    companion object {}

    /**
     * The trailing "add" row. Both diff checks return false, so it is always treated as a new,
     * changed row and rebound.
     */
    inner class AddNewCell(data: AddNewItemData) : ListCell<AddNewItemData>(data) {

        override fun areContentsTheSame(cell: ListCell<*>): Boolean = false

        override fun areItemsTheSame(cell: ListCell<*>): Boolean = false

        override fun getChangePayload(cell: ListCell<*>): Any {
            return Any()
        }

        fun bindAddNewItem(itemView: View) {
            itemView.run {
                setBackgroundResource(R.drawable.ww_card_bg)
            }

            itemView.findViewById<ConfigurableTextView>(R.id.root_view_tv).apply {
                text = data.folderItem
            }

            setItemClickListener(itemView)
        }

        /**
         * Product lists only enforce the item limit on tap. Page lists also open the picker with
         * the pages already chosen.
         */
        fun setItemClickListener(itemView: View) {
            itemView.setOnClickListener {
                val type = salesType
                if (type == 1) {
                    if (salesInfo.salesItemInfo != null && salesInfo.salesItemInfo.size >= maxItemCount) {
                        showMessageDialog(R.string.livecollection_max_product)
                        return@setOnClickListener
                    }
                } else {
                    if (salesInfo.salesItemInfo != null && salesInfo.salesItemInfo.size >= maxItemCount) {
                        showMessageDialog(R.string.livecollection_max_wechat_app)
                        return@setOnClickListener
                    }
                    // Groups chosen page paths by appid in insertion order. For example, items
                    // (A,p1), (B,p2), (A,p3) give A→[p1,p3] and B→[p2].
                    val wechatAppList = LinkedHashMap<String, ArrayList<String>>()
                    salesInfo.salesItemInfo?.let { items ->
                        for (item in items) {
                            item.wxaInfo?.let { wxaInfo ->
                                if (wechatAppList.containsKey(ByteStringUtil.bytesToString(wxaInfo.appid))) {
                                    val list = wechatAppList[ByteStringUtil.bytesToString(wxaInfo.appid)]!!
                                    list.add(wxaInfo.realPath.toUtf8String())
                                    wechatAppList[ByteStringUtil.bytesToString(wxaInfo.appid)] = list
                                } else {
                                    ArrayList<String>().also {
                                        it.add(wxaInfo.realPath.toUtf8String())
                                    }.also {
                                        wechatAppList[ByteStringUtil.bytesToString(wxaInfo.appid)] = it
                                    }
                                }
                            }
                        }
                    }
                    // Opened without a result code; newly picked pages arrive through the
                    // `event_topic_created_wxapp` event instead.
                    this@LiveCollectionListFragment.context?.let {
                        WwUtil.startActivity(this@LiveCollectionListFragment.context,
                                CloudLiveChooseWechatAppActivity.createIntentWithSelected(it, wechatAppList))
                    }
                }
            }
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(R.layout.live_collection_item_add_new, parent)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            viewHolder.itemView.run {
                bindAddNewItem(this)
            }
        }

        /**
         * Both bind paths run the same full bind, so payloads never lead to a partial update.
         */
        override fun onBindViewHolder(viewHolder: CellViewHolder, payloads: List<Any>) {
            super.onBindViewHolder(viewHolder, payloads)
            viewHolder.itemView.run {
                bindAddNewItem(this)
            }
        }
    }

    /**
     * A row for one mini-program page: image, order number, title, and the manage-mode handle and
     * delete button.
     */
    inner class WxAppCell(data: WxAppItemData) : ListCell<WxAppItemData>(data) {

        override fun areContentsTheSame(cell: ListCell<*>): Boolean = false

        override fun areItemsTheSame(cell: ListCell<*>): Boolean = false

        override fun getChangePayload(cell: ListCell<*>): Any {
            return Any()
        }

        fun bindWxAppItem(itemView: View) {
            itemView.run {
                findViewById<PhotoImageView>(R.id.normal_item_head).apply {
                    this.setCenterFit(false)
                    // Same key format as the event handler, so only images picked in this session
                    // are found.
                    val key = "${data.folderItem.appid.toUtf8String()}_${data.folderItem.realPath.toUtf8String()}"
                    imageUrlMap[key]?.let { url ->
                        this.setImage(url, null)
                    }
                }
                data.folderItem.pageFileid
                findViewById<TextView>(R.id.normal_item_order).apply {
                    // The shown number is the row's index plus one. `indexOf` returns -1 for a row
                    // that is not in the list, which shows "0".
                    text = ((adapter?.getCells()?.indexOf(this@WxAppCell) ?: 0) + 1).toString()
                }
                data.folderItem.pageName?.let { pageName ->
                    findViewById<TextView>(R.id.normal_item_title).apply {
                        (this.layoutParams as RelativeLayout.LayoutParams).apply {
                            // The title is centred vertically only when a page name exists.
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            layoutParams = this
                        }
                        text = pageName.toUtf8String()
                    }
                }
            }

            itemView.run {
                val deleteBtn = findViewById<ImageView>(R.id.normal_item_delete_btn)
                ViewUtil.setVisible(findViewById<ImageView>(R.id.normal_item_drag_btn), manageMode)
                ViewUtil.setVisible(deleteBtn, manageMode)
                // The cell itself is passed because page deletion removes rows by cell, not by the
                // id string.
                bindDeleteButton(deleteBtn, data.folderItem.appid.toUtf8String(), this@WxAppCell)
            }
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(R.layout.live_collection_item_wechatapp_normal, parent)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            viewHolder.itemView.run {
                // Tapping the row opens the mini-program page it describes.
                setOnClickListener {
                    val context = this.context
                    WxaAppOpener.open(context, data.folderItem)
                }
                bindWxAppItem(this)
            }
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder, payloads: List<Any>) {
            super.onBindViewHolder(viewHolder, payloads)
            viewHolder.itemView.run {
                bindWxAppItem(this)
            }
        }
    }

    /**
     * A row for one payment project: amount, order number, product lines and description.
     */
    inner class ProjectItemCell(data: ProjectItemData) : ListCell<ProjectItemData>(data) {

        override fun areContentsTheSame(cell: ListCell<*>): Boolean = false

        /**
         * Two project rows count as the same item when their project ids match; any other case
         * falls back to the base check.
         */
        override fun areItemsTheSame(cell: ListCell<*>): Boolean {
            (cell as? ProjectItemCell)?.let { otherCell ->
                if (otherCell.data.javaClass == data.javaClass) {
                    return otherCell.data.folderItem.projectId == data.folderItem.projectId
                }
            }
            return super.areItemsTheSame(cell)
        }

        override fun getChangePayload(cell: ListCell<*>): Any {
            return Any()
        }

        fun bindProjectItem(itemView: View) {
            itemView.run {
                setBackgroundResource(R.color.ww_fc2)
            }

            data.folderItem.payInfo?.let { payInfo ->
                itemView.findViewById<TextView>(R.id.live_collection_active_money).apply {
                    // The amount is divided by 100 before formatting, so 1999 is shown as 19.99.
                    text = WwUtil.formatStringRes(R.string.livecollection_rmb_text, MoneyFormatter.formatAmount(payInfo.amount / 100.0f))
                }
                itemView.findViewById<TextView>(R.id.normal_item_order).apply {
                    text = ((adapter?.getCells()?.indexOf(this@ProjectItemCell) ?: 0) + 1).toString()
                }
                val productDescTextView = itemView.findViewById<TextView>(R.id.live_collection_active_desc)
                // Recycled views may still hold product lines from an earlier item, so they are
                // cleared before rebinding.
                itemView.findViewById<LinearLayout>(R.id.live_collection_active_product_container).removeAllViews()
                productDescTextView.text = null

                // 有套餐(产品)详情
                payInfo.comment?.product.let { product ->
                    if (product != null && product.isNotEmpty()) {
                        product
                    } else null
                }?.let { productStr ->
                    // 解析详情
                    val detail: ProductAlbum.ProductPictureAlbumDetailList? = try {
                        // A product blob that fails to parse yields no product lines instead of an
                        // error.
                        ProductAlbum.ProductPictureAlbumDetailList.parseFrom(productStr)
                    } catch (e: Exception) {
                        null
                    }
                    detail?.list?.let { details ->
                        // 将套餐显示出来
                        val container = itemView.findViewById<LinearLayout>(R.id.live_collection_active_product_container)
                        container.removeAllViews()
                        val divider = View(itemView.context)
                        divider.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WwUtil.dip2px(0.5f)).also {
                            it.bottomMargin = WwUtil.getDimensionPixelSize(R.dimen.a_complete__gap_top_first)
                        }
                        divider.setBackgroundResource(R.color.ww_line_color_on_bg)
                        container.addView(divider)
                        var index = 0

                        for (detail in details) {
                            // 套餐显示项
                            val productView = LiveCollectionProductDisplayView(this@LiveCollectionListFragment.activity).apply {
                                // Each product line shows its description bytes as text.
                                this.line1TextView.text = detail.item?.decription?.let { decription -> ByteStringUtil.bytesToString(decription) }
                            }
                            // The first product's description becomes the row description unless
                            // non-empty `words` replace it below.
                            if (0 == index) {
                                // 显示套餐名称
                                productDescTextView.text = detail.item?.decription?.let { decription -> ByteStringUtil.bytesToString(decription) }
                            }
                            // 分隔线状态
                            if (details.size - 1 == index) {
                                productView.setDividerStatus(false)
                            } else {
                                productView.setDividerStatus(true)
                            }
                            index++
                            productView.setOnClickListener {
                            }
                            // -1 is `MATCH_PARENT` for both width and height, with a 5dp top gap.
                            container.addView(productView, ViewGroup.MarginLayoutParams(-1, -1).apply {
                                topMargin = WwUtil.dip2px(5f)
                            })
                        }
                    }
                }

                // Non-empty `words` take priority over the first product description because they
                // are applied last.
                payInfo.comment?.words?.let { words ->
                    if (words.isNotEmpty()) {
                        words
                    } else null
                }?.let { words ->
                    productDescTextView.text = words.toUtf8String()
                }

                itemView.run {
                    val deleteBtn = findViewById<ImageView>(R.id.normal_item_delete_btn)
                    ViewUtil.setVisible(findViewById<ImageView>(R.id.normal_item_drag_btn), manageMode)
                    ViewUtil.setVisible(deleteBtn, manageMode)
                    // The project id lets `showDeleteDialog` filter by project id; no cell is
                    // needed for products.
                    bindDeleteButton(deleteBtn, data.folderItem.projectId, null)
                }
            }
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(R.layout.live_collection_item_product_normal, parent)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            viewHolder.itemView.run {
                bindProjectItem(this)
            }
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder, payloads: List<Any>) {
            super.onBindViewHolder(viewHolder, payloads)
            viewHolder.itemView.run {
                bindProjectItem(this)
            }
        }
    }

    /**
     * Shows the button only in manage mode, and every tap asks for confirmation before deleting.
     */
    private fun bindDeleteButton(deleteBtn: View, id: String, wxAppCell: LiveCollectionListFragment.WxAppCell?) {
        ViewUtil.setVisible(deleteBtn, manageMode)
        deleteBtn.setOnClickListener {
            showDeleteDialog(id, wxAppCell)
        }
    }

    /**
     * Swaps two elements of the array in place; a null array is left alone.
     */
    private fun swapItems(infos: Array<GroupliveCgi.LivingSalesItemInfo>?, from: Int, to: Int) {
        infos?.let { salesItems ->
            val item = salesItems[from]
            salesItems[from] = salesItems[to]
            salesItems[to] = item
        }
    }

    /**
     * Each row holds the protobuf object it shows, so a delete can rebuild items straight from the
     * rows.
     */
    data class ProjectItemData(val folderItem: Externalpay.PayProjectInfoWithId)
    data class WxAppItemData(val folderItem: GroupliveCgi.WxaAppInfo)
    data class AddNewItemData(val folderItem: String)
}
