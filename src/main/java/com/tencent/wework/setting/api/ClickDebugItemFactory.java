package com.tencent.wework.setting.api;

import android.app.Activity;

import unnamed.UrlIconInfo;

/** Makes debug rows that run an action when tapped. */
public class ClickDebugItemFactory {
    public interface IOnItemClickCallback {
        void onClick(Activity activity);
    }

    public static DebugItem createClickDebugItem(String title, String subtitle, UrlIconInfo icon, IOnItemClickCallback callback) {
        return new DebugItem(title, subtitle, icon, callback);
    }
}
