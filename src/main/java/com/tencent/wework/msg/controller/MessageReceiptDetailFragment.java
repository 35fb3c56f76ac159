package com.tencent.wework.msg.controller;

import unnamed.LayoutRes5;

/** The receipt detail of a message, headed by the message's text. */
public class MessageReceiptDetailFragment extends MessageReceiptionDetailFragment {

    @Override
    public int getHeaderResId() {
        return LayoutRes5.message_receiption_text_header;
    }
}
