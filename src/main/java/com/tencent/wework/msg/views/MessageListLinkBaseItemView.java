package com.tencent.wework.msg.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.wework.R;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.MessageItem;

/** A link message in the list: the link's card (title, description, thumbnail); a tap opens the page. */
public class MessageListLinkBaseItemView extends MessageListBaseItemView<LinkMessageItem> {
    public static final int TYPE = 13;

    public MessageListLinkBaseItemView(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getLayoutResId() {
        return ViewIds.LAYOUT_TYPE_CARD;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.message_item_link_content;
    }

    /** A long press opens the row's menu: a link can also be forwarded (101) and favourited (102). */
    @Override
    public boolean isSupportMoreMenu() {
        return true;
    }

    @Override
    public int[] getMoreOperationTypes() {
        return com.google.common.primitives.Ints.concat(super.getMoreOperationTypes(), new int[]{101, 102});
    }

    @Override
    public void onItemBound(ConversationItem convItem, MessageItem msgItem) {
        super.onItemBound(convItem, msgItem);
        if (msgItem == null) {
            return;
        }
        setMessageItem(msgItem);
        if (getContentView() instanceof MessageListLinkContentItemView) {
            ((MessageListLinkContentItemView) getContentView()).setData(msgItem.getLinkMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == getClickTarget() && getMessageItem() instanceof LinkMessageItem) {
            // a colleague board post shared as a link opens the post itself
            if (unnamed.ColleagueBbsH5ShareHelper.jumpToPostFromLink(getActivity(), ((LinkMessageItem) getMessageItem()).getLinkMessage())) {
                return;
            }
            openLinkPreview(getActivity(), (LinkMessageItem) getMessageItem(), null);
            return;
        }
        super.onClick(view);
    }

    /**
     * Opens a link message's page in the app's web page, titled with the link's title: the url given, else the
     * link's own. False when there is nothing to open.
     */
    public static boolean openLinkPreview(Activity activity, LinkMessageItem item, String url) {
        LinkMessageProto.LinkMessage link = item == null ? null : item.getLinkMessage();
        if (activity == null || link == null) {
            return false;
        }
        String target = TextUtils.isEmpty(url) ? StringUtil.bytesToStringOrEmpty(link.linkUrl) : url;
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        JsWebLauncher.openUrl(activity, StringUtil.bytesToStringOrEmpty(link.title), target);
        return true;
    }
}
