package com.tencent.wework.autoreport;

/**
 * The kinds of window that auto-report tells apart.
 */
public enum WindowType {
    Activity, Dialog, PopWindow
}
