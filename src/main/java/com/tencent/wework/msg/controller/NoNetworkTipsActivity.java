package com.tencent.wework.msg.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.StringRes10;

/** Opened from the no-network bar: what to check when the phone has no network. */
public class NoNetworkTipsActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        TextView tips = new TextView(this);
        tips.setText(StringRes10.no_network_tips);
        return tips;
    }
}
