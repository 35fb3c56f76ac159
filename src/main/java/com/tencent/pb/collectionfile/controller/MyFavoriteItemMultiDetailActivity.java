/*
 * Hosts one MyFavoriteItemMultiFragment in a bare frame. start packs a conversation id, message
 * id, sub id and from type into the intent, and initView copies them into the fragment's arguments
 * under the image_* keys. preview instead stores the record as FavoriteManager's preview entity
 * and starts with every id at zero and from type 0, so the record reaches the screen only through
 * that shared entity and not through the intent.
 */
package com.tencent.pb.collectionfile.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.IMsgItem;

import unnamed.CollectionEntity;
import unnamed.FavoriteManager;

/** A chat record (several messages) opened from the favourites list or a conversation: MyFavoriteItemMultiFragment lists the record's messages. */
public class MyFavoriteItemMultiDetailActivity extends SuperActivity {
    private View mContainer;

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
        mContainer = new FrameLayout(this);
        // The generated id lets initView both look up an existing fragment in this container and
        // name it as the replace target.
        mContainer.setId(View.generateViewId());
        return mContainer;
    }

    @Override
    public void initView() {
        super.initView();
        // A fragment is only added when the container holds none, so a second call does not stack
        // a new copy over the first.
        if (getSupportFragmentManager().findFragmentById(mContainer.getId()) == null) {
            Bundle args = new Bundle();
            args.putLong("image_conversation_id", getIntent().getLongExtra("extra_conversation_id", 0L));
            args.putLong("image_message_id", getIntent().getLongExtra("extra_message_id", 0L));
            args.putLong("image_message_subid", getIntent().getLongExtra("extra_sub_id", 0L));
            // A missing from extra reads as 7, whereas preview always passes 0 explicitly.
            args.putInt("image_message_from_type", getIntent().getIntExtra("extra_from", 7));
            MyFavoriteItemMultiFragment fragment = new MyFavoriteItemMultiFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(mContainer.getId(), fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    /** Opens a chat record message (not yet a favourite) the same way: it becomes the previewed entity. */
    public static void preview(android.app.Activity activity, IMsgItem record) {
        FavoriteManager.getInstance().setPreviewEntity(new CollectionEntity(record, 0));
        // Every id is zero here, so the preview entity set on the line above must be in place
        // before the screen starts.
        start(activity, 0L, 0L, 0L, 0);
    }
}
