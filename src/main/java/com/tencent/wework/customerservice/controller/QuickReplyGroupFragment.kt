/*
 * Shows the quick-reply groups in a list, either for picking one (key_style 0) or for managing
 * them (key_style 1), and lets the user create, rename, delete and drag-reorder groups. The launch
 * arguments read in initData pick the mode and the reply type, then onViewCreated builds the top
 * bar, bottom button and RecyclerView and calls requestData. Every fetch result lands in
 * handleFetchResult, which refills dataList and pushes it to the adapter through updateData.
 * Create, rename and delete send an OpRapidReplyGroupReq and refetch on success. Reordering only
 * edits dataList in memory and sets isOrderChanged, and the order is sent when the user leaves
 * through commitAndFinish.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.dialog.CustomInputDialog
import com.tencent.wework.foundation.common.MessageNanoWrapper
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.ui.tools.InputTextLengthFilter
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

import java.util.Collections

import unnamed.ViewIds
import unnamed.ToastUtil
import unnamed.ByteStringUtil
import unnamed.RapidReplyGroupAdapter
import unnamed.MessageHelper
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.AnimRes
import unnamed.StringRes9
import unnamed.DrawableRes6
import unnamed.ViewUtil
import unnamed.LayoutIds7
import unnamed.RapidReplyCache
import unnamed.AccountManager3
import unnamed.DialogHelper2

open class QuickReplyGroupFragment : SuperFragment(), RapidReplyGroupAdapter.OnItemActionListener,
    TopBarView.OnButtonClickedListener, View.OnClickListener {

    /**
     * Stays null until initRecyclerView finds the list view, so every use checks it first.
     */
    var adapter: RapidReplyGroupAdapter? = null
        private set
    private var showType = 0
    private var replyType = 0
    var defaultSelectGroup: WwCustomer.RapidReplyGroupInfo? = null
    var defaultGroupInfo: WwCustomer.RapidReplyGroupInfo? = null
    /**
     * Set by each successful drag; commitAndFinish reads it to decide between sending the whole
     * order and only storing the default group.
     */
    var isOrderChanged = false
    var isDefaultGroupChanged = false
    /**
     * When true, the next successful fetch sends the fetched order once with failure toasts
     * suppressed, then clears the flag.
     */
    var needSaveOrder = false
    /**
     * The one list the UI shows; the adapter holds this same instance, so drags and refetches
     * change what it renders.
     */
    val dataList = ArrayList<WwCustomer.MergedRapidReplyGroup>()
    /**
     * Makes the empty-list prompt in initFirstLoadHint run only after the first successful fetch.
     */
    private var isFirstLoad = true

    // Drag to reorder groups; swiping is disabled.
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Drag flags 3 are ItemTouchHelper.UP or DOWN, so rows move vertically only; swipe
            // flags are 0.
            return makeMovementFlags(3, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val sourcePos = viewHolder.adapterPosition
            val targetPos = target.adapterPosition
            // Drops a move whose positions are stale or outside dataList, such as a holder that
            // has already been removed.
            if (sourcePos < 0 || sourcePos >= dataList.size || targetPos < 0 || targetPos >= dataList.size) {
                return false
            }
            // Moves the dragged item by adjacent swaps, which shifts the rows between. From 1 to
            // 3, swaps (1,2) and (2,3) leave it at 3.
            if (sourcePos < targetPos) {
                for (i in sourcePos until targetPos) {
                    Collections.swap(dataList, i, i + 1)
                }
            } else {
                // Upward move: from 3 to 1, afterTargetPos is 2, so the loop swaps (3,2) then
                // (2,1). When source equals target the range is empty and nothing moves.
                val afterTargetPos = targetPos + 1
                if (afterTargetPos <= sourcePos) {
                    for (pos in sourcePos downTo afterTargetPos) {
                        Collections.swap(dataList, pos, pos - 1)
                    }
                }
            }
            val groupAdapter = adapter
            if (groupAdapter != null) {
                groupAdapter.groups = dataList
                // Only the moved row is animated, not the whole list, so the drag stays smooth.
                groupAdapter.notifyItemMoved(sourcePos, targetPos)
            }
            isOrderChanged = true
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    })

    /**
     * Subclasses return true to create groups under the business group id that RapidReplyCache
     * gives for that flag.
     */
    open fun useBusinessGroup(): Boolean {
        return false
    }

    /**
     * Runs when the management screen's done button is tapped. A changed order goes through
     * saveOrder, which also carries defaultGroupInfo; otherwise only the default group is written
     * to RapidReplyCache. Either way the result is -1 (Activity.RESULT_OK) before finishing.
     */
    fun commitAndFinish() {
        if (isOrderChanged) {
            saveOrder(true)
            isOrderChanged = false
        } else {
            RapidReplyCache.setDefaultGroup(defaultGroupInfo)
        }
        activity?.setResult(-1)
        finish()
    }

    fun initBottomButton() {
        val bottomButton = view?.findViewById<LinearLayout>(ViewIds.add_group_layout)
        if (bottomButton != null) {
            // The add-group row appears only in management mode; select mode offers adding through
            // the top bar instead.
            ViewUtil.setVisible(bottomButton, showType == 1)
            bottomButton.setOnClickListener(this)
        }
    }

    fun initRecyclerView() {
        val listView = view?.findViewById<RecyclerView>(ViewIds.group_list)
        if (listView != null) {
            listView.itemAnimator = DefaultItemAnimator()
            listView.layoutManager = LinearLayoutManager(context)
            // The adapter gets replyType at construction, and the fragment listens for edit, drag
            // and delete actions from its rows.
            val groupAdapter = RapidReplyGroupAdapter(context!!, replyType)
            groupAdapter.setListener(this)
            adapter = groupAdapter
            listView.adapter = groupAdapter
            // Long-press dragging uses the callback above.
            itemTouchHelper.attachToRecyclerView(listView)
        }
    }

    /**
     * Button 1 is the back button, 2 the title and 8 the right action, as
     * onTopBarViewButtonClicked treats them. Management mode gets no back icon and a done text;
     * select mode gets a back icon and an add icon. Modes other than 0 and 1 leave the bar
     * unchanged.
     */
    fun initTopBar() {
        val topBar = view?.findViewById<TopBarView>(ViewIds.top_bar)
        if (topBar != null) {
            topBar.setOnButtonClickedListener(this)
            val mode = showType
            if (mode != 0) {
                if (mode == 1) {
                    topBar.setButton(1, 0, 0)
                    topBar.setButton(2, 0, WwUtil.getString(StringRes9.manage_group_title))
                    topBar.setButton(8, 0, StringRes9.done)
                }
                return
            }
            topBar.setButton(1, DrawableRes6.icon_back, 0)
            topBar.setButton(2, 0, WwUtil.getString(StringRes9.select_group_title))
            topBar.setButton(8, DrawableRes6.icon_add, 0)
        }
    }

    /**
     * In select mode, an empty first result opens the create dialog at once, with a first-group
     * title.
     */
    fun initFirstLoadHint() {
        if (showType == 0 && dataList.isEmpty()) {
            val hintContent = WwUtil.getString(StringRes9.create_first_group_title)
            showCreateDialog(hintContent)
        }
    }

    fun showAddGroupDialog() {
        val title = WwUtil.getString(StringRes9.new_group_title)
        showCreateDialog(title)
    }

    /**
     * Create and rename share showInputDialog and differ only in the prefilled name and in which
     * handler gets the checked text.
     */
    fun showCreateDialog(title: String?) {
        showInputDialog(title, null, CustomInputDialog.OnInputFinishListener { cancel, content ->
            onCreateGroupInput(cancel, content)
        })
    }

    fun showEditDialog(group: WwCustomer.RapidReplyGroupInfo?) {
        if (group == null) {
            return
        }
        val title = WwUtil.getString(StringRes9.rename_group_title)
        showInputDialog(title, ByteStringUtil.bytesToString(group.replyGroupname),
            CustomInputDialog.OnInputFinishListener { cancel, content ->
                onEditGroupInput(group, cancel, content)
            })
    }

    /**
     * Every confirm or cancel goes through validateInput before the given callback runs. The
     * filter caps the name at 24 under InputTextLengthFilter's MODE_CHINESE_AS_2 counting.
     */
    fun showInputDialog(title: String?, defaultName: String?, callback: CustomInputDialog.OnInputFinishListener) {
        val dialog = DialogHelper2.showInputDialog(context, title, null, WwUtil.getString(StringRes9.confirm),
            WwUtil.getString(StringRes9.cancel), WwUtil.getString(StringRes9.group_name_hint), defaultName, 1,
            CustomInputDialog.OnInputFinishListener { cancel, content ->
                validateInput(callback, cancel, content)
            })
        val edit: EditText? = dialog?.getInputEditText()
        if (edit != null) {
            edit.filters = arrayOf<InputFilter>(
                InputTextLengthFilter(24, InputTextLengthFilter.Mode.MODE_CHINESE_AS_2)
            )
        }
    }

    /**
     * Cancel goes straight to the callback. A confirm while offline, or one whose name is empty
     * after trimming, shows a toast and returns false without calling it. Otherwise the callback
     * gets the trimmed name.
     */
    private fun validateInput(callback: CustomInputDialog.OnInputFinishListener, cancel: Boolean, content: String?): Boolean {
        if (cancel) {
            return callback.onInputFinish(cancel, content)
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(StringRes9.network_error, 0)
            return false
        }
        val name = content?.trim()?.toString()
        if (StringUtil.isNullOrEmpty(name)) {
            ToastUtil.showError(StringRes9.group_name_empty)
            return false
        }
        return callback.onInputFinish(cancel, name)
    }

    /**
     * Sends one new group (opType 1) with the name, business group id and reply type mapped by
     * RapidReplyCache. On errCode 0 it refetches, and the progress is dismissed in both cases.
     */
    private fun onCreateGroupInput(cancelClick: Boolean, content: String?): Boolean {
        if (cancelClick) {
            return true
        }
        showProgress("")
        val req = WwCustomer.OpRapidReplyGroupReq()
        req.opType = 1
        req.info = Array(1) {
            WwCustomer.RapidReplyGroupInfo().apply {
                replyGroupname = if (content != null) ByteStringUtil.stringToBytes(content) else null
                businessGroupid = RapidReplyCache.getBusinessGroupId(replyType, useBusinessGroup())
                this.replyType = RapidReplyCache.getReplyType(this@QuickReplyGroupFragment.replyType)
            }
        }
        sendGroupRequest(req) { errCode, _, _ ->
            if (errCode == 0) {
                requestData(true)
            }
            dismissProgress()
        }
        return true
    }

    /**
     * opType 2 renames. The name is written into the group object itself, the same instance
     * dataList holds, so the local copy has the new name before the server answers.
     */
    private fun onEditGroupInput(group: WwCustomer.RapidReplyGroupInfo, cancelClick: Boolean, content: String?): Boolean {
        if (cancelClick) {
            return true
        }
        showProgress("")
        val req = WwCustomer.OpRapidReplyGroupReq()
        req.opType = 2
        req.info = Array(1) {
            group.replyGroupname = if (content != null) ByteStringUtil.stringToBytes(content) else null
            group
        }
        sendGroupRequest(req) { errCode, _, _ ->
            if (errCode == 0) {
                requestData(true)
            }
            dismissProgress()
        }
        return true
    }

    /**
     * Null entries in the server array are skipped, and a null array leaves the list empty before
     * the adapter is refreshed.
     */
    fun setGroupData(groups: Array<WwCustomer.MergedRapidReplyGroup?>?) {
        dataList.clear()
        if (groups != null) {
            dataList.ensureCapacity(groups.size)
            for (group in groups) {
                if (group != null) {
                    dataList.add(group)
                }
            }
        }
        updateData()
    }

    /**
     * Reply type 0 fetches from the server and ignores the fetch limit; any other type reads local
     * groups. The flag says whether the result handler should dismiss a progress dialog shown by
     * the caller.
     */
    fun requestData(needDismissProgress: Boolean) {
        val callback = CustomerServiceToolService.FetchManagerRapidReplyListCallback { errCode, _, list ->
            handleFetchResult(needDismissProgress, errCode, list)
        }
        if (replyType == 0) {
            fetchGroups(true, callback)
        } else {
            fetchLocalGroups(callback)
        }
    }

    /**
     * Open so subclasses can change the data source; the fetch and send hooks below work the same
     * way.
     */
    open fun fetchLocalGroups(callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback) {
        RapidReplyCache.fetchLocalGroups(callback)
    }

    open fun fetchGroups(ignoreFetchLimit: Boolean, callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback) {
        RapidReplyCache.fetchGroups(ignoreFetchLimit, callback)
    }

    /**
     * Turns the current list order into the order message: one entry per group in list position,
     * each with the group id and its items' ids in their own order. A group without groupInfo
     * keeps its default id, and a null item leaves its slot's replyId unset.
     */
    fun buildOrderList(groupList: ArrayList<WwCustomer.MergedRapidReplyGroup>): WwCustomer.RapidReplyGroupOderList {
        val list = WwCustomer.RapidReplyGroupOderList()
        list.groupOrderList = arrayOfNulls<WwCustomer.RapidReplyGroupOder>(groupList.size)
        var idx = 0
        for (item in groupList) {
            val nextIdx = idx + 1
            val order = WwCustomer.RapidReplyGroupOder()
            val groupInfo = item.groupInfo
            if (groupInfo != null) {
                order.replyGroupid = groupInfo.replyGroupid
            }
            val itemList = item.itemList
            if ((itemList?.size ?: 0) > 0) {
                order.itemOrderList = arrayOfNulls<WwCustomer.RapidReplyItemOder>(itemList.size)
                val len = itemList!!.size
                for (i in 0 until len) {
                    val group = WwCustomer.RapidReplyItemOder()
                    val replyItem = itemList[i]
                    if (replyItem != null) {
                        group.replyId = replyItem.replyid
                    }
                    order.itemOrderList[i] = group
                }
            }
            list.groupOrderList[idx] = order
            idx = nextIdx
        }
        return list
    }

    /**
     * An empty list sends nothing. Offline, it returns at once and shows a toast only when asked,
     * so the silent save after a fetch stays quiet.
     */
    fun saveOrder(showFailToast: Boolean) {
        if (!dataList.isEmpty()) {
            if (!NetworkUtil.isNetworkConnected()) {
                if (showFailToast) {
                    ToastUtil.show(StringRes9.network_error, 0)
                }
                return
            }
            val orderList = buildOrderList(dataList)
            val req = WwCustomer.SetRapidReplyOrderReq()
            req.orderBuffer = MessageNanoWrapper.toByteArray(orderList)
            sendOrderRequest(req, defaultGroupInfo, showFailToast)
        }
    }

    /**
     * Passes the default group along with the order so RapidReplyCache can apply both together.
     */
    open fun sendOrderRequest(
        req: WwCustomer.SetRapidReplyOrderReq,
        defaultGroupInfo: WwCustomer.RapidReplyGroupInfo?,
        showFailToast: Boolean
    ) {
        RapidReplyCache.setReplyOrder(req, defaultGroupInfo, showFailToast)
    }

    open fun sendGroupRequest(
        req: WwCustomer.OpRapidReplyGroupReq,
        callback: (Int, String?, WwCustomer.OpRapidReplyGroupRsp?) -> Any
    ) {
        // Bridges the service callback to the Kotlin lambda that the create, rename and delete
        // paths use.
        CustomerServiceToolService.getService().OpRapidReplyGroup(req) { errCode, errMsg, rsp ->
            callback.invoke(errCode, errMsg, rsp)
        }
    }

    /**
     * Rows outside dataList are ignored, because the adapter position may be stale.
     */
    override fun onItemEdit(position: Int, viewHolder: RecyclerView.ViewHolder) {
        if (position >= 0 && position < dataList.size) {
            showEditDialog(dataList[position].groupInfo)
        }
    }

    override fun onDragStart(position: Int, viewHolder: RecyclerView.ViewHolder): Boolean {
        // Starts the drag on the holder by hand, on top of the long-press dragging the callback
        // enables.
        itemTouchHelper.startDrag(viewHolder)
        return false
    }

    override fun onItemDelete(canDelete: Boolean, position: Int, viewHolder: RecyclerView.ViewHolder) {
        if (position < 0 || position >= dataList.size) {
            return
        }
        // When the adapter reports that deletion is not allowed, an explanation is picked. Reply
        // types 2 and 3 get the shared-group message. The others'-group message replaces it for
        // reply type 1 when the creator is not the current account and the member check passes. If
        // neither case holds, nothing is shown.
        if (!canDelete) {
            var errRes = 0
            val groupInfo = dataList[position].groupInfo
            if ((groupInfo != null && groupInfo.replyType == 2) || (groupInfo != null && groupInfo.replyType == 3)) {
                errRes = StringRes9.cannot_delete_shared_group
            }
            if (groupInfo.creatorVid != AccountManager3.getInstance().getVid()
                && MessageHelper.getInstance().isMiniServiceManagableForMember() && replyType == 1
            ) {
                errRes = StringRes9.cannot_delete_others_group
            }
            if (errRes != 0) {
                val msg = WwUtil.getString(errRes)
                val title = WwUtil.getString(StringRes9.got_it)
                DialogHelper2.showAlertDialog(context, null, msg, title, null,
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            }
            return
        }
        // The group is captured before the dialog, so the confirm still targets it if the list
        // refreshes meanwhile.
        val group = dataList[position]
        DialogHelper2.showAlertDialog(context, null, WwUtil.getString(StringRes9.delete_group_confirm),
            WwUtil.getString(StringRes9.delete), WwUtil.getString(StringRes9.cancel),
            DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showProgress("")
                    val req = WwCustomer.OpRapidReplyGroupReq()
                    // opType 3 deletes the group. A successful reply refetches the list, which
                    // removes the row.
                    req.opType = 3
                    req.info = arrayOf(group.groupInfo)
                    sendGroupRequest(req) { errCode, _, _ ->
                        if (errCode == 0) {
                            requestData(true)
                        }
                        dismissProgress()
                    }
                }
            })
    }

    /**
     * selectionMode is true only in management mode (showType 1). A preset selection from the
     * launch arguments is applied once and then cleared, so later refreshes keep whatever the user
     * has picked since.
     */
    override fun updateData() {
        val groupAdapter = adapter
        if (groupAdapter != null) {
            groupAdapter.selectionMode = showType == 1
            groupAdapter.groups = dataList
            val info = defaultSelectGroup
            if (info != null) {
                groupAdapter.selectedGroup = info
                defaultSelectGroup = null
            }
            // Flags whether any group is not of reply type 1.
            groupAdapter.footerVisible =
                !groupAdapter.selectionMode && replyType == 0 && dataList.any { it.groupInfo.replyType != 1 }

            groupAdapter.notifyDataSetChanged()
        }
    }

    private fun handleFetchResult(
        needDismissProgress: Boolean,
        retCode: Int,
        list: WwCustomer.MergedRapidReplyGroupList?
    ) {
        if (needDismissProgress) {
            dismissProgress()
        }
        // A success refills the list, runs the first-load hint once and any pending order save,
        // and hides the error text. A failure keeps the old dataList and shows only the failure
        // message.
        if (retCode == 0) {
            setGroupData(list?.groupList)
            if (isFirstLoad) {
                isFirstLoad = false
                initFirstLoadHint()
            }
            if (needSaveOrder) {
                needSaveOrder = false
                saveOrder(false)
            }
            ViewUtil.setVisible(view?.findViewById<ConfigurableTextView>(ViewIds.error_text), false)
            return
        }
        val errorView: TextView? = view?.findViewById<ConfigurableTextView>(ViewIds.error_text)
        if (errorView != null) {
            ViewUtil.setVisibility(errorView, 0)
            errorView.setText(StringRes9.fetch_group_failed)
        }
    }

    override fun finish() {
        super.finish()
        // Management mode, started through QuickReplyFloatActivity, leaves with its own exit
        // animation.
        if (showType == 1) {
            overridePendingTransition(AnimRes.finish_enter, AnimRes.finish_exit)
        }
    }

    /**
     * Only select mode returns a result: -1 with the chosen group serialized under "group_info",
     * or 0 (RESULT_CANCELED) when nothing is selected. Management mode just finishes, so unsaved
     * drag changes are dropped. It always returns true so the back key is consumed.
     */
    override fun handleBackKeyClicked(): Boolean {
        if (showType == 0) {
            val info = adapter?.selectedGroup
            if (info != null) {
                val intent = Intent()
                intent.putExtra("group_info", MessageNanoWrapper.toByteArray(info))
                activity?.setResult(-1, intent)
            } else {
                activity?.setResult(0)
            }
            if (isDefaultGroupChanged) {
                RapidReplyCache.setDefaultGroup(defaultGroupInfo)
            }
        }
        finish()
        return true
    }

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        val args = arguments
        if (args != null) {
            // The three keys match those written by the companion starters. Missing arguments
            // leave select mode, reply type 0 and no preset group.
            showType = args.getInt("key_style", 0)
            replyType = args.getInt("reply_type", 0)
            val byteArray = args.getByteArray("default_group")
            if (byteArray != null) {
                defaultSelectGroup = WwCustomer.RapidReplyGroupInfo.parseFrom(byteArray)
            }
        }
    }

    override fun onClick(v: View?) {
        // The bottom add row is the only view this listener is set on, and it is found again by id
        // to confirm the click.
        if (v == view?.findViewById<LinearLayout>(ViewIds.add_group_layout)) {
            showAddGroupDialog()
        }
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        // Button 8 means done in management mode and add in select mode; button 1 behaves like the
        // back key.
        if (buttonID != 1) {
            if (buttonID == 8) {
                if (showType == 1) {
                    commitAndFinish()
                } else {
                    showAddGroupDialog()
                }
            }
        } else {
            handleBackKeyClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBar()
        initBottomButton()
        initRecyclerView()
        // Passes false because no progress dialog is shown before the first load.
        requestData(false)
    }

    override fun initLayout(inflater: LayoutInflater): View {
        // Inflated without a parent; the fragment's host attaches the view.
        return inflater.inflate(LayoutIds7.fragment_quick_reply_group, null)
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    companion object {
        /**
         * Opens management mode in QuickReplyFloatActivity. The subclass given in cls is used when
         * present, so its overrides of the open hooks take effect.
         */
        fun startWithEditMode(context: Context, replyType: Int, cls: Class<out SuperFragment>?, requestCode: Int) {
            val name = cls?.name ?: QuickReplyGroupFragment::class.java.name
            QuickReplyFloatActivity.startFragment(context, name, requestCode) { args ->
                args.putInt("key_style", 1)
                args.putInt("reply_type", replyType)
            }
        }

        /**
         * Opens select mode for a result. The preset group is serialized into the arguments, and
         * initData parses it into defaultSelectGroup.
         */
        fun startWithSelectMode(
            activity: Activity,
            defaultGroup: WwCustomer.RapidReplyGroupInfo?,
            replyType: Int,
            requestCode: Int,
            cls: Class<out SuperFragment>?
        ) {
            val name = cls?.name ?: QuickReplyGroupFragment::class.java.name
            BaseContentActivity.startFragmentForResult(activity, name, requestCode) { args ->
                args.putExtra("key_style", 0)
                args.putExtra("reply_type", replyType)
                if (defaultGroup != null) {
                    args.putExtra("default_group", MessageNanoWrapper.toByteArray(defaultGroup))
                }
            }
        }
    }
}
