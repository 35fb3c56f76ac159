/*
 * Hosts one MyFavoriteItemDetailFragment in a container built in code. start puts the local id in
 * as an int extra, and initView hands it to the fragment as the long argument
 * detail_entity_localid.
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

/** One favourite opened from the favourites list (the previewed entity, by its local id): MyFavoriteItemDetailFragment shows it. */
public class MyFavoriteItemDetailActivity extends SuperActivity {
    private View mContainer;

    public static void start(Context context, int localId) {
        Intent intent = new Intent(context, MyFavoriteItemDetailActivity.class);
        intent.putExtra("extra_local_id", localId);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mContainer = new FrameLayout(this);
        // A generated id lets the fragment manager find this container when initView attaches the
        // fragment.
        mContainer.setId(View.generateViewId());
        return mContainer;
    }

    @Override
    public void initView() {
        super.initView();
        // The fragment is added only when the container holds none yet, so calling this again does
        // not stack copies.
        if (getSupportFragmentManager().findFragmentById(mContainer.getId()) == null) {
            Bundle args = new Bundle();
            // getIntExtra gives 0 when the extra is missing, and the int widens to a long for the
            // argument.
            args.putLong("detail_entity_localid", getIntent().getIntExtra("extra_local_id", 0));
            MyFavoriteItemDetailFragment fragment = new MyFavoriteItemDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(mContainer.getId(), fragment)
                    .commitNowAllowingStateLoss();
        }
    }
}
