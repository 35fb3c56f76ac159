package com.tencent.wework.msg.controller.conversation

import com.tencent.weworklocal.foundation.callback.INetworkDetectProgressCallback

/** Hands a network detection's progress to the conversation list's header (its check-network bar). */
class NetworkDetectCallbackImpl(private val controller: ConversationHeaderStatusBarViewInitController) :
    INetworkDetectProgressCallback {
    override fun onResult(progress: Int) {
        controller.checkNetworkProgress?.postValue(progress)
    }
}

/** The page this part belongs to. */
fun unnamed.BaseFragmentDelegate.getFragment(): BaseListFragmentV2<*> = fragment
