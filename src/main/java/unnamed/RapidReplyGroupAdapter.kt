/*
 * Adapts merged rapid reply groups to a RecyclerView, with an optional footer row placed after the
 * last group. The adapter has two modes: in selection mode a row shows the visibility toggle, the
 * remove button and, for replyType 0, a drag handle; outside it, tapping an available row records
 * it in selectedGroup and leaves the screen, and the selected row shows a check icon. Row controls
 * report through RapidReplyListener, which setListener maps onto OnItemActionListener. Callers
 * change groups, selectionMode or footerVisible and then notify the adapter themselves.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCustomer

class RapidReplyGroupAdapter(val context: Context, private val replyType: Int) : RecyclerView.Adapter<CellViewHolder>() {

    /**
     * Null is treated as an empty list: the count then counts only the footer, and position 0
     * becomes the footer row.
     */
    var groups: List<WwCustomer.MergedRapidReplyGroup>? = null
    var selectionMode: Boolean = false
    var listener: RapidReplyListener? = null
    var selectedGroup: WwCustomer.RapidReplyGroupInfo? = null
    var footerVisible: Boolean = false

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        // Type 1 is the footer, which binds nothing.
        if (getItemViewType(position) == 1) {
            return
        }
        val group = groups?.get(position)
        val groupInfo = group?.groupInfo
        // A row is usable when its group's replyType equals the loader's mapping of this adapter's
        // replyType.
        var visible = group != null && groupInfo != null &&
            groupInfo.replyType == RapidReplyCache.loader.replyTypeOf(this.replyType)
        // For replyType 1, a member allowed to manage mini services may also use groups they
        // created themselves, even when the type does not match.
        if (!visible && this.replyType == 1 && MessageHelper.getService().isMiniServiceManagableForMember &&
            group?.groupInfo?.creatorVid == AccountManager3.get().vid
        ) {
            visible = true
        }
        // The result is frozen in a val so that the click handlers use the value computed for this
        // bind.
        val viewVisible = visible
        val onItemClicked = View.OnClickListener { view ->
            if (view.id == ViewIds.visibilityToggle) {
                // adapterPosition is read at click time instead of the bind position, so rows
                // moved by dragging report where they now sit.
                listener?.onGroupVisibilityChanged(viewVisible, holder.adapterPosition, holder)
            } else if (view.id == ViewIds.removeButton) {
                // The remove button only reaches the listener in selection mode, even if it is
                // visible.
                if (selectionMode) {
                    listener?.onRemoveClick(holder.adapterPosition, holder)
                }
            } else if (view == holder.itemView) {
                if (!viewVisible) {
                    // Tapping an unusable row only shows a dismissible alert, and selection is
                    // left unchanged.
                    DialogHelper2.showAlert(context, WwUtil.getStringRes(StringRes9.groupUnavailableTip), null, WwUtil.getStringRes(StringRes9.confirmButton), null) { dialog, _ -> dialog.dismiss() }
                } else {
                    // Selection is stored before the full refresh so that the check icon moves to
                    // this row, and then the hosting SuperActivity, if any, is closed through its
                    // back handling.
                    selectedGroup = group?.groupInfo
                    notifyDataSetChanged()
                    (context as? SuperActivity)?.onBackClick()
                }
            }
        }
        val dragIcon = holder.getView(ViewIds.visibilityToggle) as ImageView?
        if (dragIcon != null) {
            // The toggle is configured only when ViewUtil.setVisible returns true; it shows in
            // selection mode, with an icon that reflects whether the row is usable.
            val shownDragIcon = if (!ViewUtil.setVisible(dragIcon, selectionMode)) {
                null
            } else dragIcon
            shownDragIcon?.apply {
                if (viewVisible) {
                    this.setImageResource(DrawableRes6.visibleIcon)
                } else {
                    this.setImageResource(DrawableRes6.hiddenIcon)
                }
                this.setOnClickListener(onItemClicked)
            }
        }
        val removeIcon = holder.getView(ViewIds.removeButton)
        if (removeIcon != null) {
            // The remove button appears only in selection mode and only on usable rows.
            val shownRemoveIcon = if (!ViewUtil.setVisible(removeIcon, selectionMode && viewVisible)) {
                null
            } else removeIcon
            shownRemoveIcon?.setOnClickListener(onItemClicked)
        }
        val deleteIcon = holder.getView(ViewIds.stateIcon) as ImageView?
        if (deleteIcon != null) {
            // The state icon serves two roles: a drag handle for every row in selection mode when
            // replyType is 0, or a check mark outside selection mode on the usable row that
            // matches selectedGroup.
            val shownDeleteIcon = if (!ViewUtil.setVisible(deleteIcon,
                    selectionMode && this.replyType == 0 ||
                    !selectionMode && (viewVisible && isSameGroup(group?.groupInfo, selectedGroup))
                )) {
                null
            } else deleteIcon
            shownDeleteIcon?.apply {
                if (selectionMode) {
                    this.setImageResource(DrawableRes6.dragHandle)
                    // The drag starts on ACTION_DOWN and that touch is consumed; all other events
                    // return false and pass through.
                    this.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            listener?.onDragStart(holder.adapterPosition, holder)
                            true
                        } else false
                    }
                } else {
                    this.setImageResource(DrawableRes6.selectedCheck)
                    // The touch listener is cleared because holders are recycled, so a check-mark
                    // row must not keep a drag handler from an earlier bind.
                    this.setOnTouchListener(null)
                }
            }
        }
        // The divider shows only when both the remove button and the state icon are visible.
        ViewUtil.setVisible(holder.getView(ViewIds.actionDivider), ViewUtil.isVisible(holder.getView(ViewIds.removeButton)) && ViewUtil.isVisible(holder.getView(ViewIds.stateIcon)))
        // Whole-row taps are disabled in selection mode so that they do not select and close while
        // the user edits.
        holder.itemView.setOnClickListener(if (selectionMode) null else onItemClicked)
        (holder.getView(ViewIds.groupName) as TextView?)?.apply {
            this.isEnabled = viewVisible
            // Unusable groups are disabled and dimmed to 40% opacity; the name is decoded from its
            // byte string.
            this.alpha = if (viewVisible) 1.0f else 0.4f
            this.text = group?.groupInfo?.replyGroupname?.let { ByteStringUtil.decode(it) }
        }
    }

    fun isSameGroup(group1: WwCustomer.RapidReplyGroupInfo?, group2: WwCustomer.RapidReplyGroupInfo?): Boolean {
        // Groups match when both the business group id and the reply group id are equal; two nulls
        // also compare equal, but the check icon also requires a usable row, so an empty selection
        // never marks a row.
        return group1?.businessGroupid == group2?.businessGroupid && group1?.replyGroupid == group2?.replyGroupid
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // View type 0 inflates a group row, and any other type inflates the footer.
        val resource = if (viewType == 0) LayoutIds7.groupItemLayout else LayoutIds7.footerItemLayout
        val inflate = layoutInflater.inflate(resource, parent, false)
        return CellViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        // With 3 groups and the footer shown, the count is 4.
        return (groups?.size ?: 0) + if (footerVisible) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the last group is the footer; with 3 groups, position 3 returns
        // 1. When the footer is hidden, that position is never bound.
        return if (position == (groups?.size ?: 0)) 1 else 0
    }

    interface RapidReplyListener {
        fun onGroupVisibilityChanged(canDelete: Boolean, position: Int, viewHolder: RecyclerView.ViewHolder)
        fun onRemoveClick(position: Int, viewHolder: RecyclerView.ViewHolder)
        fun onDragStart(position: Int, viewHolder: RecyclerView.ViewHolder): Boolean
    }

    /** What the group screen does with a row: rename it, start dragging it, or delete it (canDelete: usable here). */
    interface OnItemActionListener {
        fun onItemEdit(position: Int, viewHolder: RecyclerView.ViewHolder)
        fun onDragStart(position: Int, viewHolder: RecyclerView.ViewHolder): Boolean
        fun onItemDelete(canDelete: Boolean, position: Int, viewHolder: RecyclerView.ViewHolder)
    }

    /** Hands the row controls to the screen: the state icon deletes, the remove button renames, the handle drags. */
    fun setListener(actions: OnItemActionListener) {
        // In this mapping, a click on the visibility toggle reaches onItemDelete with the row's
        // usability as canDelete, a click on the remove button reaches onItemEdit, and the drag
        // handle goes to onDragStart.
        listener = object : RapidReplyListener {
            override fun onGroupVisibilityChanged(canDelete: Boolean, position: Int, viewHolder: RecyclerView.ViewHolder) {
                actions.onItemDelete(canDelete, position, viewHolder)
            }

            override fun onRemoveClick(position: Int, viewHolder: RecyclerView.ViewHolder) {
                actions.onItemEdit(position, viewHolder)
            }

            override fun onDragStart(position: Int, viewHolder: RecyclerView.ViewHolder): Boolean {
                return actions.onDragStart(position, viewHolder)
            }
        }
    }
}
