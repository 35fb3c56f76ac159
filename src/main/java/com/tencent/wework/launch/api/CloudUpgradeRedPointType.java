package com.tencent.wework.launch.api;

/** The places that show a red point while a cloud upgrade waits: the "me" tab, the settings entry, the about entry. */
public enum CloudUpgradeRedPointType {
    TAB_ME,
    SETTING_ENTRY,
    ABOUT_ENTRY
}
