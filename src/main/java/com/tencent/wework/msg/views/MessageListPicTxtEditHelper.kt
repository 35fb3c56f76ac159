/*
 * Runs a picture-and-text compose panel laid over a message list fragment: it creates the panel
 * lazily, attaches it beside the fragment's root layout and lets a MessageEditBarHelper hold the
 * input, where text, images and emoji are inserted as formatted strings. Show and hide use slide
 * animations, and a show is posted with a delay and guarded by flags so that overlapping requests
 * are ignored. Whenever the height of the bottom layout changes, the panel's top margin is
 * computed again. Drafts round-trip through a ForwardMessages protobuf wrapped in a MixedMsgDraft.
 * A send subscribes to a message-list topic and stores a pending action, which hides and clears
 * the panel when the matching update event arrives.
 */
package com.tencent.wework.msg.views

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import com.google.protobuf.nano.MessageNano
import com.tencent.pb.emoji.storage.EmojiInfo
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableEditText
import com.tencent.wework.foundation.model.pb.ForwardMessageProto
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.msg.MediaSendData
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.controller.MessageListFragment
import com.tencent.wework.msg.controller.PicTxtEditImageSelectActivity
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ImageMessageItem
import com.tencent.wework.msg.model.MessageEditBarHelper
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.MessageManager
import com.tencent.wework.msg.model.MessageUtil
import com.tencent.wework.msg.model.MultipleMessageItem
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.model.Message
import java.lang.ref.WeakReference
import unnamed.AnimRes
import unnamed.BytesUtil
import unnamed.DrawableRes5
import unnamed.IdRes4
import unnamed.InputImageData
import unnamed.Logger
import unnamed.MessageDelegate
import unnamed.StatusBarUtil
import unnamed.StringRes10
import unnamed.ThreadUtil
import unnamed.ToastUtil

/**
 * Implements MessageDelegate so that the event center can call onTPFEvent after
 * registerTopicListener subscribes this instance.
 */
class MessageListPicTxtEditHelper(private val fragment: MessageListFragment) : MessageDelegate {

    /**
     * 编辑输入栏
     */
    private var editView: PicTxtEditView? = null
    /**
     * Stays null until getOrCreateEditView(true) runs, so inserts, counts and focus requests made
     * before then are dropped through the safe calls.
     */
    private var editBarHelper: MessageEditBarHelper ?= null
    /**
     * Set by registerTopicListener just before a send, and cleared either after it runs once in
     * runPendingAction or when the send fails.
     */
    private var pendingAction: Runnable? = null
    /**
     * Copied from WwUtil.keepAlbumPending when the album opens; if true, onActivityResult
     * refocuses the input even when no image was added, and then resets the flag.
     */
    private var albumPending = false
    /**
     * True from the moment the delayed show runnable is posted until that runnable runs, which
     * keeps showEditView from posting a second show.
     */
    private var showPending = false
    /**
     * Kept as one instance so that removeCallbacks can cancel an earlier post; a burst of layout
     * changes therefore leads to a single onLayoutChanged.
     */
    private val layoutChangeRunnable = Runnable { onLayoutChanged() }

    /**
     * Keyed by emoUrl; cacheEmojiInfo stores only non-blank URLs, and a later entry for the same
     * URL replaces the earlier one.
     */
    private val emojiCache = mutableMapOf<String, EmojiInfo>()

    init {
        // Each new helper replaces the shared reference, and the weak reference does not keep this
        // helper or its fragment alive.
        current = WeakReference(this)
    }

    companion object {

        /**
         * The same array is passed to addListener and removeListener, so subscribing and
         * unsubscribing always name the same topics.
         */
        private val topics = arrayOf("topic_message_list_update")

        /**
         * Holds the most recently constructed helper, or a cleared reference once that helper has
         * been collected.
         */
        var current: WeakReference<MessageListPicTxtEditHelper>? = null

        fun isFeatureEnabled(): Boolean{
            // Reads the configuration flag fresh on each call, so the result follows the current
            // config.
            return WwUtil.config.isPicTxtEnabled()
        }

        // 给多条消息的 id 依次加上当前时间与序号
        @JvmStatic
        fun assignMessageIds(finalMessageList: List<Message>) {
            // The offset starts at the current time and grows by one per message, so each message
            // in the list gets a different addend.
            var idOffset = System.currentTimeMillis()
            // A list with zero or one message is left untouched. Example: ids 5 and 7 with time T
            // become 5+T and 7+T+1.
            if (finalMessageList.size > 1) {
                finalMessageList.forEach {
                    it.info.id += idOffset
                    idOffset++
                }
            }
        }

    }

