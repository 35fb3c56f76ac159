package com.tencent.wework.msg.views;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** The chat row of an animated expression: its picture takes this size when the message gives none. */
public class MessageListDynamicExpressionBaseItemView extends MessageListBaseItemView<com.tencent.wework.msg.model.MessageItem> {
    public static final int TYPE = 33;

    public static int defaultWidth = EmojiInfo.getDefaultDynamicEmojiSize();
    public static int defaultHeight = EmojiInfo.getDefaultDynamicEmojiSize();

    public MessageListDynamicExpressionBaseItemView(android.content.Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getLayoutResId() {
        return ViewIds.LAYOUT_TYPE_OTHER;
    }

    @Override
    public int getContentLayoutResId() {
        return com.tencent.wework.R.layout.message_item_dynamic_expression_content;
    }

    /** The row shows the message's expression at the message's size. */
    @Override
    public void onItemBound(com.tencent.wework.msg.model.ConversationItem convItem, com.tencent.wework.msg.model.MessageItem msgItem) {
        super.onItemBound(convItem, msgItem);
        if (msgItem == null || msgItem.getEmojiInfo() == null) {
            return;
        }
        setMessageItem(msgItem);
        MessageListDynamicExpressionContentView view = (MessageListDynamicExpressionContentView) getContentView();
        applySize(view, msgItem.getPicWidth(), msgItem.getPicHeight());
        view.setEmojiInfo(msgItem.getEmojiInfo(), msgItem.isOutgoing());
    }

    /** A tap on the expression opens its preview. */
    @Override
    public void onClick(android.view.View view) {
        if (view == getClickTarget()) {
            startPreviewActivity(getActivity(), com.tencent.wework.msg.controller.ExpressionPreviewAcitivty.class, getMessageItem());
            return;
        }
        super.onClick(view);
    }

    /**
     * Opens the preview screen of the expression a message shows: the message's id and the expression kept for
     * its md5 (the one the message carries when it isn't stored).
     */
    public static void startPreviewActivity(android.app.Activity activity, Class<? extends android.app.Activity> screen,
            com.tencent.wework.msg.model.MessageItem messageItem) {
        if (activity == null || messageItem == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity, screen);
        intent.putExtra("extra_key_message_id", com.tencent.wework.msg.api.MessageID.getMessageID(messageItem.getMessage()));
        com.tencent.wework.foundation.model.pb.WwRichmessage.EmotionMessage emotion = messageItem.getEmotionMsg();
        if (emotion != null) {
            com.tencent.pb.emoji.storage.EmojiInfo stored = unnamed.EmojiManager.getCollectionManager().findEmojiInfo(emotion);
            intent.putExtra("extra_key_emoji_info", stored != null ? stored : messageItem.getEmojiInfo());
        }
        activity.startActivity(intent);
    }

    // ---- the message API's expression view

    /**
     * The expression's picture takes the message's size (the default size when it gives none); the view scales a
     * larger one down as it measures.
     */
    public static void applySize(MessageListDynamicExpressionContentView view, int width, int height) {
        if (view == null) {
            return;
        }
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new android.view.ViewGroup.LayoutParams(0, 0);
        }
        params.width = width > 0 ? width : defaultWidth;
        params.height = height > 0 ? height : defaultHeight;
        view.setLayoutParams(params);
    }

    /** The download bar's range: max steps, progress done so far (out of range: the load failed). */
    public static void applyProgressRange(MessageListDynamicExpressionContentView view, long progress, long max) {
        if (view == null || view.progressBar == null) {
            return;
        }
        view.progressBar.setMax((int) max);
        view.updateProgress((int) progress, (int) max);
    }
}
