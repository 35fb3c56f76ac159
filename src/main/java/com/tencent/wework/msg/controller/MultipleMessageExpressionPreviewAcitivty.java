package com.tencent.wework.msg.controller;

/**
 * The preview of an expression inside a multiple (merged) message: the message's dynamic expression
 * view opens it with the same extras as the single-message preview (extra_key_message_id,
 * extra_key_emoji_info); its preview forwards the expression the message holds.
 */
public class MultipleMessageExpressionPreviewAcitivty extends ExpressionPreviewAcitivty {
    @Override
    protected ExpressionPreviewPopularizationFragment newFragment() {
        return new MultipleMessageExpressionPreviewPopularizationFragment();
    }
}
