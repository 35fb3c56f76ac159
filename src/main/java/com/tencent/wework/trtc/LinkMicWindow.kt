/*
 * Runs a bottom sheet inside a full-screen PopupWindow that lists pending mic link requests,
 * ending with an entry that opens the audience selector. The first access of popupWindow builds
 * the popup, its inflated view and its adapter, and sets ready. showWithRequests slides the panel
 * up and fills the list, refreshIfShowing refills it only once the popup is built and visible, and
 * dismissWindow slides it back down. dispatchStatusChanges compares an old and a new member array
 * and passes members to timeout, off-mic and approval handlers, in that order. The companion holds
 * session-wide values and the unread-request record.
 */
package com.tencent.wework.trtc

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.cloudlive.controller.CloudLiveAudienceSelectListFragment
import com.tencent.wework.common.list.LmAdapter
import com.tencent.wework.common.utils.getDimensionPixelSize2
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.AbilityChecker
import unnamed.CellViewHolder
import unnamed.ClassWordFormatter
import unnamed.DimenRes
import unnamed.EmptyItem
import unnamed.LinkRequestItem
import unnamed.ListCell
import unnamed.R

@SuppressLint("InflateParams")
class LinkMicWindow(val activity: FragmentActivity) {

    /**
     * Touching this builds the view and adapter and sets ready, so view and adapter can only be
     * read after the first access.
     */
    private val popupWindow: PopupWindow by lazy { createPopupWindow() }

    private lateinit var view: View

    private lateinit var adapter: LmAdapter

    /**
     * Receives the panel's current translationY on each frame of the show and hide animations.
     */
    private var updateListener: ((translationY: Float) -> Unit)? = null

    //动画时不能反复收起
    private var animating: Boolean = false

    /**
     * Copies of the last inputs handed to populateList.
     */
    private var onlineRsp: GroupliveCgi.GetLivingOnlineRsp? = null
    private var linkRequests: List<GroupliveCgi.MICMember>? = null

    /**
     * Set once the popup is built; refreshIfShowing checks it so that a refresh never forces the
     * lazy popup into existence.
     */
    private var ready: Boolean = false

    private var approveListener: ApproveListener? = null

    /**
     * Turns animator progress into the panel offset: with elastic 600 and an animated value of
     * 150, translationY becomes 450, so the panel rises from fully hidden to 0 as the value climbs
     * to 600.
     */
    private fun updateTranslationY(elastic: Float, valueAnimator: ValueAnimator) {
        val animatedOffset = valueAnimator.animatedValue as Float
        val value = elastic - animatedOffset
        view.findViewById<View>(R.id.link_mic_panel).translationY = value
        updateListener?.invoke(value)
    }

    /**
     * Ignores both arguments and forwards whatever translationY the panel's property animator has
     * just set.
     */
    private fun dispatchTranslation(elastic: Int, valueAnimator: ValueAnimator) {
        val value = view.findViewById<View>(R.id.link_mic_panel).translationY
        updateListener?.invoke(value)
    }

    fun openAudienceSelect(id: Long) {
        val intent = CloudLiveAudienceSelectListFragment.createIntent(activity, AudienceSelectListener(id, this))
        activity.startActivity(intent)
    }

    /**
     * Does nothing before the popup exists or while it is hidden; a null rsp or member list
     * becomes an empty request list.
     */
    fun refreshIfShowing(expressId: Long, rsp: GroupliveCgi.GetMICListRsp?, online: GroupliveCgi.GetLivingOnlineRsp?, conversationId: Long) {
        if (!ready) return
        if (popupWindow.isShowing) {
            val linkRequests = rsp?.members?.micList?.toList() ?: emptyList()
            populateList(expressId, linkRequests, online, conversationId)
        }
    }

    /**
     * Showing first matters: the popupWindow access builds view and adapter, which populateList
     * then writes to.
     */
    fun showWithRequests(expressId: Long, rsp: GroupliveCgi.GetMICListRsp?, online: GroupliveCgi.GetLivingOnlineRsp?, conversationId: Long) {
        showWindow()
        val linkRequests = rsp?.members?.micList?.toList() ?: emptyList()
        populateList(expressId, linkRequests, online, conversationId)
    }

