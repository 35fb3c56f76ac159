/*
 * Builds the chat panel's root layout: it inflates the title bar and chat view, applies view-model
 * properties through its @VMProperty methods, and sends button clicks back to the view model as
 * handle calls. Views nested inside the panel reach its callback and touch job through findRoot,
 * which walks up the parent chain. The notice and settings tips join one queue in AzIndexer, where
 * only the head shows a bubble; each layout pass re-anchors that bubble, and hiding the panel
 * clears the queue. When the chat key is not ready, a retry/cancel tip is added over the chat
 * view.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.bottomsheet.IPanelStackView
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.getVisible
import com.tencent.wemeet.sdk.view.setVisible

import unnamed.ChatColors
import unnamed.ChatIds
import unnamed.ChatLayout
import unnamed.ChatPanelBinding
import unnamed.ColorResolver

@WemeetModule(name = "chat")
class ChatPanelRootView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : RelativeLayout(ctx, attrs, style), MVVMStatefulView, IPanelStackView {

    companion object {
        /**
         * Returns the view itself or its nearest ChatPanelRootView ancestor; the walk stops at the
         * first parent that is not a View, then logs and returns null.
         */
        fun findRoot(view: View): ChatPanelRootView? {
            var v: View? = view
            while (v != null) {
                if (v is ChatPanelRootView) return v
                v = v.parent as? View
            }
            LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            return null
        }
    }

    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(1047555906)

    /**
     * Inflating with this as parent attaches the children during construction, so binding can be
     * used in onFinishInflate and in every later callback.
     */
    private val binding: ChatPanelBinding = ChatPanelBinding.inflate(LayoutInflater.from(context), this)

    interface downloadDialog {
        /**
         * 是否在显示中
         */
        fun isPanelVisible(): Boolean

        /**
         * 关闭面板
         */
        fun dismissPanel()

        /**
         * 点击了设置按钮
         */
        fun onSettingsClick()

        /**
         * 导航到下载面板
         */
        fun navigateToDownloadPanel(data: Variant.Map)
    }

    /**
     * Stays null until setCallback is called; while null, the settings click does nothing and the
     * panel buttons stay hidden.
     */
    private var callback: downloadDialog? = null

    override val panelBackButton: ImageView
        get() = binding.titleBar.getBackButton()

    override val panelCloseButton: ImageView
        get() = binding.titleBar.getCloseButton()

    /**
     * Recomputes the title bar button visibility from the callback each time the panel stack asks,
     * and always reports that it handled the request.
     */
    override fun resolvePanelButtonVisibleStates(): Boolean {
        updateCallbackState()
        return true
    }

    override fun onPanelHidden() {
        super.onPanelHidden()
        // Empties the tip queue as well as dismissing the bubbles, so the next layout pass finds
        // no head tip to show again.
        tipManager.dismissAll()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each layout pass lets the head tip redraw its bubble only if its anchor's on-screen rect
        // has changed.
        tipManager.refreshFirst()
    }

    interface AbstractVoipSdkApi {
        /**
         * A default method, so any implementer living inside the panel gets the panel's callback
         * without holding a reference to it; it returns null outside a panel.
         */
        fun dialogFor(v: View): downloadDialog? {
            return ChatPanelRootView.findRoot(v)?.callback
        }

        /**
         * Returns the job only through progressListener, so callers can only interrupt it.
         */
        fun progressFor(v: View): progressListener? {
            return ChatPanelRootView.findRoot(v)?.delayDownloadJob
        }
    }

    /**
     * A one-shot flag: dispatchTouchEvent re-arms it before each ACTION_UP is dispatched, and an
     * interrupt during that dispatch cancels the onTouchUp that would follow.
     */
    class DelayDownloadJob : progressListener {
        private var enabled = true

        fun isEnabled(): Boolean {
            return enabled
        }

        fun enable() {
            enabled = true
        }

        override fun interrupt() {
            enabled = false
        }
    }

    interface progressListener {

        fun interrupt()
    }

    private val delayDownloadJob = DelayDownloadJob()
    private fun updateCallbackState() {
        // The "== true" makes a null callback count as not visible, which hides the buttons.
        binding.titleBar.setPanelButtonsVisible(callback?.isPanelVisible() == true)
    }

    interface InputProvider : AbstractVoipSdkApi {
        fun setHeight(height: Int)
        fun onTouchUp()
        fun addListener(entry: InputListener)

        interface InputListener {
            fun onPress()
            fun onRelease()
        }
    }

    interface MessageListProvider : AbstractVoipSdkApi {
        fun bindEntry(entry: MessageListEntry)
        fun release()

        interface MessageListEntry {
            fun setVisible(visible: Boolean)
            fun setContent(content: String)
        }
    }

    interface MessageListOwner {
        fun getMessageListProvider(): MessageListProvider
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // For example, if a child calls interrupt() while handling this ACTION_UP, isEnabled() is
        // false afterwards and onTouchUp is skipped; every other action goes straight to super.
        val superResult = if (ev.actionMasked == MotionEvent.ACTION_UP) {
            delayDownloadJob.enable()
            val superResult = super.dispatchTouchEvent(ev)
            if (delayDownloadJob.isEnabled()) {
                this.getInputProvider()?.onTouchUp()
            }
            superResult
        } else {
            super.dispatchTouchEvent(ev)
        }
        return superResult
    }

    /**
     * Holds the last known orientation and sends the view-model event only while in landscape;
     * press and release both route through triggerIfNeeded.
     */
    inner class RotateChangeTracker : InputProvider.InputListener {

        private var state = 0
        private var pressTime = 0L
        override fun onPress() {
            val curTime = System.currentTimeMillis()
            // 与上次按下间隔超过 200ms 才触发
            if (curTime - pressTime > 200) {
                // Example: presses at 1000 ms and 1150 ms are 150 ms apart, so the second press
                // does not trigger; pressTime is still updated, so a run of quick presses stays
                // suppressed.
                triggerIfNeeded()
            }
            pressTime = curTime
        }

        fun triggerIfNeeded() {
            if (state == Configuration.ORIENTATION_LANDSCAPE) {
                getViewModel(this@ChatPanelRootView).handle(740151)
            }
        }

        override fun onRelease() {
            // A release triggers with no interval check.
            triggerIfNeeded()
        }

        fun setState(value: Int) {
            state = value
        }
    }

    private val rotateChangeTracker = RotateChangeTracker()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the tracker in step with rotations after inflation.
        rotateChangeTracker.setState(newConfig.orientation)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Seeds the orientation here because onConfigurationChanged runs only when the
        // configuration changes.
        rotateChangeTracker.setState(resources.configuration.orientation)
        binding.titleBar.getNoticeButton().setOnClickListener {
            getViewModel(this).handle(861167)
        }
        binding.titleBar.getSettingButton().setOnClickListener {
            callback?.onSettingsClick()
        }
        binding.chatView.setRotateChangeToastEntry(rotateChangeTracker)
    }

    inner class NotReadyTip : View.OnClickListener {
        private var tipView: View? = null

        private var retryTitle: String? = null
        private var saveFailMessage: String? = null

        fun hide() {
            // Removing the view and clearing the field lets a later show() inflate it again.
            tipView?.let(this@ChatPanelRootView::removeView)
            tipView = null
        }

        fun bind(data: Variant.Map) {
            // Only stores the texts; show() copies them into the view when it inflates it, so
            // calling bind after show does not change a tip already on screen.
            retryTitle = data.getString("ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipRetryGetKeyTitle")
            saveFailMessage = data.getString("ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipMessageSaveFail")
        }

        fun show() {
            // Repeated not-ready updates do not stack duplicate tips.
            if (tipView != null) return
            val view =
                LayoutInflater.from(context).inflate(ChatLayout.not_ready_tip, this@ChatPanelRootView, false)
            view.findViewById<TextView>(ChatIds.tip_message)!!.text = saveFailMessage
            view.findViewById<View>(ChatIds.tip_cancel)!!.setOnClickListener(this)
            view.findViewById<TextView>(ChatIds.tip_retry)!!.apply {
                text = retryTitle
                setOnClickListener(this@NotReadyTip)
            }
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(ALIGN_TOP, binding.chatView.id)
            this@ChatPanelRootView.addView(view)
            tipView = view
        }

        override fun onClick(v: View) {
            // Both buttons send their own view-model event and then remove the tip; clicks from
            // any other id are ignored.
            when (v.id) {
                ChatIds.tip_retry -> {
                    getViewModel(this@ChatPanelRootView).handle(635143)
                    hide()
                }

                ChatIds.tip_cancel -> {
                    getViewModel(this@ChatPanelRootView).handle(869049)
                    hide()
                }
            }
        }

    }

    private val tipManager = AzIndexer(context)

    private val noticeTip = NoticeTip(tipManager)

    private val settingTip = SettingTip(tipManager)

    private val notReadyTip = NotReadyTip()

    class AzIndexer(val context: Context) {
        // A scratch rect that every tip's refresh fills with its anchor bounds; tips copy it into
        // their own anchorRect instead of keeping it.
        val rect = Rect()
        private val tips = ArrayDeque<Tip>()

        private fun first() = tips.firstOrNull()

        fun dismissAll() {
            while (tips.isNotEmpty()) {
                // Each tip is taken off the queue before its bubble is dismissed.
                tips.removeFirst().dismiss()
            }
        }

        fun remove(tip: Tip) {
            // The head is checked before removal so that, if the head is removed, the next tip is
            // promoted and shown with a forced refresh.
            val wasFirst = tip == first()
            tips.remove(tip)
            tip.dismiss()
            if (wasFirst) {
                first()?.forceRefresh()
            }
        }

        fun add(tip: Tip) {
            // Adding a tip already in the queue does nothing, so it does not move; a tip shows its
            // bubble right away only when it becomes the head.
            if (!tips.contains(tip)) {
                tips.addLast(tip)
                if (tip == first()) {
                    tip.forceRefresh()
                }
            }
        }

        fun refreshFirst() {
            first()?.refreshIfMoved()
        }
    }

    /**
     * A queued bubble tip: show() decides from the view-model map whether it should appear, binds
     * its content and enqueues it, and the manager decides when its bubble is drawn.
     */
    abstract class Tip(private val manager: AzIndexer) {
        abstract fun shouldShow(data: Variant.Map): Boolean

        abstract fun anchorView(): View

        private val anchorRect = Rect()

        private var bubble: ArrowTipsBubbleToolbar? = null

        private fun refresh(force: Boolean) {
            // A tip with no bubble has nothing to draw.
            val bubble = bubble ?: return
            val anchor = anchorView()
            // A hidden anchor takes the tip out of the queue, which also promotes the next tip.
            if (!anchor.getVisible()) {
                hide()
                return
            }
            val newRect = manager.rect
            anchor.getGlobalVisibleRect(newRect)
            // Example: if the anchor moves from top 100 to top 140, the rects differ and the
            // bubble is shown again; if it stays the same, only a forced refresh redraws it.
            if (force || anchorRect != newRect) {
                anchorRect.set(newRect)
                bubble.show(anchor)
            }
        }

        fun refreshIfMoved() {
            refresh(false)
        }

        fun forceRefresh() {
            refresh(true)
        }

        protected fun toolbarOrCreate(): ArrowTipsBubbleToolbar {
            // Reuses the existing bubble, so showing an already visible tip again only rebinds its
            // content.
            return bubble ?: createToolbar()
        }

        protected abstract fun bindContent(data: Variant.Map, bubble: ArrowTipsBubbleToolbar)

        protected fun createToolbar(): ArrowTipsBubbleToolbar {
            // The bubble is built with Gravity.BOTTOM, the tips_bubble layout and fixed dp
            // margins; 16, 0, -3 and 0 are passed to setWindowMargin in that order.
            return ArrowTipsBubbleToolbar(context(), Gravity.BOTTOM, ChatLayout.tips_bubble, true).apply {
                setWindowMargin(
                    DimenUtil.dp2px(16f),
                    DimenUtil.dp2px(0f),
                    DimenUtil.dp2px(-3f),
                    DimenUtil.dp2px(0f)
                )
            }
        }

        fun context(): Context {
            return manager.context
        }

        fun show(data: Variant.Map) {
            val show = shouldShow(data)
            // Turning the flag off removes the tip from the queue and dismisses its bubble.
            if (!show) {
                hide()
                return
            }
            val toolBar = toolbarOrCreate()
            bindContent(data, toolBar)
            // Auto-dismiss and tap both leave the queue through hide(), so the next queued tip is
            // shown.
            toolBar.setOnDismissListener { hide() }
            toolBar.setOnClickListener { hide() }
            bubble = toolBar
            enqueue()
        }

        fun hide() {
            manager.remove(this)
        }

        fun enqueue() {
            manager.add(this)
        }

        fun dismiss() {
            bubble?.dismiss()
            // Clearing the field means the next show() builds a new toolbar.
            bubble = null
        }
    }

    inner class SettingTip(manager: AzIndexer) : Tip(manager) {
        override fun shouldShow(data: Variant.Map) =
            data.getBoolean("ChattingPanelShowSettingsIconTipsFields_kBooleanShowSettingsIconTipsTipsShow")

        /**
         * The bubble is anchored to the title bar's settings button.
         */
        override fun anchorView() = binding.titleBar.getSettingButton()

        override fun bindContent(data: Variant.Map, bubble: ArrowTipsBubbleToolbar) {
            bubble.setText(
                data.getString(
                    "ChattingPanelShowSettingsIconTipsFields_kStringShowSettingsIconTipsTipsContent"
                )
            )
            bubble.setAutoDismissTimeout(
                data.getInteger(
                    "ChattingPanelShowSettingsIconTipsFields_kIntegerShowSettingsIconTipsTipsDismissTimeout"
                )
            )
        }
    }

    inner class NoticeTip(manager: AzIndexer) : Tip(manager) {
        override fun shouldShow(data: Variant.Map) =
            data.getBoolean("ChattingPanelShowNoticeIconTipsFields_kBooleanShowNoticeIconTipsTipsShow")

        override fun anchorView() = binding.titleBar.getNoticeButton()

        override fun bindContent(data: Variant.Map, bubble: ArrowTipsBubbleToolbar) {
            // Only the notice tip overrides the text color.
            bubble.setTextColor(ColorResolver.getColor(context().resources, ChatColors.notice_tip_text, null))
            bubble.setText(
                data.getString(
                    "ChattingPanelShowNoticeIconTipsFields_kStringShowNoticeIconTipsTipsContent"
                )
            )
            bubble.setAutoDismissTimeout(
                data.getInteger(
                    "ChattingPanelShowNoticeIconTipsFields_kIntegerShowNoticeIconTipsTipsDismissTimeout"
                )
            )
        }
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }

    @VMProperty(name = 799514)
    fun onUpdateTitle(title: String) {
        // Applied when the view model updates the property named in the annotation, as with the
        // other @VMProperty methods.
        binding.titleBar.setTitleText(title)
    }

    @VMProperty(name = 924397)
    fun onUpdateNoticeButton(data: Variant.Map) {
        // The red dot and the button's visibility are read from two separate booleans in the same
        // map.
        binding.titleBar.setNoticeRedDot(
            data.getBoolean(
                "ChattingPanelShowTopNoticeBtnFields_kBooleanShowTopNoticeBtnShowRedDot"
            )
        )
        binding.titleBar.getNoticeButton().setVisible(
            data.getBoolean("ChattingPanelShowTopNoticeBtnFields_kBooleanShowTopNoticeBtnEnable")
        )
    }

    @VMProperty(name = 133928)
    fun onUpdateNoticeTip(data: Variant.Map) {
        noticeTip.show(data)
    }

    @VMProperty(name = 116346)
    fun onUpdateSettingEnable(enable: Boolean) {
        binding.titleBar.getSettingButton().setVisible(enable)
    }

    @VMProperty(name = 128097)
    fun onUpdateSettingTip(data: Variant.Map) {
        settingTip.show(data)
    }

    override fun onStateChange(map: Variant.Map) {
        super.onStateChange(map)
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        // The accessibility description comes from the stateless init map, so it is set once
        // rather than on each state update.
        binding.titleBar.getNoticeButton().setContentDescription(
            value.getString("abt_notice_btn")
        )
    }

    fun setCallback(dialog: downloadDialog?) {
        callback = dialog
        // Refreshes button visibility at once instead of waiting for the panel stack to ask.
        updateCallbackState()
    }

    fun getInputProvider(): InputProvider? {
        // Returns null when the chat view has no input provider, which makes dispatchTouchEvent
        // skip onTouchUp.
        return binding.chatView.getInputProvider()
    }

    @VMProperty(name = 858501)
    fun onUpdateUiData(data: Variant.Map) {
        // Only stores the tip texts; onUpdateChatKeyState decides whether the tip is shown.
        notReadyTip.bind(data)
    }

    @VMProperty(name = 258748)
    fun onUpdateChatKeyState(ready: Boolean) {
        // A false key state shows the not-ready tip, and true removes it.
        if (ready) {
            notReadyTip.hide()
        } else {
            notReadyTip.show()
        }
    }
}
