package com.tencent.wework.common.web.zipApp;

import android.os.Bundle;

import com.tencent.wework.common.web.JsWebFragment;
import com.tencent.wework.setting.api.AppItemData;

/**
 * A zip app's page opened in a tab: a downloaded version is put in place first, the latest package is asked for,
 * then the app's start page shows (arguments "AppItemData", KEY_START_APP_ID: the app to start, KEY_CAN_FLOAT).
 */
public class ZipAppUpdateFragment extends JsWebFragment {
    public static final String KEY_START_APP_ID = "key_start_app_id";
    public static final String KEY_CAN_FLOAT = "key_can_float";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AppItemData item = args == null ? null : args.getParcelable("AppItemData");
        if (item != null) {
            ZipAppManager.checkAndMoveNewVersion(item);
            ZipAppManager.downloadLatest(item);
            String agentId = args.getString(KEY_START_APP_ID);
            if (agentId == null || agentId.isEmpty()) {
                agentId = String.valueOf(item.appOpenId);
            }
            Bundle page = obtainBundle(item.appName, ZipAppManager.getDefaultUrl(agentId), item.appOpenId);
            page.putAll(args);
            setArguments(page);
        }
        super.onCreate(savedInstanceState);
    }
}
