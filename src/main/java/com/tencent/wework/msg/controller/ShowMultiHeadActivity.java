/*
 * Shows a list of photo urls as square, screen-wide pictures in one horizontal scrolling row, then
 * scrolls to the chosen one. Callers build the intent with obtainIntent and a ShowMultiHeadParam.
 * initLayout builds the scroll view and its row, and initView later fills that row from the
 * intent's data.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.PhotoImageView;

import unnamed.ShowMultiHeadParam;

/** Several people's photos side by side, large, scrolled to the one chosen (a group's member heads). */
public class ShowMultiHeadActivity extends SuperActivity {
    private LinearLayout mHeads;
    private HorizontalScrollView mScroll;

    public static Intent obtainIntent(Context context, ShowMultiHeadParam param) {
        return obtainIntent(context, ShowMultiHeadActivity.class, param);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mScroll = new HorizontalScrollView(this);
        mHeads = new LinearLayout(this);
        mScroll.addView(mHeads);
        return mScroll;
    }

    @Override
    public void initView() {
        Object data = getIntent().getSerializableExtra(KEY_DATA);
        // A missing extra, or one of another type, falls back to a freshly built param instead of
        // failing the cast.
        ShowMultiHeadParam param = data instanceof ShowMultiHeadParam ? (ShowMultiHeadParam) data : new ShowMultiHeadParam();
        setTitle(param.title != null ? param.title : getString(R.string.msgscreens_multi_head_title));
        int size = getResources().getDisplayMetrics().widthPixels;
        for (String url : param.headUrls) {
            PhotoImageView head = new PhotoImageView(this);
            head.setContact(url);
            mHeads.addView(head, new LinearLayout.LayoutParams(size, size));
        }
        // Clamps the chosen index into the list: with 5 photos, 7 gives 4 and -2 gives 0; with no
        // photos, min gives -1 and max lifts it to 0.
        final int first = Math.max(0, Math.min(param.selectedIndex, param.headUrls.size() - 1));
        // Posted so the scroll runs after layout, when getWidth is real; with screen-wide photos,
        // index times width is the chosen photo's left edge.
        mScroll.post(new Runnable() {
            @Override
            public void run() {
                mScroll.scrollTo(first * mScroll.getWidth(), 0);
            }
        });
    }
}
