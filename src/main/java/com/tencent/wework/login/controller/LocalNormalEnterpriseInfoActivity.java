package com.tencent.wework.login.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;

/**
 * The sign-in's enterprise card: the corp the WeChat sign-in found and the user's name in it, before entering. The
 * WeChat avatar it was opened with (extra "extra_avatar_url") is kept for after the sign-in.
 */
public class LocalNormalEnterpriseInfoActivity extends SuperActivity {
    public static final String EXTRA_AVATAR_URL = "extra_avatar_url";
    public static final String EXTRA_CORP_NAME = "extra_corp_name";
    public static final String EXTRA_USER_NAME = "extra_user_name";


    /** The avatar of the WeChat sign-in (setting "login.wxAvatarUrl"). */
    public static String getAvatarUrl() {
        return EngineStore.get().getSetting("login.wxAvatarUrl", "");
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        String avatar = getIntent().getStringExtra(EXTRA_AVATAR_URL);
        if (avatar != null) {
            EngineStore.get().putSetting("login.wxAvatarUrl", avatar);
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(com.tencent.wework.R.string.account_enterprise_info_title);
        title.setTextSize(20);
        page.addView(title);
        TextView corp = new TextView(this);
        corp.setText(getIntent().getStringExtra(EXTRA_CORP_NAME));
        page.addView(corp);
        TextView user = new TextView(this);
        user.setText(getIntent().getStringExtra(EXTRA_USER_NAME));
        page.addView(user);
        return page;
    }
}
