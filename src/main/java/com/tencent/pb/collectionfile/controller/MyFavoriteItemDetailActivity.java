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

/** One favourite opened from the favourites list (the previewed entity, by its local id): where it came from and its content. */
public class MyFavoriteItemDetailActivity extends SuperActivity {
    public static void start(Context context, int localId) {
        Intent intent = new Intent(context, MyFavoriteItemDetailActivity.class);
        intent.putExtra("extra_local_id", localId);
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

        }
        text.setText(shown);
        scroll.addView(text);
        return scroll;
    }
}
