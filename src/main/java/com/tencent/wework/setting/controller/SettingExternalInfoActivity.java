package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.login.api.UserInfoModel;

import unnamed.ConversationListProvider;

/**
 * What outside contacts see of the user (name, corp); Params say which page and from where. The provider, when
 * given, hears the item the user picked to show.
 */
public class SettingExternalInfoActivity extends SuperActivity {
    public static final String EXTRA_PARAMS = "extra_params";

    public static class Params implements java.io.Serializable {
        public int pageType;
        public String title;
        public int displayItem;
        public int scene;
    }

    static ConversationListProvider<Integer> displayItemProvider;

    public static Intent obtainIntent(Context context, Params params, ConversationListProvider<Integer> displayItems) {
        return obtainIntent(context, SettingExternalInfoActivity.class, params, displayItems);
    }

    static Intent obtainIntent(Context context, Class<?> page, Params params, ConversationListProvider<Integer> displayItems) {
        displayItemProvider = displayItems;
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }

    /** The user's corp as outside contacts see it ("" when unknown). */
    public static CharSequence getCorpName(UserInfoModel info) {
        if (info == null || info.user == null || info.user.getCorpName() == null) {
            return "";
        }
        return info.user.getCorpName();
    }

    /** The user's name as outside contacts see it; the main title prefers the real name. */
    public static CharSequence getDisplayName(Context context, UserInfoModel info, boolean isMainTitle) {
        if (info == null || info.user == null) {
            return "";
        }
        String name = info.user.getDisplayName(isMainTitle);
        return name == null ? "" : name;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        Params params = (Params) getIntent().getSerializableExtra(EXTRA_PARAMS);
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_external_info_activity);
        if (params != null && params.title != null) {
            ((android.widget.TextView) page.findViewById(com.tencent.wework.R.id.setting_page_title)).setText(params.title);
        }
        return page;
    }
}
