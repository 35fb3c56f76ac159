package com.tencent.wework.qydisk.model;

/** How the disk's list shows its rows: plain, picking a folder, or with select boxes (any item, or files only). */
public enum EmListAdapterMode {
    NORMAL,
    SELECT_DIR,
    MULTI_SELECT,
    MULTI_SELECT_FILE
}
