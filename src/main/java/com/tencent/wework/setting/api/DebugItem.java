package com.tencent.wework.setting.api;

import android.app.Activity;

import unnamed.UrlIconInfo;

/** One row of the debug screen: a title, an optional subtitle and icon, and what a tap does. */
public class DebugItem {
    public final String title;
    public final String subtitle;
    public final UrlIconInfo icon;
    public final ClickDebugItemFactory.IOnItemClickCallback onClick;

    public DebugItem(String title, String subtitle, UrlIconInfo icon, ClickDebugItemFactory.IOnItemClickCallback onClick) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.onClick = onClick;
    }

    /** A tap on the row. */
    public void click(Activity activity) {
        if (onClick != null) {
            onClick.onClick(activity);
        }
    }
}
