package com.tencent.wework.common.web.zipApp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.setting.api.AppItemData;

import java.io.File;

import unnamed.StringRes6;

/**
 * Shown while an offline app that must be up to date ("force update") gets its latest package:
 * asks for the download, and each time the screen comes back checks whether the package is in
 * place; then opens the app's window and closes.
 */
public class ZipAppUpdateWebActivity extends SuperActivity {
    private AppItemData item;
    private MultiWindows.WindowExtra windowExtra;

    @Override
    public void initData(android.content.Context context, android.util.AttributeSet attrs) {
        item = getIntent().getParcelableExtra("AppItemData");
        windowExtra = getIntent().getParcelableExtra(MultiWindows.WindowExtra.key);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(item == null ? "" : item.appName + "\n" + getString(StringRes6.loading));
        return text;
    }

    @Override
    public void initView() {
        if (item == null || windowExtra == null) {
            finish();
            return;
        }
        ZipAppManager.downloadLatest(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (item == null || windowExtra == null) {
            return;
        }
        ZipAppManager.checkAndMoveNewVersion(item);
        if (ZipAppManager.isUpToDate(item) && new File(ZipAppManager.getZipAppPath(String.valueOf(item.appOpenId), false)).exists()) {
            MultiWindows.INSTANCE.startWidgetForResult(String.valueOf(item.appOpenId), windowExtra, this, (resultCode, data) -> {
            });
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
