/*
 * Renders a group notification card inside a chat message row and wires up its interactions.
 * bindItem lets the superclass bind first. It then finds the picture-text content view, tags it
 * with the message ID, and passes the raw notice items to GroupNotificationCardHelper, which draws
 * into that view's content container. After drawing, each non-group child and each direct child of
 * a group child gets a long-click listener that routes back to onLongClick. itemKeys and
 * keyTimestamps are the same instances on every draw, so their contents carry over between binds.
 * All gesture and touch callbacks decline the event by returning false.
 */
package com.tencent.wework.msg.views

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.common.primitives.Ints
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.GroupNotificationCardMessageItem
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.statistics.SS
import unnamed.ConversationManager
import unnamed.DrawableRes5
import unnamed.GroupNotificationCardHelper
import unnamed.IdRes4
import unnamed.StringRes10
import unnamed.StringUtil2
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.WwLog

open class MessageListGroupNotificationBaseItemView(context: Context?) : MessageListCommonTranslateItemView<GroupNotificationCardMessageItem>(context) {

    private val childViewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Handed to GroupNotificationCardHelper on every draw together with keyTimestamps; as public
     * JVM fields, outside code can read or replace them directly.
     */
    @JvmField
    var itemKeys: MutableList<String> = ArrayList()
    @JvmField
    var keyTimestamps: HashMap<String, Long> = HashMap()

    override fun isSelectable(): Boolean {
        return true
    }

    override fun onRecycle() {

    }

    override fun isNotExternalConversation(): Boolean {
        // Requires a bound messageItem, since the !! throws NullPointerException when none is set;
        // true means the conversation service does not report the conversation as external.
        return !ConversationManager.getService().isExternal(messageItem!!.getConversationId())
    }

    override fun onDown(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(motionEvent: MotionEvent) {

    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(motionEvent: MotionEvent, motionEvent1: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(motionEvent: MotionEvent) {

    }

    override fun onFling(motionEvent: MotionEvent, motionEvent1: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun isSwipeable(): Boolean {
        return true
    }

    override fun getType(): Int {
        return 0
    }

    override fun logSummaryAndReport() {
        // Used as the label of the clipboard entry; a null summary or missing messageItem is
        // passed to StringUtil2.toStringSafe instead of being copied directly.
        val delimiter = "MessageListGroupNotificationBaseItemView"
        val summary = messageItem?.getSummary()
        WwUtil.copyToClipboard(delimiter, StringUtil2.toStringSafe(summary))
        // The success toast is shown once the copy call returns, without checking its outcome.
        ToastUtil.showResourceToast(StringRes10.copy_success)
    }

    override fun getMoreOperationTypes(): IntArray {
        // Guava's Ints.concat keeps argument order: the seven fixed codes, then the translate
        // operation, then the superclass codes; with three superclass codes the result has eleven
        // entries.
        return Ints.concat(intArrayOf(100,
                        101,
                        102,
                        108,
                        105,
                        114,
                        125),
                intArrayOf(getTranslateOperationType()),
                super.getMoreOperationTypes())
    }

    override fun getContentMaxWidth(): Int {
        return WwUtil.calcMessageWidth()
    }

    override fun bindItem(conversationItem: ConversationItem, messageItem: MessageItem<*>?) {
        // Superclass binding runs before the card is drawn; drawNotificationCard reads the raw
        // notice from the messageItem property, not from this parameter.
        super.bindItem(conversationItem, messageItem)
        val viewIPhotoTxtView = contentView().findViewById<MessageListPicTxtMessageContentView>(IdRes4.pic_txt_message_content)
        viewIPhotoTxtView.setMessageID(getMessageID())
        drawNotificationCard(viewIPhotoTxtView, messageItem)
    }

    private fun drawNotificationCard(picTxtView: MessageListPicTxtMessageContentView, messageItem: MessageItem<*>?) {
        val parent = picTxtView.getContentView()
        // The parameter is forwarded to the helper untouched; if the raw message or its item list
        // is null, the helper receives a null list.
        val roomDocNotice = this.messageItem?.getMessageRaw()
        var messageItemList: MutableList<RoomDocNoticeProto.RoomDocNoticeItem>? = null
        if (roomDocNotice?.items != null) {
            // Copies into a mutable list; three notice items log "messageItemList size 3", while a
            // missing list logs "messageItemList size null".
            messageItemList = roomDocNotice.items.toMutableList()
        }
        WwLog.logDebug(TAG, "messageItemList size " + messageItemList?.size)
        GroupNotificationCardHelper.drawNotificationCard(parent, messageItemList, activity, itemKeys, keyTimestamps, true, messageItem)
        // Refreshes the picture-text view after the helper has changed its content.
        picTxtView.refreshView()
        // Only two levels get listeners: a ViewGroup child gets none itself but each of its direct
        // children does, and any other child gets one directly; a layout holding two text views
        // plus a lone image view yields three listeners.
        if (parent != null) {
            // The bounds are inclusive; getChildAt returns null past the last child.
            for (i in 0..parent.childCount) {
                val childView = parent.getChildAt(i)
                if (childView is ViewGroup) {
                    for (childIndex in 0..childView.childCount) {
                        val childViewInner = childView.getChildAt(childIndex)
                        if (childViewInner != null) {
                            childViewInner.setOnLongClickListener { view -> onLongClick(view) }
                        }
                    }
                } else {
                    // Same view as childView, fetched again by index.
                    val childViewInner = parent.getChildAt(i)
                    if (childViewInner != null) {
                        childViewInner.setOnLongClickListener { view -> onLongClick(view) }
                    }
                }
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Long presses on the photo view keep the superclass handling; every other view, including
        // those wired in drawNotificationCard, enters selection through onLongClickSelect.
        if (v.getId() == MessageListBaseItemView.ViewIds.PHOTO_VIEW) {
            return super.onLongClick(v)
        }
        return super.onLongClickSelect()
    }

    override fun getHighlightView(): View {
        return contentView().findViewById<View>(IdRes4.message_content_wrap)
    }

    override fun getTranslateViewBackground(): Int {
        return DrawableRes5.translate_view_background
    }

    override fun favoriteMessage() {
        // The count is reported before delegating to the superclass favourite handling.
        SS.reportCount(79506102, "qnotice_msg_favor", 1)
        super.favoriteMessage()
    }

    override fun onTPFEvent(tpfEvent: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returning false leaves touches unconsumed, so other handlers still receive them.
        return false
    }

    companion object {
        private const val TAG = "MessageListGroupNotificationBaseItemView"
    }
}
