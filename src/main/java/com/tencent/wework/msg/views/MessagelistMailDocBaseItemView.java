package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.ByteStringUtil;
import unnamed.CollectUrlChecker;
import unnamed.LinkMessageConverter;
import unnamed.MessageDelegate;
import unnamed.StringUtil2;

/**
 * A shared document link in the list: the link's card, titled with the document's kind and title; a tap opens the
 * document, and the more menu may save it to the cloud disk (111). Subclasses read the document the link carries.
 */
public abstract class MessagelistMailDocBaseItemView extends MessageListLinkBaseItemView implements MessageDelegate {
    /** The document the bound link carries (null before one is read). */
    protected WwRichmessage.TcntDocumentMessage tcntDocMessage;

    public MessagelistMailDocBaseItemView(Context context) {
        super(context);
    }

    /** Binds the row, then reads the bound link's document (a mail document here); subclasses read theirs. */
    @Override
    public void bindItem(ConversationItem conversationItem, MessageItem messageItem) {
        super.bindItem(conversationItem, messageItem);
        tcntDocMessage = LinkMessageConverter.toTcntDocument(getLinkMessage());
    }

    public LinkMessageProto.LinkMessage getLinkMessage() {
        MessageItem item = getMessageItem();
        return item == null ? null : item.getLinkMessage();
    }

    /** The document's address: the link's url. */
    public String getDocPreviewUrl() {
        LinkMessageProto.LinkMessage link = getLinkMessage();
        return link == null ? null : ByteStringUtil.decode(link.linkUrl);
    }

    /** Titles the card with the document's kind and title (the link's own title when the document has none). */
    public void setTcntDocContent(WwRichmessage.TcntDocumentMessage doc) {
        if (doc == null || !(getContentView() instanceof MessageListLinkContentItemView)) {
            return;
        }
        MessageListLinkContentItemView content = (MessageListLinkContentItemView) getContentView();
        String title = StringUtil2.utf8String(doc.title);
        if (TextUtils.isEmpty(title) && content.linkMessage != null) {
            title = StringUtil2.utf8String(content.linkMessage.title);
        }
        if (content.titleView != null) {
            content.titleView.setText(CollectUrlChecker.getInstance().getDocTypeDesc(doc.docType) + " " + title);
        }
    }

    /** Opens the document in the conversation's web page. */
    public void onOpenDoc() {
        ConversationItem conv = getConversationItem();
        CollectUrlChecker.getService().openDoc(getDocPreviewUrl(), conv == null ? 0L : conv.getRemoteId(), getActivity());
    }

    /** Saves the document's link to the cloud disk. */
    public void onAddToCloudDisk() {
        unnamed.FlutterIntentFactory.getService().forwardToCloudDisk(getActivity(), getMessageItem());
    }

    @Override
    public void onForwardToDiskClick() {
        onAddToCloudDisk();
    }

    @Override
    public void onClick(View view) {
        if (view == getClickTarget() && !TextUtils.isEmpty(getDocPreviewUrl())) {
            onOpenDoc();
            return;
        }
        super.onClick(view);
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
    }
}
