package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.api.AppItemData;

/**
 * The detail page of one corp app: its name and what it does (the extras are the keys OpenApiDetailFragment
 * reads, so the page's fragment gets the same bundle).
 */
public class OpenApiDetailActivity extends SuperActivity {
    private TextView titleView;
    private TextView descriptionView;

    public static void start(Activity activity, int fromType, long appId, String name, String imgId, String homePage,
                             String description, int enableLocation, AppItemData item) {
        Intent intent = new Intent(activity, OpenApiDetailActivity.class);
        intent.putExtra("extra_key_from_type", fromType);
        intent.putExtra("extra_key_open_id", appId);
        intent.putExtra("extra_key_title", name);
        intent.putExtra("extra_key_icon_url", imgId);
        intent.putExtra("extra_key_app_home_page", homePage);
        intent.putExtra("extra_key_description", description);
        intent.putExtra("extra_key_enable_location", enableLocation);
        activity.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        descriptionView = new TextView(this);
        root.addView(titleView);
        root.addView(descriptionView);
        return root;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        titleView.setText(intent.getStringExtra("extra_key_title"));
        descriptionView.setText(intent.getStringExtra("extra_key_description"));
    }
}
