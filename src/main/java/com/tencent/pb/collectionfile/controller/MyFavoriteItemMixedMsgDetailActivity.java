/*
 * Shows the entity FavoriteManager currently holds for preview as one scrolling block of text. The
 * title comes first on its own line when present, then the summary, then each item's content on a
 * new line. A null preview entity leaves the text empty.
 */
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

/** A favourited mixed (text and pictures) message opened from the favourites list: its parts in order, each its content. */
public class MyFavoriteItemMixedMsgDetailActivity extends SuperActivity {
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, MyFavoriteItemMixedMsgDetailActivity.class);
        intent.putExtra("extra_from", from);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        // These are raw pixels, not density-scaled units.
        text.setPadding(32, 32, 32, 32);
        CollectionEntity entity = FavoriteManager.getInstance().getPreviewEntity();
        StringBuilder shown = new StringBuilder();
        if (entity != null) {
            // A null or empty title is left out rather than leaving a blank first line.
            if (!TextUtils.isEmpty(entity.getTitle())) {
                shown.append(entity.getTitle()).append('\n');
            }
            shown.append(entity.getSummary());
            // A null item list shows just the title and summary.
            if (entity.items != null) {
                for (IMsgItem item : entity.items) {
                    shown.append("\n").append(item.getContent());
                }
            }
        }
        text.setText(shown);
        scroll.addView(text);
        return scroll;
    }
}
