/*
 * Renders one member row in a meeting's member list and drives its invite button. onBindViewHolder
 * fills name, avatar, title and corp label, then sets pin text, divider, icons and click handlers.
 * It ends in updateLayoutVisibility, which picks the visible controls from isHostman and the
 * member's corp and then calls updateStateText. A successful invite is recorded in the passed-in
 * didInvite map with a 45000 timeout, and while that entry is active updateStateText shows the
 * button as disabled status text. areContentsTheSame lets a newer cell's values replace this
 * one's.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.multitalk.controller.meeting.MeetingMemberCtrlActivity
import com.tencent.wework.multitalk.controller.meeting.cells.MeetingCell
import org.jdeferred.Promise

open class MeetingMemberCell(
    member: ContactItem3,
    var isHostman: Boolean,
    val didInvite: LinkedHashMap<Long, Long>? = null,
    val showMic: Boolean = false,
    var showVideo: Boolean = false,
    var showBottomDivider: Boolean = true
) : MeetingCell<ContactItem3>(member) {

    companion object {
        // Shows the text for the member's invite state; returns false when no state text applies.
        @JvmStatic
        fun applyState(
            stateView: TextView,
            vid: Long,
            flags: Int,
            alwaysShow: Boolean
        ): Boolean {
            // The first check that passes picks the text, so the order sets priority: flags
            // matching both 2048 and 256 show the 2048 text. A chosen text is still used only if
            // the flags also pass the 65280 check and, unless alwaysShow is set, CallTypeProvider
            // reports the state visible for vid. On any false return the view's text is left as it
            // was.
            val stateText: String? = when {
                FlagUtil.hasFlag(flags, 2048) -> WwUtil.getStringRes(ErrorCodes.stateTextFlag2048)
                FlagUtil.hasFlag(flags, 256) -> WwUtil.getStringRes(ErrorCodes.stateTextFlag256)
                FlagUtil.hasFlag(flags, 4096) -> WwUtil.getStringRes(ErrorCodes.stateTextFlag4096)
                FlagUtil.hasFlag(flags, 9216) -> WwUtil.getStringRes(ErrorCodes.stateTextFlag9216)
                FlagUtil.hasFlag(flags, 512) -> WwUtil.getStringRes(ErrorCodes.stateTextFlag512)
                else -> null
            }
            if (stateText == null || !FlagUtil.hasFlag(flags, 65280)) {
                return false
            }
            if (!alwaysShow && !CallTypeProvider.getInstance().isInviteStateVisible(vid)) {
                return false
            }
            stateView.text = stateText
            return true
        }

        /**
         * Converted to pixels once, when the companion initializes; used as the invite button's
         * left and right padding in its normal state.
         */
        private val padding = WwUtil.dpToPxInt(12.0f)
    }

    private fun resolveColorStateList(resId: Int): ColorStateList {
        return WwUtil.getStateColor(resId)
    }

    private fun resolveColor(resId: Int): Int {
        return WwUtil.getColorFallback(resId)
    }

    /**
     * Pending promises from whenResolved land here; the resolved string is ignored and the cell's
     * current data is passed to updateData instead.
     */
    val doneCallback = PromiseCallback<String> {
        refreshData(it)
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        return inflateLayout(Layouts.meetingMemberItem, parent)
    }

    override fun onBindViewHolder(viewHolder: CellViewHolder) {
        bindMemberInfo(viewHolder)

        // The text is set in both cases, so a recycled view never keeps another member's pin
        // label.
        val pinInfoView: ConfigurableTextView? =
            viewHolder.itemView.findViewById(ViewTags.pinInfo)
        if (pinInfoView != null) {
            pinInfoView.text =
                if (data.pinned) WwUtil.getStringRes(ErrorCodes.pinnedText) else ""
        }

        val bottomDivider = viewHolder.itemView.findViewById<View>(ViewTags.bottomDivider)
        bottomDivider?.visibility = if (showBottomDivider) View.VISIBLE else View.GONE

        setInviteClickListener(viewHolder)
        updateIconVisibility(viewHolder)

        // Only a host viewing a member of their own corp gets a row tap that opens the member
        // control screen. Every other row has its listener cleared so a recycled view drops the
        // old one.
        if (isHostman && data.isSelfCorp) {
            viewHolder.itemView.setOnClickListener { view ->
                openMemberCtrl(view)
            }
        } else {
            viewHolder.itemView.setOnClickListener(null)
        }

        // Runs last because it also reapplies the divider and then updates the invite button text.
        updateLayoutVisibility()
    }

    private fun updateIconVisibility(vh: CellViewHolder) {
        // Both icons are used without null checks, so the item layout must contain them.
        val micIcon = vh.itemView.findViewById<ImageView>(ViewTags.micIcon)
        val videoIcon = vh.itemView.findViewById<ImageView>(ViewTags.videoIcon)
        val meetingVM = getMeetingManager()

        // In video mode with showVideo set, a marked external member shows both icons, a marked
        // member that is not external shows only the mic, and an unmarked member shows only the
        // video icon. Outside video mode, showMic alone decides whether the mic shows, and the
        // video icon stays hidden.
        if (meetingVM.isVideoMode()) {
            if (showVideo) {
                when {
                    data.isMarked && data.isExternal -> {
                        micIcon.visibility = View.VISIBLE
                        videoIcon.visibility = View.VISIBLE
                    }
                    data.isMarked && !data.isExternal -> {
                        micIcon.visibility = View.VISIBLE
                        videoIcon.visibility = View.GONE
                    }
                    else -> {
                        micIcon.visibility = View.GONE
                        videoIcon.visibility = View.VISIBLE
                    }
                }
            } else {
                micIcon.visibility = View.GONE
                videoIcon.visibility = View.GONE
            }
        } else {
            if (showMic) {
                micIcon.visibility = View.VISIBLE
                videoIcon.visibility = View.GONE
            } else {
                micIcon.visibility = View.GONE
                videoIcon.visibility = View.GONE
            }
        }
    }

    open fun bindMemberInfo(viewHolder: CellViewHolder) {
        whenResolved(data.headUrl, HeadUrlCallback(viewHolder, this))
        whenResolved(data.title, TitleCallback(viewHolder))

        val nameView = viewHolder.itemView.findViewById<ConfigurableTextView>(ViewTags.nameText)
        val roleView = viewHolder.itemView.findViewById<ConfigurableTextView>(ViewTags.roleText)
        nameView?.text = data.displayName

        if (roleView != null) {
            // The external check comes first, so external members always show their label. A
            // non-external member is hidden only when it belongs to the viewer's own corp; any
            // other corp shows the label in the other color.
            if (MeetingTracker.isExternalMember(data)) {
                roleView.text = data.corpLabel
                roleView.visibility = View.VISIBLE
                roleView.setTextColor(WwUtil.getColorFallback(ColorRes.externalCorpLabel))
            } else if (data.isSelfCorp) {
                roleView.text = ""
                roleView.visibility = View.GONE
            } else {
                roleView.text = data.corpLabel
                roleView.visibility = View.VISIBLE
                roleView.setTextColor(WwUtil.getColorFallback(ColorRes.otherCorpLabel))
            }
        }
    }

    // Resolved promises get the given callback; pending ones only refresh the cell when done.
    fun whenResolved(promise: Promise<String, Void, Void>, callback: PromiseCallback<String>) {
        if (promise.isResolved) {
            promise.done(callback)
        } else {
            promise.done(doneCallback)
        }
    }

    private fun openMemberCtrl(view: View) {
        val ctx: Context? = view.getContext()
        MeetingMemberCtrlActivity.start(ctx, this.data.member.vid)
    }

    private fun refreshData(name: String) {
        updateData(this.data)
    }

    fun updateLayoutVisibility() {
        // Does nothing until the cell is bound to a view holder.
        val vh = this.viewHolder ?: return

        // For a host, the container shows. Own-corp members get the more icon, plus the remove
        // icon if the member manager allows it; members of other corps get only the invite button.
        // For a non-host, the remove icon is always hidden, and the container with its invite
        // button shows only for members outside the own corp.
        if (isHostman) {
            val inviteEnterContainer = vh.itemView.findViewById<LinearLayout>(ViewTags.inviteEnterContainer)
            inviteEnterContainer?.visibility = View.VISIBLE
            if (data.isSelfCorp) {
                val moreIcon = vh.itemView.findViewById<ImageView>(ViewTags.moreIcon)
                val inviteBtn = vh.itemView.findViewById<ConfigurableTextView>(ViewTags.inviteButton)
                val removeIcon = vh.itemView.findViewById<ImageView>(ViewTags.removeIcon)

                moreIcon?.visibility = View.VISIBLE
                inviteBtn?.visibility = View.GONE

                if (getMemberManager().isRemovable(data.member.vid)) {
                    removeIcon?.visibility = View.VISIBLE
                } else {
                    removeIcon?.visibility = View.GONE
                }
            } else {
                val moreIcon = vh.itemView.findViewById<ImageView>(ViewTags.moreIcon)
                val inviteBtn = vh.itemView.findViewById<ConfigurableTextView>(ViewTags.inviteButton)
                val removeIcon = vh.itemView.findViewById<ImageView>(ViewTags.removeIcon)

                moreIcon?.visibility = View.GONE
                inviteBtn?.visibility = View.VISIBLE
                removeIcon?.visibility = View.GONE
            }
        } else {
            val removeIcon = vh.itemView.findViewById<ImageView>(ViewTags.removeIcon)
            removeIcon?.visibility = View.GONE

            if (!data.isSelfCorp) {
                val inviteEnterContainer = vh.itemView.findViewById<LinearLayout>(ViewTags.inviteEnterContainer)
                inviteEnterContainer?.visibility = View.VISIBLE

                val moreIcon = vh.itemView.findViewById<ImageView>(ViewTags.moreIcon)
                moreIcon?.visibility = View.GONE

                val inviteBtn = vh.itemView.findViewById<ConfigurableTextView>(ViewTags.inviteButton)
                inviteBtn?.visibility = View.VISIBLE
            } else {
                val inviteEnterContainer = vh.itemView.findViewById<LinearLayout>(ViewTags.inviteEnterContainer)
                inviteEnterContainer?.visibility = View.GONE
            }
        }

        val bottomDivider = vh.itemView.findViewById<View>(ViewTags.bottomDivider)
        bottomDivider?.visibility = if (showBottomDivider) View.VISIBLE else View.GONE

        // Must follow the visibility changes above, since updateStateText skips its work unless
        // the invite button is visible.
        updateStateText()
    }

    fun updateStateText() {
        val vh = this.viewHolder ?: return
        val rootView = vh.itemView ?: return
        val inviteBtn = rootView.findViewById<ConfigurableTextView>(ViewTags.inviteButton)

        // A hidden or missing button keeps whatever text and style it had.
        if (inviteBtn == null || inviteBtn.visibility != View.VISIBLE) {
            return
        }

        val vid = data.member.vid
        val memberState = getMeetingManager().getMemberState(vid)
        val inviteMap = didInvite

        // onItemClick adds entries here after a successful invite. If applyState can show a state
        // text, that text wins and the entry is expired, so the next refresh returns to the normal
        // invite button; otherwise the fixed invited text shows. In both cases the button becomes
        // plain disabled text with no background or padding.
        if (inviteMap != null && TimedMapUtil.containsActive(inviteMap, vid)) {
            val stateApplied = applyState(inviteBtn, vid, memberState, true)
            if (stateApplied) {
                TimedMapUtil.expire(inviteMap, vid)
            } else {
                inviteBtn.text = WwUtil.getStringRes(ErrorCodes.invitedText)
            }

            inviteBtn.setBackgroundColor(0)
            inviteBtn.setPadding(0, 0, 0, 0)
            inviteBtn.isEnabled = false
            inviteBtn.setTextColor(resolveColorStateList(DrawableRes2.inviteTextColor))
        } else {
            // Background, padding and enabled state are all reset because the other branch clears
            // them on what may be the same recycled button.
            inviteBtn.text = WwUtil.getStringRes(ErrorCodes.inviteText)
            inviteBtn.setBackgroundResource(DrawableRes2.inviteButtonBackground)
            inviteBtn.setPadding(padding, 0, padding, 0)
            inviteBtn.isEnabled = true

            // External members who cannot be invited get a single highlight color instead of the
            // state list.
            if (MeetingTracker.isExternalMember(data) && !MeetingTracker.canInvite(vid)) {
                inviteBtn.setTextColor(resolveColor(ColorRes.inviteTextHighlight))
            } else {
                inviteBtn.setTextColor(resolveColorStateList(DrawableRes2.inviteTextColor))
            }
        }
    }

    private fun setInviteClickListener(vh: CellViewHolder) {
        val inviteBtn = vh.itemView.findViewById<ConfigurableTextView>(ViewTags.inviteButton)
        inviteBtn?.setOnClickListener { view ->
            onItemClick(view)
        }
    }

    private fun onItemClick(view: View) {
        // Restricted members are never recorded in didInvite. If canInvite fails, the tap only
        // shows a toast with duration 3000. Otherwise it calls the member, and toasts only when
        // callMember returns true.
        if (MeetingTracker.isInviteRestricted(data.member.vid)) {
            if (!MeetingTracker.canInvite(data.member.vid)) {
                ToastUtil.showCenterToastWithDuration(
                    WwUtil.getStringRes(ErrorCodes.inviteUnavailableTip),
                    3000
                )
                return
            }
            if (getMeetingManager().callMember(data.member.vid)) {
                ToastUtil.showCenterToastWithDuration(
                    WwUtil.getStringRes(ErrorCodes.callSentTip),
                    3000
                )
                return
            }
        } else {
            // Only on a successful inviteMember is the vid stored with a 45000 timeout and the
            // button redrawn. A null didInvite skips the record, so the refresh leaves the normal
            // invite button.
            if (getMeetingManager().inviteMember(data.member.vid)) {
                didInvite?.let {
                    TimedMapUtil.putWithTimeout(it, data.member.vid, 45000L)
                }
                updateStateText()
            }
        }
    }

    override fun areContentsTheSame(other: ListCell<*>?): Boolean {
        if (other is MeetingMemberCell) {
            // Any other MeetingMemberCell is reported as the same content, after this cell takes
            // over its host flag, showVideo, divider flag and data. updateData runs only when one
            // of the compared flags differs; showVideo is copied but not compared, so a change in
            // it alone does not call updateData.
            val others = other as MeetingMemberCell
            val isSame = isHostman == others.isHostman
                    && data.isFriend == others.data.isFriend
                    && data.isSelfCorp == others.data.isSelfCorp
                    && data.hasHeadUrl == others.data.hasHeadUrl
                    && data.hasCustomName == others.data.hasCustomName
                    && showBottomDivider == others.showBottomDivider
                    && data.isExternal == others.data.isExternal
                    && data.isMarked == others.data.isMarked

            isHostman = others.isHostman
            showVideo = others.showVideo
            showBottomDivider = others.showBottomDivider
            data = others.data
            if (!isSame) {
                updateData(data)
            }
            return true
        }
        return super.areContentsTheSame(other)
    }
}