    /**
     * Needs the popup built, since it writes to view and adapter. Members that TrtcManager reports
     * as already on the mic are left out, and only the rest are counted. An empty input yields a
     * single EmptyItem, and the audience entry is always appended last. Three requests with one
     * already on the mic give two request rows and a title of the base string followed by " · 2".
     */
    fun populateList(id: Long, linkRequests: List<GroupliveCgi.MICMember>, online: GroupliveCgi.GetLivingOnlineRsp?, conversationId: Long) {
        this.onlineRsp = online
        this.linkRequests = linkRequests

        var pendingCount = 0
        ArrayList<Any>().also { if (linkRequests.isNotEmpty()) {
            for (lr in linkRequests) {
                if (!TrtcManager.getInstance().isOnMic(lr.id)) {
                    it.add(LinkRequestItem(lr, conversationId, id, activity).also { it.setListener(approveListener) })
                    pendingCount++
                }
            }
        } else {
            it.add(EmptyItem())
        }
        val count = pendingCount
        view.findViewById<TextView>(R.id.link_mic_title).setText(if (count <= 0) {
            getString3(R.string.link_mic_title)
        } else {
            getString3(R.string.link_mic_title) + " · " + count
        })
        it.add(LiveAudienceItem(id))
            adapter.updateData(it)
        }
    }