    private val TAG = "MessageListPicTxtEditHelper"
    /**
     * * 根据draft，修改ui
     * 目前支持 图片，文字，表情
     */
    fun restoreDraft(draft: WwConversation.MixedMsgDraft?): Boolean {
        // A null draft reports no content, and the UI is not touched.
        if (draft == null) return false
        var hasContent: Boolean? = null
        var messages: ForwardMessageProto.ForwardMessages? = null
        try {
            // A parse failure is swallowed and leaves messages null, so a corrupt draft restores
            // nothing and the method returns false.
            messages = ForwardMessageProto.ForwardMessages.parseFrom(draft.content)
        } catch (ex: Exception) {
        }
        if(messages!= null){
            // Messages are handled in order, each by its content type; types that are not image,
            // text or dynamic expression are skipped.
            messages.messages.forEach { msg ->
                if (MessageItem.isImageMessage(msg.contenttype)) {
                    val contentData = msg.getExtension(ForwardMessageProto.fILEMESSAGE)
                    if (contentData != null) {
                        // Treated as a network image only when the URL is non-empty and fileId is
                        // present but empty; a null fileId makes the comparison false and sends
                        // the message down the temp-item path.
                        val isNetworkImage = !WwUtil.isEmpty(contentData.url?.toUtf8String()) &&
                                contentData.fileId?.isEmpty() == true
                        if (isNetworkImage) {
                            val path = contentData.url?.let { BytesUtil.bytesToString(it) }
                            Logger.logDebug(TAG, "handleDraft path", path)
                            // doAddImage inserts only when the file at the path has a positive
                            // length; return@forEach then moves on to the next message.
                            doAddImage(path, contentData.isHd)
                            return@forEach
                        }
                        // The file content is rebuilt into a temporary item; if it is not an
                        // ImageMessageItem, the cast yields null and the message is skipped.
                        val item = MessageItem.buildTemp(fragment.getConvId(), msg.contenttype, MessageNano.toByteArray(contentData)) as? ImageMessageItem
                        item?.let {
                            val barHelper = MessageEditBarHelper
                            val data = barHelper.buildImageBaseData(item)
                            if (data != null) {
                                // The image data is built from the base data's paths, and the base
                                // data is then attached to it so that the formatted string carries
                                // both.
                                val imageData = barHelper.buildImageData(data.srcPath, data.hasSourceImage, data.thumbPath).apply {
                                    baseData = data
                                }
                                // The item is cached in MessageManager only when an edit bar
                                // helper exists, and in that case just before its image string is
                                // inserted.
                                editBarHelper?.let {
                                    MessageManager.getInstance().cacheItem(item)
                                    it.insertText(barHelper.formatImageString(imageData))
                                }
                            }
                        }
                    }
                } else if (MessageItem.isTextMessage(msg.contenttype)) {
                    val data = msg.getExtension(ForwardMessageProto.rICHMESSAGE)
                    if (data != null) {
                        // 简单文本
                        val simpleText = MessageItem.parseRichMessage(fragment.getConvId(), data, getOrCreateEditView(false)?.getInputEditText()?.paint)
                        if (simpleText != null) {
                            editBarHelper?.let {
                                Logger.logDebug(TAG, "handleDraft text", simpleText.length)
                                it.insertText(simpleText)
                            }
                        }
                    }
                } else if (MessageItem.isDynamicExpression(msg.contenttype)) {
                    val contentData = msg.getExtension(ForwardMessageProto.eMOTIONMESSAGE)
                    if (contentData != null) {
                        // The cache is checked by URL first; on a miss the EmojiInfo is built from
                        // the message and cached for later restores.
                        var emojiInfo = getCachedEmoji(contentData.url?.toUtf8String())
                        if (emojiInfo == null) {
                            emojiInfo = buildEmojiInfo(contentData)
                            if (emojiInfo != null) {
                                cacheEmojiInfo(emojiInfo)
                            }
                        }
                        if (emojiInfo != null) {
                            // handleDynamicEmoji inserts nothing while the panel is hidden, so a
                            // draft restored before showEditView loses its emoji.
                            handleDynamicEmoji(emojiInfo)
                        }
                    }
                }
            }
            // Content counts only if the helper's text is non-blank after all the inserts, so a
            // draft whose parts were all skipped reports false.
            hasContent = (editBarHelper?.getInputText()?.toString()?.isNotBlank() == true)
        }
        return hasContent ?: false
    }

