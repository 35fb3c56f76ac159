package com.tencent.wework.setting.api;

/** The colour of the status bar's text over a tab: as the theme has it, light, or dark. */
public enum STATUS_TEXT_COLOR {
    COLOR_DEFAULT,
    COLOR_LIGHT,
    COLOR_DARK
}
