/*
 * Base message-list screen that answers UI questions by looking up the current conversation in
 * ConversationEngine, using the id a subclass supplies. hasValidConversation stores a positive
 * result in hasConversation, and isBottomBarVisible depends on that side effect. Releasing the
 * screen also frees the shared expression config, and TPF events go to a dispatcher.
 */
package com.tencent.wework.msg.controller

import com.tencent.wework.msg.model.ConversationEngine
import unnamed.ExpressionConfig
import unnamed.MessageSource
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

abstract class KTMessageListFragment : MessageListFragmentDefine() {
    
    // 是否检测到过有效的对话
    var hasConversation: Boolean = false
    
    /**
     * 检查是否有有效的对话
     */
    fun hasValidConversation(): Boolean {
        val conversationItem = ConversationEngine.getInstance()
            .getConversationItem(getConversationId())
        // A conversation item that cannot be found counts as not valid.
        val hasConversation = conversationItem?.isValid() ?: false
        
        // Only a true result is stored, so hasConversation stays true once set, even if a later
        // check fails.
        if (hasConversation) {
            this.hasConversation = hasConversation
        }
        
        return hasConversation
    }
    
    /**
     * 抽象方法 - 需要具体实现类提供
     */
    abstract fun getConversationId(): Long
    abstract fun getMessageSource(): MessageSource?
    
    override fun onRelease() {
        super.onRelease()
        // 释放表情相关资源
        val expConfig = ExpressionConfig.getInstance()
        expConfig.release()
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }
    
    /**
     * 底部栏可见性检查
     */
    fun isBottomBarVisible(): Boolean {
        // hasValidConversation runs first and sets hasConversation whenever the item is valid, so
        // the takeIf check passes whenever canShow is true. For example, a valid item with the
        // bottom bar allowed gives true, and an invalid item gives false through the final return.
        val canShow = hasValidConversation() && getMessageSource()?.getCanShowBottomBar() == true
        
        // 结果取决于 canShow 与 hasConversation
        canShow.takeIf { hasConversation }?.let { return it }
        return false
    }
    
    /**
     * 工具栏支持检查
     */
    fun isToolBarSupported(): Boolean {
        return ConversationEngine.getInstance().getConversationItem(getConversationId())?.isForceSupportToolBar() ?: false
    }
    
    /**
     * 活跃对话检查
     */
    fun hasActiveConversation(): Boolean {
        return ConversationEngine.getInstance().getConversationItem(getConversationId())?.isNewFeedback() == true
    }
}