    /**
     * 使用图文编辑传入的表情信息处理动态表情
     */
    fun handleDynamicEmoji(emojiInfo: EmojiInfo?): Boolean {
        if (emojiInfo == null) return false
        // Returns false when emoUrl is null or blank, or when the panel is not visible; the emoji
        // is then not cached either.
        val emoUrl = emojiInfo.emoUrl?.takeIf {
            isEditVisible() && it.isNotBlank()
        } ?: return false
        Logger.logDebug(TAG, "handleDynamicEmoji emoUrl", emojiInfo.emoUrl)
        cacheEmojiInfo(emojiInfo)
        // 解析表情
        MessageEditBarHelper.buildImageDataFromEmoji(fragment.context, emojiInfo, object : MessageEditBarHelper.Companion.ImageDataCallback {
            override fun onImageData(imageData: InputImageData?) {
                // A null imageData from the callback is passed on to formatImageString as it is.
                editBarHelper?.insertText(MessageEditBarHelper.formatImageString(imageData))
            }
        })
        return true
    }

    /**
     * * 保存草稿
     */
    fun saveDraft() {
        // 保存图文草稿
        ConversationEngine.getInstance().getConversationItem(ConversationID(fragment.getConvId()))?.let { convItem ->
            Logger.logDebug(TAG, "saveDraft convItem", convItem)
            // Stays false when the input is blank, when building the message fails or when its
            // content does not parse; in each case an empty draft is saved below.
            var needSave = false
            editBarHelper?.getInputText()?.let { editable ->
                (editable.takeIf { !editable.isBlank() })?.let { content ->
                    MessageManager.buildPicTxtMessage(ConversationID(convItem.getID()), content, true)?.let { msg ->
                        var messages: ForwardMessageProto.ForwardMessages? = null
                        try {
                            // The built message's content is parsed back into ForwardMessages so
                            // that the draft holds the same protobuf form that restoreDraft
                            // parses.
                            messages = ForwardMessageProto.ForwardMessages.parseFrom(msg.info.content)
                        } catch (ex: Exception) {
                        }
                        messages?.let {
                            Logger.logDebug(TAG, "saveDraft messages.size", WwUtil.getSize(messages!!.messages))
                            ConversationService.getService().SaveMixedMessageDraft(convItem.getConversation(), MessageNano.toByteArray(WwConversation.MixedMsgDraft().apply {
                                this.content = MessageNano.toByteArray(messages)
                            }))
                            needSave = true
                        }
                    }
                }
            }
            if(!needSave){
                // An empty byte array replaces any stored mixed draft, so clearing the input also
                // clears the saved draft.
                ConversationService.getService().SaveMixedMessageDraft(convItem.getConversation(), ByteArray(0))
                Logger.logDebug(TAG,   "saveDraft null")
            }
            // The conversation item is updated and refreshed, and the list is notified, so the
            // conversation list shows the draft state that was just saved.
            convItem.updateConversation(convItem.getConversation())
            convItem.refresh()
            ConversationEngine.getInstance().notifyConversationListChanged()
        }
    }

