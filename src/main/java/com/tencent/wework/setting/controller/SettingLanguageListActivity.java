/*
 * Builds a page with one tappable row per language from two parallel arrays indexed alike. A tap
 * applies the language code through WeworkUtil2, records the index with the ISetting service, then
 * closes the page.
 */
package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WeworkUtil2;
import com.tencent.wework.setting.api.ISetting;

/** Picks the app's language: simplified Chinese (0), English (1), traditional Chinese (2); the one in use is checked. */
public class SettingLanguageListActivity extends SuperActivity {
    /**
     * Index i here, in NAMES and in the type stored through ISetting all mean the same language,
     * so both arrays must keep the same order and length.
     */
    private static final String[] LANGUAGES = {"zh", "en", "zh_HK"};
    private static final int[] NAMES = {com.tencent.wework.R.string.setting_language_zh,
            com.tencent.wework.R.string.setting_language_en, com.tencent.wework.R.string.setting_language_zh_hk};

    public static Intent obtainIntent(Activity activity) {
        return new Intent(activity, SettingLanguageListActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_language_list_activity);
        for (int i = 0; i < LANGUAGES.length; i++) {
            // A copy of the loop index for the tap listener, which runs later; e.g. the second row
            // keeps type 1 and so applies "en".
            final int type = i;
            SettingPageViews.addRow(page, NAMES[i], v -> {
                WeworkUtil2.setAppLanguage(LANGUAGES[type], true);
                MK.service(ISetting.class).setAppLanguage(type);
                finish();
            }).setActivated(WeworkUtil2.getLanguageType() == i);
        }
        return page;
    }
}
