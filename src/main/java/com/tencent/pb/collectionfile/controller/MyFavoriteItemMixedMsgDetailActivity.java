package com.tencent.pb.collectionfile.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.IMsgItem;

/** A favourited mixed (text and pictures) message opened from the favourites list: its parts in order, each its content. */
public class MyFavoriteItemMixedMsgDetailActivity extends MyFavoriteItemMultiDetailActivity {
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, MyFavoriteItemMixedMsgDetailActivity.class);
        intent.putExtra("extra_from", from);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    protected CharSequence partText(IMsgItem item) {
        return item.getContent();
    }
}