    // 显示编辑框
    fun showEditView(fromRevokMessage: MultipleMessageItem?) {
        // The bar's window location is read only for the log line below.
        val loc = intArrayOf(0, 0)
        val messageEditBar = fragment.view?.findViewById<MessageEditBar>(IdRes4.message_edit_bar)
        messageEditBar?.getLocationInWindow(loc);
        Logger.devLog(TAG, "show location", loc[0], loc[1])
        Logger.logDebug(TAG, "fromRevokMessage", fromRevokMessage)
        // Creates the panel on first use; showing is the only path that passes create = true.
        getOrCreateEditView(true)?.let { editView ->
            if(!StatusBarUtil.isVisible(editView) && !isEditAnimating() && !showPending){
                // Reached only when the view is hidden, not mid-animation and no show is pending,
                // so repeated calls cannot stack animations.
                fragment.beforeShowPicTxtEdit()
                // When shown for a revoked message, only the bottom panel is hidden; otherwise the
                // fragment's input bar is reset.
                var isRevoke = false
                fromRevokMessage?.let {
                    fragment.hideBottomPanel()
                    isRevoke = true
                }
                if(!isRevoke){
                    fragment.resetInputBar()
                }
                // The soft keyboard is requested before the delayed animation, so it can start
                // rising while the panel is still gone.
                WwUtil.showSoftInput(editView.getInputEditText())
                val runnable = Runnable {
                    // Cleared when the runnable runs, so another show can be posted once this
                    // animation has started.
                    showPending = false
                    val anim = AnimationUtils.loadAnimation(fragment.context, AnimRes.slide_in_bottom)
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            // The panel becomes visible only when the slide starts, so
                            // isEditVisible stays false during the 300 ms delay.
                            editView.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // When the slide ends, the count display is refreshed, and the
                            // keyboard is requested only on the revoked-message path.
                            editBarHelper?.getCountHelper()?.update()
                            fromRevokMessage?.let {
                                editBarHelper?.showKeyboard(true, true)
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                    editView.startAnimation(anim)
                }
                // The flag is set before posting so that a second call within the delay is
                // ignored.
                showPending = true
                ThreadUtil.postDelayed(runnable, 300)
            }
        }
    }

    // 隐藏编辑框
    fun hideEditView(): Boolean{
        // Never creates the panel, so before the first show this falls through to the final
        // return.
        getOrCreateEditView(false)?.let {
            if (StatusBarUtil.isVisible(it)    // 已经在显示状态
                && !isEditAnimating()){
                val anim = AnimationUtils.loadAnimation(fragment.context, AnimRes.slide_out_bottom)
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // GONE is set only when the animation ends, so isEditVisible still reports
                        // true while the panel slides out.
                        it.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                it.startAnimation(anim)
                // Returning false tells the caller that the panel was open and is now closing.
                return false
            }
        }
        // True when the panel is already hidden; false when it is visible but mid-animation, so no
        // hide was started.
        return !isEditVisible()
    }


    /**
     * * 向父布局添加子布局
     */
    private fun getOrCreateEditView(create: Boolean): PicTxtEditView? {
        // The panel and its helper are built once; later calls with either flag return the same
        // view.
        if (editView == null) {
            if(create){
                editView = PicTxtEditView(fragment.requireContext(), null)
                // The panel starts hidden, and showEditView reveals it through the slide
                // animation.
                StatusBarUtil.setGone(editView)
                // The panel fills its parent except for an 8 dp top margin, which onLayoutChanged
                // later replaces.
                val rootParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT).apply{
                    topMargin = WwUtil.dip2px(8f)
                }
                editView?.setBackground(WwUtil.getDrawable(DrawableRes5.bg_sugg_container_article_5dp_top))
                // The panel is added to the parent of the fragment's root layout; if there is no
                // parent group, it is created but not attached.
                findParentGroup()?.addView(editView, rootParams)
                fragment.getBottomLayout()?.addOnLayoutChangeListener { _/*view*/, _/*left*/, top, _/*right*/, bottom, _/*oldLeft*/, oldTop, _/*oldRight*/, oldBottom ->
                    if (bottom - top != oldBottom - oldTop) {
                        Logger.devLog(TAG, "addOnLayoutChangeListener top", top, "bottom", bottom)
                        ThreadUtil.removeCallbacks(layoutChangeRunnable)
                        // The pending run is removed and posted again after 1 ms, so repeated
                        // changes in one frame collapse into one repositioning.
                        ThreadUtil.postDelayed(layoutChangeRunnable, 1)
                    }
                }
                // The helper is bound to the panel's input; if the panel returns no EditText, a
                // fresh ConfigurableEditText is used, which is not part of the layout.
                val messageEditBarHelper = MessageEditBarHelper(ConversationID(fragment.getConvId()), editView?.getInputEditText() ?: ConfigurableEditText(editView!!.context), null, true)
                messageEditBarHelper.setListener(object : MessageEditBar.Listener {
                    override fun onItemChanged(index: Int, changed: Boolean, x: Int, y: Int, width: Int) {}
                    override fun onInputFocused() {}
                    override fun onInputCleared() {}
                    override fun onEditTextAttached(editText: EditText?) {}
                    override fun onKeyboardRequested(handleKeyboard: Boolean) {}
                    override fun onRestoreBackground() {
                        fragment.onRestoreBackground() // 重新弄回聊天背景图
                    }
                    override fun interceptSend(): Boolean {
                        return false
                    }
                    override fun onMoreClick() {}
                    override fun onPanelChanged() {}
                    override fun onRiseChanged(isRisen: Boolean) {}
                })
                // Assigned before the callbacks are set, so every callback below already sees a
                // non-null helper.
                editBarHelper = messageEditBarHelper
                editView?.setCallback(object : PicTxtEditView.Callback {
                    override fun onMoreClick() {
                        fragment.onMoreClick()
                    }

                    override fun onBackClick() {
                        // 返回键
                        hideEditView()
                    }

                    override fun onEmojiClick() {
                        editBarHelper?.toggleEmojiPanel()
                        fragment.hideBottomPanel()
                    }

                    override fun onAlbumClick() {
                        // Stays false when the fragment gives no album intent or no image slots
                        // remain, and in both cases the max-count toast is shown.
                        var hasSent = false
                        fragment.createAlbumIntent()?.let {
                            val picCount = editBarHelper?.countImages() ?: 0
                            // Example: 7 images already inserted leaves remain 2, so the selector
                            // allows at most 2 more; 9 or more returns early.
                            val remain = 9 - picCount
                            if(remain <= 0) {
                                return@let
                            }
                            albumPending = WwUtil.keepAlbumPending
                            it.setClass(fragment.requireContext(), PicTxtEditImageSelectActivity::class.java)
                            it.putExtra("extra_key_has_camera", true)
                                    .putExtra("extra_key_has_filescan", false)
                                    .putExtra("extra_key_has_video", false)
                                    .putExtra("extra_key_set_select_max", Math.max(remain, 0))
                                    .putExtra("extra_key_select_text", WwUtil.getString(StringRes10.pic_txt_select_done))
                            // Request code 137 is the only one that onActivityResult handles.
                            fragment.startActivityForResult(it, 137)
                            hasSent = true
                        }
                        if (!hasSent) {
                            ToastUtil.show(WwUtil.getFormatString(StringRes10.pic_txt_max_count, 9))
                        }
                    }

                    override fun onSendClick() {
                        // A null helper makes checkLength give null, which is not false, so the
                        // length check passes; after it, more than 9 images blocks sending with a
                        // toast.
                        if(editBarHelper?.checkLength(4000) != false) {
                            if ((editBarHelper?.countImages() ?: 0) > 9) {
                                ToastUtil.show(WwUtil.getFormatString(StringRes10.pic_txt_max_count, "9"))
                            } else {
                                if (MessageUtil.checkCanSend(fragment.context, fragment.getConvId())) {
                                    editBarHelper?.let {
                                        it.getInputText()?.let { msg ->
                                            val content = (msg.takeIf { msg.toString().trim().isNotBlank() })
                                            val convItem = content?.let {
                                                ConversationEngine.getInstance().findConversationItem(fragment.getConvId())
                                                    ?.takeIf { item -> item.getConversation() != null }
                                            }
                                            convItem?.let {
                                                MessageManager.buildPicTxtMessage(ConversationID(convItem.getID()), msg.trim(), false)?.let { msg ->
                                                    getOrCreateEditView(false)?.setSendButtonEnabled(false)
                                                    // The listener and pending action are registered
                                                    // before sending, so an update event that arrives
                                                    // before the result callback is still handled.
                                                    registerTopicListener()
                                                    MessageUtil.sendMessage(fragment.context, convItem.getConversation(), msg, null, object : MessageUtil.SendCallback {
                                                        override fun onSendStart() {
                                                        }

                                                        override fun onSendCancel() {
                                                        }

                                                        override fun onSendResult(success: Boolean) {
                                                            // On failure the pending action and subscription are
                                                            // dropped; on success they stay until the update
                                                            // event calls runPendingAction.
                                                            if (!success) {
                                                                pendingAction = null
                                                                WwUtil.getEventCenter().removeListener(this@MessageListPicTxtEditHelper, topics)
                                                            }
                                                            // The button is enabled again after either result.
                                                            getOrCreateEditView(false)?.setSendButtonEnabled(true)
                                                        }
                                                    })
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
        return editView
    }

    private fun registerTopicListener() {
        // The listener is added and the pending action is set together, so runPendingAction always
        // finds the action it should run.
        WwUtil.getEventCenter().addListener(this, topics)
        pendingAction = Runnable { onBeforeSend() }
    }

    /**
     * Places the panel's bottom at the edit bar's bottom, measured from below the status bar.
     */
    private fun onLayoutChanged() {
        val loc = intArrayOf(0, 0)
        val messageEditBar = fragment.getMessageEditBar()
        if (messageEditBar != null) {
            messageEditBar!!.getLocationInWindow(loc)
            Logger.devLog("MessageListPicTxtEditHelper", "onLayoutChangeRunnable loc", loc.toList())
            val editView = getOrCreateEditView(false)
            val measuredHeight = messageEditBar.getMeasuredHeight()
            Logger.devLog("MessageListPicTxtEditHelper", "onLayoutChangeRunnable messageEditBar measuredHeight", measuredHeight)
            // 放在编辑框上方(编辑框高度 + bar管理器高度)
            val topMargin = loc[1] + measuredHeight - StatusBarUtil.getViewHeight(
                getOrCreateEditView(false), 1
            ) - WwUtil.getStatusBarHeight()
            StatusBarUtil.setTopMargin(editView, topMargin)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean{
        var actionFinished = false
        // Other request codes return false and leave album state alone.
        if(requestCode == 137){
            actionFinished = when(resultCode){
                Activity.RESULT_OK -> {
                    handleAlbumResult(data)
                }
                else -> false
            }
            // onAlbumClosed is called for every result with code 137, including cancels.
            editBarHelper?.onAlbumClosed()
            if(albumPending || actionFinished){
                // Focus returns to the input if images were added or if the album was opened with
                // keepAlbumPending set.
                editBarHelper?.requestInputFocus()
            }
            albumPending = false
        }
        return actionFinished
    }

    // 返回值：是否处理成功
    private fun handleAlbumResult(data: Intent?): Boolean{
        var ret = false
        (data?.getSerializableExtra("album_extra_key_extra_data") as? List<MediaSendData>)?.forEach{ data ->
            if (data.type == 3){
                val srcPath = data.path
                val hasSource = data.hd
                // doAddImage is written first so that it runs for every entry even after ret is
                // true; the result is true if any image was added.
                ret = doAddImage(srcPath, hasSource) || ret
            }
        }
        return ret
    }

    /**
     * Returns whether the panel took the request; focus is requested only while the panel is
     * visible.
     */
    fun submitEdit(): Boolean{
        if(isEditVisible()){
            editBarHelper?.requestInputFocus()
            return true
        }
        return false
    }

    /*
     * controllers
     */
    fun isEditVisible(): Boolean =
        StatusBarUtil.isVisible(getOrCreateEditView(false))

    fun isEditAnimating(): Boolean{
        // True only between the start and end of the current view animation; with no animation or
        // no panel it is false.
        return getOrCreateEditView(false)?.let { editView ->
            editView.animation?.hasStarted() == true &&
                    editView.animation?.hasEnded() != true
        } ?: false
    }

    fun appendInputText(text: CharSequence?): Boolean{
        if(isEditVisible()){
            editBarHelper?.insertText(text)
            return true
        }
        return false
    }

    /**
     * The input is cleared first, so the text replaces the whole content; nothing happens while
     * the panel is hidden.
     */
    fun replaceInputText(text: CharSequence?): Boolean{
        if(isEditVisible()){
            editBarHelper?.setInputText("")
            editBarHelper?.insertText(text)
            return true
        }
        return false
    }

    fun collapseInputPanel(): Boolean{
        // Returns true to show that the visible panel consumed the collapse request.
        if(isEditVisible()){
            editBarHelper?.collapsePanel()
            return true
        }
        return false
    }

    fun closeInputPanel(): Boolean{
        // Has the same effect as collapseInputPanel: a collapse, reported as consumed only while
        // visible.
        if(isEditVisible()){
            editBarHelper?.collapsePanel()
            return true
        }
        return false
    }

    fun scrollToPicTxtPage(): Boolean {
        // Returns true whenever the conversation supports picture-and-text, even if no matching
        // page is found.
        ConversationEngine.getInstance().findConversationItem(fragment.getConvId())?.let { convItem ->
            if(convItem.isPicTxtSupported()) {
                fragment.hidePanels(false, false, true)
                fragment.showAttachmentPanel()
                fragment.attachmentPanel?.let { adapter ->
                    val validPages = (adapter.getPageCount() > 1 && (fragment.viewPager?.adapter?.count ?: 0) > 1)
                    val validAdapter = if (validPages) adapter else null
                    validAdapter?.let {
                        adapter.getPageCount().let {
                            // Pages are scanned from index 1, so the first page is skipped; the
                            // first page that holds an item of type 14 is selected.
                            for (i in 1 until it) {
                                val found = adapter.getItemInPage(i)?.find {
                                    it.getType() == 14
                                } != null
                                if (found) {
                                    fragment.viewPager?.currentItem = (i)
                                    break
                                }
                            }
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    fun setEmojiButtonState(isKeyboardStyle: Boolean) {
        getOrCreateEditView(false)?.let {
            it.setEmojiButtonState(isKeyboardStyle)
        }
    }

    fun cacheEmojiInfo(emojiInfo: EmojiInfo?){
        // Entries with a null or blank URL are not cached.
        emojiInfo?.emoUrl?.takeIf { url ->
            url.isNotBlank()
        }?.let { url ->
            emojiCache[url] = emojiInfo
        }
    }

    fun getCachedEmoji(url: String?): EmojiInfo?{
        // Returns null when nothing was cached under the URL.
        val emojiInfo = emojiCache.get(url)
        return emojiInfo
    }

    private fun buildEmojiInfo(contentData: WwRichmessage.EmotionMessage?): EmojiInfo?{
        contentData?.let {
            // A temporary item of type 29 is built from the emotion content, and its EmojiInfo is
            // returned; null is returned if either step yields nothing.
            MessageItem.buildTemp(29, contentData)?.let { item ->
                item.emojiInfo?.let { emojiInfo ->
                    Logger.devLog(TAG, "buildEmojiInfoCache",
                    )
                    return emojiInfo
                }
            }
        }
        return null
    }

    /**
     * Inserts an image string only for a non-null path whose file length is positive, and returns
     * true in that case.
     */
    private fun doAddImage(srcPath: String?, hasSourceImage: Boolean): Boolean {
        Logger.logDebug(TAG, "doAddImage", hasSourceImage, "srcPath", srcPath)
        srcPath?.let {
            val fileSize = FileUtil.getFileLength(srcPath)
            Logger.logDebug(TAG, "doAddImage image size", fileSize)
            (if(fileSize > 0) srcPath else null)?.let { validPath ->
                editBarHelper?.let {
                    it.insertText(MessageEditBarHelper.buildImageString(validPath, hasSourceImage))
                }
                return true
            }
        }
        return false
    }


    /**
     * 处理接收到的消息
     */
    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        // Of all events, only code 113 on the message-list topic is acted on.
        when {
            topic.equals("topic_message_list_update") -> {
                when (msgCode) {
                    113 -> {
                        if ((obj as? ConversationID)?.let {
                            // arg1 must be positive and the ConversationID must match this
                            // fragment's conversation; otherwise the pending action keeps waiting.
                            if (arg1 <= 0 || it.getId() != fragment.getConvId()) {
                                return@let null
                            } else it
                        } != null) {
                            runPendingAction()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once after a successful send: it hides the panel, clears the input and tells the
     * fragment that the send is done.
     */
    private fun onBeforeSend(){
        Logger.devLog(TAG, "onBeforeSend doOnSend run")
        hideEditView()
        editBarHelper?.setInputText("")
        fragment.onPicTxtSent()
    }

    private fun runPendingAction(){
        // The action runs at most once per send, because it is cleared and the listener is removed
        // right after.
        pendingAction?.run()
        pendingAction = null
        WwUtil.getEventCenter().removeListener(this, topics)
    }

    // 查找父布局
    private fun findParentGroup(): ViewGroup?{
        // Returns null when the root layout is missing or has no parent group.
        return fragment.getRootLayout()?.let {
            it.parent as? ViewGroup
        }
    }

}
