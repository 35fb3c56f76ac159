/*
 * Opens one corp app's detail page: start packs the app's fields into extras, and the screen hosts
 * OpenApiDetailFragment in a frame with those extras as its arguments. The frame's id is
 * generated, saved with the instance state and read back before super.onCreate, so a recreated
 * screen builds its frame with the id the restored fragment was placed in.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.api.AppItemData;

/**
 * The detail page of one corp app: hosts OpenApiDetailFragment with the intent's extras (the keys the
 * fragment reads: name, icon, home page, description, location flag, the app's item).
 */
public class OpenApiDetailActivity extends SuperActivity {
    private static final String KEY_CONTAINER_ID = "extra_key_container_id";
    private FrameLayout container;
    private int containerId;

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
        intent.putExtra("extra_key_app_item_data", item);
        activity.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        // Zero means no saved id, as on first creation, so a fresh id is generated; otherwise the
        // saved one is reused.
        container.setId(containerId != 0 ? containerId : View.generateViewId());
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before super.onCreate so the id is already known when the frame is built for
            // the recreated screen.
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, 0);
        }
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding a new one
        // here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        OpenApiDetailFragment fragment = new OpenApiDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitNow runs the replace at once, rather than on a later main-thread pass.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded because the frame exists only once initLayout has run.
        if (container != null) {
            outState.putInt(KEY_CONTAINER_ID, container.getId());
        }
    }
}
