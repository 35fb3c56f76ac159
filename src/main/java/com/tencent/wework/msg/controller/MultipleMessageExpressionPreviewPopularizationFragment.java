/*
 * Forwards the expression shown in a preview. It uses the sub-message of the previewed
 * multi-message when there is one; otherwise it builds a temporary emotion message from emojiInfo.
 * The chosen item is wrapped in a one-element list and passed to MessageManager's forward call,
 * whose result becomes onForward's return value.
 */
package com.tencent.wework.msg.controller;

import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.MultipleMessageItem;

import unnamed.EmotionCollectionManager;
import unnamed.Logger4;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

public class MultipleMessageExpressionPreviewPopularizationFragment extends ExpressionPreviewPopularizationFragment {
    @Override
    public boolean onForward(final Intent intent) {
        // When there is no sub-message, a temporary emotion message is built from emojiInfo.
        MessageItem messageItem = MultipleMessageItem.getSubMessageItem(previewMessage);
        if (messageItem == null) {
            final WwRichmessage.EmotionMessage emotionMessage = EmotionCollectionManager.buildEmotionMessage(emojiInfo);
            if (emotionMessage != null) {
                // Wraps the emotion message as a temporary message item so that it can go through
                // the same forward call as a real sub-message.
                messageItem = MessageItem.buildTemp(29, emotionMessage);
                Logger4.log("MultipleMessageExpressionPreviewPopularizationFragment", "onForward buildTemp");
            }
        }

        Logger4.log("MultipleMessageExpressionPreviewPopularizationFragment", "onForward messageItem", messageItem);
        // When there is no sub-message and emojiInfo yields no emotion message, messageItem is
        // still null when it is wrapped and forwarded.
        return
                MessageManager.forwardMessages(getActivity(),
                        intent,
                        WwUtil.wrapInList(messageItem),
                        false, -1);
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }
}
