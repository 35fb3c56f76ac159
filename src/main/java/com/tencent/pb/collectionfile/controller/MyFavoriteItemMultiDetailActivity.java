package com.tencent.pb.collectionfile.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.IMsgItem;

import unnamed.CollectionEntity;
import unnamed.FavoriteManager;

/** A favourited chat record (several messages) opened from the favourites list: the record's messages, one a line. */
public class MyFavoriteItemMultiDetailActivity extends SuperActivity {
    public static void start(Context context, long conversationId, long messageId, long subId, int from) {
        Intent intent = new Intent(context, MyFavoriteItemMultiDetailActivity.class);
        intent.putExtra("extra_conversation_id", conversationId);
        intent.putExtra("extra_message_id", messageId);
        intent.putExtra("extra_sub_id", subId);
        intent.putExtra("extra_from", from);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        CollectionEntity entity = FavoriteManager.getInstance().getPreviewEntity();
        StringBuilder shown = new StringBuilder();
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getTitle())) {
                shown.append(entity.getTitle()).append('\n');
            }
            shown.append(entity.getSummary());
            if (entity.items != null) {
                for (IMsgItem item : entity.items) {
                    shown.append("\n").append(partText(item));
                }
            }
        }
        text.setText(shown);
        scroll.addView(text);
        return scroll;
    }

    /** The text one part of the record shows: its summary. */
    protected CharSequence partText(IMsgItem item) {
        return item.getSummary();
    }

    /** Opens a chat record message (not yet a favourite) the same way: it becomes the previewed entity. */
    public static void preview(android.app.Activity activity, IMsgItem record) {
        FavoriteManager.getInstance().setPreviewEntity(new CollectionEntity(record, 0));
        start(activity, 0L, 0L, 0L, 0);
    }
}