    /**
     * Places the popup at the bottom of the activity content and parks the panel one popup height
     * down. It then animates the offset from that height to 0 over 300 ms.
     */
    fun showWindow() {
        val height = getDimensionPixelSize2(DimenRes.popupHeight)
        val elastic = height.toFloat()
        val top = 0
        popupWindow.showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, top)
        view.findViewById<View>(R.id.link_mic_panel).translationY = elastic
        val valueAnimator = ValueAnimator.ofFloat(0F, getDimensionPixelSize2(DimenRes.popupHeight).toFloat()).apply {
            duration = 300
            addUpdateListener {
                updateTranslationY(elastic, it)
            }
        }
        valueAnimator.start()
    }

    /**
     * Picks the members of old whose micStatus is 3 or 4 and runs a ConnectTimeoutBlock for each,
     * passing the member with the same id from req. The block gets null when req is null or has no
     * member with that id.
     */
    fun handleTimeouts(old: Array<GroupliveCgi.MICMember>?, req: Array<GroupliveCgi.MICMember>?, conversationId: Long) {
        old?.let {
            it.filter {
                when(it.micStatus) {
                    4, 3 -> true
                    else -> false
                }
            }.forEach {
                val function = ConnectTimeoutBlock(it, conversationId, this)
                req?.let { req ->
                    req.filter { request -> request.id == it.id }
                            .getOrNull(0)
                            ?.let { request -> function(request) }
                } ?: function(
                        null)
            }
        }
    }

    /**
     * Calls onApprove for each member of req whose micStatus is 3 or 4; nothing happens when req
     * or the listener is null.
     */
    fun notifyApproved(req: Array<GroupliveCgi.MICMember>?) {
        req?.let {
            it.filter {
                when(it.micStatus) {
                    4, 3 -> true
                    else -> false
                }
            }.forEach {
                approveListener?.onApprove(it)
            }
        }
    }

    /**
     * Works like handleTimeouts, but for members of old with micStatus 5, handed to an OffMicBlock
     * that is not given this window.
     */
    fun handleOffMic(old: Array<GroupliveCgi.MICMember>?, req: Array<GroupliveCgi.MICMember>?, conversationId: Long) {
        old?.let {
            it.filter {
                when(it.micStatus) {
                    5 -> true
                    else -> false
                }
            }.forEach {
                val function = OffMicBlock(it, conversationId)
                req?.let { req ->
                    req.filter { request -> request.id == it.id }
                            .getOrNull(0)
                            ?.let { request -> function(request) }
                } ?: function(
                        null)
            }
        }
    }

    /**
     * Timeouts are handled before off-mic changes, and approvals from the new array are reported
     * last.
     */
    fun dispatchStatusChanges(old: Array<GroupliveCgi.MICMember>?, req: Array<GroupliveCgi.MICMember>?, conversationId: Long) {
        handleTimeouts(old, req, conversationId)
        handleOffMic(old, req, conversationId)
        notifyApproved(req)
    }

    /**
     * With anim false the popup is dismissed at once, bypassing the animating guard; otherwise a
     * second call during the slide-down is ignored.
     */
    fun dismissWindow(anim: Boolean = true) {
        if (!anim) {
            popupWindow.dismiss()
            return
        }
        if (animating) return
        animating = true
        // Sliding by the panel's own measured height moves it just out of view before the popup
        // closes.
        val height = view.findViewById<View>(R.id.link_mic_panel).height
        view.findViewById<View>(R.id.link_mic_panel).animate().run {
            run {
                setDuration(300L)
                translationY(height.toFloat())
                setUpdateListener {
                    dispatchTranslation(height, it)
                }
                setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    // The popup is dismissed and the guard cleared only here, once the slide
                    // completes.
                    override fun onAnimationEnd(animation: Animator) {
                        popupWindow.dismiss()
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
                start()
            }
        }
    }

    fun setApproveListener(approveClickListener: ApproveListener) {
        approveListener = approveClickListener
    }

    /**
     * 列表末尾的选择观众入口
     */
    private inner class LiveAudienceItem(id: Long): ListCell<Long>(id) {
        /**
         * The tips text is replaced only when AbilityChecker.isEnabled(true) holds; otherwise the
         * layout's own text stays. A click opens the audience selector with the cell's data.
         */
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            if (AbilityChecker.isEnabled(true)) {
                viewHolder.itemView.findViewById<TextView>(R.id.audience_tips_text).text = ClassWordFormatter.format(true, R.string.clouslive_link_mic_audience_tips)
            }
            viewHolder.itemView.setOnClickListener {
                openAudienceSelect(data)
            }
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(R.layout.link_mic_audience_item, parent)
        }
    }

    /**
     * populateList hands the current listener to each LinkRequestItem it creates, so a listener
     * set later reaches only rows built afterwards; notifyApproved calls onApprove directly.
     */
    interface ApproveListener {
        fun onApprove(model: GroupliveCgi.MICMember)

        fun onRefuse(model: GroupliveCgi.MICMember)
    }

    /**
     * Inflates with a null root, which the InflateParams suppression covers, and builds a
     * focusable full-screen popup whose close button and backdrop mask both run the animated
     * dismiss.
     */
    private fun createPopupWindow(): PopupWindow {
        LayoutInflater.from(activity).run {
            view = inflate(R.layout.link_mic_layout, null)
        }
        return PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).apply {
            setBackgroundDrawable(BitmapDrawable())
            isFocusable = true
            isTouchable = true
            view.findViewById<AppCompatImageView>(R.id.link_mic_close).setOnClickListener {
                onCloseClick(it)
            }
            view.findViewById<View>(R.id.link_mic_mask).setOnClickListener {
                onDismissClick(it)
            }

            with (view.findViewById<RecyclerView>(R.id.link_mic_list)) {
                // Inside with, adapter and layoutManager resolve to the RecyclerView's own
                // properties, so this sets the list's adapter, not the class field.
                adapter = LmAdapter()
                layoutManager = LinearLayoutManager(activity)
                // Item change animations take no time when the list is refreshed.
                itemAnimator?.changeDuration = 0
            }

            // Starts one popup height down, matching where showWindow begins its slide.
            view.findViewById<View>(R.id.link_mic_panel).translationY = getDimensionPixelSize2(DimenRes.popupHeight).toFloat()
            // Here adapter resolves to the class field, which reads back the LmAdapter just set on
            // the list.
            adapter = view.findViewById<RecyclerView>(R.id.link_mic_list).adapter as LmAdapter
        }.also { ready = true }
    }

    private fun onDismissClick(view: View) {
        dismissWindow()
    }

    private fun onCloseClick(view: View) {
        dismissWindow()
    }

    companion object {
        /**
         * Session-wide values held on the companion and shared by every instance.
         */
        var conversationId = 0L
        var livingId: Long = 0L
        var micLimit: Int = 0

        /** The member's mic was closed from its tile: the room counts it off the mic. */
        fun onMicClosed(id: Long) {
            TrtcManager.getInstance().setMicStatus(id, 0)
        }

        /** What of the mic requests the anchor has seen: the newest apply time seen, and the member just handled. */
        @JvmField
        val unreadRecord = UnreadRecord()
    }

    /** The newest mic request's apply time (seconds) the anchor has seen, and the member whose request was just handled. */
    class UnreadRecord {
        /**
         * Both stay 0 until set.
         */
        private var maxApplyTime = 0L
        private var handledMemberId = 0L

        /**
         * Narrows the stored seconds to Int with toInt.
         */
        fun getMaxApplyTime(): Int = maxApplyTime.toInt()

        fun setMaxApplyTime(applyTime: Long) {
            maxApplyTime = applyTime
        }

        fun getHandledMemberId(): Long = handledMemberId

        fun setHandledMemberId(id: Long) {
            handledMemberId = id
        }
    }
}
