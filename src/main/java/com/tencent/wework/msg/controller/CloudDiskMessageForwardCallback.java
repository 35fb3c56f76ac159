package com.tencent.wework.msg.controller;

import android.content.Intent;

import com.tencent.wework.msg.model.MessageItem;

import rx.functions.Action1;

import unnamed.ContactChooseService;
import unnamed.MessageCacheManager;

/**
 * Forwards a cloud-disk file once its message is built: the message is kept as the item to forward
 * and the forward picker opens with the summary (answer under request code 257).
 */
public class CloudDiskMessageForwardCallback implements Action1<MessageItem> {
    private final FileDownloadPreviewBaseFragment fragment;
    private final Intent forwardIntent;
    private final CharSequence shareMessage;

    public CloudDiskMessageForwardCallback(FileDownloadPreviewBaseFragment fragment, Intent forwardIntent, CharSequence shareMessage) {
        this.fragment = fragment;
        this.forwardIntent = forwardIntent;
        this.shareMessage = shareMessage;
    }

    @Override
    public void call(MessageItem item) {
        if (item == null || fragment.getActivity() == null) {
            return;
        }
        MessageCacheManager.getInstance().setForwardItem(item);
        ContactChooseService.get().openSelectForMsgForwardSurpportMulti(fragment.getActivity(), 257, 1, 0L, item.getLocalId(), null, "", shareMessage, forwardIntent);
    }
}
