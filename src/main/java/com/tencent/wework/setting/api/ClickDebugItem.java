package com.tencent.wework.setting.api;

/** A row of a debug list: its title and what a click on it does. */
public class ClickDebugItem {
    public final String title;
    private final Runnable action;

    public ClickDebugItem(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    public void onClick() {
        action.run();
    }
}
