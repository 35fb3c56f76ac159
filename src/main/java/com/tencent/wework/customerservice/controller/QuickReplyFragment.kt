/*
 * Shows one page of quick replies as a list inside QuickReplyActivity, where tapping a reply
 * selects it, a long press drags it to a new position, and item actions open delete or info
 * dialogs. Assigning replyItems, building the list, and the overridden updateData all go through
 * updateData, which pushes items and edit state into the adapter and switches between the list and
 * an empty tip. The fragment registers with the activity when its view is created and unregisters
 * when the view is destroyed. Reorders are reported through onGroupRepliesChanged, and confirmed
 * deletes are sent through opRapidReplyItem with opType 3.
 */
package com.tencent.wework.customerservice.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.foundation.model.pb.WwCustomer
import java.util.Collections
import unnamed.DialogHelper2
import unnamed.LayoutIds7
import unnamed.QuickReplyAdapter
import unnamed.StringRes9
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds
import unnamed.ViewUtil

class QuickReplyFragment
    : QuickReplyAdapter.QuickReplyListener
    , QuickReplyActivity.Listener
    , SuperFragment() {

    // Falls back to page 0 when the host is not QuickReplyActivity; page 0 is the only page where
    // updateData can turn the footer on.
    val replyPage get() = (activity as? QuickReplyActivity)?.replyPage ?: 0
    val isEditMode get() = activity is QuickReplyActivity && (activity as QuickReplyActivity).isEditMode

    // 数据与适配器
    var adapter: QuickReplyAdapter? = null
    // Every assignment, null included, runs updateData, which does nothing to the adapter while it
    // is still null.
    var replyItems: List<WwCustomer.RapidReplyItem>? = null
        set(value) {
            field = value
            updateData()
        }
    // While this is null, reorders are not reported to the activity.
    var groupInfo: WwCustomer.RapidReplyGroupInfo? = null

    override fun initLayout(inflater: LayoutInflater): View {
        return inflater.inflate(LayoutIds7.fragment_quick_reply, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        if (activity is QuickReplyActivity) {
            (activity as QuickReplyActivity).addListener(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (activity is QuickReplyActivity) {
            (activity as QuickReplyActivity).removeListener(this)
        }
    }

    // Runs updateData at the end so that items assigned before the view existed still reach the
    // new adapter.
    fun setupRecyclerView() {
        val recyclerView : RecyclerView ?= view?.findViewById(ViewIds.quick_reply_list)
        recyclerView?.let { rv ->
            rv.itemAnimator = DefaultItemAnimator()
            rv.layoutManager = LinearLayoutManager(context)
            adapter = QuickReplyAdapter(context).also {
                it.setListener(this)
                it.setMode(replyPage)
                rv.adapter = it
                itemTouchHelper.attachToRecyclerView(rv)
            }
        }
        updateData()
    }

    var itemTouchHelper = ItemTouchHelper(object: ItemTouchHelper.Callback() {
        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            // adapterPosition can be -1 for a holder that is being removed, so the check below
            // rejects the move.
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            if (fromPosition >= 0) {
                replyItems?.apply {
                    // Both positions must be inside the list, or false is returned and no move
                    // happens.
                    takeIf { fromPosition < size && toPosition >= 0 && toPosition < size } ?: return false
                    // Move the list data
                    if (fromPosition < toPosition) {
                        // Adjacent swaps shift rows; for example, from 1 to 3 swaps (1,2) and then
                        // (2,3), so the dragged item ends at 3 and the old items 2 and 3 move up
                        // by one.
                        for (i in fromPosition until toPosition) {
                            Collections.swap(this, i, i + 1)
                        }
                    } else {
                        // For example, from 3 to 1 swaps (3,2) and then (2,1), so the dragged item
                        // ends at 1 and the old items 1 and 2 move down by one.
                        for (i in fromPosition downTo toPosition+1) {
                            Collections.swap(this, i, i - 1)
                        }
                    }
                    // Notify list changed
                    (activity as? QuickReplyActivity)?.let {  act ->
                        groupInfo?.let { group -> act.onGroupRepliesChanged(group.replyGroupid) }
                    }
                    // notifyItemMoved animates only the dragged row instead of rebinding the whole
                    // list.
                    adapter?.also {
                        it.items = this
                        it.notifyItemMoved(fromPosition, toPosition)
                    }
                    // Returning true tells ItemTouchHelper that the move happened, so the drag
                    // carries on from the new position.
                    return true
                }
            }
            return false
        }
        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            /* nothing */
        }
        // Rows can only be dragged up or down; the swipe flags are 0.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            return makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP, 0)
        }
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }
        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }
    })

    fun showItemActions(canDelete: Boolean, pos: Int) {
        // A null list counts as size 0, so every position is rejected.
        if (pos < 0 || pos >= (replyItems?.size ?: 0)) {
            return
        }
        replyItems?.get(pos).also {
            // 显示确认窗口
            if (canDelete) {
                // 删除回复时，需要提示用户是否确认删除
                DialogHelper2.showDialog(context, null,
                    WwUtil.getStringRes(StringRes9.quick_reply_delete_confirm), WwUtil.getStringRes(StringRes9.delete), WwUtil.getStringRes(StringRes9.cancel),
                    DeleteConfirmListener(pos, this))
            } else {
                // replyType 为 2 或 3 的回复不可编辑时弹出提示
                val strId = if (it?.replyType == 2 || it?.replyType == 3) StringRes9.quick_reply_uneditable_tip else 0
                // A zero id means other reply types show no dialog when they cannot be deleted.
                if (strId != 0) {
                    DialogHelper2.showDialog(context, null,
                        WwUtil.getStringRes(strId), WwUtil.getStringRes(StringRes9.confirm_ok),
                        null) { di, _ ->
                        di.dismiss()
                    }
                }
            }
        }
    }

    override fun onStartDrag(position: Int, viewHolder: ViewHolder?): Boolean {
        // Throws if the adapter passes a null holder.
        itemTouchHelper.startDrag(viewHolder!!)
        return false
    }

    override fun updateData() {
        adapter?.apply {
                // The footer appears only in edit mode on page 0 when at least one item has a
                // replyType other than 1; a null list gives false through the == true check.
                hasFooter = isEditMode && replyPage == 0 && replyItems?.any { it.replyType != 1 } == true
                setEditable(isEditMode)
                items = replyItems
                notifyDataSetChanged()
            }
        // The tip stays visible when there is no adapter, because the missing count defaults to 0.
        view?.findViewById<ConfigurableTextView>(ViewIds.quick_reply_empty_tip)?.visibility =
            if ((adapter?.itemCount ?: 0) > 0) View.GONE else View.VISIBLE
        // 空提示显示时隐藏列表
        ViewUtil.setVisible(view?.findViewById<RecyclerView>(ViewIds.quick_reply_list),
            !ViewUtil.isVisible(view?.findViewById<ConfigurableTextView>(ViewIds.quick_reply_empty_tip)))
    }

    override fun onItemClick(position: Int, clickView: View?, itemView: View?, data: WwCustomer.RapidReplyItem?) {
        // Null data is ignored.
        if (data != null && activity is QuickReplyActivity) {
            (activity as QuickReplyActivity).onReplyItemSelected(data, groupInfo)
        }
    }

    override fun onItemActions(canDelete: Boolean, position: Int, clickView: View?) {
        showItemActions(canDelete, position)
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    // The position is captured when the dialog opens and is applied to whatever list replyItems
    // holds when the user confirms.
    private class DeleteConfirmListener(
        private val position: Int,
        private val fragment: QuickReplyFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The item is read before it is removed so the request can carry it; an
                // out-of-range position yields null, removes nothing and sends no request.
                val item = fragment.replyItems?.getOrNull(position)
                // The setter runs updateData, so the list and the empty tip refresh straight away.
                fragment.replyItems = fragment.replyItems?.filterIndexed { index, _ -> index != position }
                if (item != null) {
                    (fragment.activity as? QuickReplyActivity)?.opRapidReplyItem(WwCustomer.OpRapidReplyItemReq().also {
                        it.item = arrayOf(item)
                        it.opType = 3
                    }, null)
                }
            }
            // The dialog is dismissed for every button, not only for delete.
            dialog.dismiss()
        }
    }
}
