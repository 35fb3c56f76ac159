package com.tencent.wework.common.controller;

import android.view.View;

import com.tencent.wework.R;

/**
 * An app conversation's settings opened from inside the app: stick on top and mute only, without the
 * rows that enter the app's own lists (the board's followed and own posts).
 */
public class CommonAppConvMenuHideEnterAppActivity extends CommonAppConvMenuActivity {
    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.app_conv_menu_followed_posts).setVisibility(View.GONE);
        findViewById(R.id.app_conv_menu_created_posts).setVisibility(View.GONE);
    }
}
