package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.list.BaseContentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigManager2;

/**
 * The "Me" tab: the signed-in user's name, the favourites, then the entries of the settings pages, and signing out.
 * An entry whose item the server marks new shows a red dot ("•") until it is opened.
 */
public class MainSettingFragment extends SuperFragment {
    /** Red-point item keys of the entries, in the order shown. */
    public static final String[] ITEM_KEYS = {"setting_general", "setting_account", "setting_storage", "setting_about"};
    private static final int[] ITEM_TITLES = {
            com.tencent.wework.R.string.setting_page_general_setting_activity,
            com.tencent.wework.R.string.setting_page_setting_account_activity,
            com.tencent.wework.R.string.setting_page_setting_storage_clean_main_list_activity,
            com.tencent.wework.R.string.setting_page_about_r_t_x_activity,
    };

    private final List<TextView> itemViews = new ArrayList<>();
    private TextView nameView;

    /** Opens the "Me" page as a screen of its own (the floating settings window). */
    public static Intent obtainIntent(Activity activity) {
        return fragmentIntent(activity, MainSettingFragment.class);
    }

    static Intent fragmentIntent(Activity activity, Class<?> fragmentClass) {
        Intent intent = new Intent(activity, BaseContentActivity.class);
        intent.putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, fragmentClass.getName());
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(inflater.getContext());
        nameView.setTextSize(20);
        layout.addView(nameView);
        // the member's favourites
        TextView favorites = new TextView(inflater.getContext());
        favorites.setPadding(0, 24, 0, 24);
        favorites.setText(com.tencent.wework.R.string.fav_list_title);
        favorites.setOnClickListener(v -> startActivity(com.tencent.wecomponent.MK.service(
                com.tencent.pb.collectionfile.api.ICollectionFile.class).obtainIntent_MyFavoriteActivity(getActivity())));
        layout.addView(favorites);
        itemViews.clear();
        for (int i = 0; i < ITEM_KEYS.length; i++) {
            final int index = i;
            TextView item = new TextView(inflater.getContext());
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(index);
                }
            });
            itemViews.add(item);
            layout.addView(item);
        }
        // signing out: the account signs out and the login screen opens in place of the main screen
        TextView logout = new TextView(inflater.getContext());
        logout.setPadding(0, 24, 0, 24);
        logout.setText(com.tencent.wework.R.string.setting_logout);
        logout.setOnClickListener(v -> unnamed.AccountHelper.logoutAndLaunchLogin(getActivity()));
        layout.addView(logout);
        updateItemState();
        return layout;
    }

    public final void openItem(int index) {
        ConfigManager2.get().setItemRedClicked(ITEM_KEYS[index]);
        Activity activity = getActivity();
        switch (index) {
            case 0:
                GeneralSettingActivity.start(activity);
                break;
            case 1:
                ConfigManager2.get().gotoSettingAccountActivity(activity);
                break;
            case 2:
                com.tencent.wework.setting.viewmodel.SettingStorageViewModel.startPage(activity);
                break;
            default:
                ConfigManager2.get().jumpAboutRTXActivity(activity);
                break;
        }
        updateItemState();
    }

    /** Shows the user's name and each entry with its red dot as the settings say now (no report). */
    public void updateItemState() {
        if (nameView == null) {
            return;
        }
        nameView.setText(ConfigManager2.get().SettingExternalInfoActivity_getLoginUserDisplayName(getContext(), true));
        for (int i = 0; i < itemViews.size(); i++) {
            boolean red = ConfigManager2.get().isShowItemRedWithNoReport(ITEM_KEYS[i]);
            itemViews.get(i).setText(getString(ITEM_TITLES[i]) + (red ? " •" : ""));
        }
    }

    /** As updateItemState, the red dots shown being reported. */
    public void refreshRedPointWithReport() {
        for (String key : ITEM_KEYS) {
            ConfigManager2.get().isShowItemRed(key);
        }
        updateItemState();
    }
}
